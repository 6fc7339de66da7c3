package com.ixvitor.account;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.view.View;

import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.me.*;
import com.ixvitor.ui.user.*;
import com.ixvitor.utils.GlobalUser;

import io.rong.imkit.RongIM;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

public class Probe2Test extends AccountHost {
    void p(String s) { System.out.println(s); }

    @Test
    public void details() {
        login("13800000000", "123456");
        MainActivity main = launchApp();
        clickText(main, "我的");
        p("ME: " + shown(main));
        click(main, R.id.ll_head);
        PersonalDetailsActivity pd = follow(PersonalDetailsActivity.class);
        p("PD: " + shown(pd));
        click(pd, R.id.txt_sex);
        p("PDsex: " + shown(pd));
        click(pd, R.id.btn_confirm);
        p("after sex: " + toast() + " " + server.store.find("users", "id", 1).get("sex") + " " + shown(pd));
        click(pd, R.id.txt_area);
        p("PDarea: " + shown(pd));
        click(pd, R.id.txt_nickname);
        EditPersonalDetailsActivity ed = follow(EditPersonalDetailsActivity.class);
        p("ED: " + shown(ed));
        type(ed, R.id.ext_name, "大明");
        clickText(ed, "保存");
        p("after nick: " + toast() + " " + ed.isFinishing() + " " + server.store.find("users", "id", 1).get("nickname"));
        click(pd, R.id.txt_setting_phone);
        Intent i = shadowOf(app).getNextStartedActivity();
        p("CB intent " + i + " " + i.getExtras());
        ChangeBindPhoneActivity cb = open(i);
        p("CB: " + shown(cb));
        click(cb, R.id.tv_get_code);
        p("toast " + toast());
        type(cb, R.id.et_input_code, server.store.captchaFor("13800000000"));
        click(cb, R.id.tv_sure);
        p("toast " + toast() + " " + shown(cb));
        type(cb, R.id.et_input_mobile, "13612345678");
        click(cb, R.id.tv_get_code);
        p("toast " + toast());
        type(cb, R.id.et_input_code, server.store.captchaFor("13612345678"));
        click(cb, R.id.tv_sure);
        p("toast " + toast() + " " + cb.isFinishing() + " " + shadowOf(cb).getResultCode() + " " + server.store.find("users", "id", 1));
        click(pd, R.id.txt_setting_pwd);
        SettingPasswordActivity sp = follow(SettingPasswordActivity.class);
        p("SP: " + shown(sp));
        type(sp, R.id.ext_oldpassword, "123456");
        type(sp, R.id.ext_password1, "222222");
        type(sp, R.id.ext_password2, "222222");
        click(sp, R.id.btn_confirm);
        p("toast " + toast() + " " + sp.isFinishing() + " " + shadowOf(app).peekNextStartedActivity() + " " + GlobalUser.isLogin());
    }

    @Test
    public void wechatAndLogout() {
        installWeChat();
        login("13800000000", "123456");
        MainActivity main = launchApp();
        clickText(main, "我的");
        click(main, R.id.ll_head);
        PersonalDetailsActivity pd = follow(PersonalDetailsActivity.class);
        p("PD: " + shown(pd));
        click(pd, R.id.txt_setting_wechat);
        p("bind: " + toast() + " " + shown(pd) + server.store.table("openAuths"));
        click(pd, R.id.txt_setting_wechat);
        p("dlg: " + shown(pd));
        clickText(pd, "解除绑定");
        p("unbind: " + toast() + " " + shown(pd) + server.store.table("openAuths"));
        pd.finish();
        click(main, R.id.img_set);
        MoreActivity more = follow(MoreActivity.class);
        p("MORE: " + shown(more));
        click(more, R.id.btn_logout);
        p("dlg: " + shown(more));
        click(more, R.id.txt_confirm);
        p("logout: " + toast() + " " + more.isFinishing() + " " + shadowOf(app).peekNextStartedActivity() + " " + GlobalUser.isLogin());
    }

    @Test
    public void offline() {
        login("13800000000", "123456");
        MainActivity main = launchApp();
        RongIM.getInstance().kickOffline();
        settle();
        p("kicked: " + toast() + " " + shadowOf(app).peekNextStartedActivity() + " " + GlobalUser.isLogin());
        Intent i = shadowOf(app).getNextStartedActivity();
        LoginAccountActivity la = open(i);
        p("LA: " + toast() + shown(la));
    }

    @Test
    public void expired() {
        login("13800000000", "123456");
        MainActivity main = launchApp();
        server.store.logout(GlobalUser.getToken());
        clickText(main, "我的");
        p("expired: " + toast() + " " + shadowOf(app).peekNextStartedActivity() + " " + GlobalUser.isLogin());
    }
}
