/*
 * Shows a two-pane category browser: a left list of industries and a right two-column grid in
 * which each industry adds a header row followed by its child categories. On start both panes are
 * filled from the database cache if it has rows, then a network request refreshes them, saving its
 * result back to the database. stickyHeadMap ties each industry id to its header's position in the
 * grid, so tapping the left list scrolls the grid. The sticky header callback works the other way,
 * selecting the left item whose header is pinned. isOneCategoryClick blocks that reverse sync
 * while a tap-driven scroll runs, until the grid goes idle.
 */
package com.ixvitor.ui.category;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.base.BaseUIFragment;
import com.ixvitor.bean.CategoryData;
import com.ixvitor.bean.IndustryData;
import com.ixvitor.bean.IndustryListBean;
import com.ixvitor.event.NetWorkEvent;
import com.ixvitor.protocol.category.ListIndustryAndCategoryPrptocol;
import com.ixvitor.ui.category.adapter.CenterLayoutManager;
import com.ixvitor.ui.category.adapter.ChildrenIndustryAdapter;
import com.ixvitor.ui.category.adapter.IndustryAdapter;
import com.ixvitor.ui.category.adapter.StickyItemDecoration.GridSpacesItemDecoration;
import com.ixvitor.ui.category.adapter.StickyItemDecoration.OnStickyChangeListener;
import com.ixvitor.ui.category.adapter.StickyItemDecoration.StickyHeadContainer;
import com.ixvitor.ui.category.adapter.StickyItemDecoration.StickyHeadEntity;
import com.ixvitor.ui.category.adapter.StickyItemDecoration.StickyItemDecoration;
import com.ixvitor.ui.category.adapter.StickyItemDecoration.callback.OnItemClickListener;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.widget.WrapContentGridLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.SystemUtil;
import com.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @类描述：  分类
 */
@ContentView(R.layout.fragment_category)
public class CategoryFragment extends BaseUIFragment {

    @ViewInject(R.id.ll_search)
    LinearLayout ll_search;


    @ViewInject(R.id.rv_one_level_categorylist)
    RecyclerView rvOneLevelCategorylist;
    /**
     * Left-list adapter; fillData replaces its whole list through setNewData, and its items carry
     * the index and select flags used for highlighting.
     */
    IndustryAdapter industryAdapter;
    LinearLayoutManager mOneLevelLayoutManager;

    @ViewInject(R.id.rv_two_level_categorylist)
    RecyclerView rvTwoLevelCategorylist;
    @ViewInject(R.id.shc_head_container)
    StickyHeadContainer stickyHeadContainer;
    @ViewInject(R.id.tv_all_category)
    TextView tvAllCategory;
    @ViewInject(R.id.tv_stock_name)
    TextView tvStockName;
    /**
     * Built over the same stickyHeadEntityList instance, so the grid changes when that list is
     * mutated and notifyDataSetChanged is called.
     */
    ChildrenIndustryAdapter childrenIndustryAdapter;
    LinearLayoutManager mTwoLevelLayoutManager;
    /**
     * Grid rows in display order, each industry's header (item type 2) followed by its children
     * (item type 1); created in initTwoAdapter, which must run before fillData.
     */
    List<StickyHeadEntity<CategoryData>> stickyHeadEntityList;
    /**
     * Adapter position of the header currently shown in the sticky container, written by
     * onDataChange and read when the container is tapped.
     */
    int mStickyPosition;
    /**
     * Industry id to adapter position of its header row. Example: industry A with 3 children and B
     * with 2 map to A->0 and B->4, since rows 1 to 3 are A's children. A repeated id keeps the
     * later position.
     */
    private HashMap<Integer, Integer> stickyHeadMap = new HashMap<>();
    /**
     * One scroller reused for every jump to a header; its target position is reset before each
     * start.
     */
    LinearSmoothScroller mSmoothScroller;
    private ListIndustryAndCategoryPrptocol listIndustryAndCategoryPrptocol;
    /**
     * True from a left-list tap until the grid's scroll becomes idle, so the programmatic scroll
     * does not reselect left items on the way.
     */
    boolean isOneCategoryClick = false;

    @ViewInject(R.id.ll_category)
    LinearLayout llCategory;

    @ViewInject(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @ViewInject(R.id.txt_empty)
    TextView txtEmpty;
    @ViewInject(R.id.imgv_empty)
    ImageView imgvEmpty;
    /**
     * Set once cached rows have been shown, and nothing in this class clears it; a failed request
     * then keeps the cached list instead of showing the empty view.
     */
    boolean isHasIndustryCache=false;

    private final  String categoryCacheName="CategoryCacheName";

    /**
     * Order matters: initTwoAdapter creates stickyHeadEntityList, mSmoothScroller and
     * mTwoLevelLayoutManager, which fillData uses, so both adapters are built before the cache is
     * filled.
     */
    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        setPaddingView();
        initOneAdapter();
        initTwoAdapter();
        initClickListener();


        // Cached rows are shown at once; the request below runs whether or not a cache existed.
        List<IndustryData> industryDataList = IndustryData.getIndustryDataFromDB();
        if (industryDataList != null && industryDataList.size() > 0) {
            isHasIndustryCache = true;
            fillData(industryDataList);
        }
        initProtocol();


    }

    /**
     * Matches the register in init, so EventBus no longer holds or calls this fragment after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void fillData(List<IndustryData> industryDataList) {
        // Callers must pass a non-null list, because size() is called before the null check below.
        // An empty list clears the current rows and shows the empty view.
        // The adapter holds this same list instance, so it is cleared and refilled in place rather
        // than replaced.
        stickyHeadEntityList.clear();
        stickyHeadMap.clear();
        // The empty branch still notifies the grid adapter, because the list it shares was just
        // cleared.
        if (industryDataList.size() == 0) {
            childrenIndustryAdapter.notifyDataSetChanged();
            onNothing();
        }else {
        // Running adapter position; after each industry it equals the position of the next header.
        int countIndex = 0;
        List<CategoryData> childIndustryDataList = new ArrayList<>();
        if (industryDataList != null) {
            for (int i = 0; i < industryDataList.size(); i++) {
                IndustryData industryData = industryDataList.get(i);
                // The stored index is what onDataChange reads to find which left row to select.
                industryData.setIndex(i);
                // Only the first industry is marked selected here; the other items' flags are not
                // changed.
                if (i == 0) {
                    industryData.setSelect(true);
                }
                List<CategoryData> childIndustryList = industryData.getCategoryList();
                // An industry with a null category list gets no header and no map entry, so
                // tapping it on the left does not scroll the grid.
                if (childIndustryList != null) {

                    // 2 = sticky header item, 1 = child category item
                    CategoryData stickyHeadChildIndustry = new CategoryData();
                    stickyHeadChildIndustry.setName(industryData.getName());
                    stickyHeadChildIndustry.setItemType(2);
                    stickyHeadChildIndustry.setId(industryData.getId());
                    // Recorded before countIndex advances, so the entry points at the header
                    // itself.
                    stickyHeadMap.put(industryData.getId(), countIndex);
                    childIndustryDataList.add(stickyHeadChildIndustry);

                    for (int j =0; j < childIndustryList.size(); j++) {
                        CategoryData childIndustryData = childIndustryList.get(j);
                        childIndustryData.setItemType(1);
                        countIndex++;
                    }
                    // One more step for the header row, after one per child: A with 3 children
                    // moves countIndex from 0 to 4.
                    countIndex++;
                    // The children are the same objects from the industry, now marked as item type
                    // 1.
                    childIndustryDataList.addAll(childIndustryList);

                }
            }
            industryAdapter.setNewData(industryDataList);
            for (CategoryData info : childIndustryDataList) {
                stickyHeadEntityList.add(new StickyHeadEntity<>(
                        info, info.getItemType(), info.getName()));
            }
            childrenIndustryAdapter.notifyDataSetChanged();
            // After each refill the grid scrolls back to its first row.
            mSmoothScroller.setTargetPosition(0);
            mTwoLevelLayoutManager.startSmoothScroll(mSmoothScroller);

        }
        }
    }

    /**
     * Shows progress before the request; both callbacks hide it if the fragment is still attached.
     */
    private void initProtocol() {
        ((BaseUIActivity) getActivity()).showProgress();
        listIndustryAndCategoryPrptocol = new ListIndustryAndCategoryPrptocol(new ListIndustryAndCategoryPrptocol.Callback() {
            @Override
            public void success(IndustryListBean object) {
                // Saved before the attachment check, so the cache is updated even when the
                // fragment has gone and the refill is skipped.
                IndustryData.saveIndustryData2DB(object.getList());
                if (getActivity() == null) {
                    return;
                }
                fillData(object.getList());
                ((BaseUIActivity) getActivity()).hideProgress();
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                if (getActivity() == null) {
                    return;
                }
                ((BaseUIActivity) getActivity()).hideProgress();
                ToastUtils.showToast(msg);
                // The empty view replaces the grid only when no cached rows are on screen.
                if (!isHasIndustryCache) {
                    onNothing();
                }
            }
        });
        // Parameters are set before execute sends the request.
        listIndustryAndCategoryPrptocol.setParam();
        listIndustryAndCategoryPrptocol.execute();
    }


    private void initOneAdapter() {


        mOneLevelLayoutManager =
                new CenterLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvOneLevelCategorylist.setHasFixedSize(true);
        rvOneLevelCategorylist.setLayoutManager(mOneLevelLayoutManager);
        industryAdapter = new IndustryAdapter(new ArrayList<IndustryData>());
        rvOneLevelCategorylist.setAdapter(industryAdapter);
        industryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is highlighted and the flag is raised before the scroll starts,
                // so header changes during the scroll leave the selection alone.
                fristCategorySelect(position);
                isOneCategoryClick = true;
                IndustryData industryData = (IndustryData) industryAdapter.getData().get(position);

                Integer index=stickyHeadMap.get(industryData.getId());
                // Null for industries that got no header row in fillData.
                if(index!=null){
                    mSmoothScroller.setTargetPosition(index);
                    mTwoLevelLayoutManager.startSmoothScroll(mSmoothScroller);
                }
            }
        });


    }

    /**
     * 一级分类选中状态
     */
    private void fristCategorySelect(int position) {
        // Marks only the given position selected and clears every other item, then redraws the
        // whole list; a position outside the list leaves none selected.
        if (industryAdapter != null) {
            List<IndustryData> categoryList = industryAdapter.getData();
            for (int i = 0; i < categoryList.size(); i++) {
                if (i == position) {
                    categoryList.get(i).setSelect(true);
                } else {
                    categoryList.get(i).setSelect(false);
                }
            }
            industryAdapter.notifyDataSetChanged();
        }
    }

    private void initTwoAdapter() {
        stickyHeadEntityList = new ArrayList<>();
        childrenIndustryAdapter = new
                ChildrenIndustryAdapter(getContext(), stickyHeadEntityList);
        stickyHeadContainer.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int pos) {
                // pos is the adapter position of the header row now pinned at the top of the grid.
                mStickyPosition = pos;
                CategoryData tempChildrenCategory = (CategoryData) childrenIndustryAdapter.getData()
                        .get(pos).getData();
                tvStockName.setText(tempChildrenCategory.getName());
                // Skipped while a left tap is driving the scroll, so the tapped item stays
                // selected.
                if (!isOneCategoryClick) {

                    // Falls back to the first left item when no industry id matches the header.
                    int position = 0;

                    for (int i = 0; i < industryAdapter.getData().size(); i++) {
                        // Header rows carry their industry's id (set in fillData), which is how
                        // the matching left item is found.
                        if (industryAdapter.getData().get(i).getId() == tempChildrenCategory.getId()) {
                            position = industryAdapter.getData().get(i).getIndex();
                            break;

                        }
                    }

                    fristCategorySelect(position);
                    rvOneLevelCategorylist.smoothScrollToPosition(position);

                }

            }
        });

        stickyHeadContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shop list for the pinned header's category at the first level.
                CategoryData tempChildrenCategory = (CategoryData) childrenIndustryAdapter.getData()
                        .get(mStickyPosition).getData();
                SkipHelpUtils.go2ListNearbyShop((Activity) context, tempChildrenCategory, CategoryData.FRIST_LEVEL);
            }
        });

        mTwoLevelLayoutManager
                = new WrapContentGridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false);
        rvTwoLevelCategorylist.setLayoutManager(mTwoLevelLayoutManager);
        StickyItemDecoration stickyItemDecoration = new StickyItemDecoration(stickyHeadContainer, 2);
        stickyItemDecoration.setOnStickyChangeListener(new OnStickyChangeListener() {
            @Override
            public void onScrollable(int offset) {
                //使用隐藏的父类布局滚动，然后显示子类布局
                stickyHeadContainer.scrollChild(offset);
                stickyHeadContainer.setVisibility(View.VISIBLE);

            }

            @Override
            public void onInVisible() {
                //显示父类，隐藏自己
                stickyHeadContainer.reset();
                stickyHeadContainer.setVisibility(View.INVISIBLE);
            }
        });

        rvTwoLevelCategorylist.addItemDecoration(stickyItemDecoration);
        rvTwoLevelCategorylist.addItemDecoration(new GridSpacesItemDecoration(10));
        rvTwoLevelCategorylist.setHasFixedSize(true);
        // Clearing the flag once the grid is idle lets later user scrolls move the left selection
        // again.
        rvTwoLevelCategorylist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isOneCategoryClick = false;
                }
            }
        });


        // SNAP_TO_START places the target row at the top of the grid, so a tapped industry's
        // header lines up with the pinned header area.
        mSmoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return mTwoLevelLayoutManager.computeScrollVectorForPosition(targetPosition);
            }
        };
        childrenIndustryAdapter.setItemClickListener(new OnItemClickListener<CategoryData>() {
            @Override
            public void onItemClick(View view, CategoryData data, int position) {
                // The position indexes stickyHeadEntityList directly; a header row (type 2) opens
                // the first-level list, any other row the second level.
                StickyHeadEntity<CategoryData> categoryDataStickyHeadEntity = stickyHeadEntityList.get(position);
                SkipHelpUtils.go2ListNearbyShop(getActivity(), categoryDataStickyHeadEntity.getData(), categoryDataStickyHeadEntity.getData().getItemType() == 2 ? CategoryData.FRIST_LEVEL : CategoryData.SECOND_LEVEL);
            }
        });
        rvTwoLevelCategorylist.setAdapter(childrenIndustryAdapter);
    }

    private void initClickListener() {
        /**
         * 查询
         */
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipHelpUtils.go2Search(context);
            }
        });

        tvAllCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }

    /**
     * Chooses the message by connectivity, then hides the category panes in favour of the empty
     * view.
     */
    protected void onNothing() {

        if (!SystemUtil.isNetworkConected(getActivity())) {
            notNetwork();
        } else {
            notData();
        }
        llEmptyView.setVisibility(View.VISIBLE);
        llCategory.setVisibility(View.GONE);

    }

    protected void notNetwork() {
        txtEmpty.setText(R.string.network_disconnect);
        imgvEmpty.setImageResource(R.mipmap.ic_error);
    }

    protected void notData() {
        txtEmpty.setText(R.string.not_data);
        imgvEmpty.setImageResource(R.mipmap.image_null_favorite);
    }



    /**
     * Reloads only when the grid has no rows. It restores the category panes, shows the cache if
     * any, and repeats the request.
     */
    @Subscribe
    public void onEventMainThread(NetWorkEvent event) {
        // 有网络连接
        if (event.type == 1) {

            // 重新加载数据
            if (stickyHeadEntityList.size() == 0) {
                llEmptyView.setVisibility(View.GONE);
                llCategory.setVisibility(View.VISIBLE);
                List<IndustryData> industryDataList = IndustryData.getIndustryDataFromDB();
                if (industryDataList != null && industryDataList.size() > 0) {
                    isHasIndustryCache = true;
                    fillData(industryDataList);
                }
                initProtocol();


            }
        }
    }
}
