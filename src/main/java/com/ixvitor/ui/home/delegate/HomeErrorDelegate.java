/*
 * Wraps the home page's error panel: a layout to show or hide and one button, whose text and click
 * handler the caller supplies. Each method does nothing when its view was not found.
 */
package com.ixvitor.ui.home.delegate;

import alsj.com.EhomeCompany.R;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.library.app.BaseActivity;
import com.library.app.Delegate;

public class HomeErrorDelegate extends Delegate {

    private Button btnSetting;
    private LinearLayout llytError;

    public HomeErrorDelegate(BaseActivity activity, View contentView) {
        super(activity);
        llytError = contentView.findViewById(R.id.llyt_error);
        btnSetting = contentView.findViewById(R.id.btn_error);
    }

    /**
     * 设置错误信息
     *
     * @param stringId
     */
    public void setError(int stringId) {
        // stringId must be a string resource id, since it goes to the setText(int) overload.
        if (null != btnSetting) {
            btnSetting.setText(stringId);
        }
    }

    /**
     * 显示view
     */
    public void showView() {
        if (null != llytError) {
            llytError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏view
     */
    public void hideView() {
        if (null != llytError) {
            // Checks visibility first, so repeated calls do not set GONE again on a panel that is
            // already gone.
            if (llytError.getVisibility() != View.GONE) {
                llytError.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 监听
     *
     * @param listener
     */
    public void setOnClickListener(View.OnClickListener listener) {
        if (null != btnSetting) {
            btnSetting.setOnClickListener(listener);
        }
    }
}
