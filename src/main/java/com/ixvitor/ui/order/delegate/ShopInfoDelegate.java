/*
 * Shows a shop's logo and name in the header views found in the given activity, and makes a tap on
 * the name open that shop's home page.
 */
package com.ixvitor.ui.order.delegate;

import alsj.com.EhomeCompany.R;

import android.view.View;
import android.widget.TextView;

import com.ixvitor.utils.SkipHelpUtils;
import com.library.app.BaseActivity;
import com.library.app.Delegate;
import com.library.widget.AppImageView;

/**
 * 店铺信息
 */
public class ShopInfoDelegate extends Delegate {

    private AppImageView imgvLogo;
    private TextView txtShopName;

    public ShopInfoDelegate(BaseActivity baseActivity) {
        super(baseActivity);

        imgvLogo = (AppImageView) baseActivity.findViewById(R.id.imgv_shop_logo);
        txtShopName = (TextView) baseActivity.findViewById(R.id.txt_shop_name);
    }

    /**
     * Each call replaces the name's click listener, so a tap opens the shop from the latest call;
     * id is final so the anonymous listener can capture it.
     */
    public void setData(final int id , String shopName, String imgUrl){
        imgvLogo.loadImage(imgUrl);
        txtShopName.setText(shopName);

        txtShopName.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                SkipHelpUtils.go2ShopHome(mActivity,id);
            }
        });
    }
}
