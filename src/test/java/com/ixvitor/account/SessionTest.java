/*
 * Tests what ends or renews a session: changing or first setting a password, logging out from the
 * More page, being kicked offline through RongIM, and a token the server no longer accepts. Each
 * of these paths clears GlobalUser and sends the user to a login screen. For the password paths
 * that screen is LoginPhoneActivity with relogin set, which assertRelogin checks. Tests log in
 * through AccountHost first and read results back from server.store.
 */
package com.ixvitor.account;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.me.MoreActivity;
import com.ixvitor.ui.me.PersonalDetailsActivity;
import com.ixvitor.ui.user.LoginAccountActivity;
import com.ixvitor.ui.user.LoginPhoneActivity;
import com.ixvitor.ui.user.SettingPasswordActivity;
import com.ixvitor.utils.GlobalUser;

import io.rong.imkit.RongIM;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SessionTest extends AccountHost {

    /**
     * The route a user takes to the password screen: Me tab, the header row to personal details,
     * then the password entry.
     */
    private SettingPasswordActivity passwordFromDetails() {
        MainActivity main = launchApp();
        clickText(main, "我的");
        click(main, R.id.ll_head);
        PersonalDetailsActivity details = follow(PersonalDetailsActivity.class);
        click(details, R.id.txt_setting_pwd);
        return follow(SettingPasswordActivity.class);
    }

    private void assertRelogin() {
        Intent relogin = started(LoginPhoneActivity.class);
        assertTrue(relogin.getBooleanExtra("relogin", false));
        assertFalse(GlobalUser.isLogin());
    }

    @Test
    public void changePasswordFromDetails() {
        login("13800000000", "123456");
        SettingPasswordActivity password = passwordFromDetails();
        // User 1, who logged in with a password, gets the update form. User 3, logged in by SMS,
        // gets llyt_setting instead (see the next test but one).
        assertEquals(View.VISIBLE, password.findViewById(R.id.llyt_update).getVisibility());
        type(password, R.id.ext_oldpassword, "123456");
        type(password, R.id.ext_password1, "222222");
        type(password, R.id.ext_password2, "222222");
        click(password, R.id.btn_confirm);
        assertEquals("密码修改成功，请重新登录。", toast());
        assertTrue(password.isFinishing());
        assertRelogin();
        assertEquals("222222", server.store.find("users", "id", 1).get("_password").getAsString());
    }

    @Test
    public void changePasswordChecks() {
        login("13800000000", "123456");
        SettingPasswordActivity password = open(new Intent(app, SettingPasswordActivity.class));
        // Local checks run in order: old password, new password, new length, repeat, then match.
        // Only then does the server check the old password, and a wrong one leaves both the
        // session and the stored 123456 untouched.
        click(password, R.id.btn_confirm);
        assertEquals("请输入旧密码", toast());
        type(password, R.id.ext_oldpassword, "000000");
        click(password, R.id.btn_confirm);
        assertEquals("请输入新密码", toast());
        type(password, R.id.ext_password1, "22222");
        click(password, R.id.btn_confirm);
        assertEquals("密码长度不能少于6位", toast());
        type(password, R.id.ext_password1, "222222");
        click(password, R.id.btn_confirm);
        assertEquals("请输入重复新密码", toast());
        type(password, R.id.ext_password2, "222223");
        click(password, R.id.btn_confirm);
        assertEquals("两次密码输入不一致", toast());
        type(password, R.id.ext_password2, "222222");
        click(password, R.id.btn_confirm);
        assertEquals("原密码错误", toast());
        assertFalse(password.isFinishing());
        assertTrue(GlobalUser.isLogin());
        assertEquals("123456", server.store.find("users", "id", 1).get("_password").getAsString());
    }

    @Test
    public void setFirstPasswordWithSmsCode() {
        smsLogin("13700000000");
        SettingPasswordActivity password = passwordFromDetails();
        // The setting form shows the account's phone and needs an SMS code. Without a code, the
        // code check fires first even though the password is long enough; once a code is typed,
        // the length check fires.
        assertEquals(View.VISIBLE, password.findViewById(R.id.llyt_setting).getVisibility());
        assertEquals("13700000000", ((TextView) password.findViewById(R.id.txt_phone)).getText().toString());
        type(password, R.id.ext_password, "333333");
        click(password, R.id.btn_confirm);
        assertEquals("请输入验证码", toast());
        click(password, R.id.txt_code);
        // The code only exists in the store after the txt_code request just above.
        type(password, R.id.ext_code, server.store.captchaFor("13700000000"));
        type(password, R.id.ext_password, "333");
        click(password, R.id.btn_confirm);
        assertEquals("密码长度不能少于6位", toast());
        type(password, R.id.ext_password, "333333");
        click(password, R.id.btn_confirm);
        assertEquals("密码设置成功，请重新登录。", toast());
        assertRelogin();
        assertEquals("333333", server.store.find("users", "id", 3).get("_password").getAsString());
    }

    @Test
    public void logOutFromMorePage() {
        login("13800000000", "123456");
        String token = GlobalUser.getToken();
        MainActivity main = launchApp();
        clickText(main, "我的");
        click(main, R.id.img_set);
        MoreActivity more = follow(MoreActivity.class);
        click(more, R.id.btn_logout);
        // Logout asks for confirmation first, and the dialog text ends the screen's visible text.
        assertTrue(shown(more).endsWith("确定要退出登录吗？ | 取消"));
        click(more, R.id.txt_confirm);
        assertEquals("已退出登录", toast());
        assertTrue(more.isFinishing());
        started(MainActivity.class);
        assertFalse(GlobalUser.isLogin());
        // Logout also invalidates the token on the server, not only in GlobalUser, so the old
        // token no longer finds a user.
        assertNull(server.store.userByToken(token));
    }

    @Test
    public void kickedOfflineGoesToPasswordLogin() {
        login("13800000000", "123456");
        launchApp();
        // The offline event is raised on the RongIM instance, and settle() runs before the checks
        // so the app's reaction is in place.
        RongIM.getInstance().kickOffline();
        settle();
        assertFalse(GlobalUser.isLogin());
        LoginAccountActivity login = follow(LoginAccountActivity.class);
        assertEquals("您的帐号已在其他设备登录，请重新登录", toast());
        // Backing out of the forced login screen returns to MainActivity rather than leaving the
        // app.
        back(login);
        started(MainActivity.class);
    }

    @Test
    public void expiredSessionGoesToSmsLogin() {
        login("13800000000", "123456");
        MainActivity main = launchApp();
        // The token is dropped on the server only. The app notices on its next request, made here
        // by opening the Me tab: it shows the timeout toast and sends the user to SMS login rather
        // than password login.
        server.store.logout(GlobalUser.getToken());
        clickText(main, "我的");
        assertEquals("登录超时，请重新登录!", toast());
        assertFalse(GlobalUser.isLogin());
        LoginPhoneActivity login = follow(LoginPhoneActivity.class);
        back(login);
        started(MainActivity.class);
    }
}
