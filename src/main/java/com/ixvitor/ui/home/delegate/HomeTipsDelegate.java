/*
 * Shows and hides a dismissible tips bar on the home page: the show methods set the message text
 * and make the bar visible, and the hide icon or hideTips hides it again. The resource overload
 * resolves the string and reuses showTips(String), and showCityTips fills the city name into a
 * format resource.
 */
package com.ixvitor.ui.home.delegate;

import alsj.com.EhomeCompany.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.app.BaseActivity;
import com.library.app.Delegate;

public class HomeTipsDelegate extends Delegate {

    private RelativeLayout rlytTips;

    private TextView txtMessage;
    private ImageView imgvHide;

    public HomeTipsDelegate(BaseActivity activity, View view) {
        super(activity);
        imgvHide = (ImageView) view.findViewById(R.id.imgv_hide);
        txtMessage = (TextView) view.findViewById(R.id.txt_message);
        rlytTips = (RelativeLayout) view.findViewById(R.id.rlye_home_tips);
        imgvHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlytTips.setVisibility(View.GONE);
            }
        });
    }

    public void showTips(String msg) {
        txtMessage.setText(msg);
        rlytTips.setVisibility(View.VISIBLE);
    }

    public void showTips(int res) {
        String tips = mActivity.getString(res);
        showTips(tips);
    }

    public void showCityTips(String cityName) {
        String noOpenStr = mActivity.getString(R.string.location_city_no_open);
        // String.format places cityName in the resource's placeholder; the bar shows the result.
        txtMessage.setText(String.format(noOpenStr, cityName));
        rlytTips.setVisibility(View.VISIBLE);
    }

    public void hideTips() {
        rlytTips.setVisibility(View.GONE);
    }
}
