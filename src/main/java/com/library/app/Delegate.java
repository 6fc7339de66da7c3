package com.library.app;

import android.app.Activity;

/**
 * A part of a screen with its own logic. The host activity forwards its lifecycle through
 * DelegateManager.
 */
public class Delegate {

    protected Activity mActivity;

    public Delegate(BaseActivity activity) {
        this.mActivity = activity;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
