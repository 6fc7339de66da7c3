/*
 * Drives the measurement-booking screen from a designer page and from a shop home, and checks what
 * the server receives. The designer test reads the saved row from the server's measures table. The
 * shop test keeps each request body and then refuses it, so the order of the client-side checks
 * and the refusal toast can both be seen.
 */
package com.ixvitor.cases;

import alsj.com.EhomeCompany.R;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.ixvitor.AppHost;
import com.ixvitor.ui.designer.AppointmentScaleActivity;
import com.ixvitor.ui.designer.DesignerActivity;
import com.ixvitor.ui.shop.ShopHomeActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AppointmentTest extends AppHost {

    /**
     * Opens the sex wheel, moves it to the given index and confirms. The wheel index is one below
     * the gender code sent: index 1 is stored as "2" and index 0 as "1".
     */
    private void chooseSex(AppointmentScaleActivity screen, int index) {
        click(screen, R.id.txt_sex);
        ((WheelView) screen.findViewById(R.id.wheelView)).setCurrentItem(index);
        clickText(screen, "确定");
    }

    /** The area picker confirmed at its first province, city and district. */
    private void chooseArea(AppointmentScaleActivity screen) {
        click(screen, R.id.llyt_area);
        clickText(screen, "确定");
    }

    @Test
    public void bookingWithADesignerIsStoredAndConfirmed() {
        login("13800000000", "123456");
        DesignerActivity designer = open(new Intent(app, DesignerActivity.class).putExtra("id", 1));
        click(designer, R.id.txt_scale);
        AppointmentScaleActivity screen = follow(AppointmentScaleActivity.class);
        // The form opens with the designer in its header and the name already filled in.
        assertTrue(shown(screen), shown(screen).startsWith("预约量尺 | 李设计 | 姓名 | 小明 | 性别"));
        chooseSex(screen, 1);
        chooseArea(screen);
        type(screen, R.id.ext_address, "天河路1号");
        assertTrue(shown(screen), shown(screen).contains("性别 | 女 | 所在地区 | 广东省 广州市 荔湾区"));
        click(screen, R.id.btn_confirm);
        assertTrue(shown(screen), shown(screen).endsWith("提示 | 预约成功，稍后会有专人与您联系 | 确定"));
        // The row is looked up by designer id. Type "3" marks a booking made from a designer page;
        // the shop test below expects "2".
        JsonObject row = server.store.find("measures", "designerId", 1);
        assertEquals("3", row.get("type").getAsString());
        assertEquals("李设计", row.get("designerName").getAsString());
        assertEquals("1", row.get("merchantId").getAsString());
        assertEquals("小明", row.get("username").getAsString());
        assertEquals("13800000000", row.get("phone").getAsString());
        assertEquals("2", row.get("gender").getAsString());
        // The stored address is the chosen area text followed directly by the typed street, with
        // no separator between them.
        assertEquals("广东省 广州市 荔湾区天河路1号", row.get("address").getAsString());
        clickText(screen, "确定");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bookingWithAShopChecksEachFieldInTurnAndToastsARefusal() {
        login("13800000000", "123456");
        List<JsonObject> sent = new ArrayList<>();
        // Every request body is kept before the refusal is thrown, so the list shows both whether
        // a request was made and what it carried.
        server.on("merchantMsgMeasure/saveMerchantMsgMeasure", c -> {
            sent.add(c.data);
            throw new StandInServer.Refusal(500, "预约失败");
        });
        ShopHomeActivity shop = open(new Intent(app, ShopHomeActivity.class).putExtra("id", 1));
        click(shop, R.id.rlyt_bottom);
        AppointmentScaleActivity screen = follow(AppointmentScaleActivity.class);
        assertTrue(shown(screen), shown(screen).startsWith("预约量尺 | 尚品定制家居"));
        // The name arrives prefilled, so it is emptied first to reach the first check.
        type(screen, R.id.ext_name, "");
        click(screen, R.id.btn_confirm);
        assertEquals("请输入姓名", toast());
        type(screen, R.id.ext_name, "王先生");
        click(screen, R.id.btn_confirm);
        assertEquals("请选择性别", toast());
        chooseSex(screen, 0);
        click(screen, R.id.btn_confirm);
        assertEquals("请选择地区", toast());
        chooseArea(screen);
        click(screen, R.id.btn_confirm);
        assertEquals("请输入详细地址", toast());
        // No request was sent while any field was missing, so each check above ran in the app
        // before the network call.
        assertTrue(sent.isEmpty());

        type(screen, R.id.ext_address, "天河路1号");
        click(screen, R.id.btn_confirm);
        assertEquals("预约失败", toast());
        assertFalse(shown(screen).contains("预约成功"));
        assertEquals("2", sent.get(0).get("type").getAsString());
        assertEquals("1", sent.get(0).get("merchantId").getAsString());
        assertEquals("尚品定制家居", sent.get(0).get("merchantName").getAsString());
        assertEquals("1", sent.get(0).get("gender").getAsString());
    }
}
