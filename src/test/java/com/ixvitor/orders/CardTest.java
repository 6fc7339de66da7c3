/*
 * Tests choosing and binding a quick-pay bank card against the payCards table of the test server.
 * fill types into a ShakeLinearlayout's EditText. cardNumber also fires the IME done action, which
 * makes the screen look up the card's bank. The first test adds CARD from the bank list, hands the
 * result back, selects the card and checks what the pay screen receives. The second test submits
 * the form step by step to see each validation toast, and then picks a bank through the search
 * screen. The server record's _smsCode and _bound fields let the test read the code that was sent
 * and check the outcome.
 */
package com.ixvitor.orders;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixvitor.bean.PayBank;
import com.ixvitor.ui.browser.BrowserActivity;
import com.ixvitor.ui.pay.BindingPayBankActivity;
import com.ixvitor.ui.pay.ListSearchByBankActivity;
import com.ixvitor.ui.pay.PayActivity;
import com.ixvitor.ui.pay.SelectionBankActivity;
import com.ixvitor.ui.pay.SelectionPayMethodActivity;
import com.ixvitor.widget.ShakeLinearlayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CardTest extends OrdersHost {

    /**
     * The last four digits, 7665, identify this card in the bank list and on the pay screen.
     */
    private static final String CARD = "6222020200998877665";

    private void fill(BindingPayBankActivity bind, int row, String text) {
        ((ShakeLinearlayout) bind.findViewById(row)).getEditText().setText(text);
        // settle lets the work triggered by the text change run before the next step reads the
        // screen.
        settle();
    }

    private void cardNumber(BindingPayBankActivity bind, String number) {
        fill(bind, R.id.llyt_bankNumber, number);
        EditText field = ((ShakeLinearlayout) bind.findViewById(R.id.llyt_bankNumber)).getEditText();
        // The done action is what starts the bank lookup; after settle, the bank row shows in the
        // screen text.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
    }

    /**
     * Each submit reports its outcome as a toast, so the latest toast is returned.
     */
    private String submit(BindingPayBankActivity bind) {
        clickText(bind, "确认绑定");
        return toast();
    }

    /** The card just asked for (its SMS code is in the store). */
    private JsonObject newCard() {
        return server.store.find("payCards", "accountNumber", CARD);
    }

    @Test
    public void selectOrBindAQuickPayCard() {
        SelectionPayMethodActivity pay = payMethods("13800000000", "123456", "ORD202405010001");
        click(pay, R.id.txt_desc_label);
        SelectionBankActivity banks = follow(SelectionBankActivity.class);
        // The loading label is stripped so the comparison holds whether or not it is still shown.
        assertEquals("选择银行卡 | 支付限额 | 招商银行 | 储蓄卡 | 6677 | + 添加银行卡", shown(banks).replace(" | 加载中…", ""));
        clickText(banks, "+ 添加银行卡");
        ShadowActivity.IntentForResult add = shadowOf(banks).getNextStartedActivityForResult();
        assertEquals(10007, add.requestCode);
        BindingPayBankActivity bind = open(add.intent);
        cardNumber(bind, CARD);
        assertTrue(shown(bind), shown(bind).contains("银行 | 中国工商银行"));
        fill(bind, R.id.llyt_phone, "13800000000");
        click(bind, R.id.getCodeView);
        assertEquals("验证码已发送", toast());
        // The code is read from the server's record, because it is only known after getCodeView
        // asked for it.
        fill(bind, R.id.llyt_code, newCard().get("_smsCode").getAsString());
        ((CheckBox) bind.findViewById(com.library.R.id.checkbox)).setChecked(true);
        // The agreement box was ticked first; without it, submit gives the agreement toast, as the
        // second test shows.
        assertEquals("绑卡成功", submit(bind));
        assertTrue(newCard().get("_bound").getAsBoolean());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertTrue(bind.isFinishing());

        // Handing RESULT_OK back makes the list show the new card, so "7665" can be clicked.
        shadowOf(banks).receiveResult(add.intent, Activity.RESULT_OK, null);
        settle();
        clickText(banks, "7665");
        assertTrue(banks.isFinishing());
        assertTrue(shown(pay), shown(pay).contains("银行卡快捷支付 | 中国工商银行 (7665)"));
        click(pay, R.id.btn_pay);
        Intent next = started(PayActivity.class);
        // PayMethod.key 1 and the card's txSnBinding from the server are what the pay screen
        // receives for this card.
        assertEquals(1, next.getIntExtra("PayMethod.key", -1));
        assertEquals(newCard().get("txSnBinding").getAsString(), ((PayBank) next.getSerializableExtra("PayBank.key")).getTxSnBinding());
    }

    @Test
    public void bindingChecksTheFormAndTheCode() {
        login("13800000000", "123456");
        BindingPayBankActivity bind = open(BindingPayBankActivity.class);
        clickText(bind, "支付限额");
        assertEquals(server.baseUrl() + "h5/customer/pay.limit", started(BrowserActivity.class).getStringExtra("url"));
        click(bind, R.id.txt_protocol);
        assertEquals(server.baseUrl() + "h5/bank/agreement.union", started(BrowserActivity.class).getStringExtra("url"));
        // Each submit names the first field that fails: number, then its format (12 digits fail),
        // then phone, phone format and bank.
        assertEquals("请输入银行卡号", submit(bind));
        fill(bind, R.id.llyt_bankNumber, "622202020099");
        assertEquals("银行卡号不正确", submit(bind));
        fill(bind, R.id.llyt_bankNumber, CARD);
        assertEquals("请输入手机号码", submit(bind));
        fill(bind, R.id.llyt_phone, "1380000");
        assertEquals("手机号码格式不正确", submit(bind));
        fill(bind, R.id.llyt_phone, "13800000000");
        assertEquals("请选择银行", submit(bind));

        // This number brings up cvv2 and validity fields, which are checked next, before the code
        // and the agreement.
        cardNumber(bind, "4270200200998877");
        assertTrue(shown(bind), shown(bind).contains("银行 | 中国工商银行 | 有效期"));
        assertEquals("请填写cvv2", submit(bind));
        fill(bind, R.id.llyt_bank_cvv2, "123");
        assertEquals("请填写有效期", submit(bind));
        fill(bind, R.id.llyt_bank_yxq, "1228");
        assertEquals("请填写验证码", submit(bind));
        fill(bind, R.id.llyt_code, "123456");
        assertEquals("请勾选《银联用户服务协议》", submit(bind));
        ((CheckBox) bind.findViewById(com.library.R.id.checkbox)).setChecked(true);
        // The code is requested only after 123456 was typed, so the typed code does not match the
        // one the server stored, and the card stays unbound.
        click(bind, R.id.getCodeView);
        assertEquals("验证码错误", submit(bind));
        assertTrue(!server.store.find("payCards", "accountNumber", "4270200200998877").get("_bound").getAsBoolean());

        click(bind, R.id.txt_choose_bank);
        ShadowActivity.IntentForResult pick = shadowOf(bind).getNextStartedActivityForResult();
        assertEquals(10008, pick.requestCode);
        ListSearchByBankActivity search = open(pick.intent);
        ((com.ixvitor.widget.SearchView) search.findViewById(R.id.searchView)).getEditText().setText("招商");
        settle();
        clickText(search, "招商银行");
        // Forwards the search screen's own result code and intent to the binding screen, as the
        // system would.
        shadowOf(bind).receiveResult(pick.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(shown(bind), shown(bind).contains("银行 | 招商银行"));
    }
}
