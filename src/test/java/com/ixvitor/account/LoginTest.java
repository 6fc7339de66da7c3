/*
 * Drives the login screens end to end through AccountHost helpers: SMS-code login, password login,
 * WeChat sign-in, and binding a phone after a WeChat sign-in. Each test is checked both in the app
 * (toasts, finishing activities, GlobalUser) and in server.store. Tests either walk in from the Me
 * tab of a launched MainActivity or open a screen directly with an Intent, then type into fields
 * by id and click. Captcha codes are read back with server.store.captchaFor after the app asks for
 * one, so a code request always comes before the code is typed. Seeded users here are id 1 on
 * 13800000000 and id 2 on 13900000000 with password 654321.
 */
package com.ixvitor.account;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.content.Intent;

import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.user.BindPhoneActivity;
import com.ixvitor.ui.user.LoginAccountActivity;
import com.ixvitor.ui.user.LoginPhoneActivity;
import com.ixvitor.utils.GlobalUser;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AccountHost {

    /**
     * Reaches the SMS login screen the way a user does: launch, switch to the Me tab (labelled
     * 我的), tap the login link, then return the LoginPhoneActivity that the tap started.
     */
    private LoginPhoneActivity loginFromMe() {
        MainActivity main = launchApp();
        clickText(main, "我的");
        click(main, R.id.txt_login);
        return follow(LoginPhoneActivity.class);
    }

    /**
     * Checks login on both sides. GlobalUser must report a session, and the token it holds must
     * resolve in server.store to the user row with the expected id, so a stale or foreign token
     * fails here.
     */
    private void assertLoggedInAs(long userId) {
        assertTrue(GlobalUser.isLogin());
        assertEquals(userId, server.store.userByToken(GlobalUser.getToken()).get("id").getAsLong());
    }

    @Test
    public void smsCodeLoginFromMeTab() {
        MainActivity main = launchApp();
        clickText(main, "我的");
        click(main, R.id.txt_login);
        LoginPhoneActivity login = follow(LoginPhoneActivity.class);
        type(login, R.id.ext_phone, "13800000000");
        // Requesting a code shows the sent toast and also disables the code link, which the next
        // assertion pins down.
        click(login, R.id.txt_code);
        assertEquals("验证码已发送", toast());
        assertFalse(login.findViewById(R.id.txt_code).isClickable());
        // The code is read from the store only after the request, so this works only once txt_code
        // has been clicked.
        type(login, R.id.ext_code, server.store.captchaFor("13800000000"));
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        click(login, R.id.btn_login);
        // A successful login finishes the screen with RESULT_OK for the caller.
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertLoggedInAs(1);
        // The Me tab is left and entered again so that it redraws with the user's name in place of
        // the login link.
        clickText(main, "首页");
        clickText(main, "我的");
        // shown(main) doubles as the failure message, so a mismatch prints what the screen
        // actually displayed.
        assertTrue(shown(main), shown(main).startsWith("设置 | 小明 |"));
    }

    @Test
    public void smsCodeLoginChecksPhoneAndCode() {
        // Checks come in this order: empty phone, malformed phone (7 digits), then unregistered
        // phone. After each refusal the code link stays clickable so the user can retry.
        LoginPhoneActivity login = open(new Intent(app, LoginPhoneActivity.class));
        click(login, R.id.txt_code);
        assertEquals("请输入手机号码", toast());
        type(login, R.id.ext_phone, "1380000");
        click(login, R.id.txt_code);
        assertEquals("手机号码格式不正确", toast());
        type(login, R.id.ext_phone, "13512345678");
        click(login, R.id.txt_code);
        assertEquals("该手机号未注册", toast());
        assertTrue(login.findViewById(R.id.txt_code).isClickable());

        type(login, R.id.ext_phone, "13800000000");
        click(login, R.id.txt_code);
        // With a code requested but the code field still empty, the login button stays disabled.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        String code = server.store.captchaFor("13800000000");
        // Picks a code that can never match: if the real captcha is 0000 the test types 1111,
        // otherwise 0000. The wrong-code path is hit whatever code was issued.
        type(login, R.id.ext_code, code.equals("0000") ? "1111" : "0000");
        click(login, R.id.btn_login);
        assertEquals("验证码错误", toast());
        assertFalse(login.isFinishing());
        assertFalse(GlobalUser.isLogin());
    }

    @Test
    public void passwordLoginFromSmsScreen() {
        LoginPhoneActivity login = loginFromMe();
        type(login, R.id.ext_phone, "13900000000");
        // The phone typed on the SMS screen is carried over to the password screen, where it is
        // shown grouped 3-4-4 (13900000000 becomes 139 0000 0000).
        click(login, R.id.txt_account_login);
        LoginAccountActivity account = follow(LoginAccountActivity.class);
        assertEquals("139 0000 0000", ((android.widget.TextView) account.findViewById(R.id.ext_phone)).getText().toString());
        type(account, R.id.ext_password, "654321");
        click(account, R.id.btn_login);
        assertTrue(account.isFinishing());
        // A password login also finishes the SMS screen underneath, so the user lands back where
        // the login started.
        assertTrue(login.isFinishing());
        assertLoggedInAs(2);
    }

    @Test
    public void passwordLoginChecksPassword() {
        LoginAccountActivity account = open(new Intent(app, LoginAccountActivity.class).putExtra("phone", "13900000000"));
        // An empty password gives no toast at all, and a 5-character one is refused for length
        // before the server is asked. Only the 6-character wrong password reaches the server and
        // gets the wrong account-or-password message.
        click(account, R.id.btn_login);
        assertEquals(null, toast());
        type(account, R.id.ext_password, "65432");
        click(account, R.id.btn_login);
        assertEquals("密码长度不能少于6位", toast());
        type(account, R.id.ext_password, "123456");
        click(account, R.id.btn_login);
        assertEquals("账号或密码错误", toast());
        assertFalse(account.isFinishing());
        assertFalse(GlobalUser.isLogin());
    }

    @Test
    public void weChatLogin() {
        // WeChat must count as installed and UMShareAPI.openId must be set before the click. The
        // openid reported by the authorization decides which account the login maps to, and
        // wx-openid-0003 belongs to user 3.
        installWeChat();
        UMShareAPI.openId = "wx-openid-0003";
        LoginPhoneActivity login = loginFromMe();
        click(login, R.id.iv_weixin_login);
        assertTrue(login.isFinishing());
        assertLoggedInAs(3);
    }

    @Test
    public void weChatLoginWithoutWeChatCancelledOrNew() {
        LoginPhoneActivity login = open(new Intent(app, LoginPhoneActivity.class));
        // Three outcomes are checked in sequence on one screen: WeChat not installed,
        // authorization cancelled, and authorization completed for an openid with no bound
        // account.
        click(login, R.id.iv_weixin_login);
        assertEquals("未安装微信!", toast());
        installWeChat();
        UMShareAPI.authOutcome = UMShareAPI.Outcome.CANCEL;
        click(login, R.id.iv_weixin_login);
        assertEquals("取消微信登录", toast());
        UMShareAPI.authOutcome = UMShareAPI.Outcome.COMPLETE;
        UMShareAPI.openId = "wx-openid-0002";
        click(login, R.id.iv_weixin_login);
        assertEquals("授权登录成功，请绑定手机号码", toast());
        // An unbound openid does not log in. It starts BindPhoneActivity carrying the openid and
        // authType 10, and leaves the login screen open.
        Intent bind = started(BindPhoneActivity.class);
        assertEquals("wx-openid-0002", bind.getStringExtra("openid"));
        assertEquals(10, bind.getIntExtra("authType", 0));
        assertFalse(login.isFinishing());
        assertFalse(GlobalUser.isLogin());
    }

    @Test
    public void bindPhoneAfterWeChatSignIn() {
        installWeChat();
        UMShareAPI.openId = "wx-new";
        LoginPhoneActivity login = loginFromMe();
        click(login, R.id.iv_weixin_login);
        // Binding a new phone creates the user row, logs in as that user and links the openid to
        // it in openAuths. Both the bind screen and the login screen are finished.
        BindPhoneActivity bind = follow(BindPhoneActivity.class);
        type(bind, R.id.ext_phone, "13512345678");
        click(bind, R.id.txt_code);
        assertEquals("验证码已发送", toast());
        type(bind, R.id.ext_code, server.store.captchaFor("13512345678"));
        click(bind, R.id.txt_bind);
        assertTrue(bind.isFinishing());
        assertTrue(login.isFinishing());
        // The id is looked up rather than fixed, because the row is created during the test.
        long id = server.store.find("users", "phone", "13512345678").get("id").getAsLong();
        assertLoggedInAs(id);
        assertEquals(id, server.store.find("openAuths", "_openId", "wx-new").get("_userId").getAsLong());
    }

    @Test
    public void bindPhoneChecksPhoneAndCode() {
        // Opened directly with the extras the WeChat flow passes. Checks come in order: phone
        // present, phone format (12345678901 fails), code present, then code validity, where 12 is
        // rejected as wrong.
        BindPhoneActivity bind = open(new Intent(app, BindPhoneActivity.class).putExtra("accessToken", "t")
                .putExtra("openid", "wx-new").putExtra("authType", 10));
        click(bind, R.id.txt_bind);
        assertEquals("请输入手机号码", toast());
        type(bind, R.id.ext_phone, "12345678901");
        click(bind, R.id.txt_bind);
        assertEquals("手机号码格式不正确", toast());
        type(bind, R.id.ext_phone, "13900000000");
        click(bind, R.id.txt_bind);
        assertEquals("请输入验证码", toast());
        type(bind, R.id.ext_code, "12");
        click(bind, R.id.txt_bind);
        assertEquals("验证码错误", toast());
        assertFalse(bind.isFinishing());
        assertFalse(GlobalUser.isLogin());
    }
}
