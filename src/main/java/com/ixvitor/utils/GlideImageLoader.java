/*
 * Lets the banner widget load its pages into the app's AppImageView by URL string, using options
 * from ImageLoaderOptions built with the banner placeholder resource.
 */
package com.ixvitor.utils;

import alsj.com.EhomeCompany.R;

import android.content.Context;
import android.widget.ImageView;

import com.library.utils.ImageLoaderOptions;
import com.library.widget.AppImageView;
import com.youth.banner.loader.ImageLoader;

/**
 * banner 图片加载类
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage (Context context, Object path, ImageView imageView) {
        ((AppImageView)imageView).loadImage(path.toString(), ImageLoaderOptions.getRoundCornerOptionsForEmptyUri(R.mipmap.placeholder_home_banner));
    }

    @Override
    public AppImageView createImageView (Context context) {
        AppImageView simpleDraweeView = new AppImageView(context);
        return simpleDraweeView;
    }
}
