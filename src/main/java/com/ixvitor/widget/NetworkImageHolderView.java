/*
 * Binds one URL string per banner page to an image view, loading it with optional display options.
 */
package com.ixvitor.widget;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.library.widget.AppImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class NetworkImageHolderView extends Holder<String> {
    private AppImageView imageView;
    private DisplayImageOptions displayImageOptions;

    /**
     * Leaves the display options null, and null is what gets passed to loadImage.
     */
    public NetworkImageHolderView(View itemView) {
        this(itemView, null);
    }

    public NetworkImageHolderView(View itemView, DisplayImageOptions displayImageOptions) {
        super(itemView);
        this.displayImageOptions = displayImageOptions;
    }

    @Override
    protected void initView(View itemView) {
        // The page view itself must be an AppImageView; it is cast directly, not searched for a
        // child.
        imageView = (AppImageView) itemView;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void updateUI(String data) {
        imageView.loadImage(data, displayImageOptions);
    }
}
