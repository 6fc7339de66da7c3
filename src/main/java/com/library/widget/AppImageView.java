/*
 * An ImageView that loads an image from a URL through the shared ImageLoader instance, first
 * tagging itself with that URL. The overloads differ in which options and listener they pass and
 * keep. The options field is replaced on every load. The listener field is set only by the
 * three-argument overload or its setter, and is then reused by the URL-only and placeholder
 * overloads.
 */
package com.library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.library.utils.ImageLoaderOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

@SuppressLint("AppCompatCustomView")
public class AppImageView extends ImageView {

    private DisplayImageOptions displayImageOptions;
    private ImageLoadingListener displayListener;

    public AppImageView(Context context) {
        super(context);
    }

    public AppImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadImage(String url, DisplayImageOptions options, ImageLoadingListener listener) {
        this.displayImageOptions = options;
        this.displayListener = listener;
        // The tag holds the most recently requested URL, so getTag reports what this view last
        // asked to show.
        this.setTag(url);
        ImageLoader.getInstance().displayImage(url, this, options, listener);
    }

    public void loadImage(String url, DisplayImageOptions options) {
        this.displayImageOptions = options;
        this.setTag(url);
        // No listener is passed here, even if one was stored by an earlier call or the setter.
        ImageLoader.getInstance().displayImage(url, this, displayImageOptions);
    }

    public void loadImage(String url) {
        this.setTag(url);
        // Default options overwrite whatever was stored before, so options given through the
        // setter are not used by this overload.
        this.displayImageOptions = ImageLoaderOptions.getDefaultImageOptions();
        ImageLoader.getInstance().displayImage(url, this, displayImageOptions, displayListener);
    }

    public void loadImage(String url, int nopic) {
        this.setTag(url);
        // the same placeholder image is used while loading, for empty urls and on failure
        this.displayImageOptions = ImageLoaderOptions.getOptions(nopic, nopic, nopic);
        ImageLoader.getInstance().displayImage(url, this, displayImageOptions, displayListener);
    }

    public DisplayImageOptions getDisplayImageOptions() {
        return displayImageOptions;
    }

    /**
     * Every loadImage overload assigns the options field before using it, so a value set here is
     * only returned by the getter until the next load.
     */
    public void setDisplayImageOptions(DisplayImageOptions displayImageOptions) {
        this.displayImageOptions = displayImageOptions;
    }

    public ImageLoadingListener getDisplayListener() {
        return displayListener;
    }

    /**
     * Used by the URL-only and placeholder overloads; the two-argument overload ignores it.
     */
    public void setDisplayListener(ImageLoadingListener displayListener) {
        this.displayListener = displayListener;
    }
}
