/*
 * Shows an expandable list of article sections, each opened into its articles, under two headers:
 * a banner of top cover articles and an information link. On init it first fills both the banner
 * and the section list from a file cache, then requests the banner from the server. Section pages
 * arrive through the base list protocol, and getData turns each page into expandable items and
 * caches it on refresh. The isCache flag stays true until the first server section page arrives,
 * and while it does, a network change event reloads both parts.
 */
package com.ixvitor.ui.article;

import alsj.com.EhomeCompany.R;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.base.BaseListFragment;
import com.ixvitor.bean.BbsArticle;
import com.ixvitor.bean.BbsArticleData;
import com.ixvitor.bean.BbsSection;
import com.ixvitor.bean.BbsSectionData;
import com.ixvitor.event.NetWorkEvent;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.protocol.bbsArticle.ListTopCoversProtovol;
import com.ixvitor.protocol.bbsSection.ListPageBbsSectionProtocol;
import com.ixvitor.ui.article.adapter.BBSArticleBannerHolderView;
import com.ixvitor.ui.article.adapter.SectionBBSAdapter;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.SystemConfigUtils;
import com.ixvitor.widget.LineIndicatorConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.file.DataFileCache;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;

/**
 * 装修百科-定制
 */
@ContentView(R.layout.fragment_norefersh_list)
public class BBSCustomFragment extends BaseListFragment<BbsSectionData> {

    private LineIndicatorConvenientBanner convenientBanner;
    private View headerView;
    private TextView txt_information;
    /**
     * True until getData handles a server response; after that, network change events no longer
     * trigger reloads.
     */
    private boolean isCache = true;
    private DataFileCache fileCache;
    /**
     * Keys inside the system DataFileCache: one holds the last banner list, the other the section
     * list saved on refresh.
     */
    private String bannerCacheFileName = "bbs.banner";
    private String sectionCacheFileName = "bbs.section";

    @Override
    public void onGetBundle(Bundle arguements) {
        super.onGetBundle(arguements);
        setExpand(true);
    }

    @Override
    protected void init() {
        // Registered here and unregistered in onDestroy, so network events reach onEventMainThread
        // only while the fragment lives.
        EventBus.getDefault().register(this);
        fileCache = new DataFileCache("system");
        // 1 首先查询数据缓存,优先显示数据缓存
        List<BbsArticle> list = (List) fileCache.openFile(bannerCacheFileName);
        // refreshTopCowers uses headerView and convenientBanner, which are only assigned in
        // getBaseListAdapter, so the adapter must already be built when init runs.
        refreshTopCowers(list);
        List<BbsSection> bbsSectionList = (List) fileCache.openFile(sectionCacheFileName);
        // 设置装修百科-资讯分类的数据
        if(bbsSectionList != null){
            // Each article of a section is tagged with item type 1 and added as a sub-item, so
            // that expandAll can show it under its section.
            for (int i = 0; i < bbsSectionList.size(); i++) {
                for (int j = 0; j < bbsSectionList.get(i).getArticleList().size(); j++) {
                    BbsArticle bbsArticle = (BbsArticle) bbsSectionList.get(i).getArticleList().get(j);
                    bbsArticle.setItemType(1);
                    bbsSectionList.get(i).addSubItem(bbsArticle);
                }
            }
            mAdapter.setNewData(bbsSectionList);
            mAdapter.expandAll();
        }
        // 2 从服务器加载图文列表
        loadTopCovers();
    }

    @Override
    public List getData(BbsSectionData obj) {
        // Marks that server data has arrived, which turns off the network-change reload in
        // onEventMainThread.
        isCache = false;
        List<BbsSection> list = obj.getList();
        // 保存数据缓存
        if (isRefresh) {
            fileCache.saveFile(sectionCacheFileName, list);
        }
        // 设置装修百科-资讯分类的数据
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getArticleList().size(); j++) {
                BbsArticle bbsArticle = (BbsArticle) list.get(i).getArticleList().get(j);
                bbsArticle.setItemType(1);
                list.get(i).addSubItem(bbsArticle);
            }
        }
        return list;
    }
    @Override
    protected BaseQuickAdapter getBaseListAdapter() {
        // Built with null data; init later puts the cached sections in with setNewData.
        mAdapter = new SectionBBSAdapter(null);
        getRecyclerView().setBackgroundColor(Color.WHITE);
        // Passing the parent with attachToRoot false lets the header take layout params from the
        // list's container without being attached to it.
        headerView = LayoutInflater.from(ALSJAppliction.getContext())
                .inflate(R.layout.view_bbs_banner,
                        (ViewGroup) getRecyclerView().getParent(), false);
        convenientBanner = (LineIndicatorConvenientBanner) headerView.findViewById(R.id.convenientBanner);
        mAdapter.addHeaderView(headerView);

        final View headerView2 = LayoutInflater.from(ALSJAppliction.getContext())
                .inflate(R.layout.view_bbs_flow,
                        (ViewGroup) getRecyclerView().getParent(), false);
        txt_information = (TextView) headerView2.findViewById(R.id.txt_information);
        txt_information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemConfigUtils.go2Agreement(getActivity(),"customer","order.process");
            }
        });
        mAdapter.addHeaderView(headerView2);
        return mAdapter;
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // Sends pageSize as the string 3 with each section request.
        params.put("pageSize", "3");
        return params;
    }

    @Override
    public OKHttpRequest<BbsSectionData> initProtocol() {
        return new ListPageBbsSectionProtocol(protocolCallback);
    }

    /**
     * 加载图文列表
     */
    private void loadTopCovers() {
        // Failures are ignored, so the banner keeps whatever the cache showed.
        ListTopCoversProtovol listTopCoversProtovol = new ListTopCoversProtovol(new ListTopCoversProtovol.Callback() {
            @Override
            public void success(BbsArticleData object) {
                // 保存数据缓存
                fileCache.saveFile(bannerCacheFileName, object.getList());
                // 刷新图文
                refreshTopCowers(object.getList());
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType errorType) {

            }
        });
        listTopCoversProtovol.execute();
    }

    /**
     * 刷新图文
     *
     * @param list 图文列表
     */
    private void refreshTopCowers(final List<BbsArticle> list) {
        // A null or empty list hides the banner header instead of showing an empty banner.
        if (list != null && list.size() > 0) {
            headerView.setVisibility(View.VISIBLE);
            // 设置图片数据
            convenientBanner.setPages(
                    new CBViewHolderCreator() {
                        @Override
                        public Holder createHolder(View itemView) {
                            return new BBSArticleBannerHolderView(itemView);
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.item_bbs_article;
                        }
                    }, list)
                    //设置指示器
                    .setPageIndicator(new int[]{R.mipmap.icon_page_yellow_focused, R.mipmap.icon_page_yellow_normal})
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // position indexes the same list that was passed to setPages, so a
                            // click opens that article.
                            SkipHelpUtils.go2ArticleDetails(getActivity(), list.get(position));
                        }
                    });
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(NetWorkEvent event) {
        // Reloads only for type 1 events (network change), once the adapter exists and while no
        // server section data has been received.
        if (event != null && event.type == 1 && mAdapter != null && isCache) {// 网络类型改变
            loadTopCovers();
            loadData(true);
        }
    }
}
