/*
 * Binds preference items into a home-page strip of cards. Each card gets a fixed image size
 * derived from the screen width, edge padding that depends on its position, and a click that opens
 * the preference web page with share data.
 */
package com.ixvitor.ui.preference.adapter;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.view.View;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.ui.preference.bean.Preference;
import com.ixvitor.utils.ShareUtils;
import com.ixvitor.utils.SystemConfigUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.Dp2PxUtil;
import com.library.utils.ImageLoaderOptions;
import com.library.widget.AppImageView;

public class HomePreferenceAdapter extends BaseQuickAdapter<Preference, BaseViewHolder> {
    private int paddingRight = Dp2PxUtil.dip2px(ALSJAppliction.getContext(), 12);
    private int padingLeft = Dp2PxUtil.dip2px(ALSJAppliction.getContext(), 18);
    /**
     * Image width is 53% of the screen width, truncated to an int. On a 1080 px screen that is 572
     * px, and the height below is half of that, 286 px.
     */
    private int width = (int) (ScreenUtils.getScreenWidth() * 0.53);
    private int height = width / 2;

    public HomePreferenceAdapter() {
        super(R.layout.item_home_preference);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Preference item) {
        // Only the first card gets the 18 dp left inset. Every card keeps 12 dp on the right as
        // spacing to the next one.
        if (helper.getAdapterPosition() == 0) {
            helper.itemView.setPadding(padingLeft, 0, paddingRight, 0);
        } else {
            helper.itemView.setPadding(0, 0, paddingRight, 0);
        }

        AppImageView imageView = helper.getView(R.id.imgv_logo);

        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = height;
        imageView.loadImage(item.getCover(), ImageLoaderOptions.getRoundCornerOptions());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the customer "preference" page with the item's id as a query string, plus
                // a share payload built from the same item.
                SystemConfigUtils.go2Agreement((Activity) mContext,
                        "customer",
                        "preference",
                        "id=" + item.getId(),
                        ShareUtils.getSharePreference(item));
            }
        });
    }
}
