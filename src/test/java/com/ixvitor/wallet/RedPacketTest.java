/*
 * Tests the red-packet screens reached from the Me tab: the balance screen, withdrawal to an
 * Alipay account, and the withdrawal and income record lists. User 1 (13800000000) holds 58.00 and
 * two earlier withdrawals; user 2 (13900000000) holds 6.00, below the minimum. Withdrawal is
 * checked on the client (minimum amount, an account) and on the server (balance), and each test
 * reads packetAccounts and packetAmountOutHistory back from the store.
 */
package com.ixvitor.wallet;

import alsj.com.EhomeCompany.R;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixvitor.bean.PacketAccount;
import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.redpaper.RedPaperActivity;
import com.ixvitor.ui.redpaper.RedPaperRecordActivity;
import com.ixvitor.ui.redpaper.WithDrawCashActivity;
import com.ixvitor.ui.redpaper.WithDrawCashDetailsActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RedPacketTest extends WalletHost {

    @Test
    public void redPacketBalanceLeadsToWithdrawAndRecords() {
        RedPaperActivity red = openRedPacket("13800000000", "123456");
        String shown = shown(red);
        assertTrue(shown, shown.contains("红包 | 提现记录 | 红包余额（元） | 58.00 | 红包明细 | 提现"));
        click(red.findViewById(R.id.btn_confirm));
        PacketAccount account = (PacketAccount) started(WithDrawCashActivity.class).getSerializableExtra(PacketAccount.KEY);
        // The balance screen passes the account itself to the withdraw screen, with the amount as
        // the whole number 58.
        assertEquals(58, account.getAmount());
        clickText(red, "提现记录");
        // One record screen serves both lists: type 0 for withdrawals, 1 for income details.
        assertEquals(0, started(RedPaperRecordActivity.class).getIntExtra("type", -1));
        click(red.findViewById(R.id.txt_details));
        assertEquals(1, started(RedPaperRecordActivity.class).getIntExtra("type", -1));
    }

    @Test
    public void withdrawTheBalanceToAlipay() {
        RedPaperActivity red = openRedPacket("13800000000", "123456");
        click(red.findViewById(R.id.btn_confirm));
        WithDrawCashActivity withdraw = follow(WithDrawCashActivity.class);
        String shown = shown(withdraw);
        assertTrue(shown, shown.contains("提现金额 | 58 | 元 | 支付宝账号 | 138 0000 0000 | 确认提现"));
        View confirm = withdraw.findViewById(R.id.btn_confirm);
        confirm.performClick();
        // No second tap can send the request again while it runs.
        assertFalse(confirm.isEnabled());
        settle();
        shown = shown(withdraw);
        // After the request succeeds a dialog explains the review step; confirming it closes the
        // screen.
        assertTrue(shown, shown.contains("提现申请成功 | 审核通过后，阿拉私家将7个工作日内将红包发放到你的支付宝帐号。"));
        clickText(withdraw, "确定");
        assertTrue(withdraw.isFinishing());
        // The whole balance was withdrawn, so the account drops to 0.
        assertEquals(0, server.store.find("packetAccounts", "_userId", 1).get("amount").getAsInt());
        // The new withdrawal is the only row with status "1".
        List<JsonObject> out = server.store.where("packetAmountOutHistory", r -> r.get("status").getAsString().equals("1"));
        assertEquals(1, out.size());
        assertEquals("58", out.get(0).get("amount").getAsString());
        assertEquals("13800000000", out.get(0).get("alipay").getAsString());
        assertEquals(1, out.get(0).get("_userId").getAsInt());
    }

    @Test
    public void withdrawNeedsTenYuan() {
        RedPaperActivity red = openRedPacket("13900000000", "654321");
        assertTrue(shown(red), shown(red).contains("6.00"));
        click(red.findViewById(R.id.btn_confirm));
        // 6.00 is under the minimum, so the balance screen toasts and starts nothing.
        assertEquals("单次提现金额不足10元", toast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withdrawNeedsAnAccountAndTheBalance() {
        RedPaperActivity red = openRedPacket("13800000000", "123456");
        click(red.findViewById(R.id.btn_confirm));
        WithDrawCashActivity withdraw = follow(WithDrawCashActivity.class);
        EditText account = withdraw.findViewById(R.id.ext_account);
        // The account field is cleared, since the screen fills it in.
        account.setText("");
        click(withdraw, R.id.btn_confirm);
        assertEquals("请填写手机号码", toast());
        keys(account, "13800000000");
        // Lowering the server balance to 20 after the screen showed 58 makes the server, not the
        // screen, refuse the withdrawal.
        server.store.find("packetAccounts", "_userId", 1).addProperty("amount", 20);
        click(withdraw, R.id.btn_confirm);
        assertEquals("提现金额超过红包余额", toast());
        // Only the two fixture rows remain: a refused withdrawal adds no history row.
        assertEquals(2, server.store.table("packetAmountOutHistory").size());
        assertEquals(20, server.store.find("packetAccounts", "_userId", 1).get("amount").getAsInt());
    }

    @Test
    public void withdrawRecordsWithDetailsAndIncomeRecords() {
        RedPaperActivity red = openRedPacket("13800000000", "123456");
        clickText(red, "提现记录");
        RedPaperRecordActivity records = follow(RedPaperRecordActivity.class);
        String shown = shown(records);
        assertTrue(shown, shown.contains("红包提现 | 2024-04-12 10:00:00 | 30元"));
        // The 10元 row is a refused withdrawal; its details show the reason and that the money was
        // returned.
        clickText(records, "10元");
        WithDrawCashDetailsActivity details = follow(WithDrawCashDetailsActivity.class);
        shown = shown(details);
        assertTrue(shown, shown.contains("审核未通过"));
        assertTrue(shown, shown.contains("支付宝账号13800000001"));
        assertTrue(shown, shown.contains("失败原因 | 支付宝账号与实名信息不符，红包已退回"));
        // red is still the balance screen under the record list, so its details link opens the
        // income list.
        click(red.findViewById(R.id.txt_details));
        records = follow(RedPaperRecordActivity.class);
        shown = shown(records);
        assertTrue(shown, shown.contains("注册红包 | 2024-02-01 10:00:00 | 20元"));
        assertTrue(shown, shown.contains("邀请好友红包"));
        clickText(records, "20元");
        // Income rows have no details screen: tapping one starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Logs in, opens Me, taps the red-packet entry and returns the balance screen.
     */
    private RedPaperActivity openRedPacket(String phone, String password) {
        MainActivity main = openMe(phone, password);
        click(main.findViewById(R.id.my_bag));
        return follow(RedPaperActivity.class);
    }
}
