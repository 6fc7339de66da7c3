/*
 * Shows one order's details by feeding an Order into nine view delegates, each filling one section
 * of the screen. initActivity reads the intent, creates and registers the delegates and builds
 * both request objects. It then loads by order number when one is given; otherwise it draws the
 * passed Order and refreshes it by id. Every successful response goes through setViewData, which
 * also stores the order and its id, so later reloads from payment events fetch by id. onResume and
 * the two event handlers react to a return from instalment payment or a completed payment.
 */
package com.ixvitor.ui.order;

import alsj.com.EhomeCompany.R;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.Order;
import com.ixvitor.bean.OrderData;
import com.ixvitor.event.PayEvent;
import com.ixvitor.event.PaySuccessEvent;
import com.ixvitor.protocol.order.GetByOrderNoProtocol;
import com.ixvitor.protocol.order.GetOrderInfoProtocol;
import com.ixvitor.ui.order.delegate.ConsigneeInfoDelegate;
import com.ixvitor.ui.order.delegate.FollowDelegate;
import com.ixvitor.ui.order.delegate.ImageDelegate;
import com.ixvitor.ui.order.delegate.OrderInfoDelegate;
import com.ixvitor.ui.order.delegate.OrderProgressDelegate;
import com.ixvitor.ui.order.delegate.OrderStatusDelegate;
import com.ixvitor.ui.order.delegate.ShopInfoDelegate;
import com.ixvitor.ui.order.delegate.TextDelegate;
import com.ixvitor.ui.pay.delegate.PayUtils;
import com.ixvitor.utils.DialogUtils;
import com.ixvitor.utils.PayDialogUtils;
import com.ixvitor.utils.ViewHelpUtils;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;

import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * 订单详情
 */
public class OrderInfoActivity extends BaseUIActivity {

    /**
     * Set only by setViewData. It stays 0 until an order has been shown, and loadData sends
     * whatever value it holds.
     */
    private int id;
    /**
     * The last order shown; the instalment dialogs in onResume run only while this is non-null.
     */
    private Order orderInfo;


    @ViewInject(R.id.rv_contract_text)
    private RecyclerView textRecyclerView;
    @ViewInject(R.id.rv_contract_image)
    private RecyclerView contractRecyclerView;
    @ViewInject(R.id.rv_design_image)
    private RecyclerView designRecyclerView;

    private ImageDelegate contractDelegate;
    private ImageDelegate designDelegate;
    private FollowDelegate followDelegate;
    private OrderInfoDelegate orderInfoDelegate;
    private ShopInfoDelegate shopInfoDelegate;
    private TextDelegate textDelegate;
    private ConsigneeInfoDelegate consigneeInfoDelegate;
    private OrderProgressDelegate orderProgressDelegate;
    private OrderStatusDelegate orderStatusDelegate;


    private GetOrderInfoProtocol orderInfoProtocol;
    private GetByOrderNoProtocol getByOrderNoProtocol;

    /**
     * Replaced in initActivity by the intent extra, which may be null; TextUtils.isEmpty treats
     * null and empty alike.
     */
    private  String orderNo = "";


    @Override
    public int getResource() {
        return R.layout.activity_orderinfo;
    }

    @Override
    public void initActivity() {

        setPaddingView();
        showActionBar();
        setTitle(R.string.title_orderinfo);

        orderInfo = (Order) getIntent().getSerializableExtra(Order.KEY);
        orderNo = getIntent().getStringExtra("orderNo");

        // The delegates are created before the first load because the else branch below calls
        // setViewData at once, and that call uses every delegate.
        shopInfoDelegate = new ShopInfoDelegate(this);
        orderInfoDelegate = new OrderInfoDelegate(this);
        consigneeInfoDelegate = new ConsigneeInfoDelegate(this);
        followDelegate = new FollowDelegate(this);
        contractDelegate = new ImageDelegate(this, contractRecyclerView);
        designDelegate = new ImageDelegate(this, designRecyclerView);
        textDelegate = new TextDelegate(this, textRecyclerView);
        // This delegate receives orderNo at construction, so it gets null or empty when the screen
        // was opened with an Order extra.
        orderProgressDelegate = new OrderProgressDelegate(this,orderNo);
        orderStatusDelegate = new OrderStatusDelegate(this);


        addDelegate(shopInfoDelegate);
        addDelegate(orderInfoDelegate);
        addDelegate(consigneeInfoDelegate);
        addDelegate(followDelegate);
        addDelegate(contractDelegate);
        addDelegate(designDelegate);
        addDelegate(textDelegate);
        addDelegate(orderProgressDelegate);
        addDelegate(orderStatusDelegate);

        initProtocol();


        // With an order number the screen starts blank and waits for the lookup; without one it
        // draws the passed Order at once. If that extra is also absent, setViewData ignores the
        // null, id stays 0 and loadData requests id 0.
        if (!TextUtils.isEmpty(orderNo)) {
            showProgress();
            loadByOrderNo();
        }else {
            // 先显示传入的数据，再加载最新数据
            setViewData(orderInfo);

            showProgress();
            loadData();
        }


    }

    private void initProtocol() {
        orderInfoProtocol = new GetOrderInfoProtocol(new GetOrderInfoProtocol.Callback() {
            @Override
            public void success(OrderData object) {

                hideProgress();

                setViewData(object.getOrderExt());


            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                hideProgress();
                ToastUtils.showToast(msg);
            }
        });

        getByOrderNoProtocol = new GetByOrderNoProtocol(new GetByOrderNoProtocol.Callback() {
            @Override
            public void success(OrderData object) {
                hideProgress();
                setViewData(object.getOrderExt());
            }

            @Override
            public void fail(int errorCode, final String msg, ProtocolErrorType type) {
                hideProgress();
                // The alert is posted 500 ms later on the main handler, and its button finishes
                // the activity, so a failed lookup does not leave an empty detail screen open.
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showAlertDialog(mContext, getString(R.string.alert_title), msg, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                    }
                }, 500);

            }
        });
    }

    private void loadData() {
        // Uses the id copied from the last Order given to setViewData, which also holds after a
        // screen opened by order number has loaded.
        orderInfoProtocol.setParam(id);
        orderInfoProtocol.execute();
    }

    private void loadByOrderNo() {
        getByOrderNoProtocol.setParam(orderNo);
        getByOrderNoProtocol.execute();
    }

    private void setViewData(Order order) {
        // A null order is ignored, leaving the sections and the stored id as they were.
        if (order != null) {

            orderInfo = order;
            id = order.getId();

            // 店铺信息
            shopInfoDelegate.setData(order.getMerchantId(), order.getMerchantName(), order.getMerchantLogo());

            // 订单信息
            orderInfoDelegate.setData(order);

            // 联系人信息
            consigneeInfoDelegate.setaData(order.getLinkmanName(),order.getLinkmanPhone(),order.getLinkmanAddress());

            // 全程跟进人
            followDelegate.setData(order.getOrderKeeperList());

            // 订单状态
            orderStatusDelegate.setData(order);

            // 图片型合同单列表
            if (!TextUtils.isEmpty(order.getPaperContract())) {
                // Comma-separated URLs become one entry each, so "a.jpg,b.jpg" gives two images.
                // split drops trailing empty pieces, but an inner ",," yields an empty entry. When
                // the field is empty the delegate is not called, so an earlier list stays.
                String[] urls = order.getPaperContract().split(",");
                contractDelegate.setData(Arrays.asList(urls));
            }

            // 设计图地址
            if (!TextUtils.isEmpty(order.getDesignsUrl())) {
                String[] urls = order.getDesignsUrl().split(",");
                designDelegate.setData(Arrays.asList(urls));
            }

            // 预计完成制作 / 安装日期
            String finishMakeDate = ViewHelpUtils.getFinishMakeDate(order.getExpectFinishDate());
            String finishInstallDate = ViewHelpUtils.getFinishInstallDate(order.getExpectInstallDate());
            // Always two entries in fixed order: the make date first, then the install date.
            String[] dates = {finishMakeDate, finishInstallDate};

            textDelegate.setData(Arrays.asList(dates));

        }
    }



    @Override
    protected void onResume() {
        super.onResume();

        // 检测是否从分期付款返回
        if (PayUtils.isUnstalmentPayResult() && orderInfo != null) {
            // The flag is cleared before the delayed post, so the confirmation shows once per
            // return rather than on every later resume. If orderInfo is still null, the flag stays
            // set and is checked again on the next resume.
            PayUtils.setUnstalmentPayResult(false);

            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 显示分期确认对话框
                    PayDialogUtils.showCmbcConfirmDialog(getActivity(), orderInfo, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The button leads to a second confirmation for cancelling the
                            // instalment, also posted 500 ms later.
                            showCancelInstalmentDialog();
                        }
                    });
                }
            }, 500);


        }
    }

    // 支付成功 回调
    @Subscribe
    public void onEventMainThread(PaySuccessEvent event) {
        if (event != null) {
            // Refetches by the stored id so the shown order reflects the payment.
            loadData();

        }
    }

    @Subscribe
    public void onEventMainThread(PayEvent event) {
        // Only PayEvent type 3 triggers a reload; other types are ignored.
        if (event != null && event.type == 3) {
            loadData();
        }
    }

    private void showCancelInstalmentDialog() {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showConfirmDialog(getActivity(), R.string.instalment_cancel_title, R.string.instalment_cancel_msg,
                        R.string.instalment_cancel_confirm, R.string.instalment_cancel_cancel,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Confirming cancels the instalment for whatever order is held at
                                // that moment.
                                PayUtils.cancelInstalment(getActivity(), orderInfo);
                            }
                        });
            }
        }, 500);
    }


}
