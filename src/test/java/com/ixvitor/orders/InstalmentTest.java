/*
 * Tests paying an order by credit-card instalment, and the screenshot review that follows, against
 * the orders table of the test server. Choosing an instalment opens a BrowserActivity. Its page
 * talks to the app through the androidJs interface, which the test calls directly: "1" returns the
 * token, "9" the order data as JSON, and "7-1" hands off to the bank's app or its download. After
 * comeBack, the order list shows a dialog to upload a screenshot or cancel. The tests see
 * instalmentStatus as 0 with no instalment, 1 after applying and 2 after an upload. They set 5 to
 * get the refused state on the details screen.
 */
package com.ixvitor.orders;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.ixvitor.bean.Order;
import com.ixvitor.ui.browser.BrowserActivity;
import com.ixvitor.ui.order.OrderInfoActivity;
import com.ixvitor.ui.order.OrdersActivity;
import com.ixvitor.ui.pay.SelectionPayMethodActivity;
import com.ixvitor.ui.pay.UploadCertificatesActivity;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.widget.html.AndroidtoJs;

import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InstalmentTest extends OrdersHost {

    private JsonObject order(int id) {
        // The returned record is both read to check what the app sent and changed to stand for
        // changes on the server side.
        return server.store.find("orders", "id", id);
    }

    /**
     * Order 1 paid by the 6-month CMBC instalment: the app hands over to the bank's app (installed here);
     * the user comes back to the list.
     */
    private OrdersActivity applyAndComeBack() {
        // Registers a launcher activity for the bank's package, so the app finds it installed and
        // opens it. In applyForTheCmbcInstalment none is registered, and the download link is
        // opened instead.
        ResolveInfo bankApp = new ResolveInfo();
        bankApp.activityInfo = new ActivityInfo();
        bankApp.activityInfo.packageName = "com.cmbc.cc.mbank";
        bankApp.activityInfo.name = "com.cmbc.cc.mbank.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.cmbc.cc.mbank"), bankApp);
        OrdersActivity orders = openOrders("13800000000", "123456");
        clickIn(row(orders, "ORD202405010001"), "去支付");
        SelectionPayMethodActivity pay = follow(SelectionPayMethodActivity.class);
        clickText(pay, "民生信用卡分期(6期)");
        click(pay, R.id.btn_pay);
        BrowserActivity page = follow(BrowserActivity.class);
        AndroidtoJs js = (AndroidtoJs) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("androidJs");
        // This is the call the page makes to hand over to the bank.
        js.invoke("7-1");
        settle();
        assertEquals("com.cmbc.cc.mbank.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Pausing and resuming the list makes it show the upload-or-cancel dialog.
        comeBack(orders);
        return orders;
    }

    @Test
    public void applyForTheCmbcInstalment() {
        OrdersActivity orders = openOrdersFromLauncher("13800000000", "123456");
        clickIn(row(orders, "ORD202405010001"), "去支付");
        SelectionPayMethodActivity pay = follow(SelectionPayMethodActivity.class);
        clickText(pay, "民生信用卡分期(6期)");
        click(pay, R.id.btn_pay);
        BrowserActivity page = follow(BrowserActivity.class);
        WebView web = page.findViewById(R.id.webview);
        // Loading the page's URL confirms the instalment page was opened for this payment.
        assertEquals(server.baseUrl() + "h5/customer/pay.cmbc", shadowOf(web).getLastLoadedUrl());
        JsonObject order = order(1);
        // Applying already sets the order's status to 1 on the server, before the page does
        // anything.
        assertEquals(1, order.get("instalmentStatus").getAsInt());
        assertEquals(2968.0, order.get("payableAmount").getAsDouble(), 0);

        AndroidtoJs js = (AndroidtoJs) shadowOf(web).getJavascriptInterface("androidJs");
        assertEquals(GlobalUser.getToken(), js.invoke("1"));
        String amount = js.invoke("9");
        // The JSON carries the payable amount from the server with two decimals, along with the
        // order number, the instalment config and the voucher code.
        assertTrue(amount, amount.contains("\"instalmentAmont\":\"2968.00\"") && amount.contains("\"orderNo\":\"ORD202405010001\"")
                && amount.contains("\"instalmentConfigId\":1") && amount.contains("\"voucher\":\"CPN-0002\""));
        clickText(page, "分期说明");
        assertEquals(server.baseUrl() + "h5/common/stages", started(BrowserActivity.class).getStringExtra("url"));

        js.invoke("7-1");
        settle();
        // No bank app is registered here, so the hand-off opens a link to the package and closes
        // both the page and the pay screen.
        assertEquals("下载民生APP", toast());
        Intent bank = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, bank.getAction());
        assertTrue(bank.getDataString(), bank.getDataString().endsWith("CreditCard.apk"));
        assertTrue(page.isFinishing());
        assertTrue(pay.isFinishing());

        comeBack(orders);
        assertTrue(shown(orders), shown(orders).contains("待上传分期截图 | 订单编号： | ORD202405010001 | 地址：广州市天河区体育西路100号 | 订单金额： | ￥3000.00 | 上传截图"));
        // The dialog's text is in the window's decor view, not in the text of the list.
        assertTrue(texts(decor(orders)).contains("如已完成分期申请，请上传分期成功截图；如未完成，可取消分期改用其他方式付款。"));
        clickIn(decor(orders), "上传截图");
        Order handed = (Order) started(UploadCertificatesActivity.class).getSerializableExtra(Order.KEY);
        assertEquals("ORD202405010001", handed.getOrderCode());
    }

    @Test
    public void anInstalmentIsRefusedForAnOrderPaidMeanwhile() {
        SelectionPayMethodActivity pay = payMethods("13800000000", "123456", "ORD202405010001");
        // The order is marked paid after the pay screen opened, so it is the server that refuses
        // at the pay tap, and the status stays 0.
        order(1).addProperty("payStatus", 2);
        clickText(pay, "民生信用卡分期(12期)");
        click(pay, R.id.btn_pay);
        assertEquals("订单已支付", toast());
        assertEquals(0, order(1).get("instalmentStatus").getAsInt());
    }

    @Test
    public void uploadTheInstalmentScreenshot() throws IOException {
        OrdersActivity orders = openOrders("13800000000", "123456");
        // Order 4 starts with a failed review, so its row offers a re-upload.
        clickIn(row(orders, "ORD202405020004"), "重新上传");
        UploadCertificatesActivity upload = follow(UploadCertificatesActivity.class);
        assertEquals("上传分期截图 | 查看示例 | 请上传分期申请成功的截图，审核通过后订单即完成支付 | 审核失败 | 点击重新上传 | 提交", shown(upload));
        click(upload, R.id.btn_upload);
        // Submitting before a new picture is chosen is refused.
        assertEquals("请重新上传图片", toast());

        click(upload, R.id.rlyt_image);
        // takePhoto returns the value that must end up in the order's screenshot field.
        String shot = takePhoto(upload);
        assertTrue(shown(upload), shown(upload).contains("上传成功 | 100%"));
        click(upload, R.id.btn_upload);
        assertTrue(upload.isFinishing());
        JsonObject order = order(4);
        assertEquals(2, order.get("instalmentStatus").getAsInt());
        assertEquals(shot, order.get("screenshot").getAsString());
        // The list, once back, shows the order as under review.
        assertTrue(shown(orders), shown(orders).contains("分期审核中 | 订单编号： | ORD202405020004"));
    }

    @Test
    public void theUploadScreenAsksForAScreenshotAndShowsTheSample() {
        OrdersActivity orders = applyAndComeBack();
        clickIn(decor(orders), "上传截图");
        UploadCertificatesActivity upload = follow(UploadCertificatesActivity.class);
        // An order with no screenshot yet shows a placeholder and a toast that differs from the
        // re-upload case.
        assertTrue(shown(upload), shown(upload).contains("+ 点击上传截图"));
        click(upload, R.id.btn_upload);
        assertEquals("请上传图片", toast());
        clickText(upload, "查看示例");
        assertTrue(texts(decor(upload)).contains("分期截图示例"));
    }

    @Test
    public void cancelTheInstalmentAndPayAnotherWay() {
        OrdersActivity orders = openOrders("13800000000", "123456");
        clickText(orders, "ORD202405020004");
        OrderInfoActivity info = follow(OrderInfoActivity.class);
        click(info, R.id.txt_other_pay);
        assertTrue(texts(decor(info)).contains("取消分期后可选择其他方式付款，确定取消吗？"));
        // Confirming resets the status to 0 and the payable amount to 20000, without the fee, and
        // then opens the pay screen for the order.
        click(decor(info).findViewById(R.id.btn_confirm));
        JsonObject order = order(4);
        assertEquals(0, order.get("instalmentStatus").getAsInt());
        assertEquals(20000.0, order.get("payableAmount").getAsDouble(), 0);
        assertEquals("ORD202405020004", ((Order) started(SelectionPayMethodActivity.class).getSerializableExtra(Order.KEY)).getOrderCode());
        assertTrue(shown(info), shown(info).contains("应付金额 | ￥20000.00 | 支付方式 | 线上支付"));
        assertTrue(shown(orders), shown(orders).contains("未付款 | 订单编号： | ORD202405020004"));
    }

    @Test
    public void cancellingFromTheReturnDialogOrRefused() {
        OrdersActivity orders = applyAndComeBack();
        clickIn(decor(orders), "取消分期");
        // later(600) lets the confirmation appear before its confirm button is looked up.
        later(600);
        click(decor(orders).findViewById(R.id.btn_confirm));
        assertEquals(0, order(1).get("instalmentStatus").getAsInt());
        started(SelectionPayMethodActivity.class);

        clickText(orders, "ORD202405020004");
        OrderInfoActivity info = follow(OrderInfoActivity.class);
        // The review state is set on the server after the details screen opened, so the cancel is
        // refused and the status stays 2.
        order(4).addProperty("instalmentStatus", 2);
        click(info, R.id.txt_other_pay);
        click(decor(info).findViewById(R.id.btn_confirm));
        assertEquals("分期当前状态不能进行该操作", toast());
        assertEquals(2, order(4).get("instalmentStatus").getAsInt());
    }
}
