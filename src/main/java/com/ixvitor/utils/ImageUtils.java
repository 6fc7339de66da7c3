/*
 * Downloads an image by URL through the shared Universal Image Loader instance and saves the
 * bitmap to the device gallery. A failure toast is shown when loading fails or yields no bitmap.
 */
package com.ixvitor.utils;

import alsj.com.EhomeCompany.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.library.utils.ToastUtils;
import com.library.utils.file.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageUtils {

    public static void saveImage(final Context context,String imgurl){
        // Relies on the shared ImageLoader having been configured; the load runs asynchronously
        // and the listener below reports the outcome.
        ImageLoader.getInstance().loadImage(imgurl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ToastUtils.showToast(R.string.save_image_fail);
            }


            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A null bitmap is handled like a failure, while the start and cancel callbacks do
                // nothing, so a cancelled load gives no feedback.
                if(loadedImage!=null){
                    FileUtils.saveImageToGallery(context,loadedImage);
                }else {
                    ToastUtils.showToast(R.string.save_image_fail);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }
}
