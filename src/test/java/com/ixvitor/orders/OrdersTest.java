package com.ixvitor.orders;

import alsj.com.EhomeCompany.R;

import android.view.View;

import com.google.gson.JsonObject;
import com.ixvitor.bean.Order;
import com.ixvitor.ui.order.OrderInfoActivity;
import com.ixvitor.ui.order.OrderPayRecordActivity;
import com.ixvitor.ui.order.OrdersActivity;
import com.ixvitor.ui.pay.SelectionPayMethodActivity;
import com.ixvitor.ui.pay.UploadCertificatesActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OrdersTest extends OrdersHost {

    @Test
    public void myOrdersListsTheUsersOrdersWithTheirActions() {
        OrdersActivity orders = openOrders("13800000000", "123456");
        String shown = shown(orders);
        System.out.println("O1 " + shown);
        assertTrue(shown, shown.contains("我的订单"));
        assertTrue(shown, shown.contains("ORD202405010001 | 地址：广州市天河区体育西路100号 | 订单金额： | ￥3000.00 | 去支付"));
        assertTrue(shown, shown.contains("待确认完成"));
        assertTrue(shown, shown.contains("重新上传"));
        assertTrue(shown, !shown.contains("ORD202405030006"));
        clickIn(row(orders, "ORD202405010001"), "去支付");
        Order order = (Order) started(SelectionPayMethodActivity.class).getSerializableExtra(Order.KEY);
        assertEquals("ORD202405010001", order.getOrderCode());
        clickIn(row(orders, "ORD202405020004"), "重新上传");
        assertEquals("ORD202405020004", ((Order) started(UploadCertificatesActivity.class).getSerializableExtra(Order.KEY)).getOrderCode());
        clickText(orders, "ORD202403150003");
        assertEquals(3, ((Order) started(OrderInfoActivity.class).getSerializableExtra(Order.KEY)).getId());
    }

    @Test
    public void orderDetailsShowTheOrderAndLeadToPayment() {
        OrdersActivity orders = openOrders("13800000000", "123456");
        clickText(orders, "ORD202405010001");
        OrderInfoActivity info = follow(OrderInfoActivity.class);
        String shown = shown(info);
        System.out.println("O2 " + shown);
        assertTrue(shown, shown.contains("尚品定制家居"));
        assertTrue(shown, shown.contains("张顾问"));
        clickText(info, "去支付");
        assertEquals("ORD202405010001", ((Order) started(SelectionPayMethodActivity.class).getSerializableExtra(Order.KEY)).getOrderCode());
    }

    @Test
    public void finishAnOrderFromTheList() {
        OrdersActivity orders = openOrders("13800000000", "123456");
        clickIn(row(orders, "ORD202403150003"), "完成");
        System.out.println("O3 " + texts(decor(orders)));
        click(decor(orders).findViewById(R.id.btn_confirm));
        System.out.println("O3b " + shown(orders) + " toast " + toast());
        assertEquals(9, server.store.find("orders", "id", 3).get("orderStatus").getAsInt());
    }

    @Test
    public void paymentRecordsOfAnOfflineOrder() {
        OrdersActivity orders = openOrders("13800000000", "123456");
        clickText(orders, "ORD202403010005");
        OrderInfoActivity info = follow(OrderInfoActivity.class);
        System.out.println("O4 " + shown(info));
        click(info, R.id.txt_payinfo);
        OrderPayRecordActivity records = follow(OrderPayRecordActivity.class);
        System.out.println("O4b " + shown(records));
    }
}
