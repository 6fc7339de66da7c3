/*
 * Controls the dismissable order status tip banner. The constructor wires the close text to hide
 * the banner. setData chooses the tip text from the instalment status for instalment orders, or
 * from the order status for all other orders.
 */
package com.ixvitor.ui.order.delegate;

import alsj.com.EhomeCompany.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitor.bean.Order;
import com.ixvitor.utils.ViewHelpUtils;
import com.library.app.BaseActivity;
import com.library.app.Delegate;

/**
 * @Description 订单状态提示
 */
public class OrderStatusDelegate extends Delegate {
    LinearLayout llyt_order_status_tips;
    TextView txt_order_status_tips;
    TextView txt_close_order_status_tips;

    public OrderStatusDelegate(BaseActivity activity) {
        super(activity);
        llyt_order_status_tips = (LinearLayout) activity.findViewById(R.id.llyt_order_status_tips);
        txt_order_status_tips = (TextView) activity.findViewById(R.id.txt_order_status_tips);
        txt_close_order_status_tips = (TextView) activity.findViewById(R.id.txt_close_order_status_tips);
        txt_close_order_status_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llyt_order_status_tips.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A null order changes nothing. For instalment orders only statuses 1 and 4 change the text,
     * and visibility is not touched, so the banner keeps whatever visibility it already had.
     */
    public void setData(Order order) {
        if (null != order) {
            if (ViewHelpUtils.isInstalmentFlag(order.getInstallmentType())) {
                if (order.getInstalmentStatus() == 1) {//待上传支付截图
                    txt_order_status_tips.setText("待上传支付截图");
                } else if (order.getInstalmentStatus() == 4) {//不通过
                    txt_order_status_tips.setText("重新上传支付截图");
                }
            } else {
                // The banner is shown before the switch, and the default branch hides it again for
                // statuses other than 6, 7 and 8. For example, status 7 shows the delivery text
                // and status 2 hides the banner. Each such call shows the banner again even if the
                // user closed it.
                llyt_order_status_tips.setVisibility(View.VISIBLE);
                switch (order.getOrderStatus()) {
                    case OrderState.STATUS_ON_PRODUCTION://生产
                        txt_order_status_tips.setText("订单已开始生产");
                        break;
                    case OrderState.STATUS_DELIVERY_INSTALLATION://送货安装
                        txt_order_status_tips.setText("订单正在送货安装");
                        break;
                    case OrderState.STATUS_CONFIRM://确认完成
                        txt_order_status_tips.setText("订单已完成安装");
                        break;
                    default:
                        llyt_order_status_tips.setVisibility(View.GONE);
                }

            }
        }
    }
}
