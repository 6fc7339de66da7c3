package com.ixvitor.account;

import android.content.pm.PackageInfo;

import com.ixvitor.AppHost;
import com.ixvitor.utils.GlobalUser;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;

import static org.robolectric.Shadows.shadowOf;

/** The account tests' host: logins and the WeChat app at hand. */
public abstract class AccountHost extends AppHost {
    /** Logs in through the app's SMS-code login, with the code the server sends. */
    protected void smsLogin(String phone) {
        server.store.sendCaptcha(phone);
        GlobalUser.captchaLogin(phone, server.store.captchaFor(phone));
        await("login of " + phone, GlobalUser::isLogin);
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
