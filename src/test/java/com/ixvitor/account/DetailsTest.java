/*
 * Drives the personal details screen and the edit and phone-change screens it leads to, checking
 * what each screen shows and what the server's store and GlobalUser hold afterwards. Most tests
 * reach details through the Me tab via detailsFromMe. Others open a screen directly after logging
 * in, skipping the launch. UMShareAPI's static openId and authOutcome decide what the
 * authorisation returns, and AccountHost resets them after each test.
 */
package com.ixvitor.account;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.me.ChangeBindPhoneActivity;
import com.ixvitor.ui.me.EditPersonalDetailsActivity;
import com.ixvitor.ui.me.PersonalDetailsActivity;
import com.ixvitor.utils.GlobalUser;
import com.umeng.socialize.UMShareAPI;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailsTest extends AccountHost {

    /**
     * Logs in before launching, then follows the intent the head row starts, so the details screen
     * is opened the way the app opens it.
     */
    private PersonalDetailsActivity detailsFromMe(String phone, String password) {
        login(phone, password);
        MainActivity main = launchApp();
        clickText(main, "我的");
        click(main, R.id.ll_head);
        return follow(PersonalDetailsActivity.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Sets the wheel position directly instead of scrolling it, then settles so any work the
     * change posts runs before the confirm click.
     */
    private void pick(Activity screen, int wheel, int item) {
        ((WheelView) screen.findViewById(wheel)).setCurrentItem(item);
        settle();
    }

    @Test
    public void personalDetailsShowAndSaveSexAgeArea() {
        PersonalDetailsActivity details = detailsFromMe("13800000000", "123456");
        // shown joins texts with " | ", so this checks both the order and the adjacency of each
        // label and its value.
        assertTrue(shown(details), shown(details).contains("用户号 | ALSJ000001 | 姓名 | 王小明 | 昵称 | 小明 | 性别 | 男 | 年龄 | 28"
                + " | 地区 | 广东省广州市天河区 | 手机号码 | 13800000000 | 微信 | 未绑定"));
        click(details, R.id.txt_sex);
        // Item 1 of the sex wheel shows as 女 and is stored as sex 2, per the assertions below.
        pick(details, R.id.wheelView, 1);
        click(details, R.id.btn_confirm);
        click(details, R.id.txt_age);
        pick(details, R.id.wheelView, 2);
        click(details, R.id.btn_confirm);
        click(details, R.id.txt_area);
        pick(details, R.id.id_province, 1);
        pick(details, R.id.id_area, 1);
        click(details, R.id.btn_confirm);
        assertEquals("女", text(details, R.id.txt_sex));
        assertEquals("26-30岁", text(details, R.id.txt_age));
        // Province, city and district are shown joined with no separator.
        assertEquals("北京市北京市朝阳区", text(details, R.id.txt_area));
        String user = server.store.find("users", "id", 1).toString();
        // A substring check on the stored JSON, so it also depends on the order of these fields in
        // the record.
        assertTrue(user, user.contains("\"age\":\"26-30岁\",\"sex\":2,\"province\":\"北京市\",\"city\":\"北京市\",\"district\":\"朝阳区\""));
        assertEquals("朝阳区", GlobalUser.getUserInfo().getDistrict());
        assertEquals(2, GlobalUser.getUserInfo().getSex());
    }

    @Test
    public void avatarFromCameraIsUploadedAndSaved() throws IOException {
        PersonalDetailsActivity details = detailsFromMe("13800000000", "123456");
        click(details, R.id.imgv_user_logo);
        String url = takePhoto(details);
        assertEquals(View.GONE, details.findViewById(R.id.txt_progress).getVisibility());
        assertEquals(url, server.store.find("users", "id", 1).get("avatar").getAsString());
        assertEquals(url, GlobalUser.getUserInfo().getAvatar());
    }

    @Test
    public void avatarFromGalleryWithoutPictureFails() {
        login("13800000000", "123456");
        PersonalDetailsActivity details = open(new Intent(app, PersonalDetailsActivity.class));
        click(details, R.id.txt_update);
        clickText(details, "从相册选择");
        ShadowActivity.IntentForResult gallery = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(details).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent());
        assertEquals("选择图片失败", toast());
        assertTrue(server.store.files.isEmpty());
    }

    @Test
    public void editNickname() {
        PersonalDetailsActivity details = detailsFromMe("13800000000", "123456");
        // User 1 already has a real name, so tapping txt_name must start no screen. Otherwise
        // follow would take that intent first and fail its type check.
        click(details, R.id.txt_name);
        click(details, R.id.txt_nickname);
        EditPersonalDetailsActivity edit = follow(EditPersonalDetailsActivity.class);
        assertEquals("修改昵称 | 保存 | 小明", shown(edit));
        type(edit, R.id.ext_name, "大明");
        clickText(edit, "保存");
        assertEquals("修改昵称成功", toast());
        assertTrue(edit.isFinishing());
        assertEquals("大明", server.store.find("users", "id", 1).get("nickname").getAsString());
        assertEquals("大明", GlobalUser.getName());
    }

    @Test
    public void realNameOnlyWhileEmptyAndNeverEmpty() {
        // User 3 is logged in by SMS code and has no real name yet, so the name editor opens.
        smsLogin("13700000000");
        PersonalDetailsActivity details = open(new Intent(app, PersonalDetailsActivity.class));
        click(details, R.id.txt_name);
        EditPersonalDetailsActivity edit = follow(EditPersonalDetailsActivity.class);
        assertEquals("修改名字", edit.getTitle());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.txt_updatename_desc).getVisibility());
        clickText(edit, "保存");
        assertEquals("请输入名字", toast());
        type(edit, R.id.ext_name, "张小刚张小刚张小刚张小刚张小刚张小刚张小刚");
        // Seven repetitions of three characters is 21 characters, and the field keeps 20, so input
        // is cut at that limit.
        assertEquals(20, text(edit, R.id.ext_name).length());
        type(edit, R.id.ext_name, "张小刚");
        clickText(edit, "保存");
        assertEquals("修改名字成功", toast());
        assertEquals("张小刚", server.store.find("users", "id", 3).get("name").getAsString());
    }

    @Test
    public void bindAndUnbindWeChat() {
        installWeChat();
        // The openId the authorisation hands back on COMPLETE.
        UMShareAPI.openId = "wx-openid-0001";
        PersonalDetailsActivity details = detailsFromMe("13800000000", "123456");
        click(details, R.id.txt_setting_wechat);
        assertEquals("绑定成功", toast());
        assertEquals("已绑定", text(details, R.id.txt_setting_wechat));
        assertEquals(1, server.store.find("openAuths", "_openId", "wx-openid-0001").get("_userId").getAsInt());

        click(details, R.id.txt_setting_wechat);
        // The unbind confirmation is drawn last, so its texts end the shown list.
        assertTrue(shown(details).endsWith("确定要解除微信绑定吗？ | 取消 | 解除绑定"));
        clickText(details, "解除绑定");
        assertEquals("解绑成功", toast());
        assertEquals("未绑定", text(details, R.id.txt_setting_wechat));
        // Unbinding keeps the openAuths row and sets its authStatus to 0.
        assertEquals(0, server.store.find("openAuths", "_openId", "wx-openid-0001").get("authStatus").getAsInt());
    }

    @Test
    public void weChatBindBranches() {
        // This user starts unbound, and no package is installed yet, so the first tap hits the
        // not-installed branch. Each later tap switches the outcome or the openId to reach the
        // next branch.
        PersonalDetailsActivity details = detailsFromMe("13900000000", "654321");
        assertEquals("未绑定", text(details, R.id.txt_setting_wechat));
        click(details, R.id.txt_setting_wechat);
        assertEquals("未安装微信!", toast());
        installWeChat();
        UMShareAPI.authOutcome = UMShareAPI.Outcome.CANCEL;
        click(details, R.id.txt_setting_wechat);
        assertEquals("取消绑定微信", toast());
        UMShareAPI.authOutcome = UMShareAPI.Outcome.ERROR;
        click(details, R.id.txt_setting_wechat);
        assertEquals("绑定微信失败!", toast());
        UMShareAPI.authOutcome = UMShareAPI.Outcome.COMPLETE;
        UMShareAPI.openId = "wx-openid-0003";
        click(details, R.id.txt_setting_wechat);
        assertEquals("该微信已绑定其他账号", toast());
        UMShareAPI.openId = "wx-openid-0002";
        click(details, R.id.txt_setting_wechat);
        assertEquals("绑定成功", toast());
        assertEquals(1, server.store.find("openAuths", "id", 2).get("authStatus").getAsInt());
    }

    @Test
    public void changeBoundPhone() {
        PersonalDetailsActivity details = detailsFromMe("13800000000", "123456");
        click(details, R.id.txt_setting_phone);
        // The intent is kept rather than passed through follow, because it is needed again to hand
        // the result back to details.
        Intent opened = shadowOf(app).getNextStartedActivity();
        ChangeBindPhoneActivity change = open(opened);
        // The current number is shown grouped 3-4-4.
        assertEquals("138 0000 0000", text(change, R.id.et_input_mobile));
        click(change, R.id.tv_get_code);
        type(change, R.id.et_input_code, server.store.captchaFor("13800000000"));
        click(change, R.id.tv_sure);
        assertEquals("验证身份成功，请输入新的手机号码", toast());
        assertEquals("绑定新号码", text(change, R.id.tv_sure));
        type(change, R.id.et_input_mobile, "13612345678");
        click(change, R.id.tv_get_code);
        type(change, R.id.et_input_code, server.store.captchaFor("13612345678"));
        click(change, R.id.tv_sure);
        assertEquals("更换手机号码成功！", toast());
        assertTrue(change.isFinishing());
        assertEquals("13612345678", server.store.find("users", "id", 1).get("phone").getAsString());

        // Delivers the change screen's result code and data to details through the intent that
        // started it, which is what updates the phone row and GlobalUser.
        shadowOf(details).receiveResult(opened, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("13612345678", text(details, R.id.txt_setting_phone));
        assertEquals("13612345678", GlobalUser.getPhone());
    }

    @Test
    public void changePhoneChecksCodeAndNewNumber() {
        login("13800000000", "123456");
        ChangeBindPhoneActivity change = open(new Intent(app, ChangeBindPhoneActivity.class)
                .putExtra("changeBindPhone", "13800000000"));
        // The confirm button stays disabled until a code is typed.
        assertFalse(change.findViewById(R.id.tv_sure).isEnabled());
        click(change, R.id.tv_get_code);
        String code = server.store.captchaFor("13800000000");
        // Chooses a code that is surely different from the one sent.
        type(change, R.id.et_input_code, code.equals("0000") ? "1111" : "0000");
        assertTrue(change.findViewById(R.id.tv_sure).isEnabled());
        click(change, R.id.tv_sure);
        assertEquals("验证码错误", toast());
        // After a wrong code the flow stays on the first step.
        assertEquals("下一步", text(change, R.id.tv_sure));
        click(change, R.id.tv_get_code);
        type(change, R.id.et_input_code, server.store.captchaFor("13800000000"));
        click(change, R.id.tv_sure);
        type(change, R.id.et_input_mobile, "13900000000");
        click(change, R.id.tv_get_code);
        assertEquals("该手机号码已被绑定", toast());
        // The number is already bound, so the server sends it no code at all.
        assertNull(server.store.captchaFor("13900000000"));
    }
}
