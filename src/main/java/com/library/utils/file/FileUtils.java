package com.library.utils.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.library.app.BaseApplication;
import com.library.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用文件目录. The app folder is external storage/&lt;package&gt; when storage is mounted (so
 * the file provider's "external_files" root covers it), else the internal cache dir.
 */
public class FileUtils {

    private static File getAppDir() {
        Context context = BaseApplication.getContext();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        }
        return context.getCacheDir();
    }

    /**
     * Falls back to the internal cache dir when the external folder cannot be made.
     */
    private static String getDir(String name) {
        File dir = new File(getAppDir(), name);
        if (!dir.mkdirs() && !dir.isDirectory()) {
            dir = new File(BaseApplication.getContext().getCacheDir(), name);
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getAppCachePath() {
        return getDir("cache");
    }

    /**
     * 安装包下载目录
     */
    public static String getAppAPKCachePath() {
        return getDir("apk");
    }

    /**
     * A new, not yet created file for a photo (MEDIA_TYPE_IMAGE, .jpg) or a video (.mp4), named
     * by the current time.
     */
    public static File getOutputMediaFile(int type) {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        String name = type == ChooseMediaConstants.MEDIA_TYPE_VIDEO ? "VID_" + time + ".mp4" : "IMG_" + time + ".jpg";
        return new File(getDir("media"), name);
    }

    /**
     * Turns a file provider uri of the "external_files" root back into a file path:
     * content://…/external_files/a/b.jpg -> &lt;external storage&gt;/a/b.jpg.
     */
    public static String getContentPath(String contentUri) {
        String root = "external_files";
        int index = contentUri.indexOf(root);
        if (index < 0) {
            return contentUri;
        }
        String path = Uri.decode(contentUri.substring(index + root.length()));
        return new File(Environment.getExternalStorageDirectory(), path).getAbsolutePath();
    }

    public static void copyFile(File source, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * 保存图片到相册 through the media store, with a toast either way.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        String uri = null;
        try {
            uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    "IMG_" + System.currentTimeMillis(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtils.showToast(uri != null ? "已保存到相册" : "保存失败");
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
