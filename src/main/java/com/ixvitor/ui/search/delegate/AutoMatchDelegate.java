/*
 * Drives the suggestion list shown while a search keyword is typed. For a non-empty keyword it
 * starts four search requests, one each for shops, goods, cases and articles, and shows only the
 * sections that return results. Results sit in a fixed four-slot list. Each request's success
 * callback replaces its own slot. Every callback, whether it succeeds or fails, increments a
 * shared answer counter and rebuilds the adapter from the slots. Once all four requests have
 * answered and no slot has a positive total, the empty-state view is shown.
 */
package com.ixvitor.ui.search.delegate;

import alsj.com.EhomeCompany.R;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitor.bean.BbsArticle;
import com.ixvitor.bean.BbsArticleData;
import com.ixvitor.bean.CaseInfo;
import com.ixvitor.bean.CaseInfoData;
import com.ixvitor.bean.Goods;
import com.ixvitor.bean.GoodsData;
import com.ixvitor.bean.MerchantInfo;
import com.ixvitor.bean.MerchantInfoData;
import com.ixvitor.bean.SearchResultBean;
import com.ixvitor.protocol.bbsArticle.HomeSearchArticleProtocol;
import com.ixvitor.protocol.merchant.HomeSearchMerchantProtocol;
import com.ixvitor.protocol.merchantCase.HomeSearchCaseProtocol;
import com.ixvitor.protocol.merchantGoods.HomeSearchGoodsProtocol;
import com.ixvitor.ui.search.adapter.AutoMatchAdapter;
import com.ixvitor.widget.WrapContentLinearLayoutManager;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.library.app.BaseActivity;
import com.library.app.Delegate;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.InputMethodManagerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AutoMatchDelegate extends Delegate {

    private RecyclerView recyclerView;
    /**
     * Inflated once with the search-specific text and image, and attached to the adapter only when
     * a search finds nothing.
     */
    private View notDataView;

    private HomeSearchMerchantProtocol merchantProtocol;
    private HomeSearchGoodsProtocol goodsProtocol;
    private HomeSearchArticleProtocol articleProtocol;
    private HomeSearchCaseProtocol caseProtocol;
    private String keywords = "";
    /**
     * Every request asks for page 1 with a page size of 2.
     */
    private int pageSize = 2;
    private int pageNum = 1;
    private AutoMatchAdapter autoMatchAdapter;
    /**
     * Counts answers, successes and failures alike, since the last non-empty keyword. loadKeyWords
     * resets it to 0 and refreshData compares it with 4.
     */
    private AtomicInteger responseCount = new AtomicInteger();
    /**
     * Slot 0 is shop, 1 goods, 2 case and 3 article. Callbacks replace a slot by index and
     * refreshData keeps them in this order, so slot order is display order.
     */
    private List<SearchResultBean> list = new ArrayList<>();

    public AutoMatchDelegate(BaseActivity activity) {
        super(activity);
        recyclerView = (RecyclerView) activity.findViewById(R.id.rv_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity));

        notDataView = activity.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        TextView tv_empty = (TextView) notDataView.findViewById(R.id.txt_empty);
        tv_empty.setText(R.string.null_search);
        ImageView imgv_empty = (ImageView) notDataView.findViewById(R.id.imgv_empty);
        imgv_empty.setImageResource(R.mipmap.image_null_search);
        // Fixed section slots: shop, goods, case, article
        list.add(new SearchResultBean(mActivity.getString(R.string.Shop), 2, 0));
        // Each slot starts with total 0, so no section shows until its request returns results.
        // The middle number is the item type later set on that section's items (goods 1, shop 2,
        // article 3, case 4).
        list.add(new SearchResultBean(mActivity.getString(R.string.Goods), 1, 0));
        list.add(new SearchResultBean(mActivity.getString(R.string.Case), 4, 0));
        list.add(new SearchResultBean(mActivity.getString(R.string.Article), 3, 0));
        autoMatchAdapter = new AutoMatchAdapter(R.layout.item_automatch);
        recyclerView.setAdapter(autoMatchAdapter);
        initProtocol();
    }

    /**
     * Only stores the keyword; it neither clears the slots nor starts a search, which loadKeyWords
     * does.
     */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    private void initProtocol() {
        // On success a fresh bean with total 0 is built and filled only when the returned list is
        // non-empty. An empty answer therefore still replaces the slot and hides the section. Each
        // item gets type 3 to match the slot.
        articleProtocol = new HomeSearchArticleProtocol(new HomeSearchArticleProtocol.Callback() {
            @Override
            public void success(BbsArticleData object) {
                // Counted first, so an answer with an empty list still counts toward the four.
                responseCount.incrementAndGet();
                SearchResultBean autoMacthBean = new SearchResultBean(mActivity.getString(R.string.Article), 3, 0);
                if (object.getList() != null && object.getList().size() > 0) {
                    autoMacthBean.setTotal(object.getTotal());
                    List<MultiItemEntity> data = new ArrayList<>();
                    for (int i = 0; i < object.getList().size(); i++) {
                        BbsArticle item = object.getList().get(i);
                        item.setItemType(3);
                        data.add(item);
                    }
                    autoMacthBean.setData(data);
                }
                list.set(3, autoMacthBean);
                refreshData();
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                // A failure counts as an answer but leaves the slot as loadKeyWords cleared it,
                // with total 0. The section stays hidden, and the empty view can still appear once
                // all four are in.
                responseCount.incrementAndGet();
                refreshData();
            }

        });
        // Same pattern as the article callback, with item type 4 written to slot 2.
        caseProtocol = new HomeSearchCaseProtocol(new HomeSearchCaseProtocol.Callback() {
            @Override
            public void success(CaseInfoData object) {
                responseCount.incrementAndGet();
                SearchResultBean autoMacthBean = new SearchResultBean(mActivity.getString(R.string.Case), 4, 0);
                if (object.getList() != null && object.getList().size() > 0) {
                    autoMacthBean.setTotal(object.getTotal());
                    List<MultiItemEntity> data = new ArrayList<>();
                    for (int i = 0; i < object.getList().size(); i++) {
                        CaseInfo item = object.getList().get(i);
                        item.setItemType(4);
                        data.add(item);
                    }
                    autoMacthBean.setData(data);
                }
                list.set(2, autoMacthBean);
                refreshData();
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                responseCount.incrementAndGet();
                refreshData();
            }
        });
        // Same pattern, with item type 1 written to slot 1.
        goodsProtocol = new HomeSearchGoodsProtocol(new HomeSearchGoodsProtocol.Callback() {
            @Override
            public void success(GoodsData object) {
                responseCount.incrementAndGet();
                SearchResultBean autoMacthBean = new SearchResultBean(mActivity.getString(R.string.Goods), 1, 0);
                if (object.getList() != null && object.getList().size() > 0) {
                    autoMacthBean.setTotal(object.getTotal());
                    List<MultiItemEntity> data = new ArrayList<>();
                    for (int i = 0; i < object.getList().size(); i++) {
                        Goods item = object.getList().get(i);
                        item.setItemType(1);
                        data.add(item);
                    }
                    autoMacthBean.setData(data);
                }
                list.set(1, autoMacthBean);
                refreshData();
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                responseCount.incrementAndGet();
                refreshData();
            }

        });
        // Same pattern, with item type 2 written to slot 0.
        merchantProtocol = new HomeSearchMerchantProtocol(new HomeSearchMerchantProtocol.Callback() {
            @Override
            public void success(MerchantInfoData object) {
                responseCount.incrementAndGet();
                SearchResultBean autoMacthBean = new SearchResultBean(mActivity.getString(R.string.Shop), 2, 0);
                if (object.getList() != null && object.getList().size() > 0) {
                    autoMacthBean.setTotal(object.getTotal());
                    List<MultiItemEntity> data = new ArrayList<>();
                    for (int i = 0; i < object.getList().size(); i++) {
                        MerchantInfo item = object.getList().get(i);
                        item.setItemType(2);
                        data.add(item);
                    }
                    autoMacthBean.setData(data);
                }
                list.set(0, autoMacthBean);
                refreshData();
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                responseCount.incrementAndGet();
                refreshData();
            }
        });
    }

    public void loadKeyWords(String key) {
        // An empty keyword only hides the list; no request is sent and the slots keep their
        // previous contents.
        if (TextUtils.isEmpty(key)) {
            recyclerView.setVisibility(View.GONE);
            keywords = key;
        } else {
            // Reset before loading, so that refreshData waits for the four new answers before it
            // shows the empty view.
            responseCount.set(0);
            // Zeroing every slot keeps the previous keyword's sections from showing while new
            // answers arrive. The beans stay in place until a success replaces them.
            for (SearchResultBean searchResultBean : list) {
                searchResultBean.setTotal(0);
                if (searchResultBean.getData() != null) {
                    searchResultBean.getData().clear();
                }
            }
            autoMatchAdapter.notifyDataSetChanged();
            // Clears whatever onNothing put into the adapter's empty view, so the empty state does
            // not show during the new search.
            ViewGroup viewGroup = (ViewGroup) autoMatchAdapter.getEmptyView();
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
            keywords = key;
            autoMatchAdapter.setKeywords(key);
            recyclerView.setVisibility(View.VISIBLE);
            loadData();
        }
    }

    private void loadData() {
        goodsProtocol.setParam(keywords, pageNum, pageSize);
        merchantProtocol.setParam(keywords, pageNum, pageSize);
        articleProtocol.setParam(keywords, pageNum, pageSize);
        caseProtocol.setParam(keywords, pageNum, pageSize);
        // Execution order does not set display order, because each answer writes to its own slot.
        merchantProtocol.execute();
        goodsProtocol.execute();
        articleProtocol.execute();
        caseProtocol.execute();
    }

    /**
     * Runs after every answer and rebuilds the adapter from the slots, in slot order.
     * For example, if only goods and articles have totals, the adapter shows Goods then Article.
     */
    private void refreshData() {
        // A slot is kept only when its total is above 0, so a section whose request failed or
        // returned nothing is left out.
        List<SearchResultBean> tempList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTotal() > 0) {
                tempList.add(list.get(i));
            }
        }
        autoMatchAdapter.setNewData(tempList);
        // All four searches have answered and none found anything
        if (tempList.size() <= 0 && responseCount.get() >= 4) {
            onNothing("没有搜索到相关的数据");
        }
    }

    protected void onNothing(String msg) {
        // The empty-state view is attached only when the adapter holds no sections; otherwise only
        // the soft keyboard is hidden.
        if (autoMatchAdapter.getData().size() <= 0) {
            autoMatchAdapter.setEmptyView(notDataView);
        } else {
            InputMethodManagerUtils.hideSoftInput(mActivity);
        }
    }

    public void hide() {
        // Slots and the answer counter are left as they are until the next loadKeyWords.
        autoMatchAdapter.setNewData(null);
        recyclerView.setVisibility(View.GONE);
    }
}
