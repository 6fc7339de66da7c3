/*
 * Shows a full-screen advertisement popup over a blurred, darkened capture of the screen. The
 * constructor inflates the layout, sizes the banner image and wires the close and click handlers.
 * showPopupWindow records the anchor and starts BlurAsycnTask: its background step builds the
 * blurred bitmap, and its UI step sets the background, loads the banner, shows the window and
 * fades it in. Both the close button and dismissal run closePopupWindow, which fades the content
 * out through toggleBright and releases the cached bitmap field.
 */
package com.ixvitor.widget;

import alsj.com.EhomeCompany.R;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ixvitor.bean.Advertise;
import com.ixvitor.ui.advertisement.type.AdvertisementContentType;
import com.ixvitor.utils.AnimationUtil;
import com.ixvitor.utils.SkipHelpUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.library.utils.Dp2PxUtil;
import com.library.utils.ImageLoaderOptions;
import com.library.utils.SystemUtil;
import com.library.widget.AppImageView;

import java.lang.reflect.Field;

public class AdversPopupwindow extends PopupWindow {

    private View view;
    private Activity context;
    private View rootView;
    /**
     * Bitmap cached by getMagicDrawingCache and recycled in closePopupWindow.
     */
    private Bitmap bitmap;
    private AppImageView imgvLogo;
    private Advertise advertise;
    private RelativeLayout rlAdvertise;
    private static final float START_ALPHA = 0.5f;
    private static final float END_ALPHA = 1;
    private static final long DURATION = 200;
    /**
     * Current alpha of the background and banner, rewritten on each animation frame.
     */
    private float bgAlpha = END_ALPHA;


    public AdversPopupwindow(final Activity context, View rootView, final Advertise advertise) {
        super(context);
        this.context = context;
        this.advertise = advertise;
        this.rootView = rootView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.dialog_advertise, null);
        ImageView imgvClose = (ImageView) view.findViewById(R.id.imgv_close);
        imgvLogo = (AppImageView) view.findViewById(R.id.imgv_logo);
        rlAdvertise = ((RelativeLayout) view.findViewById(R.id.rl_advertise));
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A transparent background is set so that, together with setOutsideTouchable, a touch
        // outside the content can dismiss the window.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
        // Applied before the window is shown so that it can extend under the status bar.
        fitPopupWindowOverStatusBar(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                closePopupWindow();
            }
        });
        // The banner width is the screen width minus a 48dp margin on each side, and its height
        // keeps a 28:37 width-to-height ratio. If 48dp is 144px on a 1080px screen, the width is
        // 1080 - 288 = 792px and the height is 792 * 37 / 28 = 1046px after integer division.
        int flager_margin = Dp2PxUtil.dip2px(context, 24 * 2);
        int widthimg = SystemUtil.getScreenWidth(context) - flager_margin * 2;
        int taregthight = widthimg * 37 / 28;
        imgvLogo.getLayoutParams().height = taregthight;
        imgvLogo.getLayoutParams().width = widthimg;
        imgvLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (advertise != null) {
                    // Only link and full-text content types navigate; for any other type the tap
                    // does nothing.
                    if(advertise.getContentType().intValue() == AdvertisementContentType.CONTENT_TYPE_LINK.getType()
                            ||advertise.getContentType().intValue() == AdvertisementContentType.CONTENT_TYPE_FULL_TEXT.getType()) {
                        SkipHelpUtils.go2Advertisement(context, advertise);
                    }
                }
            }
        });
        imgvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopupWindow();
            }
        });
    }

    private View locationView;

    public void showPopupWindow(View parent) {
        // Stored before the task starts because onPostExecute shows the window anchored to this
        // view.
        locationView = parent;
        //后台生成模糊背景
        new BlurAsycnTask().execute(rootView);
    }

    class BlurAsycnTask extends AsyncTask<View, Bitmap, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(View... params) {
            Bitmap bitmap;
            try {
                bitmap = getBlurBitmap(params[0]);
            } catch (Exception e) {
                bitmap = null;
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Null means the capture or the blur failed.
            if (bitmap != null) {
                rlAdvertise.setBackground(ImageUtils.bitmap2Drawable(bitmap));
            } else {
                rlAdvertise.setBackgroundResource(com.library.R.color.transparent70);
            }

            imgvLogo.loadImage(advertise.getBannerUrl(), ImageLoaderOptions.getRoundCornerOptions());
            // The window is shown only once its background is ready, and is then faded in from
            // half to full opacity.
            showAtLocation(locationView, Gravity.CENTER, 0, 0);
            toggleBright(true);
        }
    }

    /**
     * 获取背景模糊图 <br>
     * Get background blur map
     *
     * @param rootView
     * @return
     */
    private Bitmap getBlurBitmap(View rootView) {

        // Screenshot of the activity window; the canvas below paints directly into this bitmap.
        Bitmap cachebmp = ScreenUtils.screenShot(context,false);

        Paint paint = new Paint();
        // Alpha 179 of 255 is about 70 percent black, which darkens the capture before it is
        // blurred.
        paint.setARGB(179, 0, 0, 0);
        Canvas canvas = new Canvas(cachebmp);
        canvas.drawPaint(paint);

        // Stack blur with radius 100 applied to the darkened capture.
        Bitmap blurBitmap = ImageUtils.stackBlur(cachebmp, 100, true);

        return blurBitmap;
    }

    /**
     * 获取特定布局的绘图缓存
     * Get a specific layout drawing cache
     *
     * @param view
     * @return
     */
    public Bitmap getMagicDrawingCache(View view) {

        // A view that has not been laid out yet reports zero size, so it is first measured
        // unconstrained and laid out at its natural size.
        if ((view.getWidth() + view.getHeight()) == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }

        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();


        // The cached bitmap is reused when its size matches the view. Otherwise the old one is
        // recycled and replaced by a new ARGB_8888 bitmap of the view's size.
        if (bitmap == null || bitmap.getWidth() != viewWidth || bitmap.getHeight() != viewHeight) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        }

        return bitmap;
    }

    /**
     * 将PopupWindow布置在状态栏上。全屏弹出<br>
     * Expand the PopupWindow over the status bar
     *
     * @param need
     */
    public void fitPopupWindowOverStatusBar(boolean need) {
        Field mLayoutInScreen;
        // Sets PopupWindow's private mLayoutInScreen field by reflection on API 21 and above. If
        // the field is missing or inaccessible, the error is only printed and the window keeps its
        // default layout.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                mLayoutInScreen = PopupWindow.class
                        .getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(AdversPopupwindow.this, need);

            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *  Fade the popup in when bright, otherwise fade it out and dismiss it
     * @param bright
     */
    private void toggleBright(final boolean bright) {
        // The animator runs from START_ALPHA to END_ALPHA over DURATION ms. Both listeners are
        // added before startAnimator is called.
        AnimationUtil.with().setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        AnimationUtil.with().addUpdateListener(new AnimationUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                // Fading in uses the progress directly, from 0.5 to 1. Fading out mirrors it as
                // 1.5 - progress, so progress 0.8 gives alpha 0.7 and the end value 1 gives 0.5.
                bgAlpha = bright ? progress : (START_ALPHA + END_ALPHA - progress);
                backgroundAlpha(bgAlpha);
            }
        });
        AnimationUtil.with().addEndListner(new AnimationUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                // After the animation is over, if the brightness is dark, the PopupWindow is dismissed
                if (!bright)
                    dismiss();
            }
        });
        AnimationUtil.with().startAnimator();
    }

    /**
     * Set the mask brightness<br>
     * 设置遮罩亮度
     *
     * @param alpha 透明度
     */
    private void backgroundAlpha(float alpha) {
        // The background container and the banner fade together.
        rlAdvertise.setAlpha(alpha);
        imgvLogo.setAlpha(alpha);
    }

    /**
     * close PopupWindow <br>
     * 关闭PopupWindow
     */
    private void closePopupWindow() {
        // Starts the fade-out, whose end listener dismisses the window. The cached bitmap is
        // released at once, without waiting for the animation to finish.
        toggleBright(false);
        if (bitmap != null) {
            // clear the cache
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }
    }
}
