/*
 * Builds the nearby-shop section of the home screen: a row of category tabs and, under it, a paged
 * list of shops for the selected tab. loadBanner fetches the tab list from the network, or from
 * the file cache when offline or on failure. setBannerData stores the tabs and starts
 * loadShop(true). Each page result goes through setData, which fills the adapter and caches it
 * under a key built from category and page. Tab clicks and scrolling to the bottom of the sticky
 * scroll view call loadShop again, and they share pageNum, currentPos, isLoading and shopFileName.
 */
package com.ixvitor.ui.home.delegate;

import alsj.com.EhomeCompany.R;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitor.bean.HashMapList;
import com.ixvitor.bean.ListMerchantNearby;
import com.ixvitor.bean.MerchantInfo;
import com.ixvitor.protocol.homeCategory.HomeCategoryListPageProtocol;
import com.ixvitor.protocol.merchant.ListSiftByIndustryProtocol;
import com.ixvitor.protocol.merchant.nearby.ListProtocol;
import com.ixvitor.ui.home.adapter.NearbyShopAdapter;
import com.ixvitor.utils.CityUtils;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.SkipSystemActivity;
import com.ixvitor.widget.CustomHeightLinearLayoutManager;
import com.ixvitor.widget.MSlidingTabStrip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.app.BaseActivity;
import com.library.app.Delegate;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.SystemUtil;
import com.library.utils.file.DataFileCache;
import com.library.widget.StickyNestedScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeNearbyShopNewDelegate extends Delegate {

    StickyNestedScrollView stickyNestedScrollView;
    private TextView txtMore;
    private TextView txtLocationAddress;
    private RecyclerView recyclerView;
    private LinearLayout llRecyclerview;
    private RelativeLayout rlNearbyShopTop;

    private View notNetWorkView;
    private View notDataView;
    private CustomHeightLinearLayoutManager linearLayoutManager;

    private NearbyShopAdapter nearbyShopAdapter;

    /**
     * Next page to request; loadShop(true) resets it to 1 and setData advances it after every
     * result, so a scroll-triggered load asks for the following page.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private int currentPos = 0;

    /**
     * Stays true until the tab list arrives from the network; isLoadData uses it to tell network
     * data from cached or missing data.
     */
    private boolean isCache = true;
    private boolean isMoreEnabale = true;
    /**
     * Set while a page request is outstanding so the scroll listener does not start a second load
     * for the same bottom position.
     */
    private boolean isLoading = false;

    private int topLocationY = 0;

    private LinearLayout linearLayout;
    private MSlidingTabStrip slidingTabStrip;

    private String titleFileName = "home.nearby.title";
    private String dataFileName = "home.nearby.data:";
    /**
     * Cache key of the latest shop request; callbacks compare their own key against it and drop
     * responses that a newer request has replaced.
     */
    private String shopFileName = "";

    /**
     * One map per tab, in tab order, read for the "categoryId" and "name" entries; currentPos
     * indexes into it.
     */
    private List<HashMap<String, String>> hashMaps = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    // 缓存
    private DataFileCache fileCache = new DataFileCache("system");

    public HomeNearbyShopNewDelegate(BaseActivity activity, View view) {
        super(activity);

        stickyNestedScrollView = (StickyNestedScrollView) view.findViewById(R.id.stickyNestedScrollView);

        txtMore = (TextView) view.findViewById(R.id.txt_more_title);
        txtLocationAddress = (TextView) view.findViewById(R.id.txt_location_address);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_shop);
        llRecyclerview = (LinearLayout) view.findViewById(R.id.ll_recyclerview);
        rlNearbyShopTop = (RelativeLayout) view.findViewById(R.id.rl_nearby_shop_top);

        // Inflated against the list's parent only for layout params and not attached; the adapter
        // shows it later as its empty view.
        notDataView = activity.getLayoutInflater().inflate(
                R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        ((TextView) notDataView.findViewById(R.id.txt_empty)).setText(R.string.null_home_recommend);

        notNetWorkView = mActivity.getLayoutInflater().inflate(
                R.layout.view_network, (ViewGroup) recyclerView.getParent(), false);
        // Tapping the no-network view reloads page 1 if a connection is now available, and
        // otherwise opens the system network settings.
        notNetWorkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemUtil.isNetworkConected(mActivity)) {
                    loadShop(true);
                } else {
                    SkipSystemActivity.go2SetNetwork(mActivity);
                }
            }
        });

        linearLayoutManager = new CustomHeightLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false); //禁止css,rcy自己滚动
        linearLayoutManager.setAutoMeasureEnabled(false);
        recyclerView.setHasFixedSize(false);
        nearbyShopAdapter = new NearbyShopAdapter(R.layout.item_home_nearby_shop, 0, 0);
        recyclerView.setAdapter(nearbyShopAdapter);
        // The callback does nothing; the next page is loaded by the scroll listener below instead.
        nearbyShopAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        }, recyclerView);
        //滑动监听，滚动到底部时加载下一页
        stickyNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when the scroll offset equals content height minus
                // viewport height; with content 3000 and viewport 1200 that is scrollY 1800.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    if (!isLoading && isMoreEnabale) {
                        loadShop(false);
                    }
                }
            }
        });
        linearLayout = (LinearLayout) view.findViewById(R.id.llyt_nearby_shop);
        slidingTabStrip = (MSlidingTabStrip) view.findViewById(R.id.sliding_banner);
        slidingTabStrip.setSelectIsBold(true);
        // Switching tabs changes the category index before reloading, so the cache key and request
        // use the new category from page 1.
        slidingTabStrip.setOnTabClickListener(new MSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onClick(int position) {
                currentPos = position;
                loadShop(true);
            }
        });

        txtLocationAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SkipHelpUtils.go2ListNearbyShop(mActivity);
            }
        });
        // Starts the chain: tabs load first, and shops only load once tabs exist.
        loadBanner();
    }

    /**
     * tab数据
     */
    public void loadBanner() {
        txtLocationAddress.setText(CityUtils.getAddress());

        if (SystemUtil.isNetworkConected(mActivity)) {
            HomeCategoryListPageProtocol listHomeReferralDimensionProtocol = new HomeCategoryListPageProtocol(
                    new HomeCategoryListPageProtocol.Callback() {
                        @Override
                        public void success(HashMapList object) {
                            isCache = false;
                            setBannerData(object);
                        }

                        @Override
                        public void fail(int errorCode, String msg, ProtocolErrorType type) {
                            // A missing cache file gives null here, and setBannerData then leaves
                            // the tabs empty.
                            HashMapList cacheMap = (HashMapList) fileCache.openFile(titleFileName);
                            setBannerData(cacheMap);
                        }
                    });
            listHomeReferralDimensionProtocol.execute();
        } else {
            HashMapList cacheMap = (HashMapList) fileCache.openFile(titleFileName);
            setBannerData(cacheMap);
        }
    }

    /**
     * 加载商家数据
     *
     * @param isRefresh 是否刷新
     */
    public void loadShop(final boolean isRefresh) {
        // Does nothing until tabs are loaded, because the category id comes from hashMaps at
        // currentPos.
        if (!hashMaps.isEmpty()) {
            isLoading = true;
            if (isRefresh) {
                pageNum = 1;
                // Fixes the list height to the space under the header, e.g. a 1600 px scroll view
                // with a 200 px header gives 1400 px.
                linearLayoutManager.setFixedHeight(stickyNestedScrollView.getMeasuredHeight() -
                        rlNearbyShopTop.getMeasuredHeight());
                // Clears any previous empty or no-network view before the list is emptied for the
                // refresh.
                if (nearbyShopAdapter.getEmptyView() != null) {
                    ((ViewGroup) nearbyShopAdapter.getEmptyView()).removeAllViews();
                }
                nearbyShopAdapter.setEnableLoadMore(false);
                nearbyShopAdapter.setNewData(null);
            }
            String id = hashMaps.get(currentPos).get("categoryId");
            // Computed after the page reset, so a refresh always uses the page-1 key of the
            // current category.
            shopFileName = getCacheName();
            // Captured copy, because a later loadShop call overwrites shopFileName before this
            // request answers.
            final String requestFileName = shopFileName;
            if (!SystemUtil.isNetworkConected(mActivity)) {
                ListMerchantNearby data = (ListMerchantNearby) fileCache.openFile(shopFileName);
                isLoading = false;
                setData(data, isRefresh);
            } else {
                ListSiftByIndustryProtocol listProtocol = new ListSiftByIndustryProtocol(new ListProtocol.Callback() {
                    @Override
                    public void success(ListMerchantNearby object) {
                        // A stale response is ignored and isLoading is left as the newer request
                        // set it.
                        if (!requestFileName.equals(shopFileName)) return;
                        isLoading = false;
                        setData(object, isRefresh);
                    }

                    @Override
                    public void fail(int errorCode, String msg, ProtocolErrorType type) {
                        if (!requestFileName.equals(shopFileName)) return;
                        isLoading = false;
                        onError(errorCode, msg);
                    }
                });
                listProtocol.setParam(id, CityUtils.getLatitude(), CityUtils.getLontitude(), pageNum, pageSize);
                listProtocol.execute();
            }
        }
    }

    /**
     * With rows already shown, only the load-more footer reports the failure; with nothing shown,
     * an empty or no-network view takes over.
     */
    protected void onError(int errorCode, String msg) {
        if (nearbyShopAdapter.getData().size() > 0) {
            nearbyShopAdapter.loadMoreFail();
        } else {
            onNothing();
        }
    }

    protected void onNothing() {
        if (!SystemUtil.isNetworkConected(mActivity)) {
            notNetwork();
        } else {
            if (nearbyShopAdapter != null)
                nearbyShopAdapter.setEmptyView(notDataView);
        }
    }

    protected void notNetwork() {
        if (nearbyShopAdapter != null)
            nearbyShopAdapter.setEmptyView(notNetWorkView);
    }

    /**
     * Replaces the tab list, selects the first tab and refreshes the shops; an empty or null
     * object clears the tabs, so loadShop does nothing until new tabs arrive.
     */
    private void setBannerData(HashMapList object) {
        // Any value left here is reset to 1 by the loadShop(true) call below whenever tabs are
        // present.
        pageNum++;
        currentPos = 0;
        titles.clear();
        if (hashMaps != null)
            hashMaps.clear();
        if (object != null && object.getList() != null && object.getList().size() > 0) {
            linearLayout.setVisibility(View.VISIBLE);
            hashMaps = object.getList();
            for (int i = 0; i < hashMaps.size(); i++) {
                titles.add(hashMaps.get(i).get("name"));
            }
            // Only a non-empty list is cached, so an empty response never overwrites the last good
            // tab list.
            fileCache.saveFile(titleFileName, object);
            slidingTabStrip.setData(titles);
            slidingTabStrip.selectItem(0);
            loadShop(true);
        }
    }

    /**
     * Applies one page: a refresh replaces the rows and scrolls to the top, a later page is
     * appended, and each non-null result is cached under the current key.
     */
    private void setData(ListMerchantNearby object, boolean isRefresh) {
        // Advances even when the result is null, so the next scroll asks for the following page.
        pageNum++;
        isMoreEnabale = true;
        nearbyShopAdapter.setEnableLoadMore(true);
        if (object != null && object.getList() != null) {
            // 缓存
            fileCache.saveFile(shopFileName, object);
            List<MerchantInfo> list = object.getList();
            if (isRefresh) {
                nearbyShopAdapter.setNewData(list);
                //返回顶部
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            } else {
                nearbyShopAdapter.addData(list);
            }
            // A short page ends paging: with pageSize 20, a page of 13 rows marks the end and
            // stops the scroll trigger through isMoreEnabale.
            if (object.getList().size() < pageSize) {
                nearbyShopAdapter.loadMoreEnd(false);
                isMoreEnabale = false;
            } else {
                nearbyShopAdapter.loadMoreComplete();
            }
        }
        // If the adapter holds no rows after this page, for example after a null result on
        // refresh, the no-data view is shown.
        if (nearbyShopAdapter.getData().size() <= 0) {
            nearbyShopAdapter.setNewData(null);
            nearbyShopAdapter.setEmptyView(notDataView);
        }
    }

    /**
     * True only when tab titles exist and came from a successful network request, not from the
     * cache.
     */
    public boolean isLoadData() {
        return titles.size() > 0 && !isCache;
    }

    /**
     * Builds the cache key for the current category and page, e.g. category 5 on page 2 gives
     * "home.nearby.data:categoryId-5,pageNum-2".
     */
    private String getCacheName() {
        String id = hashMaps.get(currentPos).get("categoryId");
        StringBuffer sb = new StringBuffer(dataFileName);
        sb.append("categoryId-");
        sb.append(id);
        sb.append(",pageNum-");
        sb.append(pageNum);
        return sb.toString();
    }
}
