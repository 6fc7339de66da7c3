/*
 * Tests RegisterActivity in both of its roles: sign-up from the SMS login screen, and password
 * reset from the password login screen. The roles are told apart by the title, and by the type
 * extra when the screen is opened directly (1 for sign-up, 2 for reset). Each test checks toasts
 * and finishing screens in the app, and the user rows in server.store, where the password is kept
 * under _password.
 */
package com.ixvitor.account;

import alsj.com.EhomeCompany.R;

import android.content.Intent;

import com.ixvitor.ui.user.LoginAccountActivity;
import com.ixvitor.ui.user.LoginPhoneActivity;
import com.ixvitor.ui.user.RegisterActivity;
import com.ixvitor.utils.GlobalUser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends AccountHost {

    @Test
    public void registerFromLoginScreen() {
        LoginPhoneActivity login = open(new Intent(app, LoginPhoneActivity.class));
        click(login, R.id.txt_register);
        RegisterActivity register = follow(RegisterActivity.class);
        assertEquals("注册", register.getTitle());
        type(register, R.id.ext_phone, "13512345678");
        click(register, R.id.txt_code);
        assertEquals("验证码已发送", toast());
        type(register, R.id.ext_password, "abc123");
        type(register, R.id.ext_code, server.store.captchaFor("13512345678"));
        // A sign-up logs the new user in straight away and closes the login screen too, so both
        // GlobalUser and the token's row carry the new phone.
        click(register, R.id.btn_confirm);
        assertEquals("注册成功", toast());
        assertTrue(register.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals("13512345678", GlobalUser.getPhone());
        assertEquals("abc123", server.store.find("users", "phone", "13512345678").get("_password").getAsString());
        assertEquals("13512345678", server.store.userByToken(GlobalUser.getToken()).get("phone").getAsString());
    }

    @Test
    public void registerChecksFieldsInOrder() {
        // Local checks run field by field: phone, phone format, password, password length, then
        // code. Only after that does the server see the request. 13800000000 is already taken, so
        // both the code request and the confirm are refused with the already-registered toast.
        RegisterActivity register = open(new Intent(app, RegisterActivity.class).putExtra("type", 1));
        click(register, R.id.btn_confirm);
        assertEquals("请输入手机号码", toast());
        type(register, R.id.ext_phone, "1351234");
        click(register, R.id.btn_confirm);
        assertEquals("手机号码格式不正确", toast());
        type(register, R.id.ext_phone, "13800000000");
        click(register, R.id.btn_confirm);
        assertEquals("请输入密码", toast());
        type(register, R.id.ext_password, "abc");
        click(register, R.id.btn_confirm);
        assertEquals("密码长度不能少于6位", toast());
        type(register, R.id.ext_password, "abc123");
        click(register, R.id.btn_confirm);
        assertEquals("请输入验证码", toast());
        click(register, R.id.txt_code);
        assertEquals("该手机号已注册", toast());
        type(register, R.id.ext_code, "1234");
        click(register, R.id.btn_confirm);
        assertEquals("该手机号已注册", toast());
        assertFalse(register.isFinishing());
        assertFalse(GlobalUser.isLogin());
    }

    @Test
    public void resetForgottenPasswordThenLogIn() {
        // Reset is reached from the password screen, which stays open underneath; once the new
        // password is saved, that same screen logs in with it.
        LoginAccountActivity account = open(new Intent(app, LoginAccountActivity.class).putExtra("phone", "13900000000"));
        click(account, R.id.txt_findpwd);
        RegisterActivity reset = follow(RegisterActivity.class);
        assertEquals("忘记密码", reset.getTitle());
        type(reset, R.id.ext_phone, "13900000000");
        click(reset, R.id.txt_code);
        type(reset, R.id.ext_password, "111111");
        type(reset, R.id.ext_code, server.store.captchaFor("13900000000"));
        click(reset, R.id.btn_confirm);
        assertEquals("密码设置成功", toast());
        assertTrue(reset.isFinishing());
        // Unlike sign-up, a reset does not log in. User 2's stored password changes from 654321 to
        // 111111.
        assertFalse(GlobalUser.isLogin());
        assertEquals("111111", server.store.find("users", "id", 2).get("_password").getAsString());

        type(account, R.id.ext_password, "111111");
        click(account, R.id.btn_login);
        assertTrue(account.isFinishing());
        assertEquals("13900000000", GlobalUser.getPhone());
    }

    @Test
    public void resetRefusesUnknownPhoneAndWrongCode() {
        RegisterActivity reset = open(new Intent(app, RegisterActivity.class).putExtra("type", 2));
        type(reset, R.id.ext_phone, "13512345678");
        click(reset, R.id.txt_code);
        assertEquals("该手机号未注册", toast());
        type(reset, R.id.ext_phone, "13900000000");
        click(reset, R.id.txt_code);
        String code = server.store.captchaFor("13900000000");
        type(reset, R.id.ext_password, "111111");
        // Uses a never-matching code: 1111 if the real code is 0000, else 0000. The wrong code
        // must leave user 2's password at 654321.
        type(reset, R.id.ext_code, code.equals("0000") ? "1111" : "0000");
        click(reset, R.id.btn_confirm);
        assertEquals("验证码错误", toast());
        assertFalse(reset.isFinishing());
        assertEquals("654321", server.store.find("users", "id", 2).get("_password").getAsString());
    }
}
