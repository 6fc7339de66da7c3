/*
 * Tests the order list and order details screens against seeded orders in the test server's store,
 * reached through the OrdersHost helpers. Each test logs in as the same user and reads a screen
 * through shown, whose text is joined with " | ". It also checks which activity an action starts
 * and which Order extra comes with it. Some tests change a store record in place, or clear a
 * table, and then reopen the screen with the same intent to see the new state. This covers
 * instalmentStatus, orderStatus and the orderOperates table.
 */
package com.ixvitor.orders;

import alsj.com.EhomeCompany.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvitor.bean.Order;
import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.browser.BrowserActivity;
import com.ixvitor.ui.comm.ImagesActivity;
import com.ixvitor.ui.shop.ShopHomeActivity;
import com.ixvitor.ui.order.OrderInfoActivity;
import com.ixvitor.ui.order.OrderPayRecordActivity;
import com.ixvitor.ui.order.OrdersActivity;
import com.ixvitor.ui.pay.SelectionPayMethodActivity;
import com.ixvitor.ui.pay.UploadCertificatesActivity;
import com.ixvitor.ui.user.LoginPhoneActivity;
import com.ixvitor.ui.wallet.WalletRecordDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrdersTest extends OrdersHost {

    private static Order extra(android.content.Intent intent) {
        // The list and details screens pass the order on to the next screen under Order.KEY.
        return (Order) intent.getSerializableExtra(Order.KEY);
    }

    @Test
    public void myOrdersListTheUsersOrdersWithTheirActions() {
        OrdersActivity orders = openOrdersFromLauncher("13800000000", "123456");
        String shown = shown(orders);
        assertTrue(shown, shown.startsWith("我的订单 | 尚品定制家居 | 已完成 | 订单编号： | ORD202403010005"));
        assertTrue(shown, shown.contains("木之家全屋定制 | 待上传分期截图 | 订单编号： | ORD202405020004 | 地址：广州市天河区体育西路100号 | 订单金额： | ￥20000.00 | 重新上传"));
        assertTrue(shown, shown.contains("待确认完成 | 订单编号： | ORD202403150003"));
        assertTrue(shown, shown.contains("生产中 | 订单编号： | ORD202404100002 | 地址：广州市天河区体育西路100号 | 订单金额： | ￥8000.00 | 尚品定制家居"));
        assertTrue(shown, shown.contains("未付款 | 订单编号： | ORD202405010001 | 地址：广州市天河区体育西路100号 | 订单金额： | ￥3000.00 | 去支付"));
        // A seeded order whose number ends in 0006 is not listed for this user.
        assertFalse(shown, shown.contains("ORD202405030006"));

        clickIn(row(orders, "ORD202405010001"), "去支付");
        assertEquals("ORD202405010001", extra(started(SelectionPayMethodActivity.class)).getOrderCode());
        clickIn(row(orders, "ORD202405020004"), "重新上传");
        assertEquals("ORD202405020004", extra(started(UploadCertificatesActivity.class)).getOrderCode());
        clickText(orders, "ORD202403150003");
        // The details screen is handed the Order with id 3 for that order number.
        assertEquals(3, extra(started(OrderInfoActivity.class)).getId());
    }

    @Test
    public void myOrdersAskALoggedOutUserToLogIn() {
        // Without a login, tapping my orders opens the login screen instead of the list.
        MainActivity main = launchApp();
        click(main.findViewById(R.id.tab_me));
        click(main.findViewById(R.id.my_order));
        started(LoginPhoneActivity.class);
    }

    @Test
    public void orderDetailsShowTheOrderAndLeadToPayment() {
        OrdersActivity orders = openOrders("13800000000", "123456");
        clickText(orders, "ORD202405010001");
        OrderInfoActivity info = follow(OrderInfoActivity.class);
        String shown = shown(info);
        assertTrue(shown, shown.contains("尚品定制家居 | 订单信息 | 订单编号 | ORD202405010001 | 下单时间 | 2024-05-01 10:20:00 | 订单金额 | ￥3000.00"
                + " | 优惠 | -￥0.00 | 应付金额 | ￥3000.00 | 支付方式 | 线上支付 | 联系人信息 | 联系人 | 王小明 | 联系电话 | 13800000000"
                + " | 地址 | 广州市天河区体育西路100号 | 全程跟进人（点击拨打电话） | 张顾问 | 当前跟进人"));
        assertTrue(shown, shown.contains("预计完成制作：2024-07-01 | 预计完成安装：2024-07-15"));
        assertTrue(shown, shown.endsWith("待付款： | ￥3000.00 | 去支付"));
        clickText(info, "尚品定制家居");
        // The shop header opens the shop with id 1.
        assertEquals(1, started(ShopHomeActivity.class).getIntExtra("id", 0));
        RecyclerView designs = info.findViewById(R.id.rv_design_image);
        // The second design image opens the image viewer with both URLs and position 1.
        click(designs.getChildAt(1));
        Intent images = started(ImagesActivity.class);
        assertEquals(Arrays.asList(server.baseUrl() + "files/design1a.png", server.baseUrl() + "files/design1b.png"),
                images.getSerializableExtra("images"));
        assertEquals(1, images.getIntExtra("pos", 0));
        clickText(info, "张顾问");
        // Tapping the follower's name asks for confirmation first. The positive button then dials
        // the follower's number.
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确认拨打该电话？", shadowOf(ask).getMessage().toString());
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals("tel:13600000104", call.getDataString());
        clickText(info, "去支付");
        assertEquals("ORD202405010001", extra(started(SelectionPayMethodActivity.class)).getOrderCode());
    }

    @Test
    public void orderDetailsByOrderNumberFromThePaymentRecord() {
        OrdersActivity orders = openOrders("13800000000", "123456");
        clickText(orders, "ORD202404100002");
        OrderInfoActivity info = follow(OrderInfoActivity.class);
        click(info, R.id.txt_payinfo);
        WalletRecordDetailsActivity record = follow(WalletRecordDetailsActivity.class);
        assertTrue(shown(record), shown(record).contains("钱包支付"));
        clickText(record, "ORD202404100002");
        OrderInfoActivity byNumber = follow(OrderInfoActivity.class);
        assertTrue(shown(byNumber), shown(byNumber).contains("木之家全屋定制 | 订单信息 | 订单编号 | ORD202404100002"));

        // Details can also be opened by orderNo. An unknown number shows an alert, and confirming
        // it closes the screen; later(600) lets the alert appear.
        byNumber.getIntent().putExtra("orderNo", "ORD000");
        OrderInfoActivity unknown = open(byNumber.getIntent());
        later(600);
        View alert = decor(unknown).findViewById(R.id.btn_confirm);
        assertTrue(texts(decor(unknown)).contains("订单不存在"));
        click(alert);
        assertTrue(unknown.isFinishing());
    }

    @Test
    public void orderDetailsFollowTheInstalmentState() {
        OrdersActivity orders = openOrders("13800000000", "123456");
        clickText(orders, "ORD202405020004");
        OrderInfoActivity info = follow(OrderInfoActivity.class);
        String shown = shown(info);
        assertTrue(shown, shown.startsWith("订单详情 | 审核失败，截图不清晰，请重新上传 | 木之家全屋定制"));
        // The 1200 fee is added to the 20000 amount, 20000 + 1200 = 21200, and the payment method
        // reads as instalment.
        assertTrue(shown, shown.contains("手续费 | +￥1200.00 | 应付金额 | ￥21200.00 | 支付方式 | 分期付款"));
        assertTrue(shown, shown.endsWith("其他方式付款 | 重新上传"));
        click(info, R.id.txt_payinfo);
        // The payment info link passes the stored screenshot URL as the img parameter.
        assertEquals(server.baseUrl() + "h5/customer/installment.success?img=" + server.baseUrl() + "files/screenshot4.png",
                started(BrowserActivity.class).getStringExtra("url"));

        JsonObject order = server.store.find("orders", "id", 4);
        order.addProperty("instalmentStatus", 2);
        // Reopening with the same intent reloads from the store: status 2 hides the other-payment
        // option.
        info = open(info.getIntent());
        assertTrue(shown(info), shown(info).contains("联系客服 | 分期截图正在审核中，如有疑问请联系客服"));
        assertFalse(shown(info), shown(info).contains("其他方式付款"));

        order.addProperty("instalmentStatus", 5);
        // Status 5 shows the refusal, switches the payment method to online and ends with the pay
        // button.
        info = open(info.getIntent());
        assertTrue(shown(info), shown(info).contains("分期申请未通过，请选择其他方式付款"));
        assertTrue(shown(info), shown(info).contains("支付方式 | 在线支付"));
        assertTrue(shown(info), shown(info).endsWith("去支付"));
    }

    @Test
    public void finishAnOrderFromTheList() {
        OrdersActivity orders = openOrders("13800000000", "123456");
        clickIn(row(orders, "ORD202403150003"), "完成");
        assertTrue(texts(decor(orders)).contains("请确认订单已安装完成"));
        // Confirming moves the order from status 8 to 9 and re-renders its row as completed.
        click(decor(orders).findViewById(R.id.btn_confirm));
        assertEquals("订单已完成", toast());
        JsonObject order = server.store.find("orders", "id", 3);
        assertEquals(9, order.get("orderStatus").getAsInt());
        String shown = shown(orders);
        assertTrue(shown, shown.contains("尚品定制家居 | 已完成 | 订单编号： | ORD202403150003 | 地址：广州市天河区体育西路100号 | 订单金额： | ￥12000.00 | 木之家全屋定制"));
    }

    @Test
    public void finishAnOrderFromItsDetailsOrRefused() {
        OrdersActivity orders = openOrders("13800000000", "123456");
        clickText(orders, "ORD202403150003");
        OrderInfoActivity info = follow(OrderInfoActivity.class);
        TextView submit = info.findViewById(R.id.txt_submit);
        assertEquals("完成", submit.getText().toString());
        click(submit);
        // Cancelling the dialog leaves the order at status 8.
        click(decor(info).findViewById(R.id.btn_cancel));
        assertEquals(8, server.store.find("orders", "id", 3).get("orderStatus").getAsInt());

        // At status 7 the server refuses, and the button keeps its label.
        server.store.find("orders", "id", 3).addProperty("orderStatus", 7);
        click(submit);
        click(decor(info).findViewById(R.id.btn_confirm));
        assertEquals("订单当前状态不能确认完成", toast());
        assertEquals("完成", submit.getText().toString());

        // Back at 8 the confirm succeeds, and the button turns into a label that cannot be
        // clicked.
        server.store.find("orders", "id", 3).addProperty("orderStatus", 8);
        click(submit);
        click(decor(info).findViewById(R.id.btn_confirm));
        assertEquals(9, server.store.find("orders", "id", 3).get("orderStatus").getAsInt());
        assertEquals("已完成", submit.getText().toString());
        assertFalse(submit.isClickable());
    }

    @Test
    public void paymentRecordsOfAnOfflineOrder() {
        OrdersActivity orders = openOrders("13800000000", "123456");
        clickText(orders, "ORD202403010005");
        OrderInfoActivity info = follow(OrderInfoActivity.class);
        // An offline order offers a link to its payment records, which list each collection with
        // the person and the time.
        assertTrue(shown(info), shown(info).contains("支付方式 | 线下支付 | 支付信息 | 查看"));
        click(info, R.id.txt_payinfo);
        OrderPayRecordActivity records = follow(OrderPayRecordActivity.class);
        assertTrue(shown(records), shown(records).startsWith("交易详情 | 收款2000.00元,待收4000.00元 | 张顾问 | 2024-03-02 10:00:00"
                + " | 收款4000.00元,客户已付清尾款 | 张顾问 | 2024-04-20 10:00:00"));

        // Emptying orderOperates and reopening the records screen shows the empty-state text.
        server.store.table("orderOperates").clear();
        records = open(records.getIntent());
        assertTrue(shown(records), shown(records).contains("暂无付款记录"));
    }
}
