/*
 * Binds each Goods item into a list row: its name, a cover image whose height is fixed from the
 * screen width, and a brand label shown only when the brand name is non-empty.
 */
package com.ixvitor.ui.product.adapter;

import alsj.com.EhomeCompany.R;

import android.text.TextUtils;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.bean.Goods;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.Dp2PxUtil;
import com.library.utils.ImageLoaderOptions;
import com.library.utils.SystemUtil;
import com.library.widget.AppImageView;

/**
 * 商品列表
 */

public class GoodsAdapter extends BaseQuickAdapter<Goods,BaseViewHolder> {

    private int height;
    public GoodsAdapter(int layoutResId) {
        super(layoutResId);
        int remin = Dp2PxUtil.dip2px(ALSJAppliction.getContext(),36);
        int width = SystemUtil.getScreenWidth(ALSJAppliction.getContext())-remin;
        // The image keeps a 3:2 width-to-height ratio over the screen width minus 36dp. For
        // example, a 1080px screen at 3x density gives 1080-108=972px wide and 648px high.
        height = (int) (width/1.5);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        helper.setText(R.id.txt_name, item.getGoodsName());
        AppImageView circleImageView = helper.getView(R.id.imgv_logo);
        circleImageView.getLayoutParams().height = height;
        circleImageView.loadImage(item.getGoodsCover(), ImageLoaderOptions.getRoundCornerOptionsForEmptyUri(R.mipmap.placeholder_products_big));

        // setGone with true makes the label visible and with false hides it, so a recycled row
        // never keeps an earlier item's brand.
        if (!TextUtils.isEmpty(item.getMerchantBrandName())) {
            helper.setText(R.id.txt_brand, item.getMerchantBrandName());
            helper.setGone(R.id.txt_brand, true);
        } else {
            helper.setGone(R.id.txt_brand, false);
        }
    }
}
