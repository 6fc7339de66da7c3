/*
 * Pages a list of image paths or URLs in a ViewPager, building a black, full-size AppImageView for
 * each page on demand and removing it when the pager drops the page. The isLocal flag given at
 * construction decides whether bare paths get a file scheme before loading.
 */
package com.ixvitor.ui.comm.adapter;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvitor.ui.comm.ImagesActivity;
import com.library.widget.AppImageView;

import java.util.List;

/**
 * 全屏看图: one page per image, local file paths (isLocal) or URLs.
 */
public class ImagesAdapter extends PagerAdapter {

    private final ImagesActivity activity;
    private final List<String> images;
    private final boolean isLocal;

    public ImagesAdapter(ImagesActivity activity, List<String> images, boolean isLocal) {
        this.activity = activity;
        this.images = images;
        this.isLocal = isLocal;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of failing.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppImageView imageView = new AppImageView(activity);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String image = images.get(position);
        imageView.loadImage(isLocal && !image.startsWith("file://") ? "file://" + image : image);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
