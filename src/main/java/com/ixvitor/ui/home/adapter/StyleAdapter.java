/*
 * Shows style cards with the name framed by middle dots, the foreign name, and a cover image sized
 * to a share of the screen width. Tapping a card posts a GoToEvent with type 2 carrying the Style
 * in a Bundle under "Style.key". This mirrors the type 1 event the space list posts for Actions.
 */
package com.ixvitor.ui.home.adapter;

import alsj.com.EhomeCompany.R;

import android.os.Bundle;
import android.view.View;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.bean.Style;
import com.ixvitor.event.GoToEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.Dp2PxUtil;
import com.library.utils.ImageLoaderOptions;
import com.library.utils.SystemUtil;
import com.library.widget.AppImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StyleAdapter extends BaseQuickAdapter<Style, BaseViewHolder> {

    private int width;
    private int height;

    public StyleAdapter(List<Style> data) {
        super(R.layout.item_style, data);

        int padding = Dp2PxUtil.dip2px(ALSJAppliction.getContext(), 30);
        // Worked example: a 1080 px screen with 30 dp taken as 90 px gives 630 by 210, the same
        // size as the Space headers in ExpandableItemAdapter.
        width = SystemUtil.getScreenWidth(ALSJAppliction.getContext()) * 4 / 6 - padding;
        height = width * 1 / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Style item) {
        helper.setText(R.id.txt_name, "\u00B7" + item.getName() + "\u00B7");
        helper.setText(R.id.txt_foreignName, item.getForeignName());
        AppImageView imageView = helper.getView(R.id.imgv_logo);
        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = height;
        imageView.loadImage(item.getCover(), ImageLoaderOptions.getRoundCornerOptionsForEmptyUri(R.mipmap.placeholder_home_brand));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("Style.key", item);
                EventBus.getDefault().post(new GoToEvent(2, bundle));
            }
        });
    }
}
