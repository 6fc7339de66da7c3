/*
 * Lays out advertisement banners as fixed-size images, showing at most ten, and each opens its
 * advertisement through SkipHelpUtils when tapped. The constructor computes one banner width from
 * the screen width minus margins and padding, with height a quarter of it. convert applies that
 * size to every image and widens only the first one by one padding.
 */
package com.ixvitor.ui.home.adapter;

import alsj.com.EhomeCompany.R;

import android.view.View;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.bean.Advertise;
import com.ixvitor.utils.SkipHelpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.Dp2PxUtil;
import com.library.utils.ImageLoaderOptions;
import com.library.utils.SystemUtil;
import com.library.widget.AppImageView;

public class AdvsAdapter extends BaseQuickAdapter<Advertise, BaseViewHolder> {
    private int width;
    private int height;
    private int itemPadding;

    public AdvsAdapter() {

        super(R.layout.item_home_advs);

        int itemMargin = Dp2PxUtil.dip2px(ALSJAppliction.getContext(), 18);
        itemPadding = Dp2PxUtil.dip2px(ALSJAppliction.getContext(), 6);

        // Worked example, assuming 18 dp converts to 54 px and 6 dp to 18 px on a 1080 px screen:
        // width = 1080 - (36 + 54) * 2 = 900, so height = 225.
        width = SystemUtil.getScreenWidth(ALSJAppliction.getContext()) - (itemPadding * 2 + itemMargin) * 2;
        height = width / 4;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Advertise item) {

        AppImageView imgeView = helper.getView(R.id.imgv_logo);
        // Only the first banner is itemPadding wider than the rest.
        if (helper.getAdapterPosition() == 0) {
            imgeView.getLayoutParams().width = width + itemPadding;
        } else {
            imgeView.getLayoutParams().width = width;
        }
        imgeView.getLayoutParams().height = height;
        imgeView.loadImage(item.getBannerUrl(), ImageLoaderOptions.getRoundCornerOptionsForEmptyUri(R.mipmap.placeholder_home_brand));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SkipHelpUtils.go2Advertisement(mContext, item);
            }
        });

    }

    @Override
    public int getItemCount() {
        // With more than ten items exactly ten rows are reported, so items after the tenth are
        // never bound.
        return getData().size() <= 10 ? super.getItemCount() : 10;
    }
}
