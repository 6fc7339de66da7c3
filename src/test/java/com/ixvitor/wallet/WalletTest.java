/*
 * Tests the wallet home of an activated wallet and the screens behind its menu: change, find and
 * set the pay password, records with their details, and bound quick-pay cards. Most tests use user
 * 1 (13800000000), whose stored pay password is "112233"; one uses user 2 after setting that
 * wallet to active without a password. The menu is a popup opened from a toolbar icon that find()
 * locates by its drawable, and fromMenu opens it and picks an item. Each test checks screen text
 * and toasts, then reads the wallet row back through wallet1().
 */
package com.ixvitor.wallet;

import alsj.com.EhomeCompany.R;

import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.ixvitor.bean.InAmtRecord;
import com.ixvitor.bean.TransactionRecord;
import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.order.OrderInfoActivity;
import com.ixvitor.ui.pay.BindingPayBankActivity;
import com.ixvitor.ui.wallet.FindPayPasswordActivity;
import com.ixvitor.ui.wallet.FindPayPwdConfirmActivity;
import com.ixvitor.ui.wallet.ManagerBankActivity;
import com.ixvitor.ui.wallet.UpdatePayPasswordActivity;
import com.ixvitor.ui.wallet.WalletActivity;
import com.ixvitor.ui.wallet.WalletRecordActivity;
import com.ixvitor.ui.wallet.WalletRecordDetailsActivity;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.widget.ShakeLinearlayout;
import com.jungly.gridpasswordview.GridPasswordView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends WalletHost {

    private static final int[] PWD = {R.id.ext_number1, R.id.ext_number2, R.id.ext_number3, R.id.ext_number4, R.id.ext_number5, R.id.ext_number6};
    private static final int[] PWD2 = {R.id.ext_number21, R.id.ext_number22, R.id.ext_number23, R.id.ext_number24, R.id.ext_number25, R.id.ext_number26};

    @Test
    public void walletHomeShowsTheAccountAndItsEntries() {
        WalletActivity wallet = openWallet("13800000000", "123456");
        String shown = shown(wallet);
        // The bound card is shown masked to its first and last four digits.
        assertTrue(shown, shown.contains("账户余额（元） | ? | 5000.0 | 可用余额（元）： | 5000.0 | 绑定卡信息 | 中国工商银行广州天河支行 | 6236 **** **** 0011 | 王小明"));
        assertFalse(shown, shown.contains("您还未设置支付密码"));
        click(wallet.findViewById(R.id.imgv_desc));
        assertTrue(shown(wallet), shown(wallet).contains("充值说明"));
        clickText(wallet, "我知道了");
        click(wallet.findViewById(R.id.btn_binding));
        assertTrue(shown(wallet), shown(wallet).contains("王小明 | 储蓄卡 | **** **** **** 2233"));
        // A user with a pay password gets change and find; without one the menu offers set
        // instead.
        assertEquals("修改支付密码 | 找回支付密码 | 管理银行卡", String.join(" | ", texts(menu(wallet).getContentView())));
    }

    @Test
    public void offlineWalletOffersTheNetworkSettings() {
        MainActivity main = openMe("13800000000", "123456");
        // Going offline after login but before opening the wallet shows the network bar and a 0.00
        // balance.
        offline();
        click(main.findViewById(R.id.my_wallet));
        WalletActivity wallet = follow(WalletActivity.class);
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.network_view).getVisibility());
        assertTrue(shown(wallet), shown(wallet).contains("我的钱包 | 网络异常，请检查网络设置！ | 账户余额（元） | ? | 0.00"));
        clickText(wallet, "网络异常，请检查网络设置！");
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void setThePayPasswordLaterFromTheWalletPrompt() {
        // User 2's wallet is made active with a phone but no pay password, the state step two of
        // activation leaves before the password is set.
        JsonObject account = server.store.find("wallets", "_userId", 2);
        account.addProperty("active", 2);
        account.addProperty("mobile", "13900000000");
        WalletActivity wallet = openWallet("13900000000", "654321");
        assertTrue(shown(wallet), shown(wallet).contains("您还未设置支付密码，点击设置"));
        assertEquals("设置支付密码 | 管理银行卡", String.join(" | ", texts(menu(wallet).getContentView())));
        click(wallet.findViewById(R.id.txt_setting_paypassword));
        // The set-password boxes are looked up through the decor view, so they are part of the
        // wallet screen's own window.
        boxes(decor(wallet), "135790", PWD);
        boxes(decor(wallet), "135790", PWD2);
        clickText(wallet, "确定");
        assertEquals("支付密码设置成功", toast());
        // Once the password is set the prompt row is hidden.
        assertEquals(View.GONE, wallet.findViewById(R.id.llyt_setting_pwd).getVisibility());
        assertEquals("135790", account.get("_payPassword").getAsString());
    }

    @Test
    public void changeThePayPasswordFromTheWalletMenu() {
        UpdatePayPasswordActivity change = fromMenu("修改支付密码", UpdatePayPasswordActivity.class);
        // The correct old password reveals the new-password grid.
        keys(change.findViewById(R.id.password_view_old), "112233");
        assertEquals(View.VISIBLE, change.findViewById(R.id.password_view_new).getVisibility());
        assertTrue(shown(change), shown(change).contains("输入新密码"));
        // The same grid takes the new password and then its repeat, with the prompt changing in
        // between.
        keys(change.findViewById(R.id.password_view_new), "654321");
        assertTrue(shown(change), shown(change).contains("再次输入新密码"));
        keys(change.findViewById(R.id.password_view_new), "654321");
        assertTrue(shown(change), shown(change).contains("支付密码已修改"));
        // The new password is saved as soon as the repeat matches.
        assertEquals("654321", wallet1().get("_payPassword").getAsString());
        clickText(change, "确定");
        assertTrue(change.isFinishing());
    }

    @Test
    public void changeRefusesAWrongOldPasswordAndAMismatchedRepeat() {
        UpdatePayPasswordActivity change = fromMenu("修改支付密码", UpdatePayPasswordActivity.class);
        GridPasswordView old = change.findViewById(R.id.password_view_old);
        keys(old, "111111");
        // The toast counts the tries left, 4 after the first wrong entry.
        assertEquals("支付密码错误，还可输入4次", toast());
        assertEquals(View.VISIBLE, old.getVisibility());
        // The grid is cleared so keys() does not append to the wrong entry.
        old.setPassword("");
        keys(old, "112233");
        keys(change.findViewById(R.id.password_view_new), "654321");
        keys(change.findViewById(R.id.password_view_new), "654320");
        assertEquals("两次密码输入不一致,请重新输入", toast());
        // A mismatched repeat sends the grid back to the first entry of the new password.
        assertTrue(shown(change), shown(change).contains("输入新密码"));
        assertEquals("112233", wallet1().get("_payPassword").getAsString());
    }

    @Test
    public void theFifthWrongOldPasswordLocksThePayPassword() {
        UpdatePayPasswordActivity change = fromMenu("修改支付密码", UpdatePayPasswordActivity.class);
        GridPasswordView old = change.findViewById(R.id.password_view_old);
        for (int i = 0; i < 5; i++) {
            old.setPassword("");
            // Five different wrong entries, "000000" to "000004".
            keys(old, "00000" + i);
        }
        String shown = shown(change);
        assertTrue(shown, shown.contains("支付密码已锁定 | 支付密码错误次数过多，请30分钟后再试"));
        clickText(change, "确定");
        assertTrue(change.isFinishing());
    }

    @Test
    public void findThePayPasswordFromTheWalletMenu() {
        FindPayPasswordActivity find = fromMenu("找回支付密码", FindPayPasswordActivity.class);
        keys(((ShakeLinearlayout) find.findViewById(R.id.llyt_name)).getEditText(), "王小明");
        keys(find.findViewById(R.id.ext_usercard), "440106199001011234");
        keys(((ShakeLinearlayout) find.findViewById(R.id.llyt_bankNumber)).getEditText(), "6222020200112233");
        click(find, R.id.btn_confirm);
        FindPayPwdConfirmActivity confirm = follow(FindPayPwdConfirmActivity.class);
        // The find screen finishes once the confirm screen starts.
        assertTrue(find.isFinishing());
        assertTrue(shown(confirm), shown(confirm).contains("138****0000"));
        // The confirm screen takes the phone's captcha, then the new password twice.
        keys(confirm.findViewById(R.id.password_view), server.store.captchaFor("13800000000"));
        keys(confirm.findViewById(R.id.password_view1), "778899");
        keys(confirm.findViewById(R.id.password_view2), "778899");
        click(confirm, R.id.btn_confirm);
        assertTrue(shown(confirm), shown(confirm).contains("支付密码已找回"));
        assertEquals("778899", wallet1().get("_payPassword").getAsString());
    }

    @Test
    public void findChecksTheIdentityTheCodeAndTheRepeat() {
        FindPayPasswordActivity find = fromMenu("找回支付密码", FindPayPasswordActivity.class);
        click(find, R.id.btn_confirm);
        // Empty fields are checked first, in form order: name, id, card.
        assertEquals("请输入真实姓名", toast());
        keys(((ShakeLinearlayout) find.findViewById(R.id.llyt_name)).getEditText(), "王小明");
        click(find, R.id.btn_confirm);
        assertEquals("请输入身份证号", toast());
        keys(find.findViewById(R.id.ext_usercard), "44010619900101");
        click(find, R.id.btn_confirm);
        assertEquals("请输入银行卡号", toast());
        keys(((ShakeLinearlayout) find.findViewById(R.id.llyt_bankNumber)).getEditText(), "6222");
        click(find, R.id.btn_confirm);
        // With all three filled, the 14-digit id is refused before the card is checked.
        assertEquals("请输入正确的身份证号码", toast());
        // Appending "1235" makes the id 18 characters, so the too-short card is refused next.
        keys(find.findViewById(R.id.ext_usercard), "1235");
        click(find, R.id.btn_confirm);
        assertEquals("请输入正确的银行卡号", toast());
        keys(((ShakeLinearlayout) find.findViewById(R.id.llyt_bankNumber)).getEditText(), "020200112233");
        click(find, R.id.btn_confirm);
        // The card now matches the wallet, but the id ends in 1235 instead of 1234, so the server
        // refuses them together.
        assertEquals("身份证号或银行卡号与钱包信息不符", toast());
        ((android.widget.EditText) find.findViewById(R.id.ext_usercard)).setText("440106199001011234");
        click(find, R.id.btn_confirm);
        FindPayPwdConfirmActivity confirm = follow(FindPayPwdConfirmActivity.class);
        String code = server.store.captchaFor("13800000000");
        // Three characters of the code are refused on the screen.
        keys(confirm.findViewById(R.id.password_view), code.substring(0, 3));
        click(confirm, R.id.btn_confirm);
        assertEquals("请输入正确的验证码", toast());
        // Appending the rest completes the code, so the mismatched passwords are what fail next.
        keys(confirm.findViewById(R.id.password_view), code.substring(3));
        keys(confirm.findViewById(R.id.password_view1), "778899");
        keys(confirm.findViewById(R.id.password_view2), "778890");
        click(confirm, R.id.btn_confirm);
        assertEquals("两次密码输入不一致", toast());
        ((GridPasswordView) confirm.findViewById(R.id.password_view)).setPassword(code.equals("0000") ? "1111" : "0000");
        ((GridPasswordView) confirm.findViewById(R.id.password_view2)).setPassword("778899");
        click(confirm, R.id.btn_confirm);
        // With the repeat now matching, the wrong code reaches the server and is refused there.
        assertEquals("验证码错误", toast());
        // None of the refused attempts changed the stored password.
        assertEquals("112233", wallet1().get("_payPassword").getAsString());
    }

    @Test
    public void walletRecordsByMonthAndTheirDetails() {
        WalletActivity wallet = openWallet("13800000000", "123456");
        click(wallet.findViewById(R.id.txt_TransactionRecord));
        WalletRecordActivity records = follow(WalletRecordActivity.class);
        String shown = shown(records);
        // Payments are the default tab and are grouped under month headers, newest first.
        assertTrue(shown, shown.contains("付款 | 充值 | 2024年04月 | 付款给木之家全屋定制 | 2024-04-11 09:00:00 | ￥8000.00 | 2024年03月 | 付款给尚品定制家居 | 2024-03-16 10:00:00 | ￥12000.00"));
        clickText(records, "付款给木之家全屋定制");
        WalletRecordDetailsActivity details = follow(WalletRecordDetailsActivity.class);
        shown = shown(details);
        assertTrue(shown, shown.contains("￥8000.00 | 交易状态 | 支付成功 | 支付方式 | 钱包支付 | 交易流水号 | PAY202404110002 | 订单号 | ORD202404100002"));
        clickText(details, "ORD202404100002");
        // The order number in the details opens the order screen with that number.
        assertEquals("ORD202404100002", started(OrderInfoActivity.class).getStringExtra("orderNo"));
        clickText(records, "充值");
        clickText(records, "￥3000.00");
        details = follow(WalletRecordDetailsActivity.class);
        shown = shown(details);
        // The recharge tab lists recharges, whose details carry their own transaction number.
        assertTrue(shown, shown.contains("￥3000.00") && shown.contains("BTX202404010002"));
    }

    @Test
    public void recordDetailsByOrderNumberLoadOrCloseWithAnAlert() {
        WalletActivity wallet = openWallet("13800000000", "123456");
        // Details can also be opened by order number alone.
        SkipHelpUtils.go2TransactionRecordDetails(wallet, "ORD202403150003");
        WalletRecordDetailsActivity details = follow(WalletRecordDetailsActivity.class);
        assertTrue(shown(details), shown(details).contains("PAY202403160001"));
        SkipHelpUtils.go2TransactionRecordDetails(wallet, "ORD202405010001");
        details = follow(WalletRecordDetailsActivity.class);
        // The not-found alert shows only after a delay, so the clock is moved on first.
        later(500);
        assertTrue(shown(details), shown(details).contains("提示 | 交易记录不存在"));
        clickText(details, "确定");
        assertTrue(details.isFinishing());
    }

    @Test
    public void manageQuickPayCardsFromTheWalletMenu() {
        ManagerBankActivity cards = fromMenu("管理银行卡", ManagerBankActivity.class);
        String shown = shown(cards);
        assertTrue(shown, shown.contains("招商银行"));
        clickText(cards, "+ 添加银行卡");
        // Adding a card starts the binding screen for a result with request code 10007.
        assertEquals(10007, shadowOf(cards).getNextStartedActivityForResult().requestCode);
        View row = withText(decor(cards), "招商银行");
        // Climbs from the text to the RecyclerView's direct child, since the long-press is handled
        // on the item row.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        settle();
        assertTrue(shown(cards), shown(cards).contains("确定要解除绑定该银行卡吗？"));
        clickText(cards, "确定");
        assertEquals("解绑成功", toast());
        assertFalse(shown(cards), shown(cards).contains("招商银行"));
        // Unbinding removes the card's row from payCards.
        assertNull(server.store.find("payCards", "txSnBinding", "TXB0001"));
    }

    private WalletActivity openWallet(String phone, String password) {
        MainActivity main = openMe(phone, password);
        click(main.findViewById(R.id.my_wallet));
        return follow(WalletActivity.class);
    }

    /**
     * Always opens user 1's wallet before picking the menu item.
     */
    private <T extends android.app.Activity> T fromMenu(String item, Class<T> type) {
        WalletActivity wallet = openWallet("13800000000", "123456");
        clickIn(menu(wallet).getContentView(), item);
        return follow(type);
    }

    /** Taps the toolbar's menu icon; the wallet menu drops down. */
    private PopupWindow menu(WalletActivity wallet) {
        // The toolbar icon is found by the drawable it was created from, and the menu is the app's
        // latest popup window.
        click(find(decor(wallet), R.mipmap.icon_shop_more));
        return shadowOf(app).getLatestPopupWindow();
    }

    /**
     * Depth-first search for an ImageView whose drawable Robolectric records as created from the
     * given resource; returns the first match in child order, or null.
     */
    private static View find(View root, int drawable) {
        if (root instanceof ImageView && ((ImageView) root).getDrawable() != null
                && shadowOf(((ImageView) root).getDrawable()).getCreatedFromResId() == drawable) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), drawable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * User 1's wallet row, whose stored pay password "112233" is the old password in these tests.
     */
    private JsonObject wallet1() {
        return server.store.find("wallets", "_userId", 1);
    }
}
