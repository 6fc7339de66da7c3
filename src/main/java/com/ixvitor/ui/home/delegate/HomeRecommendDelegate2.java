/*
 * Drives the home page's recommendation section: a sliding tab strip over a two-column goods grid,
 * plus a horizontal row of filter chips. Tabs come from the dimension request in loadBanner, and
 * addAction, addStyle and addFilter insert extra tabs at the front. titles and hashMaps hold each
 * tab's name and request parameters at matching indexes, and currentPos indexes both. Choosing a
 * tab routes by its LOADTYPE entry to one of three goods loaders; each resets pageNum, sends a
 * request, marks every third item full width and hands the page to setData. requestCount lets only
 * the newest reply reach the grid.
 */
package com.ixvitor.ui.home.delegate;

import alsj.com.EhomeCompany.R;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.Action;
import com.ixvitor.bean.Goods;
import com.ixvitor.bean.GoodsData;
import com.ixvitor.bean.HashMapList;
import com.ixvitor.bean.Style;
import com.ixvitor.protocol.homeReferralDimension.ListHomeReferralDimensionProtocol;
import com.ixvitor.protocol.homeReferralDimension.ListHomeReferralGoodsProtocol;
import com.ixvitor.protocol.merchantGoods.ListHomeCategoryGoodsProtocol;
import com.ixvitor.protocol.merchantGoods.ListHomeSiftGoodsProtocol;
import com.ixvitor.ui.home.adapter.FilterAdapter;
import com.ixvitor.ui.home.adapter.RecommendGoodsAdapter;
import com.ixvitor.widget.MSlidingTabStrip;
import com.ixvitor.widget.WrapContentLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.app.Delegate;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeRecommendDelegate2 extends Delegate {

    /**
     * Key in a tab's parameter map that picks its goods loader: absent means the referral loader,
     * LOADTYPE_CATEGORY the category loader, and any other value the filter loader.
     */
    public final static String LOADTYPE = "loadType";
    public final static String LOADTYPE_CATEGORY = "1";
    public final static String LOADTYPE_FILTER = "2";

    private View view;
    private LinearLayout llytRecommend;
    private MSlidingTabStrip slidingTabStrip;
    /**
     * Index of the selected tab into both titles and hashMaps; every loader reads its request
     * parameters from hashMaps at this index.
     */
    private int currentPos = 0;
    private RecyclerView recyclerViewProducts;// 商品列表
    private RecommendGoodsAdapter recommendAdapter;
    /**
     * One parameter map per tab, in strip order; loadBanner replaces the list with the server's,
     * and the add methods insert at index 0.
     */
    private List<HashMap<String, String>> hashMaps = new ArrayList<>();
    /**
     * Page to request next; loaders reset it to 1 for a fresh list and setData advances it after
     * each applied reply, so after a first page it is 2.
     */
    private int pageNum = 1;
    /**
     * Page length; a reply shorter than this ends load-more in setData.
     */
    private int pageSize = 9;
    /**
     * Tab names shown by the strip, kept in the same order and length as hashMaps because an index
     * found in titles is used directly on hashMaps.
     */
    private List<String> titles = new ArrayList<>();
    private View notDataView;
    private RecyclerView recyclerViewFilter;
    private FilterAdapter filterAdapter;

    /**
     * Counts the goods requests sent, so a reply can tell whether it answers the latest one.
     */
    private int requestCount;

    public HomeRecommendDelegate2(BaseUIActivity activity, View view) {
        super(activity);
        // With a null view nothing is looked up or set up, and no banner request is sent.
        if (view != null) {
            this.view = view;
            llytRecommend = (LinearLayout) view.findViewById(R.id.llyt_recommend);
            slidingTabStrip = (MSlidingTabStrip) view.findViewById(R.id.sliding_banner);
            // A tab click stores its position, then dispatches on that tab's LOADTYPE, always as a
            // fresh first page.
            slidingTabStrip.setOnTabClickListener(new MSlidingTabStrip.OnTabClickListener() {
                @Override
                public void onClick(int position) {
                    currentPos = position;
                    HashMap<String, String> hashMap = hashMaps.get(currentPos);
                    if (hashMap.containsKey(LOADTYPE)) {
                        if (hashMap.get(LOADTYPE).equals(LOADTYPE_CATEGORY)) {
                            loadCategotyGoods(false);
                        } else {
                            loadFilterGoods(false);
                        }
                    } else {
                        loadGoods(false);
                    }
                }
            });
            recyclerViewProducts = (RecyclerView) view.findViewById(R.id.recyclerview_products);
            // Two columns, so an item with span 2 fills a whole row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
            recyclerViewProducts.setLayoutManager(gridLayoutManager);
            recyclerViewProducts.setNestedScrollingEnabled(false);
            recommendAdapter = new RecommendGoodsAdapter(new ArrayList<Goods>());
            // Span per item is read from the value the loaders set on each Goods, so items whose
            // 1-based position in their reply is a multiple of three take the full row.
            recommendAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                    return recommendAdapter.getItem(i).getSpanSize();
                }
            });
            recyclerViewProducts.setAdapter(recommendAdapter);
            recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                }
            });

            //标签滚动条
            recyclerViewFilter = (RecyclerView) view.findViewById(R.id.recyclerviewFilter);
            // Inflated against the filter list's parent without attaching, so it carries that
            // parent's layout params and can be handed to the adapter as its empty view.
            notDataView = activity.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerViewFilter.getParent(), false);
            //horizontal
            LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerViewFilter.setLayoutManager(linearLayoutManager);

            filterAdapter = new FilterAdapter();
            recyclerViewFilter.setAdapter(filterAdapter);

            // Fetches the tabs right away; the first goods request follows only once the tab list
            // arrives.
            loadBanner();
        }
    }

    /**
     * Applies one page of goods to the grid: a fresh load replaces the list, a load-more appends
     * only non-empty pages. A reply shorter than pageSize ends load-more, for example 5 of 9,
     * while a full 9 just completes this load. pageNum advances even on empty pages, and a null
     * list counts as zero items.
     */
    private void setData(boolean isLoadMore, List<Goods> data) {
        pageNum++;
        final int size = data == null ? 0 : data.size();
        if (!isLoadMore) {
            recommendAdapter.setNewData(data);
        } else {
            if (size > 0) {
                recommendAdapter.addData(data);
            }
        }
        if (size < pageSize) {
            recommendAdapter.loadMoreEnd(false);
        } else {
            recommendAdapter.loadMoreComplete();
        }

        // Shown whenever the grid ends up holding no goods, including after an empty fresh load.
        if (recommendAdapter.getData().size() <= 0) {
            recommendAdapter.setEmptyView(notDataView);
        }
    }

    /**
     * 获取首页推荐的 banner
     */
    public void loadBanner() {
        // Titles are rebuilt from the response when hashMaps is replaced wholesale on success.
        ListHomeReferralDimensionProtocol listHomeReferralDimensionProtocol =
                new ListHomeReferralDimensionProtocol(new ListHomeReferralDimensionProtocol.Callback() {
                    @Override
                    public void success(HashMapList object) {
                        // An empty or missing list leaves the section, tabs and goods unchanged; a
                        // non-empty one shows the section and rebuilds titles from each map's
                        // "name".
                        if (object != null && object.getList() != null && object.getList().size() > 0) {
                            llytRecommend.setVisibility(View.VISIBLE);
                            hashMaps = object.getList();
                            titles.clear();
                            for (int i = 0; i < hashMaps.size(); i++) {
                                titles.add(hashMaps.get(i).get("name"));
                            }
                            refreshBanner();
                        }
                    }

                    @Override
                    public void fail(int errorCode, String msg, ProtocolErrorType type) {
                    }
                });
        listHomeReferralDimensionProtocol.execute();
    }

    /**
     * 加载商品列表
     */
    private void loadGoods(final boolean isLoadMore) {
        // Each request builds its own protocol. Only the reply to the latest goods request is shown,
        // so a late reply for a tab left before it answered is dropped.
        final int request = ++requestCount;
        // The server's list is marked in place by 1-based position n: items where n is divisible
        // by 3 get span 2 and item type 2, all others span 1 and type 1. For 9 items, items 3, 6
        // and 9 fill a row.
        ListHomeReferralGoodsProtocol goodsProtocol = new ListHomeReferralGoodsProtocol(new ListHomeReferralGoodsProtocol.Callback() {
            @Override
            public void success(GoodsData object) {
                ((BaseUIActivity) mActivity).hideProgress();
                List<Goods> list = object.getList();
                for (int i = 0; list != null && i < list.size(); i++) {
                    if ((i + 1) % 3 == 0) {
                        list.get(i).setSpanSize(2);
                        list.get(i).setItemType(2);
                    } else {
                        list.get(i).setSpanSize(1);
                        list.get(i).setItemType(1);
                    }
                }
                // Progress is hidden for every reply, but only a reply whose number still equals
                // requestCount changes the grid; a later tab click has raised the count with its
                // own request.
                if (request == requestCount) {
                    setData(isLoadMore, list);
                }
            }

            // On failure load-more is closed and the message shown; a fresh load also sets the
            // empty view, while goods already in the grid stay.
            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                ((BaseUIActivity) mActivity).hideProgress();
                recommendAdapter.loadMoreComplete();
                ToastUtils.showToast(msg);
                if (!isLoadMore) {
                    recommendAdapter.setEmptyView(notDataView);
                }
            }
        });
        ((BaseUIActivity) mActivity).showProgress();
        // Must run before setParam, which reads pageNum for this request.
        if (!isLoadMore) {
            pageNum = 1;
        }
        // id and type come from the server's tab map at currentPos; a tab map without them yields
        // null from HashMap.get.
        String id = hashMaps.get(currentPos).get("id");
        String type = hashMaps.get(currentPos).get("type");
        goodsProtocol.setParam(id, type, pageNum, pageSize);
        goodsProtocol.execute();
    }


    /**
     * 加载分类商品列表
     *
     * @param isLoadMore
     */
    private void loadCategotyGoods(final boolean isLoadMore) {
        // Each request builds its own protocol. Only the reply to the latest goods request is shown,
        // so a late reply for a tab left before it answered is dropped.
        final int request = ++requestCount;
        // Same in-place layout marking and latest-reply check as loadGoods; only the request and
        // its parameters differ.
        ListHomeCategoryGoodsProtocol categoryGoodsProtocol = new ListHomeCategoryGoodsProtocol(new ListHomeCategoryGoodsProtocol.Callback() {
            @Override
            public void success(GoodsData object) {
                ((BaseUIActivity) mActivity).hideProgress();
                List<Goods> list = object.getList();
                for (int i = 0; list != null && i < list.size(); i++) {
                    if ((i + 1) % 3 == 0) {
                        list.get(i).setSpanSize(2);
                        list.get(i).setItemType(2);
                    } else {
                        list.get(i).setSpanSize(1);
                        list.get(i).setItemType(1);
                    }
                }
                if (request == requestCount) {
                    setData(isLoadMore, list);
                }
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                ((BaseUIActivity) mActivity).hideProgress();
                recommendAdapter.loadMoreComplete();
                ToastUtils.showToast(msg);
                if (!isLoadMore) {
                    recommendAdapter.setEmptyView(notDataView);
                }
            }
        });
        ((BaseUIActivity) mActivity).showProgress();
        if (!isLoadMore) {
            pageNum = 1;
        }
        // Category tabs come from addAction (actionId, spaceId) or addStyle (styleId), so each
        // supplies only some of these keys and the others are read as null.
        String actionId = hashMaps.get(currentPos).get("actionId");
        String spaceId = hashMaps.get(currentPos).get("spaceId");
        String styleId = hashMaps.get(currentPos).get("styleId");
        categoryGoodsProtocol.setParam(spaceId, actionId, styleId, pageNum, pageSize);
        categoryGoodsProtocol.execute();
    }

    /**
     * Used after the server tab list arrives; it loads referral goods for currentPos without
     * changing the strip's selection.
     */
    private void refreshBanner() {
        slidingTabStrip.setData(titles);
        loadGoods(false);
    }

    /**
     * Used when a category tab is added or becomes first: it redraws the strip, selects currentPos
     * and loads category goods.
     */
    private void refreshBannerByClass() {
        slidingTabStrip.setData(titles);
        slidingTabStrip.selectItem(currentPos);
        loadCategotyGoods(false);
    }

    /**
     * 增加 banner
     *
     * @param action
     */
    public void addAction(Action action) {
        // An action with id 0 stands for its parent here, so the parent's name is used, otherwise
        // its own; the same rule fills "name" below.
        final String tabName = action.getId() == 0 ? action.getParentName() : action.getName();
        // The match is on display text, so any tab with the same title, server-supplied or not, is
        // reselected and reloaded.
        if (titles.indexOf(tabName) != -1) { //存在动作不重复添加
            currentPos = titles.indexOf(tabName);
            slidingTabStrip.selectItem(currentPos);
            // A matched tab with any LOADTYPE is loaded as a category tab; one without it uses the
            // referral loader.
            if (hashMaps.get(currentPos).containsKey(LOADTYPE)) {
                loadCategotyGoods(false);
            } else {
                loadGoods(false);
            }
        } else {
            // The new tab goes to index 0 of both lists, keeping them aligned; for an id-0 action
            // actionId is stored as "0".
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("actionId", String.valueOf(action.getId()));
            hashMap.put("spaceId", String.valueOf(action.getParentId()));
            hashMap.put(LOADTYPE, LOADTYPE_CATEGORY);
            if (action.getId() == 0) {
                hashMap.put("name", action.getParentName());
                titles.add(0, action.getParentName());
            } else {
                hashMap.put("name", action.getName());
                titles.add(0, action.getName());
            }
            hashMaps.add(0, hashMap);
            currentPos = 0;
            refreshBannerByClass();
        }
    }

    /**
     * 增加风格
     *
     * @param action
     */
    public void addStyle(Style action) {
        // Same title-based reuse as addAction, but a matched tab is always reloaded as a category
        // tab.
        if (titles.indexOf(action.getName()) != -1) { //存在风格不重复添加
            currentPos = titles.indexOf(action.getName());
            slidingTabStrip.selectItem(currentPos);
            loadCategotyGoods(false);
        } else {
            // The style tab carries only styleId, so its category request reads actionId and
            // spaceId as null.
            titles.add(0, action.getName());
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("styleId", String.valueOf(action.getId()));
            hashMap.put("name", action.getName());
            hashMap.put(LOADTYPE, LOADTYPE_CATEGORY);
            hashMaps.add(0, hashMap);
            currentPos = 0;
            refreshBannerByClass();
        }
    }

    /**
     * 增加过滤器
     */
    public void addFilter(List<Action> actions) {
        // A non-empty list rebuilds the single filter tab at index 0 from these actions and shows
        // the chips; an empty list removes the filter tab and falls back to the first remaining
        // tab.
        if (actions.size() > 0) {
            final String filterName = mActivity.getString(R.string.Filter);
            // An earlier filter tab is taken out of both lists so only one exists, then its title
            // goes back to the front to pair with the new parameter map added below.
            if (titles.indexOf(filterName) != -1) {
                currentPos = titles.indexOf(filterName);
                hashMaps.remove(currentPos);
                titles.remove(currentPos);
                titles.add(0, filterName);
            } else {
                titles.add(0, filterName);
            }
            hashMaps.add(0, getFilterParam(actions));
            currentPos = 0;
            refreshBannerByFilter();

            recyclerViewFilter.setVisibility(View.VISIBLE);
            filterAdapter.setNewData(actions);

            // Tapping a chip's child view removes that chip and reruns addFilter with what is
            // left, so removing the last chip takes the empty branch; the listener is set again on
            // each call.
            filterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    filterAdapter.remove(position);
                    addFilter(filterAdapter.getData());
                }
            });
        } else {

            recyclerViewFilter.setVisibility(View.GONE);
            // The filter tab is removed from both lists, and the first remaining tab, if any, is
            // loaded.
            int filterPos = titles.indexOf(mActivity.getString(R.string.Filter));
            if (filterPos != -1) {
                titles.remove(filterPos);
                hashMaps.remove(filterPos);
            }
            // With no tabs left the strip is cleared and setData gets no goods, resetting the grid
            // as an empty fresh page would.
            if (hashMaps.isEmpty()) {
                slidingTabStrip.setData(titles);
                setData(false, null);
                return;
            }
            HashMap<String, String> hashMap = hashMaps.get(0);
            currentPos = 0;
            // With the filter tab removed, a first tab carrying LOADTYPE is loaded as a category
            // tab and one without it through refreshBanner.
            if (hashMap.containsKey(LOADTYPE)) {
                refreshBannerByClass();
            } else {
                refreshBanner();
            }
        }
    }

    /**
     * Builds the filter tab's parameters from the chips: an action with id 0 sets styleId to its
     * parent id, a later one overwriting an earlier, and every other action appends its id and
     * "&". For ids 5 and 7 plus one id-0 action under parent 3 this gives styleId "3" and ids
     * "5&7&"; with no id-0 action styleId stays "".
     */
    private HashMap<String, String> getFilterParam(List<Action> actions) {
        String tagIds = "";
        String styleId = "";
        for (Action action : actions) {
            if (action.getId() == 0) {
                styleId = String.valueOf(action.getParentId());
            } else {
                tagIds += action.getId() + "&";
            }
        }

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(LOADTYPE, LOADTYPE_FILTER);
        hashMap.put("styleId", styleId);
        hashMap.put("ids", tagIds);
        return hashMap;
    }

    private void refreshBannerByFilter() {
        slidingTabStrip.setData(titles);
        slidingTabStrip.selectItem(currentPos);
        loadFilterGoods(false);
    }

    /**
     * 加载筛选商品列表
     */
    private void loadFilterGoods(final boolean isLoadMore) {
        // Each request builds its own protocol. Only the reply to the latest goods request is shown,
        // so a late reply for a tab left before it answered is dropped.
        final int request = ++requestCount;
        // Same in-place layout marking and latest-reply check as loadGoods, here for the filter
        // request.
        ListHomeSiftGoodsProtocol siftGoodsProtocol = new ListHomeSiftGoodsProtocol(new ListHomeSiftGoodsProtocol.Callback() {
            @Override
            public void success(GoodsData object) {
                ((BaseUIActivity) mActivity).hideProgress();
                List<Goods> list = object.getList();
                for (int i = 0; list != null && i < list.size(); i++) {
                    if ((i + 1) % 3 == 0) {
                        list.get(i).setSpanSize(2);
                        list.get(i).setItemType(2);
                    } else {
                        list.get(i).setSpanSize(1);
                        list.get(i).setItemType(1);
                    }
                }
                if (request == requestCount) {
                    setData(isLoadMore, list);
                }
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                ((BaseUIActivity) mActivity).hideProgress();
                recommendAdapter.loadMoreComplete();
                ToastUtils.showToast(msg);
                if (!isLoadMore) {
                    recommendAdapter.setEmptyView(notDataView);
                }
            }
        });
        if (!isLoadMore) {
            pageNum = 1;
        }
        // String.split drops trailing empty strings, so "5&7&" becomes ["5", "7"]; an empty or
        // missing "ids" sends an empty array.
        String styleId = hashMaps.get(currentPos).get("styleId");
        String ids = hashMaps.get(currentPos).get("ids");
        String[] idArray = new String[0];
        if (!TextUtils.isEmpty(ids)) {
            idArray = ids.split("&");
        }
        ((BaseUIActivity) mActivity).showProgress();
        siftGoodsProtocol.setParam(idArray, styleId, pageNum, pageSize);
        siftGoodsProtocol.execute();
    }
}
