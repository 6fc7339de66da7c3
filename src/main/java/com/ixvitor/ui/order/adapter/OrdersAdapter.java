/*
 * Binds each Order to item_order with its code, amount, state label, address and merchant, and
 * decides which single action button the row shows. Buttons appear only for pay type 1: finish for
 * completed orders; upload, reupload or pay for instalment orders, depending on instalment status;
 * and pay for unpaid orders. A pay tap stores the order in payOrder before payment starts, and
 * OrdersActivity reads it on resume to offer cancelling an instalment. Finishing calls
 * OrderUtils.finish and updates the row in place on success.
 */
package com.ixvitor.ui.order.adapter;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.text.Html;
import android.view.View;

import com.ixvitor.bean.Order;
import com.ixvitor.protocol.pay.FinishOrderProtocol;
import com.ixvitor.ui.order.delegate.OrderUtils;
import com.ixvitor.ui.pay.delegate.PayUtils;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.ViewHelpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.procotol.ProtocolErrorType;
import com.library.widget.AppImageView;

import java.util.HashMap;

public class OrdersAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {

    private Order payOrder;//支付订单用于分期返回时自动取消分期

    public OrdersAdapter() {
        super(R.layout.item_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Order item) {
        helper.setText(R.id.txt_orderNo, item.getOrderCode());

        helper.setText(R.id.txt_orderAmount, ViewHelpUtils.getAmount(item.getOrderAmount()));

        // The button starts hidden on each bind, so a recycled row shows it only when a branch
        // below turns it on, and every visible branch sets a fresh listener for this item.
        helper.setVisible(R.id.txt_submit, false);
        if (item.getPayType() == 1) {
            // Branch order matters: status 8 is tested first, so a completed instalment order
            // shows finish rather than an instalment button.
            if (8 == item.getOrderStatus()) {//完工订单,显示完成按钮
                helper.setVisible(R.id.txt_submit, true);
                helper.setText(R.id.txt_submit, R.string.text_finish);
                helper.getView(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderUtils.finish(mContext, item.getOrderCode(), new FinishOrderProtocol.Callback() {
                            @Override
                            public void success(HashMap object) {
                                // On success the row is updated in place if it still shows this order.
                                // Setting status 9 keeps a later rebind from showing the finish button again.
                                item.setOrderStatus(9);
                                int position = getData().indexOf(item);
                                // The helper comes from the bind that set the listener.
                                // Subtracting header rows maps its adapter position to a data
                                // index, so one header and adapter position 3 match index 2. A
                                // mismatch means the view now shows another order, so it is left
                                // alone.
                                if (position != -1 && helper.getAdapterPosition() - getHeaderLayoutCount() == position) {
                                    helper.setVisible(R.id.txt_submit, false);
                                    helper.setText(R.id.txt_orderState, R.string.order_finish);
                                }
                            }

                            @Override
                            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                            }
                        });
                    }
                });
            } else if (ViewHelpUtils.isInstalmentFlag(item.getInstallmentType())) {//分期订单
                // Statuses 1, 4 and 5 map to upload, reupload and pay; any other instalment status
                // leaves the button hidden.
                if (item.getInstalmentStatus() == 1) {
                    helper.setVisible(R.id.txt_submit, true);
                    helper.setText(R.id.txt_submit, R.string.text_upload_image);
                    helper.getView(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SkipHelpUtils.go2UploadCertificates(mContext, item);
                        }
                    });
                } else if (item.getInstalmentStatus() == 4) {
                    helper.setVisible(R.id.txt_submit, true);
                    helper.setText(R.id.txt_submit, R.string.text_reupload);
                    helper.getView(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SkipHelpUtils.go2UploadCertificates(mContext, item);
                        }
                    });
                } else if (item.getInstalmentStatus() == 5) {
                    helper.setVisible(R.id.txt_submit, true);
                    helper.setText(R.id.txt_submit, R.string.text_gopay);
                    helper.getView(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stored before goPay so getPayOrder returns this order when
                            // OrdersActivity resumes after paying.
                            payOrder = item;
                            PayUtils.goPay((Activity) mContext, item);
                        }
                    });
                }
            } else if (item.getPayStatus() <= 1) {
                helper.setVisible(R.id.txt_submit, true);
                helper.setText(R.id.txt_submit, R.string.text_gopay);
                helper.getView(R.id.txt_submit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payOrder = item;
                        PayUtils.goPay((Activity) mContext, item);
                    }
                });
            }
        }
        //设置订单标签
        helper.setText(R.id.txt_orderState, ViewHelpUtils.getInstalmentOrderStatus(item.getOrderStatus(), item.getPayType(), item.getPayStatus(), item.getInstallmentType(), item.getInstalmentStatus()));
        // The address text is parsed as HTML, so markup returned by getOrderAddress renders as
        // styled text.
        helper.setText(R.id.txt_orderAddress, Html.fromHtml(ViewHelpUtils.getOrderAddress(item.getLinkmanAddress())));
        AppImageView imageView = (AppImageView) helper.getView(R.id.imgv_shop_logo);
        imageView.loadImage(item.getMerchantLogo());
        helper.setText(R.id.txt_shop_name, item.getMerchantName());
    }

    /**
     * Returns the order whose pay button was tapped last, or null if none has been tapped since
     * this adapter was created.
     */
    public Order getPayOrder() {
        return payOrder;
    }

}
