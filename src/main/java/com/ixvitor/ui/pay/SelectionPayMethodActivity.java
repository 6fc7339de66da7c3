/*
 * Lets the user choose how to pay the order passed in the intent: the wallet, union pay, or an
 * instalment plan loaded from the server, with an optional deduction coupon. initActivity seeds
 * the list with two fixed entries, builds the RecyclerView and then starts the instalment and
 * coupon requests, whose callbacks append plans and apply the optimal coupon. Coupon choices and
 * bank changes come back as EventBus events that update the shared order voucher and pay amount.
 * The pay button routes by the adapter's selected item type, and a pay-success event or a type-3
 * pay event closes the screen.
 */
package com.ixvitor.ui.pay;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.CouponVO;
import com.ixvitor.bean.CouponVOData;
import com.ixvitor.bean.InstalmentAmont;
import com.ixvitor.bean.Order;
import com.ixvitor.bean.PayBank;
import com.ixvitor.bean.UseableInstalment;
import com.ixvitor.bean.UseableInstalmentData;
import com.ixvitor.event.GoToEvent;
import com.ixvitor.event.PayEvent;
import com.ixvitor.event.PaySuccessEvent;
import com.ixvitor.event.SelectionCouponEvent;
import com.ixvitor.protocol.coupon.ListDeductionProtocol;
import com.ixvitor.protocol.instalment.GetInstalmentAmountProtocol;
import com.ixvitor.protocol.instalment.ListUseableInstalmentProtocol;
import com.ixvitor.protocol.pay.CheckToPayProtocol;
import com.ixvitor.ui.pay.adapter.PaymethodAdapter;
import com.ixvitor.ui.pay.delegate.PayUtils;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.ViewHelpUtils;
import com.ixvitor.widget.OrderAmountView;
import com.ixvitor.widget.WrapContentLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.StringUtil;
import com.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.litepal.crud.DataSupport;
import org.xutils.view.annotation.ViewInject;

public class SelectionPayMethodActivity extends BaseUIActivity {

    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.txt_couponCount)
    TextView txt_couponCount;
    @BindView(R.id.txt_coupon_label)
    TextView txt_coupon_label;

    @ViewInject(R.id.orderAmountView)
    OrderAmountView orderAmountView;
    @ViewInject(R.id.rc_paymethod)
    RecyclerView recyclerView;


    private Order order;
    private PaymethodAdapter paymethodAdapter;
    private boolean isOther = false;
    /**
     * Backing data for the adapter, starting with the two fixed entries from
     * initUseableInstalment; the footer click appends the remaining instalment plans to it.
     */
    private List<UseableInstalment> list = new ArrayList<>();
    /**
     * Full plan list from the last successful instalment request; it stays null until then, so a
     * footer click before that does nothing.
     */
    private List<UseableInstalment> tempList;
    /**
     * Currently applied coupon, or null when none; its voucher is copied into order and its
     * deduction lowers the pay amount.
     */
    private CouponVO couponVO;
    /**
     * Number of coupons returned for this order, reused to restore the count label when a coupon
     * is deselected.
     */
    private int couponCount =0;
    View morePayMethodView;
    @Override
    public void initIntent() {
        super.initIntent();
        order = (Order) getIntent().getSerializableExtra(Order.KEY);
        isOther = getIntent().getBooleanExtra("isOther", false);
    }

    public int getResource() {
        return R.layout.activity_selection_pay_method;
    }

    @Override
    public void initActivity() {
        showActionBar();
        setPaddingView(false);
        setTitle(R.string.title_order_pay);
        initUseableInstalment();
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.listview_divider_1));
        recyclerView.addItemDecoration(divider);
        // Footer that reveals more instalment plans; it is attached only when the server returns
        // more than two.
        morePayMethodView = getLayoutInflater().inflate(R.layout.view_more_paymethod, (ViewGroup) recyclerView.getParent(), false);
        morePayMethodView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tempList != null) {
                    // The footer is removed before appending, so it cannot be tapped twice; the
                    // first two plans are shown already.
                    paymethodAdapter.removeFooterView(morePayMethodView);
                    // subList(2, size) is always in range here, because the footer is attached
                    // only when the plan count exceeds two.
                    list.addAll(tempList.subList(2, tempList.size()));
                    paymethodAdapter.setNewData(list);
                }
            }
        });
        // The adapter is built after initUseableInstalment so it starts with the two fixed
        // entries; the footer listener above reads paymethodAdapter only at tap time, so creating
        // it afterwards works.
        paymethodAdapter = new PaymethodAdapter(list, order);
        paymethodAdapter.setOnItemChildClickListener(itemChildClickListener);
        recyclerView.setAdapter(paymethodAdapter);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        // The full order amount is set first; a coupon applied later by loadPayMethod or a
        // SelectionCouponEvent replaces it through setPayAmount.
        orderAmountView.setOrder(order);
        loadPayMethod();
    }

    /**
     * Fills the first two rows with the entries PayUtils builds for 0 and 1; server instalment
     * plans are appended after them.
     */
    private void initUseableInstalment(){
        list.add(PayUtils.getUseableInstalment(0));
        list.add(PayUtils.getUseableInstalment(1));
    }

    @Subscribe
    public void onEventMainThread(GoToEvent event) {
        if (event != null) {
            // A GoToEvent of type 10007 makes the adapter re-read the first PayBank stored with
            // LitePal, so the bank shown in the list is refreshed.
            if (event.type == 10007) {
                PayBank bank = DataSupport.findFirst(PayBank.class);
                paymethodAdapter.setPayBank(bank);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(PayEvent event) {
        if (event != null) {
            // Only PayEvent type 3 closes the screen; other types are ignored.
            if (event.type == 3) {
                finish();
            }
        }
    }

    @Subscribe
    public void onEventMainThread(PaySuccessEvent event) {
        // UploadCertificatesActivity posts this event after a screenshot is submitted.
        finish();
    }

    @Subscribe
    public void onEventMainThread(SelectionCouponEvent event) {
        // Type 1 applies the chosen coupon: an order amount of 100 with a deduction of 15 gives a
        // pay amount of 85, which goes to both the amount view and the adapter.
        if(event.type == 1){
            couponVO = (CouponVO) event.args;
            order.setVoucher(couponVO.getVoucher());
            Double payAmount = order.getOrderAmount() - couponVO.getDeductionAmount();
            txt_couponCount.setText("抵扣"+ StringUtil.snumberFormat(couponVO.getDeductionAmount())+"元");
            txt_coupon_label.setText(ViewHelpUtils.getCoupon(couponVO.getType()));
            txt_couponCount.setTextColor(getResources().getColor(R.color.textcolor_red));
            orderAmountView.setPayAmount(payAmount);
            paymethodAdapter.setPayAmount(payAmount);
        }else if(event.type == 2){
            txt_couponCount.setCompoundDrawablesWithIntrinsicBounds(0,0, R.mipmap.icon_payment_up_grey,0);
            txt_couponCount.setText(couponCount+"张");
            txt_couponCount.setTextColor(getResources().getColor(R.color.textcolor_default));
            txt_coupon_label.setText(R.string.coupon_label);
            order.setVoucher("");
            couponVO = null;
            orderAmountView.setPayAmount(order.getOrderAmount());
            paymethodAdapter.setPayAmount(order.getOrderAmount());
        }
    }

    /**
     * Tapping a row's description label runs the union-pay check first; only when it passes is
     * that row marked checked and the bank picker opened.
     */
    BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (view.getId() == R.id.txt_desc_label) {
                checkUnionToPay(new CheckCallbak() {
                    @Override
                    public void result() {
                        paymethodAdapter.setCheckPos(position);
                        Intent intent = new Intent(mContext, SelectionBankActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    };

    /**
     * 0: wallet, 1: union pay
     * @param type
     */
    private void checkToPay(int type) {
        // A type other than 0 or 1 does nothing here; pay() sends those types to cmbcPay instead.
        switch (type) {
            case 0:
                checkWalletToPay();
                break;
            case 1:
                checkUnionToPay(new CheckCallbak() {
                    @Override
                    public void result() {
                        // With no bank, or a bank whose binding serial is empty, the user is sent
                        // to pick one; otherwise payment starts with the stored bank and mode 1.
                        if (paymethodAdapter == null || paymethodAdapter.getPayBank() == null || TextUtils.isEmpty(paymethodAdapter.getPayBank().getTxSnBinding())) {
                            Intent intent = new Intent(context, SelectionBankActivity.class);
                            context.startActivity(intent);
                        } else {
                            SkipHelpUtils.go2Pay(getActivity(), order, paymethodAdapter.getPayBank(), 1);
                        }
                    }
                });
                break;
        }
    }


    /**
     * Wallet payment needs an activated wallet and the adapter's balance-available flag. A user
     * without an activated wallet goes to phone activation if already bound, and to wallet
     * activation otherwise.
     */
    private void checkWalletToPay() {
        if (GlobalUser.isActivate()) {
            if (paymethodAdapter.isAmtUse()) {
                SkipHelpUtils.go2Pay(getActivity(), order, paymethodAdapter.getPayBank(), 0);
            } else {
                ToastUtils.showToast(R.string.pay_amtuse_null);
            }
        } else {
            if (GlobalUser.isBinding())
                SkipHelpUtils.go2ActivationWalletPhone(getActivity(), null);
            else
                PayUtils.activationWallet(getActivity());
        }
    }

    /**
     * Asks the server whether payment may proceed and runs cakbak only on success. On failure,
     * codes 500015 and 500014 lead into the two wallet activation flows and any other code shows
     * the server message, so the callback is skipped.
     */
    private void checkUnionToPay(final CheckCallbak cakbak) {
        CheckToPayProtocol protocol = new CheckToPayProtocol(new CheckToPayProtocol.Callback() {
            @Override
            public void success(HashMap object) {
                cakbak.result();
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType errorType) {
                if (errorCode == 500015) {
                    PayUtils.activationWallet(getActivity());
                } else if (errorCode == 500014) {
                    SkipHelpUtils.go2ActivationWalletPhone(getActivity(), null);
                } else {
                    ToastUtils.showToast(msg);
                }
            }
        });
        protocol.execute();

    }


    /**
     * The adapter's item type selects the path: 0 and 1 go through checkToPay, and any other value
     * is treated as an instalment plan.
     */
    private void pay() {
        if (paymethodAdapter != null) {
            if(paymethodAdapter.getItemType() == 0 || paymethodAdapter.getItemType() == 1){
                checkToPay(paymethodAdapter.getItemType());
            }else {
                cmbcPay();
            }
        }
    }



    /**
     * Requests the amount for the checked instalment plan, the order code and the current voucher,
     * so an applied coupon is part of the request.
     */
    private void cmbcPay() {
        GetInstalmentAmountProtocol amountProtocol = new GetInstalmentAmountProtocol(new GetInstalmentAmountProtocol.Callback() {
            @Override
            public void success(InstalmentAmont object) {
                if (object != null) {
                    object.setOrderNo(order.getOrderCode());
                    object.setVoucher(order.getVoucher());
                    object.setToken(GlobalUser.getToken());
                    object.setInstalmentId(paymethodAdapter.getCheckItem().getId());
                    object.setInstalmentType(paymethodAdapter.getCheckItem().getInstalmentType());
                    // Earlier InstalmentAmont rows are deleted before saving, so this record is
                    // the only one stored; the plan's introduction page then opens in the browser.
                    DataSupport.deleteAll(InstalmentAmont.class);
                    object.save();
                    SkipHelpUtils.go2Browser(getActivity(), paymethodAdapter.getCheckItem().getIntroductionUrl());
                }
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType errorType) {
                ToastUtils.showToast(msg);
            }
        });
        amountProtocol.setParam(paymethodAdapter.getCheckItem().getId(), order.getOrderCode(), order.getVoucher());
        amountProtocol.execute();
    }


    /**
     * Loads instalment plans; on failure, or when the list is empty, only the two fixed entries
     * remain.
     */
    private void getListUseableInstalment() {
        ListUseableInstalmentProtocol useableInstalmentProtocol = new ListUseableInstalmentProtocol(new ListUseableInstalmentProtocol.Callback() {
            @Override
            public void success(UseableInstalmentData object) {
                if (object != null){
                    if(object.getList() != null && object.getList().size() > 0){
                        tempList = object.getList();
                        // Only the first two plans are added at once: with five plans, two show
                        // and the footer later reveals the other three.
                        paymethodAdapter.addData(object.getList().get(0));
                        int count = object.getList().size();
                        if(count > 1){
                            paymethodAdapter.addData(object.getList().get(1));
                        }
                        if(count > 2){
                            paymethodAdapter.addFooterView(morePayMethodView);
                        }
                    }
                }
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType errorType) {}
        });
        useableInstalmentProtocol.execute();
    }

    /**
     * 获取优惠券
     */
    private void loadPayMethod() {
        // Starts the instalment request and then the coupon request; each callback updates only
        // its own part of the screen.
        getListUseableInstalment();
        ListDeductionProtocol listDeductionProtocol = new ListDeductionProtocol(new ListDeductionProtocol.Callback() {
            @Override
            public void success(CouponVOData object) {
                // When coupons exist, the last one flagged optimal is applied at once; if none is
                // flagged, only the count of usable coupons is shown.
                if(object != null && object.getList().size() > 0){
                    couponCount = object.getList().size();
                    couponVO = getOptimalFlagCoupon(object.getList());
                    if(couponVO !=null){
                        order.setVoucher(couponVO.getVoucher());
                        txt_couponCount.setText("抵扣"+ StringUtil.snumberFormat(couponVO.getDeductionAmount())+"元");
                        txt_couponCount.setTextColor(getResources().getColor(R.color.textcolor_red));
                        txt_coupon_label.setText(ViewHelpUtils.getCoupon(couponVO.getType()));
                        double n = order.getOrderAmount() - couponVO.getDeductionAmount();
                        orderAmountView.setPayAmount(n);
                        paymethodAdapter.setPayAmount(n);
                    }else {
                        txt_couponCount.setText(couponCount+"张可用");
                        txt_couponCount.setTextColor(getResources().getColor(R.color.textcolor_default));
                        txt_coupon_label.setText(R.string.coupon_label);
                    }
                    // The listener reads the couponVO field at tap time, so the picker gets
                    // whichever coupon is applied then, including one chosen later through
                    // SelectionCouponEvent.
                    txt_couponCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SkipHelpUtils.go2SelectionCoupon(getActivity(),object,couponVO);
                        }
                    });
                }
            }
            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType errorType) {
            }
        });
        listDeductionProtocol.setParam(order.getOrderCode());
        listDeductionProtocol.execute();
    }

    /**
     * 获取最优优惠券
     * @param list
     * @return
     */
    private CouponVO getOptimalFlagCoupon(List<CouponVO> list){
        // Scans the whole list and keeps the last match: flags [1, 0, 1] return the coupon at
        // index 2, and a list with no flag of 1 returns null.
        CouponVO couponVO = null;
        for (int i=0;i<list.size();i++){
            if(list.get(i).getOptimalFlag() == 1){
                couponVO = list.get(i);
            }
        }
        return couponVO;
    }

    /**
     * Continuation that checkUnionToPay runs once the server check succeeds.
     */
    private interface CheckCallbak {
        void result();
    }

}
