/*
 * Full-size ad overlay with a countdown. showSplashView builds the view, loads the advert's banner
 * URL, adds it to the container and starts a tick every second. Each tick lowers seconds and
 * updates the label; at zero it calls dismiss(false). dismiss stops the timer and reports to the
 * listener at most once. Nothing here removes the view from its container.
 */
package com.ixvitor.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitor.bean.Advertise;
import com.library.widget.AppImageView;

/**
 * 广告闪屏: the ad image over the whole container with a "跳过 n" countdown in the corner. A tap on
 * the image reports onSplashImageClick; the end of the countdown reports onSplashViewDismiss(false),
 * the skip button onSplashViewDismiss(true).
 */
public class SplashView extends FrameLayout {

    private final AppImageView imageView;
    private final TextView txtSkip;
    /**
     * With no looper argument the handler binds to the creating thread's looper, so the view must
     * be built on the UI thread.
     */
    private final Handler handler = new Handler();
    private OnSplashViewActionListener listener;
    private int seconds;
    /**
     * Ensures only one dismiss report, even if the skip button and the last tick both arrive.
     */
    private boolean dismissed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Example with seconds 3: the label starts at 跳过 3; ticks at 1 s and 2 s show 2 and 1;
            // the tick at 3 s reaches 0 and dismisses.
            seconds--;
            if (seconds <= 0) {
                dismiss(false);
            } else {
                txtSkip.setText("跳过 " + seconds);
                handler.postDelayed(this, 1000);
            }
        }
    };

    private SplashView(Activity activity) {
        super(activity);
        imageView = new AppImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSplashImageClick(SplashView.this);
                }
            }
        });
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        txtSkip = new TextView(activity);
        txtSkip.setTextColor(Color.WHITE);
        txtSkip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Black at alpha 0x66, about 40 percent opaque.
        txtSkip.setBackgroundColor(0x66000000);
        txtSkip.setPadding(padding * 2, padding, padding * 2, padding);
        txtSkip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(true);
            }
        });
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        // Top margin is four paddings (about 32 dp) and right margin two (about 16 dp), using the
        // truncated pixel value.
        lp.setMargins(0, padding * 4, padding * 2, 0);
        addView(txtSkip, lp);
    }

    /**
     * Shows the ad in container for the given number of seconds.
     */
    public static void showSplashView(Activity activity, int seconds, RelativeLayout container, Advertise advertise,
                                      OnSplashViewActionListener listener) {
        SplashView splashView = new SplashView(activity);
        splashView.listener = listener;
        // A value of 0 or less still shows for one second, since the first tick drops it to 0 or
        // below and dismisses.
        splashView.seconds = seconds;
        splashView.txtSkip.setText("跳过 " + seconds);
        splashView.imageView.loadImage(advertise.getBannerUrl());
        container.addView(splashView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The first tick runs after one second; nothing restarts the timer after stopTimer.
        splashView.handler.postDelayed(splashView.tick, 1000);
    }

    /**
     * Cancels the pending tick without reporting a dismissal.
     */
    public void stopTimer() {
        handler.removeCallbacks(tick);
    }

    private void dismiss(boolean initiativeDismiss) {
        // Stopped before the dismissed check, so a repeated call still clears any pending tick.
        stopTimer();
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (listener != null) {
            listener.onSplashViewDismiss(initiativeDismiss);
        }
    }

    public interface OnSplashViewActionListener {
        void onSplashImageClick(SplashView adsView);

        void onSplashViewDismiss(boolean initiativeDismiss);
    }
}
