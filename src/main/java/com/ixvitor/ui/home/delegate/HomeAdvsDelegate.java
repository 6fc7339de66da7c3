/*
 * Shows a horizontal, snapping strip of adverts for channel 47, or hides its whole section when
 * there is nothing to show. The constructor builds the RecyclerView in code, shows any cached
 * adverts at once, and asks for fresh ones through AdvertiseUtils. loadData triggers a further
 * refresh. Every path ends in showView, which either fills the adapter or hides llyt_advs.
 */
package com.ixvitor.ui.home.delegate;

import alsj.com.EhomeCompany.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvitor.bean.Advertise;
import com.ixvitor.bean.AdvertiseResult;
import com.ixvitor.protocol.advertisement.ListByChannelIdProtocol;
import com.ixvitor.ui.home.adapter.AdvsAdapter;
import com.ixvitor.utils.AdvertiseUtils;
import com.ixvitor.widget.snappyrecyclerview.SnappingSwipingViewBuilder;
import com.library.app.BaseActivity;
import com.library.app.Delegate;
import com.library.procotol.ProtocolErrorType;

import java.util.List;

public class HomeAdvsDelegate extends Delegate {

    private AdvsAdapter advsAdapter;
    private RecyclerView recyclerView;
    private RelativeLayout rlytAdvs;
    private LinearLayout llyt_advs;

    public HomeAdvsDelegate(BaseActivity activity, View contentView) {
        super(activity);
        rlytAdvs = contentView.findViewById(R.id.rlyt_rv_advs);
        llyt_advs = contentView.findViewById(R.id.llyt_advs);
        // The RecyclerView is built here rather than inflated, so its layout params must be set
        // and it must be added to rlytAdvs by hand.
        recyclerView = new SnappingSwipingViewBuilder(activity)
                .setHeadTailExtraMarginDp(10f)
                .setItemMarginDp(8f, 0f, 8f, 0f)
                .setSnapMethod(2)
                .build();
        recyclerView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rlytAdvs.addView(recyclerView);

        advsAdapter = new AdvsAdapter();
        recyclerView.setAdapter(advsAdapter);
        //加载本地缓存数据
        List<Advertise> list = AdvertiseUtils.getAdvertise(47, new ListByChannelIdProtocol.Callback() {
            @Override
            public void success(AdvertiseResult object) {
                showView(Advertise.getAdvertise(47));
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                // A failure here hides the section even if the cached list shown just below was
                // not empty.
                llyt_advs.setVisibility(View.GONE);
            }
        });
        showView(list);
    }

    /**
     * 加载数据
     */
    public void loadData() {
        AdvertiseUtils.loadAdvertise(new ListByChannelIdProtocol.Callback() {
            @Override
            public void success(AdvertiseResult object) {
                showView(Advertise.getAdvertise(47));
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                // Unlike the constructor's callback, a failure keeps adverts already on screen and
                // hides the section only when the adapter holds none.
                if (advsAdapter.getData().size() <= 0) {
                    llyt_advs.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 是否展示view
     *
     * @param list
     */
    private void showView(List<Advertise> list) {
        // A null or empty list hides the section instead of clearing the adapter, so old items
        // stay in it while hidden.
        if (list != null && list.size() > 0) {
            llyt_advs.setVisibility(View.VISIBLE);
            advsAdapter.setNewData(list);
        } else {
            llyt_advs.setVisibility(View.GONE);
        }
    }
}
