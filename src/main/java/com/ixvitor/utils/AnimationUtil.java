/*
 * Keeps one ValueAnimator behind a static instance: setValueAnimator replaces it, the listener
 * setters store callbacks, and startAnimator runs it. Update values are passed on as floats, and
 * at the end both listeners are cleared before the end callback runs. Because the instance is
 * shared, a later setValueAnimator from any caller cancels the running animation without its end
 * callback.
 */
package com.ixvitor.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * One shared ValueAnimator: with() returns the same instance, so the set-up calls can be made one
 * by one before startAnimator().
 */
public class AnimationUtil {

    private static final AnimationUtil INSTANCE = new AnimationUtil();

    private ValueAnimator valueAnimator;
    private UpdateListener updateListener;
    private EndListener endListener;

    public static AnimationUtil with() {
        return INSTANCE;
    }

    public void setValueAnimator(float from, float to, long duration) {
        // Listeners are removed before cancel so the old animation's end handler does not fire and
        // clear listeners meant for the new one.
        if (valueAnimator != null) {
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.removeAllListeners();
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (updateListener != null) {
                    updateListener.progress((Float) animation.getAnimatedValue());
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The end listener is read before both fields are cleared, so the callback can set
                // listeners for a chained animation without them being wiped.
                EndListener listener = endListener;
                updateListener = null;
                endListener = null;
                if (listener != null) {
                    listener.endUpdate(animation);
                }
            }
        });
    }

    public void addUpdateListener(UpdateListener listener) {
        updateListener = listener;
    }

    public void addEndListner(EndListener listener) {
        endListener = listener;
    }

    public void startAnimator() {
        if (valueAnimator != null) {
            valueAnimator.start();
        }
    }

    public interface UpdateListener {
        void progress(float progress);
    }

    public interface EndListener {
        void endUpdate(Animator animator);
    }
}
