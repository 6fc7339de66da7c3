package com.library.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Universal-Image-Loader 显示配置. All presets cache in memory and on disk.
 */
public class ImageLoaderOptions {

    private static DisplayImageOptions.Builder builder() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    public static DisplayImageOptions getDefaultImageOptions() {
        return builder().build();
    }

    /**
     * The same image while loading, for an empty url and on failure.
     */
    public static DisplayImageOptions getOptions(int nopic) {
        return getOptions(nopic, nopic, nopic);
    }

    public static DisplayImageOptions getOptions(int loadingRes, int emptyUriRes, int failRes) {
        return builder()
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(emptyUriRes)
                .showImageOnFail(failRes)
                .build();
    }

    /**
     * Corners rounded by 4dp.
     */
    public static DisplayImageOptions getRoundCornerOptions() {
        return getRoundCornerOptions(defaultRadius());
    }

    /**
     * radius in pixels
     */
    public static DisplayImageOptions getRoundCornerOptions(int radius) {
        return builder().displayer(new RoundedBitmapDisplayer(radius)).build();
    }

    /**
     * 4dp corners; nopic is shown while loading, for an empty url and on failure.
     */
    public static DisplayImageOptions getRoundCornerOptionsForEmptyUri(int nopic) {
        return builder()
                .showImageOnLoading(nopic)
                .showImageForEmptyUri(nopic)
                .showImageOnFail(nopic)
                .displayer(new RoundedBitmapDisplayer(defaultRadius()))
                .build();
    }

    private static int defaultRadius() {
        return (int) (4 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
