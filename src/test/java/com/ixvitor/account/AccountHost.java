package com.ixvitor.account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixvitor.AppHost;
import com.ixvitor.common.HttpConst;
import com.ixvitor.utils.GlobalUser;
import com.library.utils.file.FileUtils;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/** The account tests' host: logins, photos and the WeChat app at hand. */
public abstract class AccountHost extends AppHost {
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
