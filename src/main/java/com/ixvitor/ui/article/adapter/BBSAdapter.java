/*
 * Renders each forum section as a card with its name, article count and a nested vertical list of
 * its articles, and tapping the title row opens that section's full article list. Each bind builds
 * a fresh layout manager and BBSArticleAdapter for the inner list, so a recycled card never keeps
 * another section's articles.
 */
package com.ixvitor.ui.article.adapter;

import alsj.com.EhomeCompany.R;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvitor.bean.BbsSection;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.widget.WrapContentLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BBSAdapter extends BaseQuickAdapter<BbsSection, BaseViewHolder> {
    public BBSAdapter() {
        super(R.layout.item_bbscustom);
    }

    /**
     * Overwritten on every convert call, so it only refers to the adapter of the most recently
     * bound card.
     */
    private BBSArticleAdapter nestAdapter;

    @Override

    protected void convert(BaseViewHolder helper, final BbsSection item) {
        helper.setText(com.library.R.id.txt_title, item.getSectionName());
        helper.setText(R.id.txt_count, String.valueOf(item.getArticleTotal()));
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.nest_list);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(helper.itemView.getContext(),
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        //设置Adapter
        nestAdapter = new BBSArticleAdapter(item.getArticleList());
        // Nested scrolling is turned off so the inner list leaves scrolling to the outer list that
        // holds the cards.
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setAdapter(nestAdapter);
        // The listener is replaced on each bind; it captures this call's item, so a recycled card
        // opens the section it now shows.
        helper.getView(R.id.rlyt_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipHelpUtils.go2BbsArticleList(mContext,item.getId(),item.getSectionName());
            }
        });
    }
}
