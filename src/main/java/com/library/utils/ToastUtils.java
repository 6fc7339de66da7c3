package com.library.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.library.app.BaseApplication;

/**
 * 短提示, shown with the application context; call on the main thread. Empty text shows nothing.
 */
public class ToastUtils {

    public static void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(int resId) {
        showToast(BaseApplication.getContext().getString(resId));
    }
}
