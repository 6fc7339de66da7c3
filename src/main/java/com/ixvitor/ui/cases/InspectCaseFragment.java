/*
 * Shows design cases as cards in a horizontally snapping list under a strip of category tabs.
 * Titles come from the network when connected and otherwise from a file cache. refreshTitles
 * resets paging, and loadCase requests pages of ten for the selected tab, caching each response by
 * category and page so the same pages can be shown offline. Swiping to the last card loads the
 * next page, and once a tab has no more pages the list moves on to the next tab. A
 * network-connected event reloads titles shown from cache, and a login event redraws the cards.
 */
package com.ixvitor.ui.cases;

import alsj.com.EhomeCompany.R;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.base.BaseUIFragment;
import com.ixvitor.bean.CaseInfoData;
import com.ixvitor.bean.HashMapList;
import com.ixvitor.event.NetWorkEvent;
import com.ixvitor.protocol.bbsViewCase.ListPageBbsReferralDimensionProtocol;
import com.ixvitor.protocol.bbsViewCase.ListViewCaseProtocol;
import com.ixvitor.ui.cases.adapter.InspectCaseAdapter;
import com.ixvitor.utils.GuideUtils;
import com.ixvitor.widget.GuidePopupwindow;
import com.ixvitor.widget.MSlidingTabStrip;
import com.ixvitor.widget.NetworkView;
import com.ixvitor.widget.snappyrecyclerview.SnappingSwipingViewBuilder;
import com.library.login.LoginEvent;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.SystemUtil;
import com.library.utils.ToastUtils;
import com.library.utils.file.DataFileCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_inspectcase)
public class InspectCaseFragment extends BaseUIFragment {
    @ViewInject(R.id.rlyt_recyclerview)
    RelativeLayout rlyt;
    @ViewInject(R.id.sliding_tabs)
    MSlidingTabStrip slidingTabStrip;
    /**
     * Built in code by the snapping builder and added to rlyt in init rather than inflated.
     */
    private RecyclerView recyclerview;

    private InspectCaseAdapter adapter;
    private List<String> titles = new ArrayList<>();
    /**
     * Category entries from the server or cache. Tab labels come from "name", and loadCase reads
     * "referralId" and "type" from the entry at currentPos. It stays null until titles first load,
     * which keeps onLoadMore from doing anything.
     */
    private List<HashMap<String, String>> titlesMap = null;

    /**
     * Paging state for the selected tab. pageNum is the next page to request. isMore turns false
     * once a page returns fewer than pageSize items or nothing. currentPos is the selected tab
     * index.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    private boolean isMore = true;
    private int currentPos = 0;

    @ViewInject(R.id.network_view)
    NetworkView networkView;
    private DataFileCache fileCache;
    /**
     * Stays true until titles are requested from the network, so a network-connected event reloads
     * titles that were taken from the cache.
     */
    private boolean isCache = true;
    /**
     * File names in the cache. Case pages append id, type and page number to the second name.
     */
    private String titleCacheFileName = "case.title";
    private String caseCacheFileName = "case.list";

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        fileCache = new DataFileCache("system");
        recyclerview = new SnappingSwipingViewBuilder(getActivity())
                .setHeadTailExtraMarginDp(12)
                .setItemMarginDp(6, 0, 6, 30)
                .setSnapMethod(2)
                .build();
        recyclerview.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT));
        rlyt.addView(recyclerview);
        adapter = new InspectCaseAdapter();
        recyclerview.setAdapter(adapter);
        slidingTabStrip.setSelectIsBold(true);
        slidingTabStrip.setData(titles);
        // A tab click restarts paging at page 1 for that tab, so refreshCase replaces the cards
        // instead of appending.
        slidingTabStrip.setOnTabClickListener(new MSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onClick(int position) {
                pageNum = 1;
                isMore = true;
                currentPos = position;
                loadCase();
            }
        });
        // At the end of the list, loads the next page of the current tab while isMore holds.
        // Otherwise it advances to the next tab, if there is one, and loads its first page. On the
        // last tab with no more pages nothing happens.
        recyclerview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (titlesMap != null && isMore) {
                    loadCase();
                } else if (titlesMap != null && (currentPos + 1) < titlesMap.size()){
                    currentPos++;
                    slidingTabStrip.selectItem(currentPos);
                    pageNum = 1;
                    isMore = true;
                    loadCase();
                }
            }
        });
        // On an offline start, cached titles are shown and their cases are read from cache.
        // Without cached titles, the network view offers a retry that goes to the network.
        if (!SystemUtil.isNetworkConected(ALSJAppliction.getContext())) {
            //没有网络
            List<HashMap<String, String>> titles = (List<HashMap<String, String>>) fileCache.openFile(titleCacheFileName);
            if (titles != null && titles.size() > 0) {
                networkView.setVisibility(View.GONE);
                refreshTitles(titles);
            } else {
                networkView.setVisibility(View.VISIBLE);
                networkView.setEmptyOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        networkView.setVisibility(View.GONE);
                        // Marks titles as network-loaded, so a later connection event reloads them
                        // only if none arrived.
                        isCache = false;
                        loadTitles();
                    }
                });
            }
        } else {
            networkView.setVisibility(View.GONE);
            isCache = false;
            loadTitles();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 分类标签
     */
    private void loadTitles() {
        ListPageBbsReferralDimensionProtocol listPageBbsReferralDimensionProtocol = new ListPageBbsReferralDimensionProtocol(new ListPageBbsReferralDimensionProtocol.Callback() {
            @Override
            public void success(HashMapList object) {
                // Shows the new tabs first, then saves the list so an offline start can rebuild
                // them.
                refreshTitles(object.getList());
                fileCache.saveFile(titleCacheFileName, object.getList());
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                // On failure only a toast is shown; tabs and paging stay as they were.
                ToastUtils.showToast(msg);
            }
        });
        listPageBbsReferralDimensionProtocol.execute();
    }

    /**
     * 刷新标签数据
     */
    private void refreshTitles(List<HashMap<String, String>> result) {
        // A null or empty result leaves the existing tabs and titlesMap unchanged and loads no
        // cases. New titles restart paging at page 1 of the first tab.
        if (result != null && result.size() != 0) {
            titlesMap = result;
            currentPos = 0;
            pageNum = 1;
            isMore = true;
            titles.clear();
            for (int i = 0; i < result.size(); i++) {
                titles.add(result.get(i).get("name"));
            }
            slidingTabStrip.setData(titles);
            slidingTabStrip.selectItem(0);
            loadCase();
        }
    }

    /**
     * 设计师案例列表
     */
    private void loadCase() {
        // Each request gets its own protocol instance. The callback keeps the tab position and
        // page it asked for, and drops a response once the tab or page has moved on.
        // Requires titlesMap to be non-null and currentPos to be within its size.
        final int pos = currentPos;
        final int page = pageNum;
        final String id = titlesMap.get(currentPos).get("referralId");
        final String type = titlesMap.get(currentPos).get("type");
        ListViewCaseProtocol listViewCaseProtocol = new ListViewCaseProtocol(new ListViewCaseProtocol.Callback() {
            @Override
            public void success(CaseInfoData object) {
                if (pos != currentPos || page != pageNum) {
                    return;
                }
                if (object != null && object.getList() != null) {
                    // E.g. id "7", type "2" and page 1 give the file name case.list721.
                    String fileName = caseCacheFileName + id + type + page;
                    fileCache.saveFile(fileName, object);
                }
                // Also runs when the object or its list is null, which ends paging for this tab.
                refreshCase(object);
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                ToastUtils.showToast(msg);
            }
        });

        // Offline, the page is read from cache at once using the current pageNum. A missing file
        // gives null and ends paging for this tab.
        if (!SystemUtil.isNetworkConected(ALSJAppliction.getContext())) {
            //没有网络
            String fileName = caseCacheFileName + id + type + pageNum;
            CaseInfoData objet = (CaseInfoData) fileCache.openFile(fileName);
            refreshCase(objet);
        } else {
            listViewCaseProtocol.setParam(id, type, pageNum, pageSize);
            listViewCaseProtocol.execute();
        }
    }

    /**
     * pageNum advances only when a list arrives. With pageSize 10, a page of 10 keeps isMore and a
     * page of 7 sets it false. Page 1 replaces the cards and scrolls to the first; later pages are
     * appended.
     */
    private void refreshCase(CaseInfoData result) {
        if (result == null || result.getList() == null) {
            isMore = false;
        } else {
            if (result.getList().size() < pageSize) {
                isMore = false;
            }
            if (pageNum == 1) {
                adapter.setNewData(result.getList());
                recyclerview.scrollToPosition(0);
            } else {
                adapter.addData(result.getList());
            }
            pageNum++;
        }
    }

    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        if (event != null) {
            // A login event with what 1 redraws every card from the adapter's current data.
            if (event.what == 1) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void onEventMainThread(NetWorkEvent event) {
        if (event != null) {
            // On reconnect (type 1), titles are fetched again when none are shown or the shown
            // ones came from the cache.
            if (event.type == 1) {
                //网络连接后刷新数据
                if (titles.size() <= 0 || isCache) {
                    loadTitles();
                }
            }
        }
    }

    /**
     * Shows the discovery guide at most once, and only when the page is visible with at least one
     * card. The flag is cleared before the popup is posted 100 ms later on the tab strip.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (adapter != null && adapter.getData().size() > 0) {
                if (GuideUtils.mask_beginguide_discovery()) {
                    if (GuideUtils.mask_beginguide_discovery()) {
                        GuideUtils.mask_beginguide_discovery(false);
                        slidingTabStrip.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                GuidePopupwindow popupwindow = new GuidePopupwindow(getActivity(), R.drawable.mask_beginguide_discovery);
                                popupwindow.showAtLocation(slidingTabStrip, Gravity.TOP, 0, 0);
                            }
                        }, 100);
                    }
                }
            }
        }
    }

    /**
     * Calls onLoadMore when scrolling stops with the last item fully visible, provided the latest
     * scroll step moved forward. The cast needs the RecyclerView to use a LinearLayoutManager.
     */
    public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
        /**
         * True when the latest onScrolled call had a positive dx; zero dx counts as not forward.
         */
        private boolean isSlidingToLeft = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // 当不滚动时
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 获取最后一个完全显示的ItemPosition
                int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = manager.getItemCount();

                // 判断是否滚动到底部，并且是向右滚动
                if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLeft) {
                    onLoadMore();
                }

                if (lastVisibleItem == 0 && !isSlidingToLeft) {
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //dx>0向右边，dx<0向左边
            //dy>0向下边，dy<0向上边（一般不使用）
            if (dx > 0) {
                isSlidingToLeft = true;
            } else {
                isSlidingToLeft = false;
            }
        }

        public abstract void onLoadMore();
    }
}
