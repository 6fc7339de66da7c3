/*
 * Drives the shop screens under Robolectric against an in-process test server whose store
 * (server.store) holds merchants, follows, claim applications and system messages. Each test
 * reaches a shop from search or by opening an intent directly, then checks the text the screen
 * shows, the intents it starts and the rows it leaves in the store. Robolectric only records
 * started activities, so the test makes each hop itself by opening the recorded intent, and hands
 * results back with receiveResult. claim() keeps the apply screen and upload intent it passes
 * through, so a test can later send results back up that chain in order.
 */
package com.ixvitor.shop;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import alsj.com.EhomeCompany.R;

import com.google.gson.JsonObject;
import com.ixvitor.bean.MerchantInfo;
import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.browser.BrowserActivity;
import com.ixvitor.ui.cases.CaseInfoActivity;
import com.ixvitor.ui.designer.AppointmentScaleActivity;
import com.ixvitor.ui.designer.DesignerActivity;
import com.ixvitor.ui.notice.MessageSysActivity;
import com.ixvitor.ui.product.GoodsListActivity;
import com.ixvitor.ui.product.ProductInfoActivity;
import com.ixvitor.ui.search.SearchActivity;
import com.ixvitor.ui.shop.NonCustomShopHomeActivity;
import com.ixvitor.ui.shop.ShopApplyActivity;
import com.ixvitor.ui.shop.ShopApplyUploadActivity;
import com.ixvitor.ui.shop.ShopHomeActivity;
import com.ixvitor.ui.user.LoginPhoneActivity;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import io.rong.imkit.RongIM;
import io.rong.imkit.StandInConversationActivity;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Passing shown(...) as the assertion message makes a failing check print the whole screen text,
 * which is the quickest way to see what changed.
 */
public class ShopTest extends ShopHost {
    /** The apply screen and the upload screen's intent of the last claim(). */
    private ShopApplyActivity applyScreen;
    private Intent uploadIntent;

    /** The shop a user finds from the app's start: launcher, home search, the result row. */
    private void findFromStart(String keyword, String shop) {
        MainActivity main = launchApp();
        // Tapping the main screen's search box walks the real launcher-to-search path; other tests
        // call search(...), which hands back a SearchActivity directly.
        click(main, R.id.txt_search);
        SearchActivity search = follow(SearchActivity.class);
        search(search, keyword);
        clickText(search, shop);
    }

    @Test
    public void customShopShowsItsTabsSharesAndChatsWithItsConsultant() {
        // Logging in first lets the consultant chat at the end of this test open a conversation.
        login("13800000000", "123456");
        findFromStart("尚品", "尚品定制家居");
        ShopHomeActivity shop = follow(ShopHomeActivity.class);
        // Tab labels carry their item count after a newline, so "产品中心\n3" is one label; clickText
        // must be given that full text, as the case and designer tab taps below are.
        assertTrue(shown(shop), shown(shop).startsWith("尚品定制家居 | 5分 | 关注 | 尚品定制家居 | 客服 | 更多"
                + " | 产品中心\n3 | 客户案例\n3 | 设计师\n2 | 卧室 | 2款 | 客厅 | 1款 | 天河三房北欧风"));
        clickFirstBanner(shop);
        // Only the end of the url is checked because its base comes from the test server.
        assertTrue(started(BrowserActivity.class).getStringExtra("url").endsWith("h5/merchantBanner/1"));

        clickText(shop, "客户案例\n3");
        clickText(shop, "新中式茶室书房");
        // Tapping a case row starts the case screen with that case's id as an int extra.
        assertEquals(3, started(CaseInfoActivity.class).getIntExtra("id", 0));
        clickText(shop, "设计师\n2");
        clickText(shop, "王设计");
        Intent designer = started(DesignerActivity.class);
        assertEquals(2, designer.getIntExtra("id", 0));
        // The designer screen receives the designer's id and also the id of the shop it was opened
        // from.
        assertEquals(1, designer.getIntExtra("merchantId", 0));

        click(shop, R.id.rlyt_bottom);
        // The bottom bar passes the whole merchant, serialized under MerchantInfo.KEY, rather than
        // an id extra.
        assertEquals(1, ((MerchantInfo) started(AppointmentScaleActivity.class).getSerializableExtra(MerchantInfo.KEY)).getId());
        click(shop, R.id.imgv_more);
        // This shop is already claimed, so its menu has only the share item; claim() shows the
        // unclaimed shop's menu with a second item.
        assertEquals("[分享店铺]", menuTexts().toString());
        menu("分享店铺");
        shareTo(2);
        // The title and url the share action received are read back from
        // ShareAction.getLastMedia().
        assertEquals("尚品定制家居", ShareAction.getLastMedia().getTitle());
        assertEquals(server.baseUrl() + "h5/share/merchant?id=1", ShareAction.getLastMedia().toUrl());

        click(shop, R.id.imgv_service);
        started(StandInConversationActivity.class);
        // The service button opens a RongIM conversation; its target id "104" comes from the
        // fixture data for this shop.
        assertEquals("104", RongIM.getInstance().getLastConversation().getTargetId());
    }

    @Test
    public void spaceTitleListsTheShopsGoodsOfThatSpace() {
        // No login here: browsing a shop and its goods does not ask for one.
        clickText(search("尚品"), "尚品定制家居");
        ShopHomeActivity shop = follow(ShopHomeActivity.class);
        clickText(shop, "卧室");
        Intent list = started(GoodsListActivity.class);
        // The goods list reads merchantId and spaceId as string extras, so getIntExtra would only
        // return its default here.
        assertEquals("1", list.getStringExtra("merchantId"));
        assertEquals("2", list.getStringExtra("spaceId"));
        GoodsListActivity goods = open(list);
        assertTrue(shown(goods), shown(goods).startsWith("卧室 | 简约推拉门衣柜 | 尚品 | 新中式床头柜 | 尚品"));
        // Goods of another space of the same shop must not appear in this list.
        assertFalse(shows(goods, "北欧电视柜"));
        clickText(goods, "新中式床头柜");
        assertEquals(3, started(ProductInfoActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void nonCustomShopShowsItsDetailsNearbyHotShopsSharesAndChats() {
        // deepCopy leaves merchant 3 untouched; the renamed copy becomes a second non-custom shop,
        // and the tap below expects the store to have given it id 5.
        JsonObject tiles = server.store.find("merchants", "id", 3).deepCopy();
        tiles.addProperty("merchantName", "好美瓷砖");
        server.store.insert("merchants", tiles);
        login("13800000000", "123456");
        findFromStart("美家", "美家建材城");
        NonCustomShopHomeActivity shop = follow(NonCustomShopHomeActivity.class);
        assertTrue(shown(shop), shown(shop).startsWith("美家建材城 | 关注 | 美家建材城 | 分享 | 营业时间 | 08:30-20:00"
                + " | 联系电话 | 13800000003 | 地址 | 广州市越秀区中山一路18号 | 导航 | 位置 | 东山口 | 联系客服"
                + " | 特色服务 | 送货上门 | 市内免费配送 | 附近热门 | 3.7km | 好美瓷砖"));
        clickText(shop, "好美瓷砖");
        assertEquals(5, started(NonCustomShopHomeActivity.class).getIntExtra("id", 0));

        click(shop, R.id.rl_contact);
        // ACTION_DIAL only opens the dialer with the number filled in, so the test checks the
        // action and the tel: uri.
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getData().toString());
        click(shop, R.id.imgv_share);
        shareTo(0);
        // Non-custom shops share a different h5 path ("merchant.new") from custom shops.
        assertEquals(server.baseUrl() + "h5/share/merchant.new?id=3", ShareAction.getLastMedia().toUrl());
        click(shop, R.id.tv_contact_custom_service);
        started(StandInConversationActivity.class);
        // A non-custom shop chats through a customer-service conversation, not a chat with a
        // consultant.
        assertEquals(Conversation.ConversationType.CUSTOMER_SERVICE, RongIM.getInstance().getLastConversation().getConversationType());
    }

    @Test
    public void followAsksForLoginThenFollowsAndUnfollows() {
        clickText(search("尚品"), "尚品定制家居");
        ShopHomeActivity shop = follow(ShopHomeActivity.class);
        click(shop, R.id.txt_favorite);
        // Following while logged out sends the user to login instead.
        started(LoginPhoneActivity.class);

        // Login happens while the shop screen stays open, so the next tap on the same view follows
        // at once.
        login("13800000000", "123456");
        click(shop, R.id.txt_favorite);
        assertEquals("已关注", ((TextView) view(shop, R.id.txt_favorite)).getText().toString());
        // A follow is one row keyed by targetId, with kind "merchant" and the logged-in user's id.
        JsonObject follow = server.store.find("follows", "targetId", 1);
        assertEquals("merchant", follow.get("kind").getAsString());
        assertEquals(1, follow.get("_userId").getAsInt());
        click(shop, R.id.txt_favorite);
        assertEquals("关注", ((TextView) view(shop, R.id.txt_favorite)).getText().toString());
        // Unfollowing deletes the row rather than flagging it.
        assertNull(server.store.find("follows", "targetId", 1));
    }

    @Test
    public void shopScreensOfflineAtATabUnknownOrWithoutAShop() {
        SearchActivity search = search("尚品");
        // offline() returns the network it removed, so online(network) can put back that same
        // network.
        NetworkInfo network = offline();
        clickText(search, "尚品定制家居");
        ShopHomeActivity shop = follow(ShopHomeActivity.class);
        // Offline, the shop's details never load, so its name is not on screen.
        assertFalse(shows(shop, "尚品定制家居"));
        clickText(shop, "网络不给力，点击重试");
        // While still offline, the retry text opens the wireless settings instead of reloading.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, next().getAction());
        online(network);
        // Once back online, the same retry text reloads the shop.
        clickText(shop, "网络不给力，点击重试");
        assertTrue(shown(shop), shows(shop, "产品中心\n3"));
        // a shop message opens the shop at its cases
        ShopHomeActivity atCases = open(new Intent(app, ShopHomeActivity.class).putExtra("id", 1).putExtra("index", 1));
        // The "index" extra picks the ViewPager page; 1 is the second tab, the cases.
        assertEquals(1, ((ViewPager) view(atCases, R.id.viewpager)).getCurrentItem());

        // the web bridge opens a shop by its id
        open(new Intent(app, NonCustomShopHomeActivity.class).putExtra("id", 99));
        // An id the server does not know ends in a toast carrying the server's message.
        assertEquals("记录不存在", toast());
        NonCustomShopHomeActivity none = open(new Intent(app, NonCustomShopHomeActivity.class));
        assertTrue(ShadowToast.showedToast("店铺数据有误"));
        // Without any id extra the screen toasts and finishes itself.
        assertTrue(none.isFinishing());
    }

    /** The claim of shop 2 (not claimed): its menu, the apply screen and the upload screen. */
    private ShopApplyUploadActivity claim(ShopHomeActivity shop) {
        click(shop, R.id.imgv_more);
        // Shop 2 is not yet claimed, so its menu adds the claim item after share.
        assertEquals("[分享店铺, 认领店铺]", menuTexts().toString());
        menu("认领店铺");
        ShadowActivity.IntentForResult toApply = shadowOf(shop).getNextStartedActivityForResult();
        // Both hops, shop to apply and apply to upload, use request code 10005, and results come
        // back through that same code.
        assertEquals(10005, toApply.requestCode);
        ShopApplyActivity apply = open(toApply.intent);
        assertTrue(shown(apply), shown(apply).contains("木之家全屋定制 | 广州市天河区天河路228号"));
        clickText(apply, "我要认领");
        ShadowActivity.IntentForResult toUpload = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals(10005, toUpload.requestCode);
        // Kept for claimUploadsBothIdPhotosAndMarksTheShopAsApplying and the reopen in the next
        // test, so they are only valid after claim() has run.
        applyScreen = apply;
        uploadIntent = toUpload.intent;
        return open(toUpload.intent);
    }

    @Test
    public void claimUploadsBothIdPhotosAndMarksTheShopAsApplying() throws IOException {
        login("13800000000", "123456");
        clickText(search("木之家"), "木之家全屋定制");
        ShopHomeActivity shop = follow(ShopHomeActivity.class);
        ShopApplyUploadActivity upload = claim(shop);
        // The strings photo() returns are compared later with cardUrl and cardBackUrl in the saved
        // application.
        String front = photo(upload, R.id.txt_avator);
        String back = photo(upload, R.id.txt_emblem);
        // Once a photo is chosen, the upload prompt text is gone.
        assertFalse(shows(upload, "上传身份证正面"));
        type(upload, R.id.ext_inviteCode, "INV01");
        clickText(upload, "提交");
        assertTrue(shown(upload), shows(upload, "申请已提交，请等待审核"));
        clickText(upload, "确定");
        assertTrue(upload.isFinishing());
        // The upload screen finishes with RESULT_OK, which is what the apply screen waits for.
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());

        JsonObject saved = server.store.find("merchantApplies", "merchantId", 2);
        assertEquals(front, saved.get("cardUrl").getAsString());
        assertEquals(back, saved.get("cardBackUrl").getAsString());
        assertEquals("INV01", saved.get("inviteCode").getAsString());
        assertEquals(1, saved.get("_userId").getAsInt());
        // Submitting sets the merchant's type to 1; the next test sets it to 2 to make the server
        // refuse a claim as already claimed.
        assertEquals(1, server.store.find("merchants", "id", 2).get("type").getAsInt());

        // Results go back in stack order: the upload result closes the apply screen, then the
        // apply result lets the shop screen refresh.
        shadowOf(applyScreen).receiveResult(uploadIntent, Activity.RESULT_OK, null);
        assertTrue(applyScreen.isFinishing());
        shadowOf(shop).receiveResult(applyScreen.getIntent(), Activity.RESULT_OK, null);
        // Clearing the recorded activities makes the assertNull below prove the second claim tap
        // started nothing.
        shadowOf(app).clearNextStartedActivities();
        click(shop, R.id.imgv_more);
        menu("认领店铺");
        assertEquals("店铺认领审核中", toast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void claimWantsLoginBothPhotosAsksBeforeLeavingAndShowsARefusal() throws IOException {
        clickText(search("木之家"), "木之家全屋定制");
        ShopHomeActivity shop = follow(ShopHomeActivity.class);
        click(shop, R.id.imgv_more);
        menu("认领店铺");
        // Claiming while logged out sends the user to login first; claim() then repeats the claim
        // once logged in.
        started(LoginPhoneActivity.class);
        login("13800000000", "123456");
        ShopApplyUploadActivity upload = claim(shop);
        back(upload);
        // Nothing has been entered yet, so back leaves without asking.
        assertTrue(upload.isFinishing());

        // The same upload intent is reopened, since claim() kept it.
        upload = open(uploadIntent);
        photo(upload, R.id.txt_avator);
        clickText(upload, "提交");
        // One photo is not enough: both sides are required before anything is sent.
        assertEquals("请上传身份证正反面照片", toast());
        back(upload);
        // With a photo chosen, back asks first; cancelling keeps the screen open.
        clickText(upload, "取消");
        assertFalse(upload.isFinishing());

        photo(upload, R.id.txt_emblem);
        // Marking the shop claimed on the server after the form is filled makes the submit fail on
        // the server side.
        server.store.find("merchants", "id", 2).addProperty("type", 2);
        clickText(upload, "提交");
        assertEquals("该店铺已被认领", toast());
        // The refused claim leaves no application row.
        assertNull(server.store.find("merchantApplies", "merchantId", 2));
        back(upload);
        // The photos are still unsent, so back asks again before leaving.
        assertTrue(shown(upload), shows(upload, "资料尚未提交，确定要离开吗？"));
        clickText(upload, "确定");
        assertTrue(upload.isFinishing());
    }

    @Test
    public void returnedClaimFromASystemMessageIsResubmittedAfterAConfirm() {
        // A returned application already in the store for user 1, with both photo urls and an
        // invite code.
        JsonObject claim = new JsonObject();
        claim.addProperty("_userId", 1);
        claim.addProperty("merchantId", 2);
        claim.addProperty("merchantName", "木之家全屋定制");
        claim.addProperty("merchantAddress", "广州市天河区天河路228号");
        claim.addProperty("cardUrl", server.baseUrl() + "files/front.jpg");
        claim.addProperty("cardBackUrl", server.baseUrl() + "files/back.jpg");
        claim.addProperty("inviteCode", "INV01");
        long id = server.store.insert("merchantApplies", claim).get("id").getAsLong();
        JsonObject message = new JsonObject();
        message.addProperty("messageTitle", "认领未通过");
        message.addProperty("messageContent", "身份证照片不清晰");
        message.addProperty("bizType", 17);
        // bizDataId links the system message to the application row inserted above, so the message
        // can reopen that claim.
        message.addProperty("bizDataId", id);
        message.addProperty("uiType", 2);
        message.addProperty("readStatus", 0);
        message.addProperty("updateDate", "2024-05-06 10:00:00");
        message.addProperty("_userId", 1);
        server.store.insert("messageSys", message);
        login("13800000000", "123456");

        MessageSysActivity messages = open(new Intent(app, MessageSysActivity.class));
        clickText(messages, "重新提交认领凭证");
        ShopApplyActivity apply = follow(ShopApplyActivity.class);
        assertTrue(shown(apply), shown(apply).contains("木之家全屋定制 | 广州市天河区天河路228号"));
        clickText(apply, "我要认领");
        ShopApplyUploadActivity upload = open(shadowOf(apply).getNextStartedActivityForResult().intent);
        // The upload screen is filled from the stored application, as the invite code shows.
        assertEquals("INV01", ((TextView) view(upload, R.id.ext_inviteCode)).getText().toString());
        clickText(upload, "提交");
        // Submitting with the stored photos unchanged asks for a confirm before resending.
        assertTrue(shown(upload), shows(upload, "照片未修改，确定要重新提交吗？"));
        // the server answers once the confirm has closed, as over a phone's network: a bottom
        // dialog does not show while another one is still closing
        synchronized (server.store) {
            withText(upload.getWindow().getDecorView(), "确定").performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Runs after the monitor is released, so the server's reply and the success dialog are
        // processed.
        settle();
        assertTrue(shown(upload), shows(upload, "申请已提交，请等待审核"));
        // claim is the object that was inserted, so these checks read the store's own row and
        // assume the store keeps that instance.
        assertEquals(server.baseUrl() + "files/front.jpg", claim.get("cardUrl").getAsString());
        assertEquals(server.baseUrl() + "files/back.jpg", claim.get("cardBackUrl").getAsString());
        assertTrue(claim.has("updateDate"));
        // Resubmitting updates the existing application; the table still holds exactly one row.
        assertEquals(1, server.store.where("merchantApplies", r -> true).size());
    }
}
