/*
 * Shows server data in a fragment as a paged RecyclerView list, with pull-to-refresh and
 * placeholders for an empty result or a missing connection. initList builds the views, takes the
 * request from initProtocol and the adapter from getBaseListAdapter, and always requests page one
 * at its end. loadData sends pageNum, pageSize and the subclass's getParams map; protocolCallback
 * then replaces or appends rows according to the isRefresh flag stored by loadData. setters such
 * as setLoadMore, setPageSize, setExpand and setAllowLoadMoreRequested change flags read during
 * setup or in the callbacks, so setLoadMore must come before initList to affect the listener.
 */
package com.ixvitor.base;

import alsj.com.EhomeCompany.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Description:带空数据等页面
 */
@ContentView(R.layout.fragment_recyclerview)
public abstract class BaseListFragment<T> extends BaseUIFragment implements BaseQuickAdapter.OnItemClickListener
{

    @ViewInject(R.id.recyclerview)
    private ObservableRecyclerView rvListView;

    protected BaseQuickAdapter mAdapter;
    protected OKHttpRequest protocolRequest;
    protected int pageSize = 10;
    protected int pageNumber = 1;
    protected boolean isRefresh = true;
    /**
     * Read once in initList; when it is false, no load-more listener is attached.
     */
    private boolean isLoadMore = true;
    @ViewInject(R.id.pull_to_refresh)
    protected PtrClassicFrameLayout pullToRefreshView;
    private TextView txtEmpty;
    private Button btnGo;
    private ImageView imgvEmpty;
    private View notDataView;
    private View notNetWorkView;
    private boolean isPullRefresh = true;   // 是否可以刷新
    private boolean isExpand = false;   // ListView 是否展开全部
    private boolean isAllowLoadMoreRequested = true;   // 允许加载更多的数据

    @Override
    public void initList()
    {
        setPaddingView();
        rvListView.setHasFixedSize(true);
        // 1 = 垂直方向
        rvListView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), 1, false));

        // 内容为空时显示的图片
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rvListView.getParent(), false);
        // Views inside the empty-data placeholder, kept for the setEmpty methods; only
        // setEmptyButton makes btnGo visible here.
        txtEmpty = notDataView.findViewById(R.id.txt_empty);
        imgvEmpty = notDataView.findViewById(R.id.imgv_empty);
        btnGo = notDataView.findViewById(R.id.btn_go);
        // Tapping the empty placeholder reloads page one.
        notDataView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loadData(true);
            }
        });

        // 无网络图标点击设置
        notNetWorkView = getActivity().getLayoutInflater().inflate(
                R.layout.view_network, (ViewGroup) rvListView.getParent(), false);
        // Reloads page one once a connection is back, and otherwise opens the system network
        // settings.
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
        if (pullToRefreshView != null)
        {
            View loadView = LayoutInflater.from(getContext()).inflate(R.layout.loading_view, null, false);
            pullToRefreshView.setHeaderView(loadView);
            pullToRefreshView.setLastUpdateTimeRelateObject(this);
            // Mostly horizontal drags do not start a pull.
            pullToRefreshView.disableWhenHorizontalMove(true);
            pullToRefreshView.setPtrHandler(new PtrHandler()
            {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
                {
                    // A pull starts only if isPullRefresh is set and rvListView cannot scroll
                    // further up.
                    return isPullRefresh ? PtrDefaultHandler.checkContentCanBePulledDown(frame, rvListView, header) : false;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame)
                {
                    loadData(true);
                }
            });
        }
        // The adapter must exist before the load-more listener below is attached to it.
        protocolRequest = initProtocol();
        mAdapter = getBaseListAdapter();

        if (isLoadMore)
        {
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
            {
                @Override
                public void onLoadMoreRequested()
                {
                    // While setAllowLoadMoreRequested(false) is in effect, reaching the end of the
                    // list sends no request.
                    if (isAllowLoadMoreRequested)
                    {
                        loadData(false);
                    }

                }
            }, rvListView);
        }


        mAdapter.setOnItemClickListener(this);
        rvListView.setAdapter(mAdapter);
        // The first page is requested unconditionally at the end of setup.
        loadData(true);
    }

    public void autoRefresh()
    {
        if (pullToRefreshView != null) pullToRefreshView.autoRefresh();
    }

    /**
     * Passing true restarts from page 1 and replaces the rows; passing false requests pageNumber
     * and appends the result.
     */
    public void loadData(boolean isRefresh)
    {
        if (protocolRequest != null)
        {
            this.isRefresh = isRefresh;
            if (isRefresh)
            {
                // Disables load more during a refresh, so an end-of-list scroll cannot send a page
                // request alongside page one; onLoadCompleted re-enables it.
                pageNumber = 1;
                mAdapter.setEnableLoadMore(false);
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("pageNum", String.valueOf(pageNumber));
            params.put("pageSize", String.valueOf(pageSize));
            // getParams entries are added after the paging keys and overwrite them on a clash; the
            // method is called up to three times per load.
            if (getParams() != null && !getParams().isEmpty())
            {
                params.putAll(getParams());
            }
            protocolRequest.addParam(params);
            protocolRequest.execute();
        }
    }

    /**
     * 完成数据加载之后的回调方法
     */
    protected void onLoadCompleted()
    {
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

        // If rows are already shown, the failure goes to the load-more footer and they stay
        // visible; otherwise onNothing chooses a placeholder.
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
        // When offline, the no-network view is shown; when online, the empty-data view is shown,
        // and no flag suppresses it.
        if (!SystemUtil.isNetworkConected(getActivity()))
        {
            notNetwork();
        } else if (mAdapter != null)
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

    /**
     * 是否加载更多
     *
     * @param loadMore true是可以加载更多
     */
    public void setLoadMore(boolean loadMore)
    {
        // Turning paging off sets pageSize to 0. That value is sent as "0" and makes the size
        // check in success never true, so every reply ends in loadMoreComplete.
        if (!loadMore)
        {
            pageSize = 0;
        }
        isLoadMore = loadMore;

    }

    /**
     * 网络请求的参数
     */
    public abstract HashMap<String, String> getParams();

    public abstract OKHttpRequest initProtocol();

    public abstract List getData(T object);

    protected abstract BaseQuickAdapter getBaseListAdapter();

    /**
     * 分页数据的请求回调
     */
    protected ProtocolCallback<T> protocolCallback = new ProtocolCallback<T>()
    {
        @Override
        public void success(T object)
        {
            try
            {
                // Advances first. E.g. after a refresh of page 1, the next load more asks for page
                // 2 even if this block then fails.
                pageNumber++;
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

                // E.g. with pageSize 10, 10 rows call loadMoreComplete so more can load, while 7
                // rows call loadMoreEnd, and on a refresh the argument true also hides the footer.
                if (data.size() < pageSize)
                {
                    mAdapter.loadMoreEnd(isRefresh);//true为没数据了
                } else
                {
                    mAdapter.loadMoreComplete();
                }
                // Runs after every successful reply and expands all items currently in the
                // adapter, old and new.
                if (isExpand)
                {
                    mAdapter.expandAll();
                }

                // Tested on the adapter's total rows, so an empty later page leaves the earlier
                // rows showing.
                if (mAdapter.getData().size() <= 0)
                {
                    onNothing();
                }

            } catch (Exception e)
            {
                // Exceptions while processing, for instance data.size() on a null list from
                // getData, become error -1 after pageNumber and the load-more state have already
                // changed.
                onError(-1, "请求数据异常");
                e.printStackTrace();
            }
        }

        @Override
        public void fail(int errorCode, String errorMsg, ProtocolErrorType type)
        {
            // Request failures reuse onError, which keeps existing rows or shows a placeholder.
            onError(errorCode, errorMsg);
        }
    };


    public void setAllowLoadMoreRequested(boolean allowLoadMoreRequested)
    {
        isAllowLoadMoreRequested = allowLoadMoreRequested;
    }

    /**
     * Changes both the pageSize sent with the next request and the threshold for ending paging.
     */
    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    public void setExpand(boolean expand)
    {
        isExpand = expand;
    }

    public void setPullRefresh(boolean pullRefresh)
    {
        isPullRefresh = pullRefresh;
    }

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

    public void setEmptyText(String emptyText)
    {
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

    /**
     * Sets the button inside the empty-data view and makes it visible; calls made before initList
     * do nothing, because btnGo is still null.
     */
    public void setEmptyButton(String text, View.OnClickListener onClickListener)
    {
        if (btnGo != null)
        {
            btnGo.setText(text);
            btnGo.setOnClickListener(onClickListener);
            btnGo.setVisibility(View.VISIBLE);
        }
    }

    public void setEmptyButton(int text, View.OnClickListener onClickListener)
    {
        // Resolves the string resource, then delegates to the String overload.
        setEmptyButton(getString(text), onClickListener);
    }
}
