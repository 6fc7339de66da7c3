/*
 * Lists auto-complete search groups, one row per SearchResultBean, each with a nested vertical
 * list of that group's hits drawn by AutoMatchNestAdapter. setKeywords has to be called before
 * rows bind so every nested adapter highlights the same text. Groups with more than one hit get a
 * footer that opens SearchResultActivity with the group, the keywords and its total.
 */
package com.ixvitor.ui.search.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.bean.SearchResultBean;
import com.ixvitor.ui.search.SearchResultActivity;
import com.ixvitor.utils.ViewHelpUtils;
import com.ixvitor.widget.WrapContentLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.R;

public class AutoMatchAdapter extends BaseQuickAdapter<SearchResultBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Replaced on every bind, so it refers only to the nested adapter of the row bound last.
     */
    private AutoMatchNestAdapter nestAdapter;
    private String keywords = "";

    public AutoMatchAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Affects only rows bound afterwards; rows already bound keep the keyword they were built
     * with.
     */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchResultBean item) {
        helper.setText(R.id.txt_title, item.getName());
        helper.setNestView(alsj.com.EhomeCompany.R.id.item_click);

        RecyclerView recyclerView = helper.getView(alsj.com.EhomeCompany.R.id.nest_list);
        // A fresh layout manager and nested adapter are set on each bind because the row view is
        // recycled between groups.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(helper.itemView.getContext(),
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        nestAdapter = new AutoMatchNestAdapter(item.getData());


        // Both listeners are empty methods of this class, so taps are handled by the itemView
        // listeners set in AutoMatchNestAdapter.convert.
        nestAdapter.setOnItemClickListener(this);
        nestAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(nestAdapter);
        nestAdapter.setKeyword(keywords);
        // For example, two hits add the "more" footer, while one hit or a null list does not.
        if (item.getData() != null && item.getData().size() > 1) {

            View footerView = LayoutInflater.from(ALSJAppliction.getContext()).inflate(alsj.com.EhomeCompany.R.layout.item_automacth_more,
                    (ViewGroup) recyclerView.getParent(), false);
            TextView txtMore = footerView.findViewById(alsj.com.EhomeCompany.R.id.txt_more);
            txtMore.setText(ViewHelpUtils.getMoreText(item.getName()));
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The footer passes the whole bean, the keywords and the group's total as
                    // extras.
                    Intent intent = new Intent(mContext, SearchResultActivity.class);
                    intent.putExtra("SearchResultBean.key", item);
                    intent.putExtra("keywords", keywords);
                    intent.putExtra("total", item.getTotal());
                    mContext.startActivity(intent);

                }
            });
            nestAdapter.addFooterView(footerView);
        } else {
            nestAdapter.removeAllFooterView();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
