/*
 * Drives a two-type grid list of category data wrapped in StickyHeadEntity: view type 1 rows show
 * a category picture, and view type 2 rows are headers with a name and an all-category link. The
 * base RecyclerViewAdapter gets layouts through getItemLayoutId and hands each row to bindData,
 * which picks its branch from the holder's own view type. FullSpanUtil is given view type 2 both
 * when the adapter attaches to its RecyclerView and each time a holder attaches to the window.
 */
package com.ixvitor.ui.category.adapter;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvitor.bean.CategoryData;
import com.ixvitor.ui.category.adapter.StickyItemDecoration.FullSpanUtil;
import com.ixvitor.ui.category.adapter.StickyItemDecoration.RecyclerViewAdapter;
import com.ixvitor.ui.category.adapter.StickyItemDecoration.StickyHeadEntity;
import com.ixvitor.ui.category.adapter.StickyItemDecoration.holder.RecyclerViewHolder;
import com.ixvitor.utils.SkipHelpUtils;
import com.library.widget.AppImageView;

import java.util.List;

public class ChildrenIndustryAdapter extends RecyclerViewAdapter<CategoryData,StickyHeadEntity<CategoryData>> {
    /**
     * A header link click casts this context to an Activity, so it must be an Activity instance.
     */
    private Context context;

    public ChildrenIndustryAdapter(Context context,List<StickyHeadEntity<CategoryData>> data){
        super(data);
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView,this,2);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder,this,2);
    }

    @Override
    public int getItemLayoutId(int viewType) {

        // Any view type other than 1 or 2 falls through the switch and returns 0.
        int layoutId = 0;

        switch (viewType)
        {
            case 1:
                layoutId = R.layout.item_two_level_category;
                break;
            case 2:
                layoutId = R.layout.item_stock_sticky_head;
                break;
        }

        return layoutId;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int viewType, int position, final CategoryData item) {

        // The branch is chosen from the holder's view type; the viewType argument is not read.
        int type = holder.getItemViewType();

        switch (type)
        {
            case 1:
                setData(holder, item);
                break;
            case 2:

                holder.setText(R.id.tv_stock_name, item.getName());

                TextView tv_all_category = holder.getTextView(R.id.tv_all_category);

                tv_all_category.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast throws a ClassCastException at click time if the adapter was
                        // built with a non-Activity context.
                        SkipHelpUtils.go2ListNearbyShop((Activity) context,item,CategoryData.FRIST_LEVEL);
                    }
                });
                break;
        }
    }

    private void setData(RecyclerViewHolder holder, CategoryData item)
    {
        AppImageView appImageView = (AppImageView) holder.getImageView(R.id.iv_category_pic);
        appImageView.loadImage(item.getCoverLow());
    }

}
