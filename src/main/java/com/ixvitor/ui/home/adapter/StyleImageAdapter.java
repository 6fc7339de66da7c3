/*
 * Lays out one SystemStyle per row in the item_style layout, with a name, a foreign name and a
 * rounded cover image. All rows share one fixed image size, computed once from the screen width.
 * Tapping a row posts a GoToEvent on the default EventBus with the style in a Bundle, so the
 * adapter never starts a screen itself.
 */
package com.ixvitor.ui.home.adapter;

import alsj.com.EhomeCompany.R;

import android.os.Bundle;
import android.view.View;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.bean.SystemStyle;
import com.ixvitor.event.GoToEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.Dp2PxUtil;
import com.library.utils.ImageLoaderOptions;
import com.library.utils.SystemUtil;
import com.library.widget.AppImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StyleImageAdapter extends BaseQuickAdapter<SystemStyle, BaseViewHolder> {

    private int width, height;   //图片的宽高
    private int radius;  // 圆角属性

    /**
     * Image size is fixed here, not per row. Example: a 1080 px wide screen at density 3 gives
     * padding 90, width 1080*4/6-90 = 630 and height 210.
     */
    public StyleImageAdapter(List<SystemStyle> data) {
        super(R.layout.item_style, data);
        int padding = Dp2PxUtil.dip2px(ALSJAppliction.getContext(), 30);//内边距
        width = SystemUtil.getScreenWidth(ALSJAppliction.getContext()) * 4 / 6 - padding;//屏幕宽度的4/6减去内边距
        height = width * 1 / 3;
        radius = Dp2PxUtil.dip2px(ALSJAppliction.getContext(), 4);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SystemStyle item) {

        helper.setText(R.id.txt_name, "·" + item.getName() + "·");
        helper.setText(R.id.txt_foreignName, item.getForeignName());
        AppImageView imageView = helper.getView(R.id.imgv_logo);
        // Writes straight into the existing layout params before the image loads, so a recycled
        // view always gets the same size.
        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = height;
        imageView.loadImage(item.getCover(), ImageLoaderOptions.getRoundCornerOptions(radius));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Whatever handles the event reads the style back under "Style.key", so the key
                // and the code 2 must stay in step with that handler.
                bundle.putSerializable("Style.key", item);
                EventBus.getDefault().post(new GoToEvent(2, bundle));
            }
        });
    }
}
