/*
 * Robolectric tests of screens that depend on device services: connectivity, phone calls and the
 * CALL_PHONE permission, the location test screen, and the manifest entry for WeChat callbacks.
 * Screens are started from a bare caller activity or with open, and the results are read from the
 * intents the shadow application recorded, from toasts, dialogs and the LitePal database.
 */
package com.ixvitor.misc;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;

import alsj.com.EhomeCompany.R;
import alsj.com.EhomeCompany.wxapi.WXEntryActivity;

import com.ixvitor.AppHost;
import com.ixvitor.bean.TBLocation;
import com.ixvitor.ui.product.ProductInfoActivity;
import com.ixvitor.ui.test.DBLocationActivity;
import com.ixvitor.ui.test.TestMainActivity;
import com.ixvitor.ui.wallet.WalletActivity;
import com.ixvitor.utils.SkipHelpUtils;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceTest extends AppHost {

    private Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Sets a Wi-Fi active network in the requested state, then broadcasts CONNECTIVITY_ACTION so
     * registered receivers react. settle runs the work they post.
     */
    private void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
    }

    @Test
    public void walletFollowsTheNetworkState() {
        login("13800000000", "123456");
        SkipHelpUtils.go2Wallet(caller());
        WalletActivity wallet = follow(WalletActivity.class);
        View banner = wallet.findViewById(R.id.network_view);
        assertEquals(View.GONE, banner.getVisibility());

        network(false);
        assertEquals(View.VISIBLE, banner.getVisibility());
        clickText(wallet, "网络异常，请检查网络设置！");
        // Tapping the offline banner opens the wireless settings screen.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // The balance is changed in the store while offline. Showing 4800.0 after reconnecting
        // proves the wallet reloads on the broadcast.
        server.store.find("wallets", "id", 1).addProperty("amt", 4800.0);
        network(true);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals("4800.0", ((android.widget.TextView) wallet.findViewById(R.id.txt_amount)).getText().toString());
    }

    @Test
    public void serviceNumberIsDialledAfterConfirming() {
        SkipHelpUtils.go2ProductInfo(caller(), 1);
        ProductInfoActivity product = follow(ProductInfoActivity.class);
        click(product, R.id.llyt_call_phone);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认拨打该电话？", shadowOf(confirm).getMessage().toString());
        // Only the positive button of the confirm dialog dials, with ACTION_CALL to the service
        // number.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void callingNeedsThePhonePermission() throws InterruptedException {
        SkipHelpUtils.go2ProductInfo(caller(), 1);
        ProductInfoActivity product = follow(ProductInfoActivity.class);
        click(product, R.id.llyt_call_phone);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // With the permission denied at confirm time, the app toasts and starts no call.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("请开启拨打电话权限", toast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The dialog record is cleared so that a null afterwards proves the second tap showed no
        // dialog and requested the permission instead.
        ShadowAlertDialog.reset();
        Thread.sleep(300); // the screen's click handling drops a second tap within 300 ms
        click(product, R.id.llyt_call_phone);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(10000004, shadowOf(product).getLastRequestedPermission().requestCode);
    }

    @Test
    public void locationTestScreenStartsAndStopsTheLocationService() {
        TestMainActivity menu = open(TestMainActivity.class);
        click(menu, R.id.btn_location);
        // The test menu finishes itself when it opens the location screen.
        assertTrue(menu.isFinishing());
        DBLocationActivity location = follow(DBLocationActivity.class);
        assertTrue(shown(location), shown(location).contains("百度定位"));

        // The location result for this test run is read from these system properties, and each fix
        // is saved as a TBLocation row.
        System.setProperty("baidu.location.city", "深圳市");
        System.setProperty("baidu.location.cityCode", "340");
        clickText(location, "开始定位");
        assertEquals("深圳市", DataSupport.findFirst(TBLocation.class).getCityName());
        clickText(location, "停止定位");
        assertTrue(shown(location), shown(location).contains("开始定位"));

        System.setProperty("baidu.location.city", "广州市");
        clickText(location, "开始定位");
        // After the second run the first stored row holds the new city, so the earlier one is not
        // left ahead of it.
        assertEquals("广州市", DataSupport.findFirst(TBLocation.class).getCityName());
    }

    @Test
    public void weChatCallbackEntryIsOpenToWeChat() throws Exception {
        ActivityInfo entry = app.getPackageManager().getActivityInfo(
                new ComponentName("alsj.com.EhomeCompany", "alsj.com.EhomeCompany.wxapi.WXEntryActivity"), 0);
        // The entry must be exported in the manifest so another app can launch it, and opening it
        // by class name must create WXEntryActivity.
        assertTrue(entry.exported);
        assertTrue(open(new Intent().setClassName("alsj.com.EhomeCompany", entry.name)) instanceof WXEntryActivity);
    }
}
