package com.library.utils.file;

import android.content.Context;

import com.library.app.BaseApplication;
import com.library.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Named file cache of Serializable objects (names in use: "temp", cleared when the app exits;
 * "system"; "area"). Each key is one file under the app's cache dir, in a folder per name.
 */
public class DataFileCache {

    private static final String TAG = "DataFileCache";

    private File dir;

    public DataFileCache(String name) {
        Context context = BaseApplication.getContext();
        dir = new File(new File(context.getCacheDir(), "data"), name);
    }

    /**
     * Replaces the stored object; a null or non-serializable object is not stored.
     */
    public void saveFile(String key, Object object) {
        if (object == null) {
            return;
        }
        dir.mkdirs();
        File file = getFile(key);
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(object);
        } catch (Exception e) {
            LogUtil.e(TAG, "saveFile " + key + ": " + e);
            file.delete();
        } finally {
            close(out);
        }
    }

    /**
     * The stored object, or null when there is none or it cannot be read back.
     */
    public Object openFile(String key) {
        File file = getFile(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            return in.readObject();
        } catch (Exception e) {
            LogUtil.e(TAG, "openFile " + key + ": " + e);
            return null;
        } finally {
            close(in);
            close(fileIn);
        }
    }

    /**
     * Deletes every entry of this cache.
     */
    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File getFile(String key) {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return new File(dir, key);
        }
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
