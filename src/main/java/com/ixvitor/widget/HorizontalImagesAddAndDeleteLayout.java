/*
 * Lays out local image files as 50dp thumbnails in two rows, followed by an add-picture button,
 * and rebuilds everything on each config call. Callers register the add-button and long-press
 * listeners first, then pass a list of file paths. initView clears both rows, creates one
 * thumbnail per path, tags it with its index and records that index in mViewTags. Tapping a
 * thumbnail opens the image browser at that position, and getViewIds exposes the recorded indices.
 */
package com.ixvitor.widget;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.utils.SkipHelpUtils;
import com.library.utils.Dp2PxUtil;
import com.library.widget.AppImageView;

import java.util.ArrayList;

/**
 * 带添加按钮的本地图片展示控件
 */
public class HorizontalImagesAddAndDeleteLayout extends LinearLayout {
    private Context context;
    private ALSJAppliction ac;
    private ArrayList<String> mImageArr;
    private LinearLayout mImagesLlA;
    private LinearLayout mImagesLlB;
    private LayoutParams params;
    private View.OnClickListener mAddPicBtnOnClickListener;
    private View.OnLongClickListener mPicOnLongClickListener;
    /**
     * Holds the index of each thumbnail built by the last initView, from 0 to size-1. getViewIds
     * returns this same list object, and every rebuild clears it.
     */
    private ArrayList<Integer> mViewTags = new ArrayList<>();
    private HorizontalScrollView mScrollView;

    public HorizontalImagesAddAndDeleteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        ac = (ALSJAppliction) context.getApplicationContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout
                .widget_horizontal_images_add_and_delete_layout, this);
        mImagesLlA = (LinearLayout) view.findViewById(R.id.images_layout_0);
        mImagesLlB = (LinearLayout) view.findViewById(R.id.images_layout_1);
        mScrollView = (HorizontalScrollView) view.findViewById(R.id.scroll_view);

        // Every thumbnail shares this one 50dp square with a 10dp right gap; the add button is
        // added without it.
        params = new LayoutParams(Dp2PxUtil.dip2px
                (context, 50), Dp2PxUtil.dip2px(context, 50));
        params.rightMargin = Dp2PxUtil.dip2px(context, 10);
    }

    public void config(ArrayList<String> imageArr) {
        this.mImageArr = imageArr;
        initView();
    }

    /**
     * Read only while thumbnails are being built, so it must be set before config. A null argument
     * is ignored and cannot clear a listener that is already set.
     */
    public void setPicOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        if (null != onLongClickListener) {
            mPicOnLongClickListener = onLongClickListener;
        }
    }

    public void setAddPicBtnListener(View.OnClickListener onClickListener) {
        if (null != onClickListener) {
            mAddPicBtnOnClickListener = onClickListener;
        }
    }

    public ArrayList<Integer> getViewIds() {
        return mViewTags;
    }

    private void initView() {
        mImagesLlA.removeAllViews();
        mImagesLlB.removeAllViews();
        mViewTags.clear();
        if (mImageArr != null) {
            for (int i = 0; i < mImageArr.size(); i++) {
                AppImageView imgv = new AppImageView(context);
                imgv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imgv.loadImage("file:///" + mImageArr.get(i));
                // The first five images (index 0 to 4) go in row A and the rest in row B; with 7
                // paths, indices 5 and 6 land in row B.
                if (i > 4) {
                    mImagesLlB.addView(imgv, params);
                } else {
                    mImagesLlA.addView(imgv, params);
                }
                imgv.setTag(i);
                mViewTags.add(i);
                final int index = i;
                imgv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SkipHelpUtils.go2Images(((Activity) getContext()), mImageArr, index, true);
                    }
                });
                if (null != mPicOnLongClickListener) {
                    imgv.setOnLongClickListener(mPicOnLongClickListener);
                }
            }
        }
        ImageView addPicBtn = new ImageView(context);
        addPicBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addPicBtn.setImageResource(R.drawable.ic_add_pic);
        // Placement follows the same five-item split. With 5 paths row A is full, so the button
        // goes to row B and the scroll view is shown. With 4 paths row A has room, and the scroll
        // view is hidden. A null list puts the button in row A and leaves the scroll view's
        // visibility unchanged.
        if (null == mImageArr) {
            mImagesLlA.addView(addPicBtn);
        } else if (mImageArr.size() > 4) {
            mScrollView.setVisibility(VISIBLE);
            mImagesLlB.addView(addPicBtn);
        } else {
            mScrollView.setVisibility(GONE);
            mImagesLlA.addView(addPicBtn);
        }
        if (null != mAddPicBtnOnClickListener) {
            addPicBtn.setOnClickListener(mAddPicBtnOnClickListener);
        }
    }
}
