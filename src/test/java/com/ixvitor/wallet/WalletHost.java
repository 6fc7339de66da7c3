/*
 * Base class for the wallet tests: sets a tall screen and adds the way in and the input helpers
 * the wallet screens need. openMe logs in either by password or, when the password is null, by
 * captcha, then opens the main screen on its Me tab. keys and boxes enter text the two ways the
 * wallet screens read it, each settling afterwards so the screens' reactions have run before the
 * test checks them.
 */
package com.ixvitor.wallet;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.ixvitor.AppHost;
import com.ixvitor.ui.MainActivity;
import com.ixvitor.utils.GlobalUser;

import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** A tall screen; the way in: log in, Me tab. */
@Config(qualifiers = "w400dp-h1600dp")
public abstract class WalletHost extends AppHost {

    protected MainActivity openMe(String phone, String password) {
        if (password == null) {
            // Captcha login takes a code straight from the store, then await polls until
            // GlobalUser reports the login, since it does not finish inside this call.
            GlobalUser.captchaLogin(phone, server.store.sendCaptcha(phone));
            await("login of " + phone, GlobalUser::isLogin);
        } else {
            login(phone, password);
        }
        // Opened only after login, so the Me tab renders the logged-in user.
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.tab_me));
        return main;
    }

    protected void offline() {
        // With no active network the app's connectivity checks report offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Types key by key, as a user does. */
    protected void keys(View field, String text) {
        // Appending one character at a time fires the field's text listeners on each key, which
        // the bank lookup and password grids react to.
        for (char c : text.toCharArray()) {
            ((EditText) field).append(String.valueOf(c));
        }
        settle();
    }

    /** One digit into each box. */
    protected void boxes(View root, String digits, int... ids) {
        // digits must have at least ids.length characters, or substring throws; any extra digits
        // are ignored.
        for (int i = 0; i < ids.length; i++) {
            ((EditText) root.findViewById(ids[i])).setText(digits.substring(i, i + 1));
        }
        settle();
    }

    protected static View decor(Activity screen) {
        return screen.getWindow().getDecorView();
    }
}
