/*
 * Drives the order payment flow end to end on screens built from the shared host's server store.
 * The pay-method screen lists wallet, quick-pay card and instalment rows and preselects the best
 * coupon. Its pay button leads to a password or SMS screen, to a wallet-activation step, or to a
 * refusal. Tests seed or edit rows in the store before opening the screen, so each screen reads
 * the changed data. They then check both the texts shown and the order, wallet and transaction
 * rows a payment leaves behind.
 */
package com.ixvitor.orders;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixvitor.bean.Order;
import com.ixvitor.ui.order.OrderInfoActivity;
import com.ixvitor.ui.pay.PayActivity;
import com.ixvitor.ui.pay.SelectionCouponActivity;
import com.ixvitor.ui.pay.SelectionPayMethodActivity;
import com.ixvitor.ui.wallet.ActivationWalletActivity;
import com.ixvitor.ui.wallet.ActivationWalletPhoneActivity;
import com.ixvitor.ui.wallet.FindPayPasswordActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends OrdersHost {

    /**
     * Order code of the store's order with id 1, which order(1) reads back after paying.
     */
    private static final String ORDER = "ORD202405010001";

    /**
     * Reads the current row from the store, so values are checked after the screens have written
     * them.
     */
    private JsonObject order(int id) {
        return server.store.find("orders", "id", id);
    }

    /**
     * The index follows the list order on screen: 0 is the wallet row and 1 the quick-pay card
     * row, as the first test's text shows.
     */
    private void chooseRow(SelectionPayMethodActivity pay, int position) {
        click(((RecyclerView) pay.findViewById(R.id.rc_paymethod)).getChildAt(position));
    }

    @Test
    public void choosingHowToPayShowsTheOptionsAndTheBestCoupon() {
        SelectionPayMethodActivity pay = payMethods("13800000000", "123456", ORDER);
        // The order total is 3000 and the preselected full-reduction coupon takes 200, giving
        // 2800; the 100 voucher would give only 2900, so the larger discount is the one chosen.
        assertEquals("订单支付 | 应付金额 | ￥2800 | 展开 | 满减券 | 抵扣200元 | 选择支付方式 | 钱包支付 | 可用余额 ￥ | 5000.0"
                + " | 银行卡快捷支付 | 招商银行 (6677) |         | 民生信用卡分期(6期) | 6期免息，手续费6% | 民生信用卡分期(12期) | 12期，手续费8% | 确认支付",
                shown(pay));
        click(pay, R.id.btn_pay);
        Intent next = started(PayActivity.class);
        // With no row tapped the wallet row is the chosen method, passed on as 0.
        assertEquals(0, next.getIntExtra("PayMethod.key", -1));
        assertEquals("CPN-0002", ((Order) next.getSerializableExtra(Order.KEY)).getVoucher());
    }

    @Test
    public void plansBeyondTheFirstTwoWaitBehindMore() {
        // Copies the 12-period plan, so the new row repeats its description under a new name; the
        // store then holds three plans.
        JsonObject third = server.store.find("instalments", "id", 2).deepCopy();
        third.addProperty("instalmentName", "民生信用卡分期(24期)");
        server.store.insert("instalments", third);
        SelectionPayMethodActivity pay = payMethods("13800000000", "123456", ORDER);
        // Only two plans show at first, and the rest wait behind the more-options row.
        assertTrue(shown(pay), shown(pay).endsWith("民生信用卡分期(12期) | 12期，手续费8% | 更多支付方式 | 确认支付"));
        clickText(pay, "更多支付方式");
        assertTrue(shown(pay), shown(pay).endsWith("(6期) | 6期免息，手续费6% | 民生信用卡分期(12期) | 12期，手续费8%"
                + " | 民生信用卡分期(24期) | 12期，手续费8% | 确认支付"));
    }

    @Test
    public void payingIsRefusedWithoutBalanceOrAnActivatedWallet() {
        // 100 is below the 2800 due, so the wallet row is marked short of balance.
        server.store.find("wallets", "id", 1).addProperty("amtUse", 100.0);
        SelectionPayMethodActivity pay = payMethods("13800000000", "123456", ORDER);
        assertTrue(shown(pay), shown(pay).contains("可用余额 ￥ | 100.0 | 余额不足"));
        click(pay, R.id.btn_pay);
        assertEquals("钱包可用余额不足", toast());
        // The refusal starts no screen at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aWalletWithoutItsPhoneStepSendsTheUserThere() {
        // This user's wallet lacks the phone step, and both the wallet row and the card row must
        // lead to that step.
        SelectionPayMethodActivity pay = payMethods("13900000000", "654321", "ORD202405030006");
        click(pay, R.id.btn_pay);
        started(ActivationWalletPhoneActivity.class);
        chooseRow(pay, 1);
        click(pay, R.id.btn_pay);
        started(ActivationWalletPhoneActivity.class);
    }

    @Test
    public void withoutAWalletTheCardPaymentOffersToActivateOne() {
        // Setting user 3's password lets payMethods log in as that user, and the copied order
        // gives the user an order of its own to pay.
        server.store.find("users", "id", 3).addProperty("_password", "777777");
        JsonObject mine = order(6).deepCopy();
        mine.addProperty("customerId", 3);
        mine.addProperty("orderCode", "ORD202405040007");
        server.store.insert("orders", mine);
        SelectionPayMethodActivity pay = payMethods("13700000000", "777777", "ORD202405040007");
        chooseRow(pay, 1);
        click(pay, R.id.btn_pay);
        // The agreement dialog has two pages: the same confirm button moves from page 1 to page 2
        // and then opens wallet activation.
        View confirm = decor(pay).findViewById(R.id.btn_confirm);
        assertTrue(texts(decor(pay)).contains("协议（1/2）"));
        click(confirm);
        assertTrue(texts(decor(pay)).contains("协议（2/2）"));
        click(confirm);
        started(ActivationWalletActivity.class);
    }

    @Test
    public void chooseACoupon() {
        SelectionPayMethodActivity pay = payMethods("13800000000", "123456", ORDER);
        clickText(pay, "抵扣200元");
        SelectionCouponActivity coupons = follow(SelectionCouponActivity.class);
        assertEquals("选择优惠券 | 不使用优惠券 | 代金券 | 抵扣 ￥ | 100 | 满减券 | 抵扣 ￥ | 200", shown(coupons));
        clickText(coupons, "代金券");
        assertTrue(coupons.isFinishing());
        // Switching to the 100 voucher raises the amount due to 3000 − 100 = 2900.
        assertTrue(shown(pay), shown(pay).contains("应付金额 | ￥2900 | 展开 | 代金券 | 抵扣100元"));

        clickText(pay, "抵扣100元");
        coupons = follow(SelectionCouponActivity.class);
        clickText(coupons, "不使用优惠券");
        // With no coupon the full 3000 is due, and the row counts the two coupons on offer.
        assertTrue(shown(pay), shown(pay).contains("应付金额 | ￥3000 | 展开 | 优惠券 | 2张"));

        clickText(pay, "2张");
        clickText(follow(SelectionCouponActivity.class), "代金券");
        click(pay, R.id.btn_pay);
        keys(follow(PayActivity.class), "112233");
        // The voucher chosen last is saved on the order, and the paid amount is 3000 − 100 = 2900.
        assertEquals("CPN-0001", order(1).get("voucher").getAsString());
        assertEquals(2900.0, order(1).get("actualAmount").getAsDouble(), 0);
    }

    @Test
    public void payWithTheWalletPassword() {
        SelectionPayMethodActivity pay = payMethods("13800000000", "123456", ORDER);
        click(pay, R.id.btn_pay);
        PayActivity password = follow(PayActivity.class);
        assertTrue(shown(password), shown(password).startsWith("请输入支付密码 | 忘记密码？"));
        keys(password, "112233");
        assertTrue(texts(decor(password)).contains("支付成功"));
        assertTrue(pay.isFinishing());
        // Status moves from 1 to 2; the failure tests show that it stays at 1 when payment does
        // not go through.
        assertEquals(2, order(1).get("payStatus").getAsInt());
        // A balance of 5000 minus the 2800 paid leaves 2200.
        assertEquals(2200.0, server.store.find("wallets", "id", 1).get("amtUse").getAsDouble(), 0);
        assertEquals("钱包支付", server.store.find("transactionRecords", "orderNo", ORDER).get("paymentType").getAsString());
        // Changing the last digit after paying sends no second payment.
        deleteKey(password);
        keys(password, "3");
        assertNull(toast());
        clickIn(decor(password), "查看订单");
        assertEquals(ORDER, ((Order) started(OrderInfoActivity.class).getSerializableExtra(Order.KEY)).getOrderCode());
        assertTrue(password.isFinishing());
    }

    @Test
    public void aWrongPayPasswordIsRefusedAndLocksAfterTries() {
        SelectionPayMethodActivity pay = payMethods("13800000000", "123456", ORDER);
        click(pay, R.id.btn_pay);
        PayActivity password = follow(PayActivity.class);
        keys(password, "123456");
        // The first wrong entry leaves four tries, and the order stays at status 1.
        assertEquals("支付密码错误，还可输入4次", toast());
        assertEquals(1, order(1).get("payStatus").getAsInt());
        clickText(password, "忘记密码？");
        started(FindPayPasswordActivity.class);

        // Setting the store's fail count to 4 means the next wrong entry reaches the limit and
        // locks instead of counting down.
        server.store.find("wallets", "id", 1).addProperty("_fails", 4);
        // Closing the password screen and paying again opens a fresh screen that reads the new
        // count.
        click(password.findViewById(R.id.imgv_close));
        click(pay, R.id.btn_pay);
        password = follow(PayActivity.class);
        keys(password, "654321");
        assertTrue(texts(decor(password)).contains("支付密码错误次数过多，请30分钟后再试"));
        click(decor(password).findViewById(R.id.txt_confirm));
        assertTrue(password.isFinishing());
    }

    @Test
    public void payWithTheQuickPayCardAndSmsCode() {
        SelectionPayMethodActivity pay = payMethods("13800000000", "123456", ORDER);
        chooseRow(pay, 1);
        click(pay, R.id.btn_pay);
        PayActivity sms = follow(PayActivity.class);
        assertTrue(shown(sms), shown(sms).startsWith("请输入短信验证码 | 验证码已发送至138****0000"));
        // Reads the code the store issued for this card binding, so the test needs no fixed value.
        String code = server.store.find("payCards", "txSnBinding", "TXB0001").get("_smsCode").getAsString();
        // Picks a six-digit code that is certain to differ from the issued one.
        keys(sms, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", toast());
        assertEquals(1, order(1).get("payStatus").getAsInt());
        // Six deletions clear the six wrong digits before the right code is typed.
        for (int i = 0; i < 6; i++) {
            deleteKey(sms);
        }
        keys(sms, code);
        assertTrue(texts(decor(sms)).contains("支付成功"));
        assertEquals(2, order(1).get("payStatus").getAsInt());
        // The transaction record names the card payment together with its bank.
        assertEquals("快捷支付(招商银行)", server.store.find("transactionRecords", "orderNo", ORDER).get("paymentType").getAsString());
    }
}
