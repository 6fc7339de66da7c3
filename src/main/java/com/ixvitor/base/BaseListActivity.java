/*
 * Shows server data in an activity as a paged RecyclerView list, with pull-to-refresh and
 * placeholder views for an empty result or a missing connection. initView builds the views, takes
 * the request from initProtocol and the adapter from getBaseListAdapter, and wires load-more and
 * pull gestures to loadData. loadData sends pageNum, pageSize and the subclass's getParams_2 map.
 * protocolCallback then advances pageNumber and replaces or appends rows according to the
 * isRefresh flag that loadData stored; failures and exceptions go to onError. The adapter must be
 * non-null, because initView uses it right after creating it.
 */
package com.ixvitor.base;

import alsj.com.EhomeCompany.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.utils.SkipSystemActivity;
import com.ixvitor.widget.WrapContentLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.library.procotol.ProtocolCallback;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.SystemUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 带header的列表
 */
public abstract class BaseListActivity<T> extends BaseUIActivity implements
        BaseQuickAdapter.OnItemClickListener
{
    /**
     * Built once in initView; most methods below use it without a null check, so they assume
     * initView has already run.
     */
    protected BaseQuickAdapter mAdapter;
    protected OKHttpRequest protocolRequest;
    /**
     * Rows requested per page, and also the threshold in success: a page with fewer rows than this
     * ends paging.
     */
    protected int pageSize = 10;
    /**
     * One-based number of the next page to request; a refresh resets it to 1 and each successful
     * reply adds one.
     */
    protected int pageNumber = 1;
    /**
     * Stored by loadData and read by protocolCallback to choose between replacing the list (true)
     * and appending to it (false).
     */
    protected boolean isRefresh = true;
    private boolean isAuto = true;
    private boolean isShowEmpty = true;     // 是否显示空布局
    private ImageView imgvEmpty;
    private TextView txtEmpty;
    private View notDataView;
    private View notNetWorkView;
    private boolean isPullRefresh = true;   // 是否可以刷新

    @ViewInject(R.id.llyt_base_content)
    LinearLayout llytContent;
    @ViewInject(R.id.rv_list)
    private ObservableRecyclerView rvListView;
    @ViewInject(R.id.pull_to_refresh)
    PtrClassicFrameLayout pullToRefreshView;

    @Override
    public int getResource()
    {
        return R.layout.activity_base_list;
    }

    @Override
    public void initView()
    {
        setPaddingView();
        showActionBar();
        rvListView.setHasFixedSize(true);
        // 1 = 垂直方向
        rvListView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), 1, false));

        // 内容为空时显示的图
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rvListView.getParent(), false);
        // Tapping the empty placeholder retries from page one.
        notDataView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loadData(true);
            }
        });
        txtEmpty = (TextView) notDataView.findViewById(R.id.txt_empty);
        imgvEmpty = (ImageView) notDataView.findViewById(R.id.imgv_empty);

        // 无网络图标点击设置
        notNetWorkView = getActivity().getLayoutInflater().inflate(
                R.layout.view_network, (ViewGroup) rvListView.getParent(), false);
        // Tapping the no-network placeholder reloads page one if a connection is now available,
        // and otherwise opens the system network settings.
        notNetWorkView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // 跳转到系统的网络设置界面
                if (SystemUtil.isNetworkConected(getActivity()))
                {
                    loadData(true);
                } else
                {
                    SkipSystemActivity.go2SetNetwork(getActivity());
                }
            }
        });
        // Request and adapter are created here because the load-more listener and pull handler
        // below call loadData, which needs both.
        protocolRequest = initProtocol();
        mAdapter = getBaseListAdapter();
        // Reaching the end of the list asks for the page that pageNumber points to after the last
        // success.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
        {
            @Override
            public void onLoadMoreRequested()
            {
                loadData(false);

            }
        }, rvListView);

        if (pullToRefreshView != null)
        {
            View loadView = LayoutInflater.from(this).inflate(R.layout.loading_view, null, false);
            pullToRefreshView.setHeaderView(loadView);
            pullToRefreshView.setLastUpdateTimeRelateObject(this);
            pullToRefreshView.setPtrHandler(new PtrHandler()
            {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
                {
                    // A pull starts only when isPullRefresh is set and rvListView is scrolled to
                    // its top, as judged by the library helper.
                    return isPullRefresh ? PtrDefaultHandler.checkContentCanBePulledDown(frame, rvListView, header) : false;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame)
                {
                    loadData(true);
                }
            });
        }

        mAdapter.setOnItemClickListener(this);
        rvListView.setAdapter(mAdapter);
        // The first page loads automatically unless setAuto(false) was called before initView.
        if (getAutoLoad())
        {
            loadData(true);
        }
    }

    private boolean getAutoLoad()
    {
        return isAuto;
    }

    public void setAuto(boolean auto)
    {
        isAuto = auto;
    }

    public void autoRefresh()
    {
        // Starts the pull header in code, which reaches loadData(true) through onRefreshBegin; it
        // does nothing when there is no pull layout.
        if (pullToRefreshView != null) pullToRefreshView.autoRefresh();
    }

    protected void loadData(boolean isRefresh)
    {
        // Without a request from initProtocol or setProtocolRequest, loading does nothing.
        if (protocolRequest != null)
        {
            this.isRefresh = isRefresh;
            if (isRefresh)
            {
                // Load more is turned off while page one reloads, so a scroll cannot send a
                // request for a stale page; onLoadCompleted turns it back on.
                pageNumber = 1;
                mAdapter.setEnableLoadMore(false);
            }
            // E.g. a refresh sends pageNum "1" and pageSize "10"; after one successful reply, a
            // load more sends pageNum "2".
            HashMap<String, String> params = new HashMap<>();
            params.put("pageNum", String.valueOf(pageNumber));
            params.put("pageSize", String.valueOf(pageSize));
            // Subclass parameters are merged last, so a pageNum or pageSize key among them
            // overrides the paging values; getParams_2 is called up to three times here.
            if (getParams_2() != null && !getParams_2().isEmpty())
            {
                params.putAll(getParams_2());
            }
            protocolRequest.addParam(params);
            protocolRequest.execute();
        }
    }

    /**
     * 注册协议请求初始化
     */
    public abstract OKHttpRequest initProtocol();

    /**
     * Replaces the request used by loadData; a value set before initView is overwritten there by
     * initProtocol.
     */
    public void setProtocolRequest(OKHttpRequest protocolRequest)
    {
        this.protocolRequest = protocolRequest;
    }

    /**
     * 请求失败后的回调
     */
    public void onTest()
    {
    }

    /**
     * setEnableLoadMore  是否可以有分页
     *
     * @param isTrue true是可以加载更多
     */
    public void setEnableLoadMore(boolean isTrue)
    {
        // Assumes initView has already created mAdapter.
        mAdapter.setEnableLoadMore(isTrue);

    }

    /**
     * 完成数据加载之后的回调方法
     */
    protected void onLoadCompleted()
    {
        hideProgress();
        //  加载完更多后必须setEnableLoadMore(true)，才能上拉加载更多
        mAdapter.setEnableLoadMore(true);
        if (pullToRefreshView != null)
        {
            pullToRefreshView.refreshComplete();
        }

    }

    /**
     * 请求服务器出错情况调用
     *
     * @param errorCode 错误码
     * @param msg       错误消息
     */
    protected void onError(int errorCode, String msg)
    {
        if (pullToRefreshView != null) pullToRefreshView.refreshComplete();
        // If rows are already shown, the failure goes to the load-more footer and the list stays;
        // if none are shown, onNothing picks a placeholder. E.g. a failed page 3 keeps pages 1–2
        // visible.
        if (mAdapter.getData().size() > 0)
        {
            mAdapter.loadMoreFail();
        } else
        {
            onNothing();
        }
    }

    /**
     * 无数据时显示空布局或无网络布局
     */
    protected void onNothing()
    {
        // Network state decides first: when offline, the no-network view is set even if
        // isShowEmpty is false.
        if (!SystemUtil.isNetworkConected(getActivity()))
        {
            notNetwork();
        } else if (isShowEmpty)
        {
            mAdapter.setEmptyView(notDataView);
        }
    }

    protected void notNetwork()
    {
        if (mAdapter != null)
        {
            mAdapter.setEmptyView(notNetWorkView);
        }
    }

    public void setShowEmpty(boolean showEmpty)
    {
        isShowEmpty = showEmpty;
    }

    /**
     * 分页数据的请求回调
     */
    protected ProtocolCallback<T> protocolCallback = new ProtocolCallback<T>()
    {
        @Override
        public void success(T object)
        {
            hideProgress();
            try
            {
                // pageNumber advances before the rows are handled, so it moves on even when the
                // page is empty or fails below. E.g. after page 1 succeeds it becomes 2.
                pageNumber++;
                // Hides progress and re-enables load more before the footer state is set below.
                onLoadCompleted();
                List data = getData(object);
                if (isRefresh)
                {
                    mAdapter.setNewData(data);
                } else
                {
                    //加载更多时，有数据才追加
                    if (data.size() > 0)
                    {
                        mAdapter.addData(data);
                    }
                }

                // Fewer rows than pageSize marks the last page. E.g. with pageSize 10, a load more
                // returning 4 rows calls loadMoreEnd(false), while 10 rows call loadMoreComplete;
                // on a refresh the argument true also hides the footer.
                if (data.size() < pageSize)
                {
                    mAdapter.loadMoreEnd(isRefresh);//true为没数据了
                } else
                {
                    mAdapter.loadMoreComplete();
                }
                // Checks the adapter's whole list, not this page, so an empty load-more page after
                // earlier rows keeps them and shows no placeholder.
                if (mAdapter.getData().size() <= 0)
                {
                    onNothing();
                }
            } catch (Exception e)
            {
                // Any exception while handling the reply, such as data.size() on a null list from
                // getData, is reported as error -1 after pageNumber has already advanced.
                onError(-1, "请求数据异常");
                e.printStackTrace();
            }

        }

        @Override
        public void fail(int errorCode, String errorMsg, ProtocolErrorType type)
        {
            hideProgress();
            onError(errorCode, errorMsg);
            // onTest runs after onError on every failed request and is empty by default.
            onTest();
        }
    };
    /**
     * Item taps do nothing by default.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {

    }

    public ObservableRecyclerView getRecyclerView()
    {
        return rvListView;
    }

    /**
     * 网络请求的参数
     */
    public abstract HashMap<String, String> getParams_2();

    /**
     * Extracts the page's rows from the reply; a null return reaches onError through the catch in
     * success.
     */
    public abstract List getData(T object);

    protected abstract BaseQuickAdapter getBaseListAdapter();

    public void setEmptyText(String emptyText)
    {
        // Only the empty-data view is relabelled; calls made before initView do nothing, because
        // txtEmpty is still null.
        if (txtEmpty != null) txtEmpty.setText(emptyText);
    }

    public void setEmptyText(int emptyText)
    {
        if (txtEmpty != null) txtEmpty.setText(emptyText);

    }

    public void setEmptyImage(int emptyImage)
    {
        if (imgvEmpty != null) imgvEmpty.setImageResource(emptyImage);
    }

    public void setBackgroundColor(int color)
    {
        if (llytContent != null) llytContent.setBackgroundColor(color);

    }
    /**
     * Read each time a pull starts, so it can be changed at any time.
     */
    public void setPullRefresh(boolean pullRefresh)
    {
        isPullRefresh = pullRefresh;
    }
}
