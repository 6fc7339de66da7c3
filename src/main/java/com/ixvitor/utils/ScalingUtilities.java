package com.ixvitor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片缩放 (upload compression)
 */
public class ScalingUtilities {

    /**
     * FIT: the whole image fits inside the destination size, aspect ratio kept
     */
    public enum ScalingLogic {
        FIT
    }

    /**
     * Decodes the file subsampled and scaled down to fit dstWidth x dstHeight (never scaled up).
     */
    public static Bitmap decodeFile(String path, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        float ratio = Math.min((float) dstWidth / options.outWidth, (float) dstHeight / options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = ratio < 1 ? (int) (1 / ratio) : 1;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || ratio >= 1) {
            return bitmap;
        }
        int width = Math.round(options.outWidth * ratio);
        int height = Math.round(options.outHeight * ratio);
        if (bitmap.getWidth() <= width && bitmap.getHeight() <= height) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
