/*
 * Binds goods in two view types with the same sizing as the case list: type 1 with text and a
 * half-width image, type 2 with a full-width image. Each row shows brand, style and goods name and
 * loads the cover with a size-matched placeholder. Tapping a row opens the product info through
 * SkipHelpUtils.
 */
package com.ixvitor.ui.home.adapter;

import alsj.com.EhomeCompany.R;

import android.view.View;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.bean.Goods;
import com.ixvitor.utils.SkipHelpUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.Dp2PxUtil;
import com.library.utils.ImageLoaderOptions;
import com.library.utils.SystemUtil;
import com.library.widget.AppImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 商品 适配器
 */
public class RecommendGoodsAdapter extends BaseMultiItemQuickAdapter<Goods, BaseViewHolder> {

    private int bigWidth;
    private int bigHeight;
    private int smallWidth;
    private int smallHeight;
    /**
     * Options for the row being bound, rebuilt on each convert for that row's type before the
     * image loads.
     */
    private DisplayImageOptions displayImageOptions;

    public RecommendGoodsAdapter(List<Goods> data) {
        super(data);
        addItemType(1, R.layout.item_case_image_text);
        addItemType(2, R.layout.item_case_image);

        int paddingLeftRight = Dp2PxUtil.dip2px(ALSJAppliction.getContext(), 18 * 2);
        int marginRight = Dp2PxUtil.dip2px(ALSJAppliction.getContext(), 12);
        // Worked example at density 3 on a 1080 px screen: big = 972 by 648, small = (972 - 36) /
        // 2 = 468 by 312.
        bigWidth = SystemUtil.getScreenWidth(ALSJAppliction.getContext()) - paddingLeftRight;
        bigHeight = bigWidth * 2 / 3;
        smallWidth = (bigWidth - marginRight) / 2;
        smallHeight = smallWidth * 2 / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Goods item) {
        helper.setText(com.library.R.id.txt_title, item.getMerchantBrandName());
        helper.setText(R.id.txt_name, item.getStyleName());
        helper.setText(R.id.txt_desc, item.getGoodsName());
        AppImageView imgeView = helper.getView(R.id.imgv_logo);
        switch (helper.getItemViewType()) {
            case 1:
                imgeView.getLayoutParams().width = smallWidth;
                imgeView.getLayoutParams().height = smallHeight;
                displayImageOptions = ImageLoaderOptions.getOptions(R.mipmap.placeholder_products_small);
                break;
            case 2:
                imgeView.getLayoutParams().width = bigWidth;
                imgeView.getLayoutParams().height = bigHeight;
                displayImageOptions = ImageLoaderOptions.getOptions(R.mipmap.placeholder_products_big);
                break;
        }
        // An unlisted type would reuse the options from the previously bound row, or null before
        // any row of type 1 or 2.
        imgeView.loadImage(item.getGoodsCover(), displayImageOptions);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipHelpUtils.go2ProductInfo(mContext, item);
            }
        });
    }

}
