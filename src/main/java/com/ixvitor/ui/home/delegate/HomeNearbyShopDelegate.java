/*
 * Shows a horizontal strip of nearby merchants. The strip is filled first from MerchantInfo rows
 * cached locally, and loadData then replaces them with the server's list. A tap on a card opens
 * that merchant's shop by id. The "nearby" text opens the full list. Success writes through to the
 * cache, so the next launch starts from the latest list. Everything is skipped when contentView is
 * null.
 */
package com.ixvitor.ui.home.delegate;

import alsj.com.EhomeCompany.R;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitor.bean.ListMerchantNearby;
import com.ixvitor.bean.MerchantInfo;
import com.ixvitor.protocol.merchant.nearby.ListProtocol;
import com.ixvitor.ui.home.adapter.NearbyShopAdapter;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.widget.WrapContentLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.app.BaseActivity;
import com.library.app.Delegate;
import com.library.procotol.ProtocolErrorType;

import java.util.List;

import org.litepal.crud.DataSupport;

public class HomeNearbyShopDelegate extends Delegate {

    private LinearLayout llytNearby;
    private RecyclerView recyclerView;
    private NearbyShopAdapter nearbyShopAdapter;

    private TextView txtNearby;

    public HomeNearbyShopDelegate(final BaseActivity activity, View contentView) {
        super(activity);
        if (contentView != null) {
            llytNearby = contentView.findViewById(R.id.llyt_nearby);
            txtNearby = contentView.findViewById(R.id.txt_nearby);
            recyclerView = contentView.findViewById(R.id.recyclerview_nearby);
            LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // Nested scrolling is turned off so the horizontal strip does not take over vertical
            // scrolling from the page around it.
            recyclerView.setNestedScrollingEnabled(false);
            nearbyShopAdapter = new NearbyShopAdapter(R.layout.item_nearby_shop);
            recyclerView.setAdapter(nearbyShopAdapter);

            //加载缓存数据。
            List<MerchantInfo> list = MerchantInfo.findAll(MerchantInfo.class);
            // An empty cache only skips this step. The section keeps whatever visibility the
            // layout gave it until loadData answers.
            if (null != list && list.size() > 0) {
                llytNearby.setVisibility(View.VISIBLE);
                nearbyShopAdapter.setNewData(list);
            }

            nearbyShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //跳到商家页面
                    SkipHelpUtils.go2ShopHome(activity, nearbyShopAdapter.getItem(position).getId());

                }
            });

            txtNearby.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入列表展示
                    SkipHelpUtils.go2ListNearbyShop(mActivity);
                }
            });
            // Called last, after the cache is drawn and the listeners are set, so the network
            // result always lands on a fully set up view.
            loadData();
        }
    }

    /**
     * 加载数据
     */
    public void loadData() {
        ListProtocol listProtocol = new ListProtocol(new ListProtocol.Callback() {
            @Override
            public void success(ListMerchantNearby object) {
                // An empty answer hides the section but keeps the cached rows, so the next start
                // still shows them.
                if (object == null || object.getList() == null || object.getList().size() <= 0) {
                    llytNearby.setVisibility(View.GONE);
                } else {
                    // The cache is deleted and saved again before the adapter is updated, so the
                    // table always mirrors the latest list.
                    DataSupport.deleteAll(MerchantInfo.class);
                    DataSupport.saveAll(object.getList());
                    nearbyShopAdapter.setNewData(object.getList());
                    llytNearby.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
            }
        });
        // The empty string, 1 and 10 are passed unchanged to ListProtocol.
        listProtocol.setParam("", 1, 10);
        listProtocol.execute();
    }
}
