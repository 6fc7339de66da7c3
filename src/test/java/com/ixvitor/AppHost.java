package com.ixvitor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import alsj.com.EhomeCompany.R;

import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;

import com.ixvitor.common.HttpConst;
import com.ixvitor.ui.GuideActivity;
import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.WelcomeActivity;
import com.ixvitor.utils.GlobalUser;
import com.library.utils.file.FileUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests: a fresh stand-in server for each test with the app pointed at it,
 * a location fix in Guangzhou, the permissions a user grants, and screens opened as Android opens
 * them (by the intents the app starts).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected StandInServer server;
    protected Application app;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private static long lastClick;

    @Before
    public void startHost() throws Exception {
        server = StandInServer.start(0);
        HttpConst.MAIN_API_URL = server.apiUrl();
        HttpConst.COUPONVO_URL = server.apiUrl() + "coupon/";
        HttpConst.QINIU_URL = server.baseUrl() + "files/";
        HttpConst.QINIU_UP_HOST = server.baseUrl().substring("http://".length());
        com.qiniu.android.collect.Config.isUpload = false; // the SDK's upload log has no cloud to go to here
        System.setProperty("baidu.location.latitude", "23.129");
        System.setProperty("baidu.location.longitude", "113.264");
        System.setProperty("baidu.location.city", "广州市");
        System.setProperty("baidu.location.cityCode", "257");
        System.setProperty("baidu.location.address", "广东省广州市天河区天河路");
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps its roots from the first test; each test has new folders
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // xUtils drops a click within 300 ms of the last one, kept from the test before
        ReflectionHelpers.setStaticField(Class.forName("org.xutils.view.EventListenerManager$DynamicHandler"), "lastClickTime", 0L);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
    }

    @After
    public void stopHost() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        settle();
        server.stop();
    }

    /** Opens a screen as Android does for this intent, and lets it load. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            screens.add(controller);
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(new Intent(app, type));
    }

    /** The next screen the app started; it must be of this type. */
    protected Intent started(Class<? extends Activity> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Starts the app from its launcher as Android does and lets its own flow run (splash, ad splash,
     * guide) until the main screen shows; on the guide, the user pages to the end and taps start.
     */
    protected MainActivity launchApp() {
        Activity screen = open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, WelcomeActivity.class.getName()));
        for (int step = 0; step < 10 && !(screen instanceof MainActivity); step++) {
            if (screen instanceof GuideActivity) {
                RecyclerView pages = (RecyclerView) ((ViewGroup) screen.findViewById(R.id.guide)).getChildAt(0);
                pages.smoothScrollToPosition(pages.getAdapter().getItemCount() - 1);
                later(1000);
                click(screen, R.id.imgv_start);
            } else {
                later(1000);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                screen = open(next);
            }
        }
        assertTrue("the main screen did not open", screen instanceof MainActivity);
        later(1000);
        return (MainActivity) screen;
    }

    /** Opens the next screen the app started, which must be of this type. */
    protected <T extends Activity> T follow(Class<T> type) {
        return open(started(type));
    }

    /** Runs the main thread until it is idle and no request is in flight. */
    protected void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            looper.idle();
            if (OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0 && looper.isIdle()) {
                quiet++;
            } else {
                quiet = 0;
            }
            sleep(15);
        }
    }

    /** Lets the app's clock run on, then settles. */
    protected void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Waits (settling) until the condition holds. */
    protected void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            settle();
        }
    }

    protected void click(View view) {
        assertNotNull(view);
        // xUtils drops a click that comes within 300 ms of the one before
        sleep(Math.max(0, lastClick + 320 - System.currentTimeMillis()));
        view.performClick();
        lastClick = System.currentTimeMillis();
        settle();
    }

    protected void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** Logs in through the app's own password login (seed users: see stubs/server/seed.json). */
    protected void login(String phone, String password) {
        GlobalUser.login(phone, password, false);
        await("login of " + phone, GlobalUser::isLogin);
    }

    /** The first shown view under the root whose text is this. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown view with this text (or its nearest clickable parent). */
    protected void clickText(Activity screen, String text) {
        clickIn(screen.getWindow().getDecorView(), text);
    }

    /** The list row (the item view of a RecyclerView) that shows this text. */
    protected static View row(Activity screen, String text) {
        View view = withText(screen.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text, view);
        while (!(view.getParent() instanceof RecyclerView)) {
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

    /**
     * In the app's photo dialog, takes a picture with the camera (the camera writes the file the app
     * named) and waits until the app has uploaded it; returns its uploaded address.
     */
    protected String takePhoto(Activity screen) throws IOException {
        clickText(screen, "拍照");
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(FileUtils.getContentPath(output.toString()))) {
            out.write(new byte[5000]);
        }
        Set<String> before = new HashSet<>(server.store.files.keySet());
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        await("the upload", () -> server.store.files.size() > before.size());
        settle();
        Set<String> keys = new HashSet<>(server.store.files.keySet());
        keys.removeAll(before);
        return HttpConst.QINIU_URL + keys.iterator().next();
    }

    protected void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
        settle();
    }

    /** Presses the back key on the screen. */
    protected void back(Activity screen) {
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the shown views under the root, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected static String shown(Activity screen) {
        return String.join(" | ", texts(screen.getWindow().getDecorView()));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
