/*
 * Wraps the shared error layout in a view that is visible as soon as it is built, with a button
 * whose text and click handler callers set.
 */
package com.ixvitor.widget;

import alsj.com.EhomeCompany.R;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 网络无连接/无数据展示
 */
public class NetworkFloatingView extends LinearLayout {
    private Button btnError;
    private LinearLayout llyt_error;

    public NetworkFloatingView(Context context) {
        super(context);
        init();
    }

    public NetworkFloatingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NetworkFloatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor ends here, so the button and container are looked up before any setter can
     * run.
     */
    private void init() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //加载布局文件
        inflater.inflate(R.layout.include_home_error, this);

        this.btnError = (Button) findViewById(R.id.btn_error);
        this.llyt_error = (LinearLayout) findViewById(R.id.llyt_error);
        this.llyt_error.setVisibility(VISIBLE);
    }

    /**
     * Replaces any handler set earlier on the button.
     */
    public void setOnErrorClickListener(OnClickListener onClickListener) {
        btnError.setOnClickListener(onClickListener);
    }

    /**
     * Takes a string resource id, not literal text; the value is passed to Button.setText(int).
     */
    public void setError(int text) {
        if (btnError != null) {
            btnError.setText(text);
        }
    }
}
