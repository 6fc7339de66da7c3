/*
 * Lists a merchant's goods for one space. The intent supplies the merchant id, space id and title.
 * getParams_2 sends the two ids to ListMerchantGoodsBySpaceProtocol, getData unwraps the returned
 * list, and GoodsAdapter shows the rows under a line header with drawable dividers. Tapping a row
 * opens that product's detail screen.
 */
package com.ixvitor.ui.product;

import alsj.com.EhomeCompany.R;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvitor.base.BaseListActivity;
import com.ixvitor.bean.Goods;
import com.ixvitor.bean.GoodsData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.protocol.merchantGoods.ListMerchantGoodsBySpaceProtocol;
import com.ixvitor.ui.product.adapter.GoodsAdapter;
import com.ixvitor.utils.SkipHelpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

public class GoodsListActivity extends BaseListActivity<GoodsData> {
    private String merchantId;
    private String spaceId;
    /**
     * The empty default is replaced in initIntent. getStringExtra returns null when the extra is
     * missing, so the title can end up null.
     */
    private String spaceName = "";

    @Override
    public void initIntent() {
        merchantId = getIntent().getStringExtra("merchantId");
        spaceId = getIntent().getStringExtra("spaceId");
        spaceName = getIntent().getStringExtra("spaceName");
    }

    @Override
    public void initActivity() {
        setPaddingView(false);
        setTitle(spaceName);
    }

    @Override
    public List getData(GoodsData obj) {
        return obj.getList();
    }

    @Override
    protected BaseQuickAdapter getBaseListAdapter() {
        // Replaces the default divider look with the listview_divider_8 drawable between vertical
        // items.
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.listview_divider_8));
        getRecyclerView().addItemDecoration(divider);

        GoodsAdapter goodsAdapter = new GoodsAdapter(R.layout.item_searchresult_product);
        // Inflating against the RecyclerView's parent with attachToRoot false gives the header
        // proper layout params without adding it to that parent.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_line, (ViewGroup) getRecyclerView().getParent(), false);
        goodsAdapter.addHeaderView(headerView);

        return goodsAdapter;
    }

    @Override
    public HashMap<String, String> getParams_2() {
        HashMap<String, String> hashMap = new HashMap<>();

        // Both ids go into the request as they came from the intent; a missing extra puts a null
        // value into the map.
        hashMap.put("merchantId", merchantId);
        hashMap.put("spaceId", spaceId);

        return hashMap;
    }

    @Override
    public OKHttpRequest initProtocol() {
        return new ListMerchantGoodsBySpaceProtocol(protocolCallback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SkipHelpUtils.go2ProductInfo(getActivity(), (Goods) mAdapter.getItem(position));
    }
}
