/*
 * Opens an advertisement in the browser screen. After the base setup it reads the Advertise from
 * the intent and, only when it is present and marked shareable, adds a share icon to the toolbar
 * that shares that advertisement.
 */
package com.ixvitor.ui.browser;

import alsj.com.EhomeCompany.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ixvitor.bean.Advertise;
import com.ixvitor.utils.ShareUtils;

public class AdvertisementBrowserActivity extends BrowserActivity {
    private Advertise advertise;
    @Override
    public void initActivity() {
        super.initActivity();
        advertise= (Advertise) getIntent().getSerializableExtra("Advertise.Key");
        if(advertise!=null&&advertise.isShareable()){
            // Inflated without a parent; the toolbar delegate places it through addMenu.
            final ImageView imgvShare = (ImageView) LayoutInflater.from(this).inflate(R.layout.view_title_imageview, null);
            imgvShare.setImageResource(R.mipmap.icon_case_share2);
            getToolBarDelegate().addMenu(imgvShare);
            imgvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareUtils.share(mContext, ShareUtils.getShareAdvertise(advertise));
                }
            });
        }
    }
}
