/*
 * Drives the home recommendation section: a tab strip of recommendation dimensions, a two-column
 * goods grid beneath it, and an optional row of filter chips. Tab definitions are string maps kept
 * in hashMaps, index-aligned with the tab titles. loadBanner fills them from the file cache and
 * from a network protocol, and selecting a tab sends its map to one of three loaders according to
 * its loadType entry. Each loader resets pageNum for a first page and builds a cache key from the
 * tab's parameters and page. It then either reads that key from the file cache when offline or
 * runs a protocol whose reply is applied only if the key is still current. setData saves the page
 * under that key, lays out the items and advances pageNum, while addAction, addStyle and addFilter
 * put tabs at the front or reuse them and load them at once.
 */
package com.ixvitor.ui.home.delegate;

import alsj.com.EhomeCompany.R;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.Action;
import com.ixvitor.bean.Goods;
import com.ixvitor.bean.GoodsData;
import com.ixvitor.bean.HashMapList;
import com.ixvitor.bean.Style;
import com.ixvitor.event.ActionRefreshEvent;
import com.ixvitor.protocol.homeReferralDimension.ListHomeReferralDimensionProtocol;
import com.ixvitor.protocol.homeReferralDimension.ListHomeReferralGoodsProtocol;
import com.ixvitor.protocol.merchantGoods.ListHomeCategoryGoodsProtocol;
import com.ixvitor.protocol.merchantGoods.ListHomeSiftGoodsProtocol;
import com.ixvitor.ui.home.adapter.FilterAdapter;
import com.ixvitor.ui.home.adapter.RecommendGoodsAdapter;
import com.ixvitor.utils.GuideUtils;
import com.ixvitor.widget.MSlidingTabStrip;
import com.ixvitor.widget.WrapContentLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.app.Delegate;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.SystemUtil;
import com.library.utils.ToastUtils;
import com.library.utils.file.DataFileCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * All UI and paging state lives in one instance: titles, hashMaps, currentPos, pageNum and
 * recommendFileName are read and written by every loader and callback, with no locking.
 */
public class HomeRecommendDelegate extends Delegate {

    /**
     * Key in a tab map that picks its loader on a tab click: absent means referral goods, value 1
     * means category goods, and any other value means filter goods.
     */
    public static final String LOADTYPE = "loadType";
    public static final String LOADTYPE_CATEGORY = "1";
    public static final String LOADTYPE_FILTER = "2";

    private LinearLayout llytRecommend;

    private MSlidingTabStrip slidingTabStrip;
    private RecyclerView recyclerViewProducts;
    private RecyclerView recyclerViewFilter;
    private RecommendGoodsAdapter recommendAdapter;
    private FilterAdapter filterAdapter;

    private View view;
    private ImageView imgvGuide;
    /**
     * Index of the selected tab in both titles and hashMaps; every loader and cache-key builder
     * reads the tab map at this index.
     */
    private int currentPos = 0;
    private View notDataView;
    /**
     * Next page to request. Loaders reset it to 1 for a first page, and setData increments it
     * after each non-null page, so a key built before a request names the page that reply is for.
     */
    private int pageNum = 1;
    /**
     * Sent with every request and also used as the threshold: a page with fewer items than this
     * ends load-more.
     */
    private int pageSize = 120;

    /**
     * Index-aligned with titles: every insert and removal is done at the same index in both lists,
     * so a tab position always maps to its own parameters.
     */
    private List<HashMap<String, String>> hashMaps = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * File-cache key for the tab list, written on every non-empty setRecommendTitle.
     */
    private String titleFileName = "home.recommend.title";
    /**
     * Prefix of every goods page key; the key getters append the tab parameters and pageNum to it.
     */
    private String dataFileName = "home.recommend.data:";
    /**
     * Key of the most recently requested goods page. Callbacks compare against it to drop stale
     * replies, and setData saves under it.
     */
    private String recommendFileName = "";
    /**
     * Stays true until the tab list arrives from the network or a referral goods request fails;
     * isLoadData reads it.
     */
    private boolean isCache = true;
    private DataFileCache fileCache = new DataFileCache("system");

    public HomeRecommendDelegate(BaseUIActivity activity, View view) {
        super(activity);
        // With a null view nothing is looked up or loaded, and every view field stays null.
        if (view != null) {
            this.view = view;
            imgvGuide = (ImageView) view.findViewById(R.id.imgv_guide);
            //是否引导
            llytRecommend = (LinearLayout) view.findViewById(R.id.llyt_recommend);
            slidingTabStrip = (MSlidingTabStrip) view.findViewById(R.id.sliding_banner);
            slidingTabStrip.setOnTabClickListener(new MSlidingTabStrip.OnTabClickListener() {
                @Override
                public void onClick(int position) {
                    try {
                        currentPos = position;
                        // Clicks that come before any tab list has been applied are ignored.
                        if (hashMaps == null || hashMaps.size() == 0) {
                            return;
                        }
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

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            recyclerViewProducts = (RecyclerView) view.findViewById(R.id.recyclerview_products);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
            recyclerViewProducts.setLayoutManager(gridLayoutManager);
            recyclerViewProducts.setNestedScrollingEnabled(false);

            recommendAdapter = new RecommendGoodsAdapter(new ArrayList<Goods>());

            recommendAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    // setData gives span 2 to every third item and span 1 to the rest, so in the
                    // two-column grid two half-width cells are followed by one full-width cell.
                    return recommendAdapter.getItem(position).getSpanSize();
                }
            });

            recyclerViewProducts.setAdapter(recommendAdapter);
            recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });

            recyclerViewFilter = (RecyclerView) view.findViewById(R.id.recyclerviewFilter);
            // Inflated against the filter row's parent without attaching it, so it can be handed
            // to the goods adapter as its empty view.
            notDataView = activity.getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerViewFilter.getParent(), false);
            ((TextView) notDataView.findViewById(R.id.txt_empty)).setText(R.string.null_home_recommend);

            LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerViewFilter.setLayoutManager(linearLayoutManager);

            filterAdapter = new FilterAdapter();
            recyclerViewFilter.setAdapter(filterAdapter);
            // Applying the tabs here also loads the first tab's goods, through setRecommendTitle
            // and refreshBanner.
            loadBanner();
        }
    }


    private void setData(boolean isMore, GoodsData data) {
        if (data == null) {
            // A null page stops the load-more spinner. It comes from a missing offline entry, a
            // null reply, or addFilter when no tab is left. For a first page the grid is also
            // cleared and the empty view shown.
            recommendAdapter.loadMoreComplete();
            if (!isMore) {
                recommendAdapter.setNewData(null);
                recommendAdapter.setEmptyView(notDataView);
            }
            return;
        }
        // recommendFileName was built by the load method before the request, while pageNum still
        // held the requested page, and the callbacks pass on only a reply to that request, so it
        // is saved under the same key the offline branch reads.
        fileCache.saveFile(recommendFileName, data);

        List<Goods> list = data.getList();

        for (int i = 0; list != null && i < list.size(); i++) {
            // Indices 2, 5, 8 and so on become type 2 with span 2. A page of 5 items gets spans
            // 1,1,2,1,1, and the count restarts on each appended page.
            if ((i + 1) % 3 == 0) {
                list.get(i).setSpanSize(2);
                list.get(i).setItemType(2);
            } else {
                list.get(i).setSpanSize(1);
                list.get(i).setItemType(1);
            }
        }
        // Advanced only for a non-null page, so the next load-more asks for the following page.
        pageNum++;
        int size = list == null ? 0 : list.size();
        if (!isMore) {
            recommendAdapter.setNewData(list);
        } else {
            if (size > 0) {
                recommendAdapter.addData(list);
            }
        }
        // For example, 120 items keeps load-more enabled, while 119 items or an empty list ends
        // it.
        if (size < pageSize) {
            recommendAdapter.loadMoreEnd(false);
        } else {
            recommendAdapter.loadMoreComplete();
        }
        // Checked against the adapter's whole list, so an empty load-more page keeps the items
        // already shown.
        if (recommendAdapter.getData().size() <= 0) {
            recommendAdapter.setEmptyView(notDataView);
        }
    }

    public void loadBanner() {
        ListHomeReferralDimensionProtocol listHomeReferralDimensionProtocol = new ListHomeReferralDimensionProtocol(new ListHomeReferralDimensionProtocol.Callback() {
            @Override
            public void success(HashMapList data) {
                // Only a network reply clears isCache; the cached list applied below leaves it
                // set.
                isCache = false;
                setRecommendTitle(data);
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {

            }
        });
        listHomeReferralDimensionProtocol.execute();
        // The cached list is applied right after the request is started. Whichever list is applied
        // last sets the tabs and reloads tab 0, and a null or empty cache still clears titles and
        // hashMaps before returning.
        HashMapList cacheMap = (HashMapList) fileCache.openFile(titleFileName);
        setRecommendTitle(cacheMap);
    }

    private void setRecommendTitle(HashMapList data) {
        // Each call starts from no tabs and tab 0, so a list that arrives later fully replaces the
        // earlier one.
        titles.clear();
        currentPos = 0;
        if (hashMaps != null) {
            hashMaps.clear();
        }
        // The filter row is hidden because any filter tab goes away with the old list.
        recyclerViewFilter.setVisibility(View.GONE);
        // On an empty list no tabs are shown and no load starts; llytRecommend is not hidden here.
        if (data == null || data.getList() == null || data.getList().size() <= 0) {
            return;
        }
        llytRecommend.setVisibility(View.VISIBLE);
        hashMaps = data.getList();
        for (int i = 0; i < hashMaps.size(); i++) {
            titles.add(hashMaps.get(i).get("name"));
        }
        // Saves the list it was given even when that list came from the cache, so the next start
        // sees the last list applied.
        fileCache.saveFile(titleFileName, data);
        refreshBanner();
    }

    private void loadGoods(final boolean isMore) {
        // Each request builds its own protocol, whose callback keeps the cache key of that request.
        // A reply is dropped once another tab or page has been asked for.
        final String[] fileName = {""};
        ListHomeReferralGoodsProtocol goodsProtocol = new ListHomeReferralGoodsProtocol(new ListHomeReferralGoodsProtocol.Callback() {

            @Override
            public void success(final GoodsData data) {
                if (fileName[0].equals(recommendFileName)) {
                    setData(isMore, data);
                }
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                // Unlike the category and filter loaders, a failure here also clears isCache.
                isCache = false;
                recommendAdapter.loadMoreComplete();
                ToastUtils.showToast(msg);
                if (!isMore) {
                    recommendAdapter.setEmptyView(notDataView);
                }
            }
        });
        try {
            if (!isMore) {
                pageNum = 1;
            }
            // These reads throw if currentPos is outside hashMaps; the catch below only prints the
            // trace, so no request is made.
            String id = hashMaps.get(currentPos).get("referralId");
            String type = hashMaps.get(currentPos).get("type");

            // Built after pageNum is reset. For example, referralId 7, type 2 and page 1 give
            // home.recommend.data:referralId-7,type-2,pageNum-1.
            recommendFileName = getGoodsCacheName();
            fileName[0] = recommendFileName;
            // Offline, the page is read from the file cache and applied at once through setData,
            // which treats a null result as an empty page.
            if (!SystemUtil.isNetworkConected(mActivity)) {
                GoodsData goodsData = (GoodsData) fileCache.openFile(recommendFileName);
                setData(isMore, goodsData);
            } else {
                goodsProtocol.setParam(id, type, pageNum, pageSize);
                goodsProtocol.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载类型类商品
     */
    private void loadCategotyGoods(final boolean isMore) {
        // Each request builds its own protocol, whose callback keeps the cache key of that request.
        // A reply is dropped once another tab or page has been asked for.
        final String[] fileName = {""};
        ListHomeCategoryGoodsProtocol categoryGoodsProtocol = new ListHomeCategoryGoodsProtocol(new ListHomeCategoryGoodsProtocol.Callback() {

            @Override
            public void success(final GoodsData data) {
                if (fileName[0].equals(recommendFileName)) {
                    setData(isMore, data);
                }
            }

            @Override
            public void fail(int errorCode, String msg,
                             ProtocolErrorType type) {
                recommendAdapter.loadMoreComplete();
                ToastUtils.showToast(msg);
                if (!isMore) {
                    recommendAdapter.setEmptyView(notDataView);
                }
            }
        });
        try {
            if (!isMore) {
                pageNum = 1;
            }
            // Tabs from addAction have no styleId, and tabs from addStyle have no actionId or
            // spaceId. The missing values come back null and are passed on and keyed as null.
            String actionId = hashMaps.get(currentPos).get("actionId");
            String spaceId = hashMaps.get(currentPos).get("spaceId");
            String styleId = hashMaps.get(currentPos).get("styleId");

            recommendFileName = getCategotyGoodsCacheName();
            fileName[0] = recommendFileName;
            if (!SystemUtil.isNetworkConected(mActivity)) {
                GoodsData goodsData = (GoodsData) fileCache.openFile(recommendFileName);
                setData(isMore, goodsData);
            } else {
                categoryGoodsProtocol.setParam(spaceId, actionId, styleId, pageNum, pageSize);
                categoryGoodsProtocol.execute();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshBanner() {
        // The flag is cleared in the same step in which it is found set, and then the guide image
        // is shown.
        if (GuideUtils.bubbletips_beginguide_classification()) {
            GuideUtils.bubbletips_beginguide_classification(false);
            imgvGuide.setVisibility(View.VISIBLE);
        }
        slidingTabStrip.setData(titles);
        // Loads tab 0 as a referral tab; setRecommendTitle has already set currentPos to 0.
        loadGoods(false);

    }

    private void refreshBannerByClass() {

        slidingTabStrip.setData(titles);
        // The strip is told which tab to select because the new or reused tab sits at currentPos.
        slidingTabStrip.selectItem(currentPos);
        loadCategotyGoods(false);

    }


    public void addAction(Action action) {
        // An action with id 0 stands for its parent, so the parent's name is used both for the
        // lookup and as a new tab's title.
        String name = action.getId() == 0 ? action.getParentName() : action.getName();
        // Tabs are matched by title and the first match wins, so an existing tab is selected and
        // reloaded rather than added twice.
        if (titles.indexOf(name) != -1) {
            currentPos = titles.indexOf(name);
            slidingTabStrip.selectItem(currentPos);
            if (hashMaps.get(currentPos).containsKey(LOADTYPE)) {
                loadCategotyGoods(false);
            } else {
                loadGoods(false);
            }
        } else {
            // The new category tab goes to the front of both lists; for id 0, actionId is stored
            // as "0".
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("actionId", String.valueOf(action.getId()));
            hashMap.put("spaceId", String.valueOf(action.getParentId()));
            hashMap.put(LOADTYPE, LOADTYPE_CATEGORY);
            if (action.getId() == 0){
                hashMap.put("name",action.getParentName());
                titles.add(0,action.getParentName());
            }else {
                hashMap.put("name",action.getName());
                titles.add(0, action.getName());
            }

            hashMaps.add(0, hashMap);
            currentPos = 0;
            refreshBannerByClass();
        }

    }

    public void addStyle(Style action) {
        if (titles.indexOf(action.getName()) != -1) {
            currentPos = titles.indexOf(action.getName());
            slidingTabStrip.selectItem(currentPos);
            if (hashMaps.get(currentPos).containsKey(LOADTYPE)) {
                loadCategotyGoods(false);
            } else {
                loadGoods(false);
            }
        } else {
            // Goes to the front as in addAction, but the tab carries only styleId. Its key then
            // reads, for style 5,
            // home.recommend.data:actionId-null,spaceId-null,styleId-5,pageNum-1.
            titles.add(0, action.getName());
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("styleId", String.valueOf(action.getId()));
            hashMap.put("name",action.getName());
            hashMap.put(LOADTYPE, LOADTYPE_CATEGORY);
            hashMaps.add(0, hashMap);
            currentPos = 0;
            refreshBannerByClass();
        }

    }

    public void addFilter(List<Action> actions) {
        // A non-empty list rebuilds the filter tab and an empty one removes it.
        if (actions.size() > 0) {
            String filter = mActivity.getString(R.string.Filter);
            // The filter tab is found by its localized title and removed from both lists before
            // the new one is put first, so a repeated call replaces the tab rather than
            // duplicating it.
            if (titles.indexOf(filter) != -1) {
                currentPos = titles.indexOf(filter);
                titles.remove(currentPos);
                hashMaps.remove(currentPos);
            }
            titles.add(0, filter);
            hashMaps.add(0, getFilterParam(actions));
            currentPos = 0;
            refreshBannerByFilter();

            //添加
            recyclerViewFilter.setVisibility(View.VISIBLE);
            filterAdapter.setActionNames(actions);
            filterAdapter.setNewData(actions);
            // Removing a chip posts the removed action, then calls addFilter with the adapter's
            // remaining items. That call rebuilds the filter tab or, with none left, takes the
            // else branch, and the listener is set again on every call.
            filterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    EventBus.getDefault().post(new ActionRefreshEvent(filterAdapter.getItem(position)));
                    filterAdapter.remove(position);
                    addFilter(filterAdapter.getData());
                }
            });
        } else {
            // Reached when the last filter chip is removed. The filter tab is removed wherever it
            // is, and the first remaining tab, if any, is selected.
            recyclerViewFilter.setVisibility(View.GONE);
            int filterPos = titles.indexOf(mActivity.getString(R.string.Filter));
            if (filterPos != -1) {
                titles.remove(filterPos);
                hashMaps.remove(filterPos);
            }
            // With no tabs left the strip is emptied, and setData(false, null) clears the grid and
            // shows the empty view.
            if (hashMaps.isEmpty()) {
                slidingTabStrip.setData(titles);
                setData(false, null);
                return;
            }
            HashMap<String, String> hashMap = hashMaps.get(0);
            currentPos = 0;
            // Tab 0 is reloaded by its kind: through the category path if it has a LOADTYPE entry,
            // otherwise through refreshBanner, which may show the guide image.
            if (hashMap.containsKey(LOADTYPE)) {
                refreshBannerByClass();
            } else {
                refreshBanner();
            }
        }
    }

    private HashMap<String, String> getFilterParam(List<Action> actions) {
        // Every action with a non-zero id is appended to ids followed by &, and an action with id
        // 0 sets styleId to its parent id, the last one winning. Ids 3 and 8 plus an id-0 action
        // under parent 4 give styleId "4" and ids "3&8&"; with no id-0 action styleId stays "".
        String ids = "";
        String sube = "";
        for (Action action : actions) {
            if (action.getId() == 0) {
                sube = String.valueOf(action.getParentId());
            } else {
                ids += action.getId() + "&";
            }
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(LOADTYPE, LOADTYPE_FILTER);
        hashMap.put("styleId", sube);
        hashMap.put("ids", ids);
        return hashMap;
    }

    private void refreshBannerByFilter() {
        slidingTabStrip.setData(titles);
        slidingTabStrip.selectItem(currentPos);
        loadFilterGoods(false);
    }

    /**
     * 加载筛选类商品
     */
    private void loadFilterGoods(final boolean isMore) {

        // Each request builds its own protocol, whose callback keeps the cache key of that request.
        // A reply is dropped once another tab or page has been asked for.
        final String[] fileName = {""};
        ListHomeSiftGoodsProtocol siftGoodsProtocol = new ListHomeSiftGoodsProtocol(new ListHomeSiftGoodsProtocol.Callback() {

            @Override
            public void success(final GoodsData data) {
                if (fileName[0].equals(recommendFileName)) {
                    setData(isMore, data);
                }
            }

            @Override
            public void fail(int errorCode, String msg,
                             ProtocolErrorType type) {
                recommendAdapter.loadMoreComplete();
                ToastUtils.showToast(msg);
                if (!isMore) {
                    recommendAdapter.setEmptyView(notDataView);
                }
            }
        });
        try {
            if (!isMore) {
                pageNum = 1;
            }
            String styleId = hashMaps.get(currentPos).get("styleId");
            String ids = hashMaps.get(currentPos).get("ids");
            String[] spaceId = new String[0];
            // Splitting "3&8&" gives [3, 8] because String.split drops trailing empty strings;
            // null or empty ids send an empty array.
            if (!TextUtils.isEmpty(ids)) {
                spaceId = ids.split("&");
            }

            // For example, home.recommend.data:styleId-4,ids-3&8&,pageNum-1.
            recommendFileName = getFilterGoodsCacheName();
            fileName[0] = recommendFileName;
            if (!SystemUtil.isNetworkConected(mActivity)) {
                GoodsData goodsData = (GoodsData) fileCache.openFile(recommendFileName);
                setData(isMore, goodsData);
            } else {
                siftGoodsProtocol.setParam(spaceId, styleId, pageNum, pageSize);
                siftGoodsProtocol.execute();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when this call is the one that hid a visible guide image.
     */
    public boolean isGuide() {
        if (imgvGuide.getVisibility() == View.VISIBLE) {
            imgvGuide.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Reads the tab at currentPos and the current pageNum, so the loaders call it only after
     * resetting pageNum for a first page.
     */
    private String getGoodsCacheName() {
        String id = hashMaps.get(currentPos).get("referralId");
        String type = hashMaps.get(currentPos).get("type");
        StringBuffer sb = new StringBuffer(dataFileName);
        sb.append("referralId-");
        sb.append(id);
        sb.append(",");
        sb.append("type-");
        sb.append(type);
        sb.append(",");
        sb.append("pageNum-");
        sb.append(pageNum);
        return sb.toString();
    }

    /**
     * Same scheme for category tabs, keyed by actionId, spaceId and styleId.
     */
    public String getCategotyGoodsCacheName() {
        String actionId = hashMaps.get(currentPos).get("actionId");
        String spaceId = hashMaps.get(currentPos).get("spaceId");
        String styleId = hashMaps.get(currentPos).get("styleId");
        StringBuffer sb = new StringBuffer(dataFileName);
        sb.append("actionId-");
        sb.append(actionId);
        sb.append(",");
        sb.append("spaceId-");
        sb.append(spaceId);
        sb.append(",");
        sb.append("styleId-");
        sb.append(styleId);
        sb.append(",");
        sb.append("pageNum-");
        sb.append(pageNum);
        return sb.toString();
    }

    /**
     * Same scheme for filter tabs, keyed by styleId and the raw ids string with its trailing &.
     */
    public String getFilterGoodsCacheName() {
        String styleId = hashMaps.get(currentPos).get("styleId");
        String ids = hashMaps.get(currentPos).get("ids");
        StringBuffer sb = new StringBuffer(dataFileName);
        sb.append("styleId-");
        sb.append(styleId);
        sb.append(",");
        sb.append("ids-");
        sb.append(ids);
        sb.append(",");
        sb.append("pageNum-");
        sb.append(pageNum);
        return sb.toString();
    }

    /**
     * True only when tabs exist and isCache has been cleared, either by a network tab list or by a
     * failed referral goods request.
     */
    public boolean isLoadData() {
        return !(titles.size() <= 0 || isCache);
    }
}
