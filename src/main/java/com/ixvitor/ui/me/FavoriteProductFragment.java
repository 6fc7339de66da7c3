/*
 * Shows the user's favourite goods as a list. ListCollectionProtocol fetches the data and
 * GoodsAdapter draws each row. BaseListFragment runs the request, the paging and the empty view.
 * This class only supplies the request, the row adapter, how to get the list out of a GoodsData
 * response, and what tapping a row or the empty-state button does.
 */
package com.ixvitor.ui.me;

import alsj.com.EhomeCompany.R;

import android.view.View;

import com.ixvitor.base.BaseListFragment;
import com.ixvitor.bean.Goods;
import com.ixvitor.bean.GoodsData;
import com.ixvitor.event.LoginFromEvent;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.protocol.collection.goods.ListCollectionProtocol;
import com.ixvitor.ui.product.adapter.GoodsAdapter;
import com.ixvitor.utils.SkipHelpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FavoriteProductFragment extends BaseListFragment<GoodsData> {

    @Override
    protected void init() {
        setEmptyImage(R.mipmap.image_null_favorite);
        setEmptyText(R.string.null_fav_goods);
        setEmptyButton(R.string.null_go_faxian, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the host activity first, then posts LoginFromEvent 10003. Whatever
                // happens next is up to the subscribers of that event.
                getActivity().finish();
                EventBus.getDefault().post(new LoginFromEvent(10003));
            }
        });
    }

    @Override
    public List getData(GoodsData goodsData) {
        return goodsData.getList();
    }

    @Override
    protected BaseQuickAdapter getBaseListAdapter() {
        mAdapter = new GoodsAdapter(R.layout.item_favorite_product);
        return mAdapter;
    }

    @Override
    public HashMap<String, String> getParams() {
        return null;
    }

    @Override
    public OKHttpRequest<GoodsData> initProtocol() {
        return new ListCollectionProtocol(protocolCallback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows are read back from mAdapter, which getBaseListAdapter assigned, and cast to Goods
        // to get the id passed to the product screen.
        SkipHelpUtils.go2ProductInfo(getActivity(), ((Goods) mAdapter.getItem(position)).getGoodsId());
    }
}
