package com.ixvitor.account;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixvitor.ui.MainActivity;
import com.ixvitor.ui.browser.BrowserActivity;
import com.ixvitor.ui.me.*;
import com.ixvitor.utils.GlobalUser;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

public class Probe3Test extends AccountHost {
    void p(String s) { System.out.println(s); }

    void rel(String table, String kind, int id) {
        JsonObject r = new JsonObject();
        r.addProperty("_userId", 1); r.addProperty("kind", kind); r.addProperty("targetId", id);
        server.store.insert(table, r);
    }

    @Test
    public void lists() {
        rel("follows", "designer", 1); rel("follows", "merchant", 2);
        rel("collections", "case", 1); rel("collections", "goods", 1); rel("collections", "article", 2);
        login("13800000000", "123456");
        MainActivity main = launchApp();
        clickText(main, "我的");
        p("ME: " + shown(main));
        click(main, R.id.txt_guanzhu);
        ConcernActivity c = follow(ConcernActivity.class);
        p("C0: " + shown(c));
        ((ViewPager) c.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        p("C1: " + shown(c));
        click(main, R.id.my_fav);
        ConcernActivity f = follow(ConcernActivity.class);
        p("F0: " + shown(f));
        ((ViewPager) f.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        p("F1: " + shown(f));
        ((ViewPager) f.findViewById(R.id.viewpager)).setCurrentItem(2);
        settle();
        p("F2: " + shown(f));
        click(main, R.id.my_preferential);
        p("coupon " + shadowOf(app).peekNextStartedActivity() + " " + shadowOf(app).peekNextStartedActivity().getExtras());
        BrowserActivity b = follow(BrowserActivity.class);
        p("B: " + shown(b));
        click(main, R.id.enter_me);
        p("merchant " + shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void feedbackAndMore() {
        MainActivity main = launchApp();
        clickText(main, "我的");
        click(main, R.id.img_set);
        MoreActivity more = follow(MoreActivity.class);
        p("MORE: " + shown(more));
        click(more, R.id.txt_update);
        p("upd " + toast() + " " + shown(more));
        click(more, R.id.txt_protocol);
        p("agree " + shadowOf(app).peekNextStartedActivity());
        shadowOf(app).getNextStartedActivity();
        click(more, R.id.txt_feedback);
        FeedbackActivity fb = follow(FeedbackActivity.class);
        p("FB: " + shown(fb));
        clickText(fb, "提交");
        p("empty " + toast());
        type(fb, R.id.ext_content, "希望增加夜间模式");
        type(fb, R.id.ext_phone, "13800000000");
        clickText(fb, "提交");
        p("sent " + toast() + " " + fb.isFinishing() + " " + server.store.table("userSuggestions"));
    }
}
