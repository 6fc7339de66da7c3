/*
 * Shows an optional text label above a row of 55dp image thumbnails loaded from URLs. The child
 * views are inflated and then bound into the annotated fields by xUtils injection. Each config
 * call stores the label and list and rebuilds the row from scratch.
 */
package com.ixvitor.widget;

import alsj.com.EhomeCompany.R;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitor.bean.ImageResult;
import com.library.utils.Dp2PxUtil;
import com.library.widget.AppImageView;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 带标签的横向图片展示控件
 */
public class HorizontalImagesLayout extends LinearLayout {
    private Context context;
    @ViewInject(R.id.label)
    private TextView label_tv;
    @ViewInject(R.id.images)
    private LinearLayout images_ll;
    private ArrayList<String> images;
    private String label = "";
    private LayoutParams params;

    public HorizontalImagesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.horizontal_images_layout, this);
        // Must follow the inflate call, since injection looks up R.id.label and R.id.images among
        // the children just added.
        x.view().inject(this);

        params = new LayoutParams(Dp2PxUtil.dip2px
                (context, 55), Dp2PxUtil.dip2px(context, 55));
        params.rightMargin = Dp2PxUtil.dip2px(context, 10);
    }

    public void config(String label, ArrayList<String> images) {
        this.label = label;
        this.images = images;
        initView();
    }

    /**
     * Hides the label view without clearing the stored label; the two-argument config does not
     * make it visible again.
     */
    public void config(ArrayList<String> imageArr) {
        this.images = imageArr;
        this.label_tv.setVisibility(View.GONE);
        initView();
    }

    private void initView() {
        // Under the one-argument config this sets whatever label was stored earlier, or the empty
        // default.
        label_tv.setText(label);
        images_ll.removeAllViews();
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                AppImageView imgv = new AppImageView(context);
                imgv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imgv.loadImage(images.get(i));
                images_ll.addView(imgv, params);
                final int index = i;
                imgv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tap wraps every URL of the current list in an ImageResult. It puts
                        // that list and the tapped index into a Bundle under the keys images and
                        // index.
                        Bundle bundle = new Bundle();
                        ArrayList<ImageResult> sendImage = new ArrayList<ImageResult>();
                        for (int i = 0; i < images.size(); i++) {
                            ImageResult imagev = new ImageResult();
                            imagev.setUrl(images.get(i));
                            sendImage.add(imagev);
                        }
                        bundle.putSerializable("images", sendImage);
                        bundle.putInt("index", index);
                    }
                });
            }
        }
    }
}
