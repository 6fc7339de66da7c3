/*
 * Shows an update bar on the home page when the first stored SoftwareApp record has a build number
 * above the installed app's version and an update mode of 2, filling that record's version into
 * the update_tips format string. The close icon hides the bar, and the update text opens the
 * UpdateUtils dialog for the same record.
 */
package com.ixvitor.ui.home.delegate;

import alsj.com.EhomeCompany.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.bean.SoftwareApp;
import com.ixvitor.utils.UpdateUtils;
import com.library.app.BaseActivity;
import com.library.app.Delegate;
import com.library.utils.SystemUtil;

public class HomeUpdateTipsDelegate extends Delegate {


    private ImageView imgvClose;

    private TextView txtUpdate;

    private TextView txtTips;

    private RelativeLayout rlytTips;

    public HomeUpdateTipsDelegate(BaseActivity activity, View view) {
        super(activity);
        rlytTips = (RelativeLayout) view.findViewById(R.id.rlyt_update_tips);
        imgvClose = (ImageView) view.findViewById(R.id.imgv_close_tips);
        txtUpdate = (TextView) view.findViewById(R.id.txt_update);
        txtTips = (TextView) view.findViewById(R.id.txt_update_tips);
        imgvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlytTips.setVisibility(View.GONE);
            }
        });

        // Checked once at construction; otherwise the bar keeps its layout visibility. The update
        // click listener below is attached whether or not the bar was shown and passes the record
        // as found, null included.
        final SoftwareApp softwareApp = SoftwareApp.findFirst(SoftwareApp.class);
        if (softwareApp != null
                && softwareApp.getBuild() > SystemUtil.getVesion(mActivity)
                && softwareApp.getUpdateMode() == 2) {
            rlytTips.setVisibility(View.VISIBLE);
            String vision = ALSJAppliction.getContext().getResources().getString(R.string.update_tips);
            txtTips.setText(String.format(vision, softwareApp.getVersion()));
        }
        txtUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateUtils.showDialog(mActivity, softwareApp, null);
            }
        });
    }
}
