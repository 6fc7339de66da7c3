package com.ixvitor.account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.ixvitor.AppHost;
import com.ixvitor.common.HttpConst;
import com.ixvitor.utils.GlobalUser;
import com.library.utils.file.FileUtils;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/** The account tests' host: clicks spaced as a user's are, and the WeChat app at hand. */
public abstract class AccountHost extends AppHost {
    private long lastClick;

    /** xUtils drops a click that comes within 300 ms of the one before. */
    @Override
    protected void click(View view) {
        long wait = lastClick + 320 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        super.click(view);
        lastClick = System.currentTimeMillis();
    }

    /** Logs in through the app's SMS-code login, with the code the server sends. */
    protected void smsLogin(String phone) {
        server.store.sendCaptcha(phone);
        GlobalUser.captchaLogin(phone, server.store.captchaFor(phone));
        await("login of " + phone, GlobalUser::isLogin);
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

    /** FileProvider keeps the storage roots of the test that used it first; each test has its own. */
    @Before
    public void forgetFileRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    protected void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    @After
    public void resetWeChat() {
        UMShareAPI.authOutcome = UMShareAPI.Outcome.COMPLETE;
        UMShareAPI.openId = null;
    }
}
