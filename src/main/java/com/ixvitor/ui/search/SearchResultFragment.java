/*
 * Shows one category of search results for a keyword, with `type` choosing the matching data
 * class, row adapter and request protocol: 1 goods, 2 merchants, 3 articles, 4 cases, anything
 * else goods. The bundle is read in onGetBundle, and the overridden hooks getBaseListAdapter,
 * initProtocol, getParams and getData serve the inherited list loading. Space and style picks
 * arrive as SearchFilterEvent, and action picks from ActionAdapter arrive as CheckEvent. Each
 * updates the id fields and reloads, so getParams sends the current filters.
 */
package com.ixvitor.ui.search;

import alsj.com.EhomeCompany.R;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvitor.base.BaseListFragment;
import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.Action;
import com.ixvitor.bean.BbsArticleData;
import com.ixvitor.bean.CaseInfoData;
import com.ixvitor.bean.Goods;
import com.ixvitor.bean.GoodsData;
import com.ixvitor.bean.MerchantInfoData;
import com.ixvitor.bean.Space;
import com.ixvitor.bean.Style;
import com.ixvitor.event.CheckEvent;
import com.ixvitor.event.SearchFilterEvent;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.protocol.bbsArticle.HomeSearchArticleProtocol;
import com.ixvitor.protocol.merchant.HomeSearchMerchantProtocol;
import com.ixvitor.protocol.merchantCase.HomeSearchCaseProtocol;
import com.ixvitor.protocol.merchantGoods.HomeSearchGoodsProtocol;
import com.ixvitor.ui.comm.adapter.ShopListAdapter;
import com.ixvitor.ui.me.adapter.FavoriteArticleAdapter;
import com.ixvitor.ui.product.adapter.GoodsAdapter;
import com.ixvitor.ui.search.adapter.ActionAdapter;
import com.ixvitor.ui.search.adapter.SearchCaseAdapter;
import com.ixvitor.ui.search.delegate.SearchResultBottomDelegate;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.widget.WrapContentLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_search_result)
public class SearchResultFragment extends BaseListFragment<Object> {

    /**
     * Search text sent as the keyword parameter and passed to the article and case adapters for
     * highlighting; it stays null when there are no arguments.
     */
    private String keywords;
    /**
     * Result category from the arguments; 0 when absent, which falls to the goods branch in every
     * switch.
     */
    private int type;
    /**
     * Result count handed to the bottom delegate, in the goods case only.
     */
    private int total;

    @ViewInject(R.id.recyclerviewSpace)
    RecyclerView spaceRecyclerView;
    /**
     * Created only in the goods branch of getBaseListAdapter, and used by the SearchFilterEvent
     * handler to show the chosen space or style.
     */
    private SearchResultBottomDelegate delegate;
    /**
     * Filter ids sent by getParams, where an empty string means the filter is not applied. Picking
     * a space clears actionId, since the actions belong to the previous space.
     */
    private String actionId = "";
    private String spaceId = "";
    private String styleId = "";

    /**
     * Feeds the horizontal action strip in spaceRecyclerView; its chips post CheckEvent back to
     * this fragment.
     */
    private ActionAdapter actionAdapter = new ActionAdapter();

    @Override
    public void onGetBundle(Bundle arguements) {
        super.onGetBundle(arguements);
        // With null arguments the fields keep their defaults: null keywords, type 0 and total 0.
        if (arguements != null) {
            keywords = arguements.getString("keywords", "");
            type = arguements.getInt("type", 0);
            total = arguements.getInt("total", 0);
        }
    }

    @Override
    protected void init() {
        // Registered here and unregistered in onDestroy, so both event handlers receive posts only
        // during the fragment's lifetime.
        EventBus.getDefault().register(this);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(),
                R.drawable.listview_divider_8));
        getRecyclerView().addItemDecoration(itemDecoration);

        // The action strip scrolls horizontally and is only made visible by setSpaceRecyclerView.
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        spaceRecyclerView.setLayoutManager(layoutManager);
        spaceRecyclerView.setAdapter(actionAdapter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public List getData(Object obj) {
        List list = null;
        switch (type) {
            case 1:
                GoodsData goodsData = (GoodsData) obj;
                list = goodsData.getList();
                break;
            case 2:
                MerchantInfoData infoData = (MerchantInfoData) obj;
                list = infoData.getList();
                break;
            case 3:
                BbsArticleData bbsArticleData = (BbsArticleData) obj;
                list = bbsArticleData.getList();
                break;
            case 4:
                CaseInfoData caseInfoData = (CaseInfoData) obj;
                list = caseInfoData.getList();
                break;
            default:
                GoodsData defaultData = (GoodsData) obj;
                list = defaultData.getList();
                break;
        }
        return list;
    }

    @Override
    protected BaseQuickAdapter getBaseListAdapter() {
        BaseQuickAdapter adapter = null;
        switch (type) {
            case 1:
                adapter = new GoodsAdapter(R.layout.item_searchresult_product);
                delegate = new SearchResultBottomDelegate((BaseUIActivity) getActivity(), getView());
                delegate.setTotalAndKey(total, keywords);
                ((BaseUIActivity) getActivity()).addDelegate(delegate);
                break;
            case 2:
                adapter = new ShopListAdapter(R.layout.item_automatch_shop);
                break;
            case 3:
                adapter = new FavoriteArticleAdapter(R.layout.item_searchresult_article, keywords);
                break;
            case 4:
                adapter = new SearchCaseAdapter(R.layout.item_searchresult_case, keywords);
                break;
            default:
                adapter = new GoodsAdapter(R.layout.item_searchresult_product);
                break;
        }
        // Every adapter gets a view_line header; inflating against the parent with attachToRoot
        // false gives it proper layout params without attaching it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_line, (ViewGroup) getRecyclerView().getParent(), false);
        adapter.addHeaderView(view);
        return adapter;
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keywords);
        params.put("styleId", styleId);
        params.put("spaceId", spaceId);
        params.put("actionId", actionId);
        return params;
    }

    @Override
    public OKHttpRequest initProtocol() {
        OKHttpRequest protocol = null;
        switch (type) {
            case 1:
                protocol = new HomeSearchGoodsProtocol(this.protocolCallback);
                break;
            case 2:
                protocol = new HomeSearchMerchantProtocol(this.protocolCallback);
                break;
            case 3:
                protocol = new HomeSearchArticleProtocol(this.protocolCallback);
                break;
            case 4:
                protocol = new HomeSearchCaseProtocol(this.protocolCallback);
                break;
            default:
                protocol = new HomeSearchGoodsProtocol(this.protocolCallback);
                break;
        }
        return protocol;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (type == 1) {
            SkipHelpUtils.go2ProductInfo(getActivity(), (Goods) mAdapter.getItem(position));
        }
    }

    @Subscribe
    public void onEventMainThread(SearchFilterEvent event) {
        if (event == null) {
            return;
        }
        if (event.what == 1) {
            Space space = (Space) event.args;
            // For example, a space with id 12 sets spaceId to "12" and clears actionId before
            // loadData(true) reloads.
            spaceId = String.valueOf(space.getId());
            actionId = "";
            delegate.setSpace(space.getName(), event.pos);
            setSpaceRecyclerView(space.getActionList());
            loadData(true);

        } else if (event.what == 2) {
            Style style = (Style) event.args;
            styleId = String.valueOf(style.getId());
            delegate.setStyle(style.getName(), event.pos);
            loadData(true);
        }
    }

    /**
     * Shows the action strip for a space and inserts a leading entry at index 0 of the given list
     * itself, so the caller's list is changed in place.
     */
    private void setSpaceRecyclerView(List<Action> arrayList) {
        if (spaceRecyclerView.getVisibility() != View.VISIBLE) {
            spaceRecyclerView.setVisibility(View.VISIBLE);
        }
        arrayList.add(0,new Action("全部",true));
        actionAdapter.setNewData(arrayList);
        actionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Action action = (Action) actionAdapter.getItem(position);
                // Entries with id 0 leave actionId unchanged; clearing it is done by the
                // CheckEvent handler.
                if(action.getId()!=0) {
                    actionId = String.valueOf(action.getId());
                }
            }
        });
    }

    @Subscribe
    public void onEventMainThread(CheckEvent event) {
        actionAdapter.notifyDataSetChanged();
        if (event.args != null) {
            Action action = (Action) event.args;
            if(action.getId()>0){
                actionId = String.valueOf(action.getId());
            }else{
                actionId = "";
            }
            loadData(true);
        }
    }

}
