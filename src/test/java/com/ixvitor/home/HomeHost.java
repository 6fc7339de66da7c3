package com.ixvitor.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixvitor.AppHost;
import com.ixvitor.ui.WelcomeActivity;

/**
 * What the start and home tests share: the launcher intent, taps on xUtils-bound views and drawn
 * frames for the drawer's slide.
 */
abstract class HomeHost extends AppHost {

    protected Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, WelcomeActivity.class.getName());
    }

    @Override
    protected void clickIn(View root, String text) {
        super.clickIn(root, text);
        later(100);
    }

    /** Draws the screen, as the display does after each frame: scrolls and slides move on there. */
    protected void frame(Activity screen) {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 2; i++) {
            later(500);
            root.draw(new Canvas(bitmap));
        }
        settle();
    }
}
