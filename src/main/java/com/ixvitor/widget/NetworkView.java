/*
 * Error or empty-state page with a hidden toolbar that showToolbar reveals. Its back image closes
 * the host Activity. After setEmptyOnClickListener, a tap on the empty text opens the system
 * network settings when there is no connection, and otherwise passes the tap to the caller's
 * listener.
 */
package com.ixvitor.widget;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitor.utils.SkipSystemActivity;
import com.library.utils.SystemUtil;

/**
 * 错误页面View，可显示标题栏
 */
public class NetworkView extends LinearLayout {
    private ImageView imgvClose;
    private TextView textView;
    private LinearLayout llytToolbar;

    public NetworkView(Context context) {
        super(context);
        init();
    }

    public NetworkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NetworkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //加载布局文件
        inflater.inflate(R.layout.view_network, this);

        llytToolbar = (LinearLayout) findViewById(R.id.llyt_toolbar);
        textView = (TextView) findViewById(R.id.txt_empty);
        imgvClose = (ImageView) findViewById(R.id.imgv_back);

        //返回键监听
        imgvClose.setOnClickListener(new OnClickListener() {
            // getContext() is cast to Activity, so this view must be inflated with an Activity
            // context.
            @Override
            public void onClick(View view) {
                ((Activity) getContext()).finish();
            }
        });
    }

    /**
     * The network check runs at tap time, not when the listener is set. The caller's listener is
     * reached only while a connection exists, and it must be non-null because it is called without
     * a check.
     */
    public void setEmptyOnClickListener(final OnClickListener onClickListener) {
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SystemUtil.isNetworkConected(getContext())) {
                    SkipSystemActivity.go2SetNetwork(getContext());
                } else {
                    onClickListener.onClick(view);
                }
            }
        });
    }

    public void showToolbar() {
        llytToolbar.setVisibility(VISIBLE);
    }
}
