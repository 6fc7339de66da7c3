/*
 * Shows the coupons passed in through the intent and returns the user's choice by EventBus rather
 * than as an activity result. The currently selected coupon is marked in the adapter. A header row
 * posts SelectionCouponEvent with type 2 and no coupon, and tapping a coupon posts type 1 with
 * that coupon; both then close the screen.
 */
package com.ixvitor.ui.pay;

import alsj.com.EhomeCompany.R;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.CouponVO;
import com.ixvitor.bean.CouponVOData;
import com.ixvitor.event.SelectionCouponEvent;
import com.ixvitor.ui.pay.adapter.SelectionCouponAdapter;
import com.ixvitor.widget.WrapContentLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择优惠券Activity
 */

public class SelectionCouponActivity extends BaseUIActivity {
    CouponVO couponVO;
    CouponVOData couponVOData;
    RecyclerView rc_coupon;
    @Override
    public int getResource() {
        return R.layout.activity_selection_coupon;
    }

    @Override
    public void initActivity() {
        showActionBar();
        setPaddingView(false);
        setTitle("选择优惠券");
        couponVOData = (CouponVOData) getIntent().getSerializableExtra("CouponVOData,key");
        couponVO= (CouponVO) getIntent().getSerializableExtra("CouponVO.KEY");
        rc_coupon = (RecyclerView) findViewById(R.id.rc_coupon);
        final SelectionCouponAdapter adapter=new SelectionCouponAdapter();
        rc_coupon.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        rc_coupon.setAdapter(adapter);
        // The list and current choice are set only when the data holds at least one coupon;
        // otherwise the adapter stays empty and only the header row is shown.
        if(couponVOData!=null&&couponVOData.getList()!=null&&couponVOData.getList().size()>0){
            adapter.setCheckCouponVO(couponVO);
            adapter.setNewData(couponVOData.getList());
        }

        // Although it is inflated from view_coupon_footer, it is added as a header, so it sits
        // above the coupons.
        View headerView = getLayoutInflater().inflate(R.layout.view_coupon_footer, (ViewGroup) rc_coupon.getParent(), false);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new SelectionCouponEvent(2,null));
                finish();
            }
        });
        adapter.addHeaderView(headerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                CouponVO couponVO= (CouponVO) adapter.getItem(position);
                // Marks the tapped coupon before finishing; the chosen coupon reaches the caller
                // through the posted event.
                adapter.setCheckCouponVO(couponVO);
                EventBus.getDefault().post(new SelectionCouponEvent(1,couponVO));
                finish();
            }
        });

    }
}
