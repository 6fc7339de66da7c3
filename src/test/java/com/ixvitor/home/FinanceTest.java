/*
 * Tests the finance area of the home tab and the finance product list. The direct-bank icon asks
 * for login and then opens the bank screen. The loan banner and list rows open browser pages on
 * the server's base address, and a refused bank address only toasts.
 */
package com.ixvitor.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import alsj.com.EhomeCompany.R;

import com.ixvitor.ccb.directbank.CCBHomeActivity;
import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.browser.BrowserActivity;
import com.ixvitor.ui.financeProduct.FinanceProductListActivity;
import com.ixvitor.ui.user.LoginPhoneActivity;

import org.junit.Test;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S8 the home finance products and the direct bank, S9 the finance product list. */
public class FinanceTest extends HomeHost {

    private void assertDirectBankOpens() {
        CCBHomeActivity bank = follow(CCBHomeActivity.class);
        // Only the prefix up to the cipher parameter is checked, so any cipher value the server
        // returns passes.
        assertTrue(shown(bank), shown(bank).startsWith("Direct bank: " + server.store.base + "ccb/home?cipher="));
    }

    @Test
    public void directBankAsksForALoginThenOpensAtTheServersAddress() {
        MainActivity main = launchApp();
        assertEquals(View.VISIBLE, main.findViewById(R.id.llyt_home_bank).getVisibility());
        click(main, R.id.imgv_bank1);
        started(LoginPhoneActivity.class);

        login("13800000000", "123456");
        click(main, R.id.imgv_bank1);
        assertDirectBankOpens();
    }

    @Test
    public void loanProductOpensItsPageARefusedBankAddressOnlyToasts() {
        MainActivity main = launchApp();
        // The banner's pages are held by the first child of banner_bank, and there is one page.
        RecyclerView pages = (RecyclerView) ((ViewGroup) main.findViewById(R.id.banner_bank)).getChildAt(0);
        assertEquals(1, pages.getAdapter().getItemCount());
        click(pages.getChildAt(0));
        Intent page = started(BrowserActivity.class);
        assertEquals(server.store.base + "h5/finance/2", page.getStringExtra("url"));
        assertEquals("装修分期贷", page.getStringExtra("title"));

        login("13800000000", "123456");
        // With the bank address call refused, tapping the bank icon toasts the message and starts
        // no screen.
        server.on("ccb/getMCipherEncryptUrl", c -> {
            throw new StandInServer.Refusal(500, "直销银行维护中");
        });
        click(main, R.id.imgv_bank1);
        assertEquals("直销银行维护中", toast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void productListFromMoreOpensEachProduct() {
        MainActivity main = launchApp();
        click(main, R.id.txt_more_finance);
        FinanceProductListActivity list = follow(FinanceProductListActivity.class);
        assertTrue(shown(list), shown(list).contains("金融产品"));
        RecyclerView rows = list.findViewById(R.id.rv_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 1 opens the same loan page as the banner; row 0 opens the direct bank once logged
        // in.
        click(rows.getChildAt(1));
        assertEquals(server.store.base + "h5/finance/2", started(BrowserActivity.class).getStringExtra("url"));
        login("13800000000", "123456");
        click(rows.getChildAt(0));
        assertDirectBankOpens();
    }
}
