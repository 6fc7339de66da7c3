package com.ixvitor.orders;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.ixvitor.ui.order.OrderInfoActivity;
import com.ixvitor.ui.order.OrdersActivity;
import com.ixvitor.ui.pay.*;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.SystemConfigUtils;

import org.junit.Test;
import static org.robolectric.Shadows.shadowOf;

public class PayProbeTest extends OrdersHost {
    @Test
    public void probeByNo() {
        login("13800000000", "123456");
        SkipHelpUtils.go2OrderInfo(app, "ORD202404100002");
        OrderInfoActivity info = follow(OrderInfoActivity.class);
        System.out.println("A1 " + shown(info));
        click(info, R.id.txt_payinfo);
        System.out.println("A2 " + shadowOf(app).getNextStartedActivity() + " " );
        SkipHelpUtils.go2OrderInfo(app, "ORD-NONE");
        OrderInfoActivity bad = follow(OrderInfoActivity.class);
        later(600);
        System.out.println("A3 " + texts(decor(bad)));
    }

    @Test
    public void probeInstalment() {
        OrdersActivity orders = openOrders("13800000000", "123456");
        clickText(orders, "ORD202405020004");
        OrderInfoActivity info = follow(OrderInfoActivity.class);
        System.out.println("B1 " + shown(info));
        click(info, R.id.txt_upload);
        UploadCertificatesActivity up = follow(UploadCertificatesActivity.class);
        System.out.println("B2 " + shown(up));
        click(up, R.id.btn_upload);
        System.out.println("B3 toast " + toast());
        clickText(up, "查看示例");
        System.out.println("B4 " + texts(decor(up)));
        click(up, R.id.rlyt_image);
        System.out.println("B5 " + texts(decor(up)));
        click(info, R.id.txt_other_pay);
        click(decor(info).findViewById(R.id.btn_confirm));
        System.out.println("B6 toast " + toast() + " next " + shadowOf(app).getNextStartedActivity() + " store " + server.store.find("orders", "id", 4));
        System.out.println("B7 " + shown(info));
    }

    @Test
    public void probeRules() {
        server.store.find("wallets", "id", 1).addProperty("amtUse", 100.0);
        OrdersActivity orders = openOrders("13800000000", "123456");
        clickIn(row(orders, "ORD202405010001"), "去支付");
        SelectionPayMethodActivity pay = follow(SelectionPayMethodActivity.class);
        System.out.println("C1 " + shown(pay));
        click(pay, R.id.btn_pay);
        System.out.println("C2 toast " + toast() + " " + shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void probeUser2() {
        OrdersActivity orders = openOrders("13900000000", "654321");
        System.out.println("D0 " + shown(orders));
        clickIn(row(orders, "ORD202405030006"), "去支付");
        SelectionPayMethodActivity pay = follow(SelectionPayMethodActivity.class);
        System.out.println("D1 " + shown(pay));
        click(pay, R.id.btn_pay);
        System.out.println("D2 toast " + toast() + " " + shadowOf(app).getNextStartedActivity());
        RecyclerView rv = pay.findViewById(R.id.rc_paymethod);
        click(rv.getChildAt(1));
        click(pay, R.id.btn_pay);
        System.out.println("D3 toast " + toast() + " " + shadowOf(app).getNextStartedActivity());
    }
}
