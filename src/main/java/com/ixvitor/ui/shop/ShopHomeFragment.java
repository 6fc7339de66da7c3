/*
 * Shows one merchant's shop page as a list of goods, design cases or designers, chosen by the
 * "list.type" argument (0, 1 or anything else), with an image banner as the list header. Arguments
 * are read first, then `getBaseListAdapter` builds the adapter, grid and banner header, and
 * `initProtocol` and `getParams` supply the request that `getData` unpacks. Banner data comes from
 * a file cache keyed by merchant id, and from the network only when that cache is empty. Paging is
 * started by a scroll listener. The designer list also reloads when certain `GoToEvent` types
 * arrive on the EventBus.
 */
package com.ixvitor.ui.shop;

import alsj.com.EhomeCompany.R;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvitor.base.BaseListFragment;
import com.ixvitor.bean.CaseInfo;
import com.ixvitor.bean.CaseInfoData;
import com.ixvitor.bean.Designer;
import com.ixvitor.bean.DesignerData;
import com.ixvitor.bean.HashMapList;
import com.ixvitor.bean.MerchantBanner;
import com.ixvitor.bean.MerchantBannerData;
import com.ixvitor.event.GoToEvent;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.protocol.merchantBanner.ListMerchantBanner4ConsumerProtocol;
import com.ixvitor.protocol.merchantCase.ListMerchantCase4ConsumerProtocol;
import com.ixvitor.protocol.merchantGoods.ListGroupsbySpaceProtocol;
import com.ixvitor.protocol.merchantStaff.ListMerchantDesignersProtocol;
import com.ixvitor.ui.home.adapter.RecommendAdapter;
import com.ixvitor.ui.shop.adapter.DesignerAdapter;
import com.ixvitor.ui.shop.adapter.ProductsCenterAdapter;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.widget.NetworkImageHolderView;
import com.ixvitor.widget.WrapContentGridLayoutManager;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.Dp2PxUtil;
import com.library.utils.ImageLoaderOptions;
import com.library.utils.file.DataFileCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_norefersh_list)
public class ShopHomeFragment extends BaseListFragment {
    /**
     * 0 selects goods, 1 selects cases and 2 selects designers; it picks the adapter, protocol,
     * item parsing and click target.
     */
    private int listType = 0;
    /**
     * Read from the "merchantId" argument, defaulting to 0. It is sent as the request parameter
     * and used in the banner cache key.
     */
    private int merchantId=0;
    private ConvenientBanner convenientBanner;
    /**
     * Banner image URLs. Entries are only ever appended.
     */
    private List<String> networkImages=new ArrayList<>();
    DataFileCache fileCache;
    /**
     * Set by `onScrolled` whenever dy is positive, so it records whether the most recent scroll
     * step moved down the list.
     */
    boolean isSlidingToLast = false;
    /**
     * Reads list type and merchant id (0 when absent) and creates the banner cache, then passes
     * this fragment's view and its "position" argument to the hosting `ShopHomeActivity`'s
     * viewpager. That cast means the fragment must be hosted by that activity.
     */
    @Override
    public void onGetBundle(Bundle arguements) {
        super.onGetBundle(arguements);
         listType=arguements.getInt("list.type", 0);
        merchantId=arguements.getInt("merchantId", 0);
        fileCache = new DataFileCache("temp");
        int pos = getArguments().getInt("position");
        ((ShopHomeActivity) getActivity()).viewpager.setViewPosition(view, pos);
    }

    /**
     * Starts the banner load and subscribes to the EventBus. `onDestroy` pairs the register with
     * an unregister.
     */
    @Override
    protected void init() {
        loadBanner();
        EventBus.getDefault().register(this);
    }

    /**
     * With at least one banner, the cover URLs are added to `networkImages` and the banner is
     * given pages, an indicator and a click handler that opens the banner's content in a browser.
     * With an empty list, the header is replaced by a thin line view, provided the adapter and
     * context exist.
     */
    private void showBanner(final List<MerchantBanner> list){
       if(list.size()>0){
           for (MerchantBanner merchantBanner:      list){
               networkImages.add(merchantBanner.getCover());
           }
           convenientBanner.setPages(
                   new CBViewHolderCreator() {
                       @Override
                       public Holder createHolder(View itemView) {
                           return new NetworkImageHolderView(itemView, ImageLoaderOptions.getOptions(R.mipmap.placeholder_shop_banner_small));
                       }


                       @Override
                       public int getLayoutId() {
                           return R.layout.item_imageview;
                       }
                   }, networkImages).setPageIndicator(new int[]{
                   R.mipmap.icon_homepage_normal,
                   R.mipmap.icon_homepage_focused})
                   .setOnItemClickListener(new OnItemClickListener(){
                       @Override
                       public void onItemClick(int position) {
                           // `position` indexes the same list whose covers were added, so page n
                           // opens banner n.
                           SkipHelpUtils.go2Browser(context,list.get(position).getContent());
                       }
                   }) ;

       }else{
           if(mAdapter!=null && context!=null){
               View headerView= LayoutInflater.from(context).inflate(R.layout.view_white_line_6, (ViewGroup) getRecyclerView().getParent(), false);
               mAdapter.setHeaderView(headerView);
           }
       }
    }

    /**
     * Reads "shopBanner_<merchantId>" from the file cache and shows it directly when present.
     * Otherwise it requests the banners, caches the returned list and shows it. Once a list is
     * cached, later loads never hit the network.
     */
    private void loadBanner() {
        final String cacheName="shopBanner_"+merchantId;
         List<MerchantBanner> list= (List<MerchantBanner>) fileCache.openFile(cacheName);
        if(list!=null){
            showBanner(list);
        }else{
            ListMerchantBanner4ConsumerProtocol protocol=new ListMerchantBanner4ConsumerProtocol(new ListMerchantBanner4ConsumerProtocol.Callback() {
                @Override
                public void success(MerchantBannerData object) {
                    if(object!=null && object.getList()!=null){
                        fileCache.saveFile(cacheName,object.getList());
                        showBanner(object.getList());
                    }
                }

                // A failure caches nothing and leaves the banner without pages, so the next load
                // tries the network again.
                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType errorType) {

                }

            });
            protocol.setParam(merchantId);
            protocol.execute();
        }
    }

    /**
     * For cases, every third item counted across the whole list spans both grid columns and gets
     * item type 2. For example, with 4 items already loaded the new item at i=1 gives 4+1+1=6,
     * which is divisible by 3, so it becomes full width.
     */
    @Override
    public List getData(Object obj) {
        List list = null;
        if (listType == 0) {
            HashMapList listGoods = (HashMapList) obj;
            list = listGoods.getList();
        } else if (listType == 1) {
            int itemCount = mAdapter.getData().size();
            list = ((CaseInfoData) obj).getList();
            for (int i = 0; i < list.size(); i++) {
                if ((itemCount + i + 1) % 3 == 0) {
                    ((CaseInfo) list.get(i)).setSpanSize(2);
                    ((CaseInfo) list.get(i)).setItemType(2);
                } else {
                    ((CaseInfo) list.get(i)).setSpanSize(1);
                    ((CaseInfo) list.get(i)).setItemType(1);
                }
            }
        } else {
            list = ((DesignerData) obj).getList();
        }
        return list;
    }

    /**
     * Picks the adapter and empty-state image and text for the list type. The grid has 2 columns
     * for cases and 1 otherwise. It then sets 12dp side padding and attaches the scroll pager and
     * the banner header.
     */
    @Override
    protected BaseQuickAdapter getBaseListAdapter() {
        int spanCount=1;
        switch (listType) {
            case 0:
                mAdapter = new ProductsCenterAdapter();
                setEmptyImage(R.mipmap.image_null_products);
                setEmptyText(R.string.null_shop_goods);
                break;
            case 1:
                spanCount=2;
                mAdapter = new RecommendAdapter(new ArrayList<CaseInfo>());
                // Span size comes from each `CaseInfo`, which `getData` set to 1 or 2.
                mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                        return ((CaseInfo) mAdapter.getItem(position)).getSpanSize();
                    }


                });
                setEmptyImage(R.mipmap.image_null_products);
                setEmptyText(R.string.null_shop_cases);
                break;
            case 2:
                mAdapter = new DesignerAdapter();
                setEmptyImage(R.mipmap.image_null_designer);
                setEmptyText(R.string.null_shop_desiger);
                break;
        }

        int padding= Dp2PxUtil.dip2px( context,12);
        // Paging here is started by the scroll listener below.
        setAllowLoadMoreRequested(false);
        getRecyclerView().setPadding(padding,0,padding,0);
        WrapContentGridLayoutManager manager=new WrapContentGridLayoutManager(getActivity(), spanCount);
        getRecyclerView().setLayoutManager(manager);
        getRecyclerView().setNestedScrollingEnabled(false);
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Loads the next page only when scrolling stops with the last adapter position fully
            // visible and the latest scroll step going down. Landing at the end after scrolling up
            // loads nothing.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // 停止滚动且最后一项完全可见并正在向下滑动时加载
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItem = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = gridLayoutManager.getItemCount();
                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                        loadData(false);//加载更多
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy>0 表示向下滑动
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
        // `convenientBanner` is bound only here, and `showBanner` draws into it.
        View headerView= getActivity().getLayoutInflater().inflate(R.layout.view_recylerview_header,(ViewGroup)getRecyclerView().getParent(),false);
        convenientBanner=(ConvenientBanner)headerView.findViewById(R.id.convenientBanner);
        // Auto-turns the banner every 3000 ms.
        convenientBanner.startTurning(3000);
        mAdapter.setHeaderView(headerView);
        return mAdapter;
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("merchantId", String.valueOf(merchantId));
        return hashMap;
    }

    /**
     * Returns a protocol for list types 0, 1 and 2, and null for any other value.
     */
    @Override
    public OKHttpRequest initProtocol() {
        OKHttpRequest protocol=null;
        switch (listType) {
            case 0:
                protocol = new ListGroupsbySpaceProtocol(protocolCallback);
                break;
            case 1:
                protocol = new ListMerchantCase4ConsumerProtocol(protocolCallback);
                break;
            case 2:
                protocol = new ListMerchantDesignersProtocol(protocolCallback);
                break;
        }
        return protocol;
    }

    /**
     * Only cases and designers open a detail screen. Goods items do nothing here.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (listType) {
            case 1:
                SkipHelpUtils.go2CaseInfo(getActivity(),((CaseInfo) mAdapter.getItem(position)).getId());
                break;
            case 2:
                SkipHelpUtils.go2Designer(getActivity(), ((Designer) mAdapter.getItem(position)).getId(), merchantId);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the designer list reacts, reloading from the first page for event types 10009 and
     * 10010. All other types and list types are ignored.
     */
    @Subscribe
    public void onEventMainThread(GoToEvent event) {
        if (event == null) return;
        if( listType==2){
            switch (event.type) {
                case 10009:
                case 10010:
                    loadData(true);
                    break;
            }
        }

    }

}
