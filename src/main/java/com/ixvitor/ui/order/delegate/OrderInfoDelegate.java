/*
 * Fills the order summary panel of an order detail screen: order number, amounts, discount,
 * instalment fee, pay method, a tip banner and the bottom action buttons. setData writes the
 * amount fields and then calls setStateView. setStateView resets the banner and submit button,
 * picks which bottom buttons to show from pay type, order status and instalment status through the
 * small helper methods, and ends with payInfo, which wires the payment-record link. Every listener
 * captures the Order passed to setData, and a listener set on a later call replaces the earlier
 * one. Finishing an order goes through OrderUtils.finish, which asks the user to confirm first.
 */
package com.ixvitor.ui.order.delegate;

import alsj.com.EhomeCompany.R;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitor.bean.Order;
import com.ixvitor.bean.OrderOperate;
import com.ixvitor.protocol.pay.FinishOrderProtocol;
import com.ixvitor.ui.pay.delegate.PayUtils;
import com.ixvitor.utils.DialogUtils;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.SystemConfigUtils;
import com.ixvitor.utils.ViewHelpUtils;
import com.library.app.BaseActivity;
import com.library.app.Delegate;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * @Description 订单基本信息
 */
public class OrderInfoDelegate extends Delegate {
    TextView txtOrderNo;
    TextView txtOrdeAmount;
    TextView txtCreatetime;
    TextView txtPayMethod;
    private TextView txtPayInfo;
    private LinearLayout llytPayInfo;
    LinearLayout llytBottom;
    LinearLayout llytCoupon;
    TextView txtCouponAmount;
    LinearLayout llytActual;
    TextView txtActualAmount;
    TextView txtActualAmountLable;
    TextView txtSubmit;
    TextView txtOtherPay;
    TextView txtUpload;
    private LinearLayout llytFee;
    private TextView txtFeeAmount;
    private List<OrderOperate> operateList;
    RelativeLayout rlytTips;
    TextView txtTipsOperate;
    ImageView imgvCloseTips;
    TextView txtTips;
    private LinearLayout llytNotPayRemark;
    private TextView txtNotPayAmount;

    /**
     * Every view is looked up once from the activity, so the delegate must be built after the
     * activity's layout is set. An id that is missing from that layout leaves its field null.
     */
    public OrderInfoDelegate(BaseActivity activity) {
        super(activity);
        txtOrderNo = (TextView) activity.findViewById(R.id.txt_orderNo);
        txtOrdeAmount = (TextView) activity.findViewById(R.id.txt_orderAmount);
        txtCreatetime = (TextView) activity.findViewById(R.id.txt_createtime);
        txtPayMethod = (TextView) activity.findViewById(R.id.txt_payMethod);
        txtPayInfo = (TextView) activity.findViewById(R.id.txt_payinfo);
        llytPayInfo = (LinearLayout) activity.findViewById(R.id.llyt_payinfo);
        llytBottom = (LinearLayout) activity.findViewById(R.id.llyt_bottom);
        llytCoupon = (LinearLayout) activity.findViewById(R.id.llyt_coupon);
        txtCouponAmount = (TextView) activity.findViewById(R.id.txt_couponAmount);
        llytActual = (LinearLayout) activity.findViewById(R.id.llyt_actual);
        txtActualAmount = (TextView) activity.findViewById(R.id.txt_actualAmount);
        txtActualAmountLable = (TextView) activity.findViewById(R.id.txt_actualAmount_lable);
        txtSubmit = (TextView) activity.findViewById(R.id.txt_submit);
        txtOtherPay = (TextView) activity.findViewById(R.id.txt_other_pay);
        txtUpload = (TextView) activity.findViewById(R.id.txt_upload);
        llytFee = (LinearLayout) activity.findViewById(R.id.llyt_fee);
        txtFeeAmount = (TextView) activity.findViewById(R.id.txt_feeAmount);
        rlytTips = (RelativeLayout) activity.findViewById(R.id.rlyt_tips);
        txtTipsOperate = (TextView) activity.findViewById(R.id.txt_tips_operate);
        imgvCloseTips = (ImageView) activity.findViewById(R.id.imgv_close_tips);
        txtTips = (TextView) activity.findViewById(R.id.txt_tips);
        llytNotPayRemark = (LinearLayout) activity.findViewById(R.id.llyt_not_pay_remark);
        txtNotPayAmount = (TextView) activity.findViewById(R.id.txt_not_pay_amount);
    }

    /**
     * A null order leaves every view untouched. Pay type 2 hides the coupon and actual-amount
     * rows. Any other pay type starts the actual amount at the order amount and switches to
     * getActualAmount only when discounts are above zero. For example, an order of 100 with a
     * discount of 20 and an actual amount of 80 shows "-" plus the formatted 20 and the formatted
     * 80. With a discount of 0 it shows -￥0.00 and the formatted 100.
     */
    public void setData(Order orderInfo) {
        if (null != orderInfo) {
            txtOrderNo.setText(orderInfo.getOrderCode());
            txtOrdeAmount.setText(ViewHelpUtils.getAmount(Double.valueOf(orderInfo.getOrderAmount())));
            txtCreatetime.setText(orderInfo.getTradeTime());
            txtPayMethod.setText(ViewHelpUtils.getPayType(orderInfo.getPayType()));
            if (orderInfo.getPayType() == 2) {
                llytCoupon.setVisibility(View.GONE);
                llytActual.setVisibility(View.GONE);
            } else {
                llytCoupon.setVisibility(View.VISIBLE);
                String actualAmount = ViewHelpUtils.getAmount(orderInfo.getOrderAmount());
                if (orderInfo.getTotalDiscounts() > 0) {
                    txtCouponAmount.setText("-" + ViewHelpUtils.getAmount(Double.valueOf(orderInfo.getTotalDiscounts())));
                    actualAmount = ViewHelpUtils.getAmount(orderInfo.getActualAmount());
                } else {
                    txtCouponAmount.setText("-￥0.00");
                }
                txtActualAmount.setText(actualAmount);
                txtNotPayAmount.setText(actualAmount);
                // For instalment orders the payable amount overwrites the actual amount just
                // written, in both the actual and the not-paid fields. The fee row is shown with a
                // "+" prefix, or +￥0.00 when the fee is not above zero.
                if (ViewHelpUtils.isInstalmentFlag(orderInfo.getInstallmentType())) {
                    llytFee.setVisibility(View.VISIBLE);
                    txtActualAmount.setText(ViewHelpUtils.getAmount(Double.valueOf(orderInfo.getPayableAmount())));
                    txtNotPayAmount.setText(ViewHelpUtils.getAmount(Double.valueOf(orderInfo.getPayableAmount())));
                    if (orderInfo.getFee() > 0) {
                        txtFeeAmount.setText("+" + ViewHelpUtils.getAmount(Double.valueOf(orderInfo.getFee())));
                    } else {
                        txtFeeAmount.setText("+￥0.00");
                    }
                } else {
                    llytFee.setVisibility(View.GONE);
                }
            }
            // Runs after the amounts are written because the helpers it calls relabel the amount
            // label and toggle rows that setData has just set.
            setStateView(orderInfo);
        }
    }

    /**
     * Hides the banner and greys the submit button first, so state from an earlier call does not
     * carry over. Only pay type 1 reaches the button logic; any other pay type just hides the
     * bottom bar. Later steps override earlier ones. For example, an instalment order at
     * STATUS_CONFIRM with instalment status 1 first gets the finish button from confirmInstall,
     * and then bottomButtomClick hides it. payInfo runs last for every order.
     */
    private void setStateView(final Order orderInfo) {
        rlytTips.setVisibility(View.GONE);
        txtSubmit.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_gray));
        if (orderInfo.getPayType() == 1) {
            // The bar starts hidden, and only confirmInstall, notPayClick or bottomButtomClick
            // show it again.
            llytBottom.setVisibility(View.GONE);
            if (OrderState.STATUS_CONFIRM == orderInfo.getOrderStatus()) {//确认完成
                confirmInstall(orderInfo);
            }
            if (ViewHelpUtils.isInstalmentFlag(orderInfo.getInstallmentType())) {
                txtPayMethod.setText(R.string.order_paymethod_instalment);
                txtPayInfo.setText(R.string.order_paymethod_instalment_upload);
                // Instalment statuses 1 to 5 are handled below. Any other value keeps the default
                // upload text and the hidden bar, unless confirmInstall has shown it.
                if (orderInfo.getInstalmentStatus() == 1) {//待上传支付截图
                    bottomButtomClick(orderInfo);
                } else if (orderInfo.getInstalmentStatus() == 2) {//审核中
                    txtPayInfo.setText(R.string.order_paymethod_instalment_info);
                    rlytTips.setVisibility(View.VISIBLE);
                    txtTipsOperate.setVisibility(View.VISIBLE);
                    imgvCloseTips.setVisibility(View.GONE);
                    txtTips.setText(R.string.order_tips_auditing);
                    txtTipsOperate.setText(R.string.text_im_service);
                    txtTipsOperate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 打开im
                            SkipHelpUtils.startCustomerServiceChat(mActivity);
                        }
                    });
                } else if (orderInfo.getInstalmentStatus() == 4) {//不通过
                    rlytTips.setVisibility(View.VISIBLE);
                    txtTips.setText(Html.fromHtml(ViewHelpUtils.getPayRejet(orderInfo.getInstalmentAuditRemark())));
                    tipsClick();
                    txtUpload.setText(R.string.text_reupload);
                    bottomButtomClick(orderInfo);
                    txtPayInfo.setText(R.string.order_paymethod_instalment_info);
                } else if (orderInfo.getInstalmentStatus() == 5) {//退款
                    rlytTips.setVisibility(View.VISIBLE);
                    txtTips.setText(Html.fromHtml(ViewHelpUtils.getPayRejet(mActivity.getString(R.string.order_tips_refund))));
                    tipsClick();
                    txtPayMethod.setText(R.string.order_pay_method_online);
                    notPayClick(orderInfo);
                    llytFee.setVisibility(View.GONE);
                    txtPayInfo.setVisibility(View.GONE);
                } else if (orderInfo.getInstalmentStatus() == 3) {
                    txtPayInfo.setText(R.string.order_paymethod_instalment_info);
                }
            } else {//全款
                // A pay status of 1 or below counts as unpaid. payInfo uses the same threshold to
                // hide the payment-record link.
                if (orderInfo.getPayStatus() <= 1) {
                    notPayClick(orderInfo);// 待支付
                }
            }

        } else {
            llytBottom.setVisibility(View.GONE);
        }
        payInfo(orderInfo);
    }

    /**
     * Turns the submit button into a Finish button for an order awaiting confirmation. Its click
     * goes to updateOrder with the order code. The not-paid remark is hidden because nothing is
     * owed at this stage.
     */
    private void confirmInstall(final Order order) {
        txtSubmit.setVisibility(View.VISIBLE);
        txtSubmit.setBackgroundResource(R.mipmap.btn_orrders_pay);
        txtSubmit.setText(R.string.text_finish);
        llytBottom.setVisibility(View.VISIBLE);
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateOrder(order.getOrderCode());
            }
        });
        llytNotPayRemark.setVisibility(View.GONE);
    }

    /**
     * Shows only the submit button, as a go-pay button handled by PayUtils.goPay, together with
     * the not-paid remark. It hides the instalment buttons, so it undoes any earlier
     * bottomButtomClick.
     */
    private void notPayClick(final Order orderInfo) {
        txtActualAmountLable.setText(R.string.text_pay_amount);
        txtSubmit.setText(R.string.text_gopay);
        txtSubmit.setBackgroundResource(R.mipmap.btn_orrders_pay);
        llytBottom.setVisibility(View.VISIBLE);
        txtOtherPay.setVisibility(View.GONE);
        txtUpload.setVisibility(View.GONE);
        txtSubmit.setVisibility(View.VISIBLE);
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayUtils.goPay(mActivity, orderInfo);
            }
        });
        llytNotPayRemark.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the instalment pair in place of the submit button. The other-pay button cancels the
     * instalment, but only after a confirm dialog. The upload button opens the certificate upload
     * screen for this order.
     */
    private void bottomButtomClick(final Order order) {
        txtActualAmountLable.setText(R.string.text_pay_amount);
        llytBottom.setVisibility(View.VISIBLE);
        txtSubmit.setVisibility(View.GONE);
        txtOtherPay.setVisibility(View.VISIBLE);
        txtUpload.setVisibility(View.VISIBLE);
        txtOtherPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showConfirmDialog(mActivity, R.string.instalment_cancel_title, R.string.instalment_cancel_msg, R.string.instalment_cancel_confirm, R.string.instalment_cancel_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PayUtils.cancelInstalment(mActivity, order);
                    }
                });
            }
        });
        txtUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SkipHelpUtils.go2UploadCertificates(mActivity, order);
            }
        });
        llytNotPayRemark.setVisibility(View.GONE);
    }

    /**
     * Makes the banner closable and hides its action text. Closing only hides the banner; the next
     * setStateView shows it again if the state still calls for it.
     */
    private void tipsClick() {
        txtTipsOperate.setVisibility(View.GONE);
        imgvCloseTips.setVisibility(View.VISIBLE);
        imgvCloseTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlytTips.setVisibility(View.GONE);
            }
        });
    }

    /**
     * For non-instalment orders the payment-record link is hidden while unpaid (status 1 or
     * below). Otherwise a tap opens transaction details by order code for pay type 1, or the order
     * pay record by id for any other pay type. For instalment orders the link keeps whatever
     * visibility it already has and opens the agreement page with the screenshot as the img
     * parameter.
     */
    private void payInfo(final Order orderInfo) {
        if (!ViewHelpUtils.isInstalmentFlag(orderInfo.getInstallmentType())) {
            if (orderInfo.getPayStatus() <= 1) {
                llytPayInfo.setVisibility(View.GONE);
            } else {
                llytPayInfo.setVisibility(View.VISIBLE);
                txtPayInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (orderInfo.getPayType() == 1) {
                            SkipHelpUtils.go2TransactionRecordDetails(mActivity, orderInfo.getOrderCode());
                        } else {
                            SkipHelpUtils.go2OrderPayRecord(mActivity, orderInfo.getId());
                        }
                    }
                });
            }
        } else {
            txtPayInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 分期成功截图并带上成功案例地址
                    StringBuffer stringBuffer = new StringBuffer("img=");
                    stringBuffer.append(orderInfo.getScreenshot());
                    SystemConfigUtils.go2Agreement(mActivity, "customer", "installment.success", stringBuffer.toString());
                }
            });
        }
    }

    /**
     * OrderUtils.finish shows the confirm dialog and sends the request. This callback only updates
     * the button, because the success toast is already shown inside OrderUtils.
     */
    private void updateOrder(String id) {
        OrderUtils.finish(mActivity, id, new FinishOrderProtocol.Callback() {
            @Override
            public void success(HashMap object) {
                txtSubmit.setBackgroundResource(R.drawable.btn_gray);
                // Disabling the click keeps this button from sending a second finish request once
                // one has succeeded.
                txtSubmit.setClickable(false);
                txtSubmit.setText(R.string.order_finish);
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                ToastUtils.showToast(msg);
            }
        });
    }

}
