/*
 * Runs the search-results bottom bar, which has a style filter and a space filter. Tapping either
 * one opens the search filter dialog with the current total, the keyword and that filter's last
 * chosen position. setStyle and setSpace relabel the buttons and record the chosen positions.
 * setTotalAndKey must be called first, or the dialog gets total 0 and an empty keyword.
 */
package com.ixvitor.ui.search.delegate;

import alsj.com.EhomeCompany.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitor.utils.SearchDialogUtils;
import com.library.app.BaseActivity;
import com.library.app.Delegate;

public class SearchResultBottomDelegate extends Delegate implements View.OnClickListener {

    private LinearLayout llytBottom;

    private TextView txtStyle;
    private TextView txtSpace;
    private int total = 0;

    private String keyword = "";

    /**
     * Stays -1 until setStyle or setSpace is called; the value is passed to the dialog as its
     * current selection.
     */
    private int selectStylePos = -1, selectSpacePos = -1;

    public SearchResultBottomDelegate(BaseActivity activity, View view) {
        super(activity);
        llytBottom = (LinearLayout) view.findViewById(R.id.llyt_bottom);
        llytBottom.setVisibility(View.VISIBLE);
        txtStyle = (TextView) view.findViewById(R.id.txt_style);
        txtStyle.setOnClickListener(this);
        txtSpace = (TextView) view.findViewById(R.id.txt_space);
        txtSpace.setOnClickListener(this);
    }

    public void setTotalAndKey(int total, String keyword){
        this.total = total;
        this.keyword = keyword;
    }

    public void setStyle(String style,int pos) {
        txtStyle.setText(style);
        selectStylePos = pos;
    }

    public void setSpace(String style,int pos) {
        txtSpace.setText(style);
        selectSpacePos = pos;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_space:
                // Filter kind 2 is space and 1 is style. The total is passed as text, so 12
                // becomes "12".
                SearchDialogUtils.showSearchFilterDialog(mActivity, "空间", "" + total,keyword,2,selectSpacePos);
                break;
            case R.id.txt_style:
                SearchDialogUtils.showSearchFilterDialog(mActivity, "全部风格", "" + total,keyword,1,selectStylePos);
                break;
            default:
                break;
        }
    }
}
