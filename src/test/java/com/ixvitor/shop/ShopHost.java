package com.ixvitor.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import alsj.com.EhomeCompany.R;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.ixvitor.AppHost;
import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.search.SearchActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the search, shop and goods tests. */
@org.robolectric.annotation.Config(qualifiers = "h1600dp")
abstract class ShopHost extends AppHost {

    /** The home tab's search bar. */
    SearchActivity openSearch() {
        click(open(new Intent(app, MainActivity.class)), R.id.txt_search);
        return follow(SearchActivity.class);
    }

    void search(SearchActivity screen, String keyword) {
        type(screen, R.id.etxt_search, keyword);
        click(screen, R.id.btn_search);
    }

    SearchActivity search(String keyword) {
        SearchActivity screen = openSearch();
        search(screen, keyword);
        return screen;
    }

    /** The next screen the app started, of any kind. */
    Intent next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent;
    }

    /** Opens the next started screen and keeps its lifecycle in hand (to stop or destroy it). */
    <T extends Activity> ActivityController<T> start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, started(type)).setup();
        settle();
        return controller;
    }

    /** Taps an entry of the popup menu shown last. */
    void menu(String entry) {
        click(withText(shadowOf(app).getLatestPopupWindow().getContentView(), entry));
    }

    List<String> menuTexts() {
        return texts(shadowOf(app).getLatestPopupWindow().getContentView());
    }

    /** Shares through the share board on a platform; the share stand-in answers success. */
    void shareTo(int platform) {
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(platform);
        settle();
        assertEquals("分享成功", toast());
    }

    /** Drops the network; returns it for online(). */
    NetworkInfo offline() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        return network;
    }

    void online(NetworkInfo network) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    /**
     * Takes a photo for the slot with the camera and lets the photo step (X9) upload it to the
     * stand-in server; returns the uploaded file's address.
     */
    String photo(Activity screen, int slot) throws IOException {
        click(screen, slot);
        return takePhoto(screen);
    }

    static boolean shows(Activity screen, String text) {
        return withText(screen.getWindow().getDecorView(), text) != null;
    }

    static View view(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** Taps the first page of the first banner shown. */
    static void clickFirstBanner(Activity screen) {
        ConvenientBanner banner = find(screen.getWindow().getDecorView(), ConvenientBanner.class);
        ((RecyclerView) banner.getChildAt(0)).getChildAt(0).performClick();
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root) && root.isShown()) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
