/*
 * Tests wallet activation. A user with no wallet (13700000000, user 3, logged in by captcha) reads
 * two agreement pages in a webview over the main screen, then fills step one: bank card, bank,
 * sub-bank, name and id. A user whose account is already bound (13900000000, user 2) lands on step
 * two, which verifies a phone with a captcha and sets the pay password in dialog boxes. Each test
 * checks toasts, started screens and the "wallets" row, whose active field goes from 1 after step
 * one to 2 after step two.
 */
package com.ixvitor.wallet;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixvitor.bean.AccountBean;
import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.wallet.ActivationWalletActivity;
import com.ixvitor.ui.wallet.ActivationWalletPhoneActivity;
import com.ixvitor.ui.wallet.ListSearchByBankOrSubBankActivity;
import com.ixvitor.ui.wallet.WalletActivity;
import com.ixvitor.ui.wallet.type.BankNameType;
import com.ixvitor.widget.SearchView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActivationTest extends WalletHost {

    /**
     * Box ids for the four-digit captcha, the six-digit pay password and its repeat; CODE reuses
     * the first four PWD ids, so which dialog step is showing decides which boxes exist.
     */
    private static final int[] CODE = {R.id.ext_number1, R.id.ext_number2, R.id.ext_number3, R.id.ext_number4};
    private static final int[] PWD = {R.id.ext_number1, R.id.ext_number2, R.id.ext_number3, R.id.ext_number4, R.id.ext_number5, R.id.ext_number6};
    private static final int[] PWD2 = {R.id.ext_number21, R.id.ext_number22, R.id.ext_number23, R.id.ext_number24, R.id.ext_number25, R.id.ext_number26};

    @Test
    public void walletWithoutAccountShowsTheAgreementsThenStepOne() {
        // A null password makes openMe log in by captcha.
        MainActivity main = openMe("13700000000", null);
        click(main.findViewById(R.id.my_wallet));
        // The agreement webview sits in the main screen's own window, so it is found through the
        // decor view.
        WebView web = decor(main).findViewById(R.id.webview);
        assertEquals(server.baseUrl() + "h5/bank/agreement.hx", shadowOf(web).getLastLoadedUrl());
        assertTrue(shown(main), shown(main).contains("协议（1/2）"));
        clickText(main, "同意");
        // Agreeing to the first page loads the second agreement url into the same webview.
        assertEquals(server.baseUrl() + "h5/bank/agreement.alsj", shadowOf(web).getLastLoadedUrl());
        assertTrue(shown(main), shown(main).contains("协议（2/2）"));
        clickText(main, "同意");
        // After both agreements step one starts.
        started(ActivationWalletActivity.class);
    }

    @Test
    public void activationNeedsTheNetwork() {
        MainActivity main = openMe("13700000000", null);
        offline();
        click(main.findViewById(R.id.my_wallet));
        assertEquals("网络异常，请检查网络设置！", toast());
        // Offline, the wallet tap toasts and never adds the agreement webview.
        assertNull(decor(main).findViewById(R.id.webview));
    }

    @Test
    public void stepOneSavesTheBankAccountAndOpensThePhoneStep() {
        ActivationWalletActivity step = stepOne();
        // The bank name is filled from the card number as it is typed, which is why keys() types
        // it digit by digit.
        keys(step.findViewById(R.id.ext_input_banknumber), "6222020211112222333");
        assertEquals("中国工商银行", text(step, R.id.txt_choose_bank));
        // The sub-bank comes from the search list screen that pick() drives.
        pick(step, R.id.txt_choose_childbank, BankNameType.SUB_BANK_NANE, "广州天河", "中国工商银行广州天河支行");
        keys(step.findViewById(R.id.ext_username), "赵小刚");
        keys(step.findViewById(R.id.ext_userid), "440106199303033456");
        click(step.findViewById(R.id.btn_confirm));
        String shown = shown(step);
        // Confirm first shows every entry for checking; nothing is sent until it is accepted.
        assertTrue(shown, shown.contains("确认信息 | 请确认您填写的开户信息真实有效，提交后将不能修改 | 开户人 | 赵小刚 | 身份证号 | 440106199303033456 | 开户行 | 中国工商银行 | 开户支行 | 中国工商银行广州天河支行 | 银行卡号 | 6222020211112222333"));
        clickText(step, "确认无误");
        // The bound account travels to step two as a serialized AccountBean under
        // "AccountBean.key".
        AccountBean account = (AccountBean) started(ActivationWalletPhoneActivity.class).getSerializableExtra("AccountBean.key");
        assertEquals("6222020211112222333", account.getBankCardNo());
        JsonObject wallet = server.store.find("wallets", "_userId", 3);
        // After step one the wallet row exists with active 1; step two raises it to 2.
        assertEquals(1, wallet.get("active").getAsInt());
        assertEquals("6222020211112222333", wallet.get("relatingAcctCardNo").getAsString());
        assertEquals("440106199303033456", wallet.get("idCard").getAsString());
        assertEquals("中国工商银行广州天河支行", wallet.get("subBankName").getAsString());
        assertTrue(step.isFinishing());
    }

    @Test
    public void stepOneChecksTheCardTheIdAndTheBankOrder() {
        ActivationWalletActivity step = stepOne();
        EditText card = step.findViewById(R.id.ext_input_banknumber);
        keys(card, "6000001");
        // A prefix with no known bank leaves the bank empty, so choosing a sub-bank is refused.
        click(step.findViewById(R.id.txt_choose_childbank));
        assertEquals("请选开户行", toast());
        card.setText("");
        // A 15-digit card with a known prefix still fills in the bank.
        keys(card, "427020111122223");
        assertEquals("中国工商银行", text(step, R.id.txt_choose_bank));
        // The bank filled from the card can be replaced by hand, and the sub-bank is then chosen
        // within it.
        pick(step, R.id.llyt_choose_bank, BankNameType.BANK_NAME, "招商", "招商银行");
        assertEquals("招商银行", text(step, R.id.txt_choose_bank));
        pick(step, R.id.txt_choose_childbank, BankNameType.SUB_BANK_NANE, "招商", "招商银行广州天河支行");
        keys(step.findViewById(R.id.ext_username), "赵小刚");
        keys(step.findViewById(R.id.ext_userid), "440106199303033456");
        click(step.findViewById(R.id.btn_confirm));
        // The 15-digit card passes the prefix lookup but is refused on confirm.
        assertEquals("请输入正确的银行卡帐号", toast());
        // Appending "3" makes it 16 digits, which passes, so the next refusal is about the id
        // instead.
        keys(card, "3");
        ((EditText) step.findViewById(R.id.ext_userid)).setText("44010619930303345");
        click(step.findViewById(R.id.btn_confirm));
        assertEquals("请输入正确的身份证号码", toast());
        // No refusal leaves a wallet row behind.
        assertNull(server.store.find("wallets", "_userId", 3));
    }

    @Test
    public void stepTwoVerifiesThePhoneAndSetsThePayPassword() {
        ActivationWalletPhoneActivity step = stepTwo();
        keys(step.findViewById(R.id.ext_phone), "13900000000");
        click(step, R.id.btn_confirm);
        // captchaFor reads the code the server issued for that phone, as the user would read it
        // from a text.
        String code = server.store.captchaFor("13900000000");
        // The captcha dialog shows the phone with its middle four digits masked.
        assertTrue(shown(step), shown(step).contains("139****0000"));
        boxes(dialog(step), code, CODE);
        click(dialog(step).findViewById(R.id.rlyt_confirm));
        // Once the code is accepted the bound account holder and sub-bank are shown.
        assertTrue(shown(step), shown(step).contains("李小红.中国建设银行广州越秀支行"));
        clickText(step, "下一步：设置支付密码");
        boxes(dialog(step), "246810", PWD);
        boxes(dialog(step), "246810", PWD2);
        click(dialog(step).findViewById(R.id.btn_confirm));
        assertEquals("支付密码设置成功", toast());
        started(WalletActivity.class);
        assertTrue(step.isFinishing());
        JsonObject wallet = server.store.find("wallets", "_userId", 2);
        // Step two raises active to 2 and stores the verified phone and the pay password.
        assertEquals(2, wallet.get("active").getAsInt());
        assertEquals("13900000000", wallet.get("mobile").getAsString());
        assertEquals("246810", wallet.get("_payPassword").getAsString());
    }

    @Test
    public void stepTwoChecksThePhoneTheCodeAndThePasswordRepeat() {
        ActivationWalletPhoneActivity step = stepTwo();
        click(step, R.id.btn_confirm);
        // The checks run in order: an empty phone, then a bad format.
        assertEquals("请输入手机号码", toast());
        keys(step.findViewById(R.id.ext_phone), "1390000000");
        click(step, R.id.btn_confirm);
        // Ten digits are refused as badly formatted.
        assertEquals("手机号码格式不正确", toast());
        // Appending "0" completes the eleven-digit number.
        keys(step.findViewById(R.id.ext_phone), "0");
        click(step, R.id.btn_confirm);
        String code = server.store.captchaFor("13900000000");
        // Picks a code that surely differs from the real one: "1111" if the real code is "0000",
        // else "0000".
        boxes(dialog(step), code.equals("0000") ? "1111" : "0000", CODE);
        click(dialog(step).findViewById(R.id.rlyt_confirm));
        assertEquals("验证码错误", toast());
        // A wrong code leaves the wallet at active 1.
        assertEquals(1, server.store.find("wallets", "_userId", 2).get("active").getAsInt());
        boxes(dialog(step), code, CODE);
        click(dialog(step).findViewById(R.id.rlyt_confirm));
        clickText(step, "下一步：设置支付密码");
        boxes(dialog(step), "246810", PWD);
        boxes(dialog(step), "246811", PWD2);
        click(dialog(step).findViewById(R.id.btn_confirm));
        assertEquals("两次密码输入不一致", toast());
        // Mismatched repeats leave setPassword false in the store.
        assertFalse(server.store.find("wallets", "_userId", 2).get("setPassword").getAsBoolean());
    }

    /** Me → my wallet for a user without a wallet, through the agreements. */
    private ActivationWalletActivity stepOne() {
        MainActivity main = openMe("13700000000", null);
        click(main.findViewById(R.id.my_wallet));
        clickText(main, "同意");
        clickText(main, "同意");
        return follow(ActivationWalletActivity.class);
    }

    /** Me → my wallet for a user whose bank account is bound. */
    private ActivationWalletPhoneActivity stepTwo() {
        MainActivity main = openMe("13900000000", "654321");
        click(main.findViewById(R.id.my_wallet));
        return follow(ActivationWalletPhoneActivity.class);
    }

    /** Taps the picker row, searches in the started list and returns the picked row as its result. */
    private void pick(Activity step, int row, BankNameType type, String key, String name) {
        // The picker row starts the list for a result; the test opens the recorded intent itself.
        click(step.findViewById(row));
        Intent intent = shadowOf(step).getNextStartedActivityForResult().intent;
        // The same list screen serves banks and sub-banks, told apart by this extra.
        assertEquals(type, intent.getSerializableExtra("bankNameType"));
        ListSearchByBankOrSubBankActivity list = open(intent);
        keys(((SearchView) list.findViewById(R.id.searchView)).getEditText(), key);
        clickText(list, name);
        // Picking a row finishes the list with its result set.
        assertTrue(list.isFinishing());
        // Robolectric does not deliver results itself, so the list's result code and intent are
        // handed to the step screen here.
        shadowOf(step).receiveResult(intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        settle();
    }

    /** The activation dialog's step. */
    private static View dialog(Activity screen) {
        // The activation dialog is looked up through the screen's decor view, so its views live in
        // the activity's own window.
        return decor(screen).findViewById(R.id.view);
    }

    private static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }
}
