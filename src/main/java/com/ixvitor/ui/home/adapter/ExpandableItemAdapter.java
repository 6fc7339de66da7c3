/*
 * Renders a two-level list of Space headers and Action children. Space rows show name, foreign
 * name and a cover sized from the screen width, and tapping one toggles it through the base
 * adapter's expand and collapse, which add or remove the child rows. Action rows are checkboxes: a
 * tap keeps that Action as the single selection keyed by its id, then posts a GoToEvent with type
 * 1 carrying the Action in a Bundle under "Action.key". Items must report the type constants bound
 * to layouts in the constructor so the casts in convert hold.
 */
package com.ixvitor.ui.home.adapter;

import alsj.com.EhomeCompany.R;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.bean.Action;
import com.ixvitor.bean.Space;
import com.ixvitor.event.GoToEvent;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.library.utils.Dp2PxUtil;
import com.library.utils.ImageLoaderOptions;
import com.library.utils.SystemUtil;
import com.library.widget.AppImageView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Provide multiple type items
 */
public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * Keyed by Action id rather than row position, so an entry still matches its Action after
     * expanding or collapsing shifts the rows.
     */
    private HashMap<Integer, Action> selectMap = new HashMap<>();
    private int selectPos = -1;
    private int width;
    private int height;

    public ExpandableItemAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_space_image);
        addItemType(TYPE_ACTION, R.layout.item_action_gray);

        int padding = Dp2PxUtil.dip2px(ALSJAppliction.getContext(), 30);
        // Worked example: a 1080 px screen with 30 dp taken as 90 px gives width = 1080 * 4 / 6 -
        // 90 = 630 and height = 210.
        width = SystemUtil.getScreenWidth(ALSJAppliction.getContext()) * 4 / 6 - padding;
        height = width * 1 / 3;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final Space space = (Space) item;
                helper.setText(R.id.txt_name, "\u00B7" + space.getName() + "\u00B7");
                helper.setText(R.id.txt_foreignName, space.getForeignName());
                AppImageView imageView = helper.getView(R.id.imgv_logo);
                imageView.getLayoutParams().width = width;
                imageView.getLayoutParams().height = height;
                imageView.loadImage(space.getCover(), ImageLoaderOptions.getRoundCornerOptionsForEmptyUri(R.mipmap.placeholder_home_brand));
                // Expanded headers get the translucent background and collapsed ones the
                // transparent one, and rebinding refreshes this after each toggle.
                helper.setBackgroundRes(R.id.llyt_bg, space.isExpanded() ? R.drawable.bg_translucent_radius_04 : R.drawable.bg_transparent_radius_04);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not bind time, because expanding or
                        // collapsing an earlier group moves this row.
                        int pos = helper.getAdapterPosition();
                        Log.d(TAG, "Level 1 item pos: " + pos);
                        if (space.isExpanded()) {
                            collapse(pos, false);
                        } else {
                            expand(pos, false);
                        }
                    }
                });
                break;
            case TYPE_ACTION:
                final Action action = (Action) item;
                // Despite its name, pos holds the Action id, not a row position.
                final int pos = action.getId();
                final CheckBox checkBox = helper.getView(R.id.cb_select);
                checkBox.setText(action.getName());
                if (selectMap.containsKey(pos)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing first keeps at most one Action selected; the event below is
                        // posted whether or not the box ended up checked.
                        selectMap.clear();
                        if (checkBox.isChecked()) {
                            selectMap.put(pos, action);
                            notifyDataSetChanged();
                        }

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Action.key", action);
                        EventBus.getDefault().post(new GoToEvent(1, bundle));
                    }
                });
                break;
            default:
                break;
        }
    }

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_ACTION = 1;
}
