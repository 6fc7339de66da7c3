package com.ixvitor.messages;

import alsj.com.EhomeCompany.R;

import android.view.View;
import android.view.WindowManagerGlobal;

import com.ixvitor.AppHost;
import com.ixvitor.ui.MainActivity;


/** Helpers shared by the messages and map tests. */
abstract class AreaHost extends AppHost {

    /** The app started from its launcher, user 1 logged in, on the 消息 tab. */
    protected MainActivity messagesTab() {
        login("13800000000", "123456");
        MainActivity main = launchApp();
        click(main, R.id.tab_message);
        return main;
    }

    /** The newest window's root: an open popup. */
    protected static View popup() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        return windows.getRootView(names[names.length - 1]);
    }
}
