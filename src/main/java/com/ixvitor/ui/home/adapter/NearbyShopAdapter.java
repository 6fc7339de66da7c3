/*
 * Binds merchants into a caller-chosen row layout showing name, formatted distance, an optional
 * address and the logo, and tapping a row opens the shop home through SkipHelpUtils. The first row
 * gets extra left padding so the list starts inset, and every row gets right padding as a gap. A
 * left padding of zero skips padding entirely and leaves whatever the layout sets.
 */
package com.ixvitor.ui.home.adapter;

import alsj.com.EhomeCompany.R;

import android.view.View;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.bean.MerchantInfo;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.ViewHelpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.Dp2PxUtil;
import com.library.utils.ImageLoaderOptions;
import com.library.widget.AppImageView;

public class NearbyShopAdapter extends BaseQuickAdapter<MerchantInfo, BaseViewHolder> {

    private int paddingRight;
    private int padingLeft;

    /**
     * Default spacing: 18 dp before the first row and 8 dp after each row.
     */
    public NearbyShopAdapter(int layoutResId) {
        super(layoutResId);
        paddingRight = Dp2PxUtil.dip2px(ALSJAppliction.getContext(), 8);
        padingLeft = Dp2PxUtil.dip2px(ALSJAppliction.getContext(), 18);
    }

    public NearbyShopAdapter(int layoutResId, int padingLeft, int paddingRight) {
        super(layoutResId);
        this.paddingRight = paddingRight;
        this.padingLeft = padingLeft;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MerchantInfo item) {
        // Zero left padding turns off all padding changes here, right padding included.
        if (padingLeft != 0) {
            if (helper.getPosition() == 0) {
                helper.itemView.setPadding(padingLeft, 0, paddingRight, 0);
            } else {
                helper.itemView.setPadding(0, 0, paddingRight, 0);
            }
        }

        helper.setText(R.id.txt_name, item.getMerchantName());
        helper.setText(R.id.txt_nearby, ViewHelpUtils.getDistance(item.getDistance()));
        // Layouts without an address view skip the address, which lets one adapter serve layouts
        // with and without it.
        if (helper.getView(R.id.txt_address) != null) {
            helper.setText(R.id.txt_address, item.getAddress());
        }
        AppImageView imgeView = helper.getView(R.id.imgv_logo);
        imgeView.loadImage(item.getLogo(), ImageLoaderOptions.getRoundCornerOptionsForEmptyUri(R.mipmap.placeholder_home_brand));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SkipHelpUtils.go2ShopHome(mContext, item);
            }
        });
    }
}
