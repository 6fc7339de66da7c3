/*
 * Static launchers for system screens. The camera and gallery ones start for a result with request
 * codes from ChooseMediaConstants, so the calling activity's onActivityResult must handle those
 * codes. The camera launcher also stores the output URI through PreferencesUtils so it can be read
 * after the result.
 */
package com.ixvitor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.ixvitor.base.ALSJAppliction;
import com.library.utils.PreferencesUtils;
import com.library.utils.file.ChooseMediaConstants;

import java.io.File;

/**
 * 跳转系统界面: camera, gallery, network settings, browser
 */
public class SkipSystemActivity {

    /**
     * 拍照 (31001). The photo goes to the app's external cache dir; its URI is kept under
     * "media.file.path" for UploadUtils.getFilePath (from N on a provider URI, whose root
     * "external_files" is the external storage).
     */
    public static void go2Capture(Activity activity) {
        // The time-stamped name gives each capture its own file in the external cache dir.
        File file = new File(activity.getExternalCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From N on, a file URI handed to another app throws FileUriExposedException, so a
            // content URI from the FileProvider with authority packageName.provider is used; that
            // provider must be declared with this authority.
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // The URI is saved before launching because nothing else keeps the output location across
        // the camera round trip, during which the activity may be recreated.
        PreferencesUtils.putString(ALSJAppliction.getContext(), ChooseMediaConstants.MEDIA_FILE_PATH, uri.toString());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, ChooseMediaConstants.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    /**
     * 从相册选图 (31002)
     */
    public static void go2Image(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, ChooseMediaConstants.SELECT_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    /**
     * 网络设置
     */
    public static void go2SetNetwork(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // A context that is not an Activity has no task to start in, so NEW_TASK is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 系统浏览器打开
     */
    public static void go2SystemBrowser(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
