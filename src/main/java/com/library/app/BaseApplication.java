package com.library.app;

import android.app.Application;
import android.content.Context;

/**
 * Library application: keeps the running instance for code without a context.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public BaseApplication() {
        // set here rather than in onCreate, so it holds even before a subclass's onCreate runs
        instance = this;
    }

    /**
     * The application itself.
     */
    public static Context getContext() {
        return instance;
    }
}
