package com.ixvitor.orders;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixvitor.AppHost;
import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.order.OrdersActivity;
import com.ixvitor.ui.pay.SelectionPayMethodActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.annotation.Config;

import java.util.ArrayList;


/** A tall screen, so that every order row is laid out; the way in: Me tab → my orders. */
@Config(qualifiers = "w400dp-h1600dp")
public abstract class OrdersHost extends AppHost {

    protected OrdersActivity openOrders(String phone, String password) {
        login(phone, password);
        return openOrders(open(MainActivity.class));
    }

    /** As a user does from the app's start: launcher, splash, ..., main screen, then Me → my orders. */
    protected OrdersActivity openOrdersFromLauncher(String phone, String password) {
        login(phone, password);
        return openOrders(launchApp());
    }

    protected OrdersActivity openOrders(MainActivity main) {
        click(main.findViewById(R.id.tab_me));
        click(main.findViewById(R.id.my_order));
        return follow(OrdersActivity.class);
    }

    /** Orders → the row's "去支付" → the pay method screen. */
    protected SelectionPayMethodActivity payMethods(String phone, String password, String orderCode) {
        clickIn(row(openOrders(phone, password), orderCode), "去支付");
        return follow(SelectionPayMethodActivity.class);
    }

    /** Types the digits on the screen's number keypad (its keys may be shuffled). */
    protected void keys(Activity screen, String digits) {
        View keypad = screen.findViewById(R.id.number_keyboardView);
        for (char digit : digits.toCharArray()) {
            clickIn(keypad, String.valueOf(digit));
        }
    }

    /** Deletes the last digit on the screen's keypad. */
    protected void deleteKey(Activity screen) {
        ArrayList<View> delete = new ArrayList<>();
        screen.findViewById(R.id.number_keyboardView).findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        click(delete.get(0));
    }

        /** The user leaves the screen and comes back to it. */
    protected void comeBack(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        later(600);
    }

    protected static ViewGroup decor(Activity screen) {
        return (ViewGroup) screen.getWindow().getDecorView();
    }
}
