/*
 * Lists browsed goods grouped under date headers, with an edit mode for picking rows. In edit mode
 * each tap toggles the goods item's own select flag, swaps the marker image and updates selectMap.
 * It also posts a GoToEvent with code 10001 on the event bus. Outside edit mode a tap opens the
 * product page. setAll marks or clears every goods row at once and rebuilds selectMap, and
 * getSelectMap hands callers the live map rather than a copy.
 */
package com.ixvitor.ui.me.adapter;

import alsj.com.EhomeCompany.R;

import android.view.View;

import com.ixvitor.bean.Goods;
import com.ixvitor.bean.GoodsSection;
import com.ixvitor.event.GoToEvent;
import com.ixvitor.utils.SkipHelpUtils;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.widget.AppImageView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HistoryAdapter extends BaseSectionQuickAdapter<GoodsSection, BaseViewHolder> {
    /**
     * Edit mode shows the selection marker and turns taps into select toggles. It is changed
     * through setEdit, which rebinds all rows.
     */
    private boolean isEdit = false;
    /**
     * Select-all flag. A single tap in edit mode clears it, so later binds go back to each item's
     * own flag.
     */
    private boolean isAll = false;
    /**
     * Maps goods id to the adapter position of each selected row. Ids are the keys, so two rows
     * with the same id keep only the last entry put.
     */
    private HashMap<Integer, Integer> selectMap = new HashMap<>();
    private boolean isSelect = false;

    public HistoryAdapter(int layoutResId, int sectionHeadResId, List<GoodsSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, GoodsSection item) {
        helper.setText(R.id.txt_date, item.header);

    }

    @Override
    protected void convert(final BaseViewHolder helper, GoodsSection item) {
        final Goods productBean = item.t;
        helper.setText(R.id.txt_name, productBean.getGoodsName());
        AppImageView logo = helper.getView(R.id.imgv_logo);
        // setGone with isEdit shows the marker only while editing and hides it otherwise.
        helper.setGone(R.id.imgv_subselelct, isEdit);
        logo.loadImage(productBean.getGoodsCover(), R.mipmap.placeholder_products_small);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    isAll = false;
                    if (productBean.isSelect()) {
                        productBean.setSelect(false);
                        helper.setImageResource(R.id.imgv_subselelct, R.mipmap.footstep_default_btn);
                        if (selectMap.containsKey(productBean.getId())) {
                            selectMap.remove(productBean.getId());
                        }
                    } else {
                        // The position stored is the adapter position at tap time, which counts
                        // header views and section header rows too.
                        selectMap.put(productBean.getId(), helper.getAdapterPosition());
                        productBean.setSelect(true);
                        helper.setImageResource(R.id.imgv_subselelct, R.mipmap.footstep_sellect_btn);
                    }
                    // Posted on both select and deselect, so listeners learn of every selection
                    // change.
                    EventBus.getDefault().post(new GoToEvent(10001));
                } else {
                    SkipHelpUtils.go2ProductInfo(mContext, productBean);
                }
            }
        });
        // Runs on every bind. With isAll, each row bound is selected and recorded. Without it,
        // the row's marker reflects its current selection state.
        if (isAll) {
            productBean.setSelect(true);
            helper.setImageResource(R.id.imgv_subselelct, R.mipmap.footstep_sellect_btn);
            selectMap.put(productBean.getId(), helper.getAdapterPosition());
        } else {
            helper.setImageResource(R.id.imgv_subselelct, productBean.isSelect()
                    ? R.mipmap.footstep_sellect_btn : R.mipmap.footstep_default_btn);
        }
    }

    public HashMap<Integer, Integer> getSelectMap() {
        return selectMap;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    /**
     * Clears the map first, then sets every goods row's flag to the given value; section header
     * rows are skipped. On select-all each position is the header-view count plus the data index:
     * with one header view, the item at data index 3 maps to 4. On false the map stays empty.
     */
    public void setAll(boolean all) {
        isAll = all;
        selectMap.clear();
        List<GoodsSection> data = getData();
        for (int i = 0; i < data.size(); i++) {
            GoodsSection section = data.get(i);
            if (!section.isHeader && section.t != null) {
                section.t.setSelect(all);
                if (all) {
                    selectMap.put(section.t.getId(), getHeaderLayoutCount() + i);
                }
            }
        }
        notifyDataSetChanged();
    }
}
