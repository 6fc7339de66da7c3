package com.ixvitor.orders;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixvitor.AppHost;
import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.order.OrdersActivity;

import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;

/** A tall screen, so that every order row is laid out; the way in: Me tab → my orders. */
@Config(qualifiers = "w400dp-h1600dp")
public abstract class OrdersHost extends AppHost {

    protected OrdersActivity openOrders(String phone, String password) {
        login(phone, password);
        MainActivity main = open(MainActivity.class);
        xclick(main.findViewById(R.id.tab_me));
        xclick(main.findViewById(R.id.my_order));
        return follow(OrdersActivity.class);
    }

    /** A click on a view whose listener xUtils binds (@Event): it drops a click within 300 ms of the last. */
    protected void xclick(View view) {
        try {
            Thread.sleep(350);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        click(view);
    }

    /** The list row (the item view) that shows this text. */
    protected static View row(Activity screen, String text) {
        View view = withText(screen.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text, view);
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Clicks the shown view with this text under the root (or its nearest clickable parent). */
    protected void clickIn(View root, String text) {
        View view = withText(root, text);
        assertNotNull("nothing shows \"" + text + "\" in " + texts(root), view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    protected static ViewGroup decor(Activity screen) {
        return (ViewGroup) screen.getWindow().getDecorView();
    }
}
