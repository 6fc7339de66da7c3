/*
 * Shows an adapter-backed list in a popup with a close button, over a dimmed host Activity. The
 * constructor sets the list to half the screen height and the popup to the caller's height. It
 * then dims the window and wires the close button to dismiss. The dismiss listener undims the
 * window and then calls the caller's listener, if one was given.
 */
package com.ixvitor.widget;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.utils.SystemUtil;

public class RecyclerViewPopupwindow extends PopupWindow {
    private View view;
    private RecyclerView recyclerView;
    private Button btnColose;

    public RecyclerViewPopupwindow(final Activity context, BaseQuickAdapter adapter, int topViewHeight, final OnDismissListener onDismissListener) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        //加载布局文件
        view = inflater.inflate(R.layout.popupwindow_recyclerview, null);

        btnColose = (Button) view.findViewById(R.id.btn_close);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        //设置弹窗内容试图
        setContentView(view);

        //设置宽度和高度
        int height = SystemUtil.getScreenHeight(context) / 2;
        recyclerView.getLayoutParams().height = height;
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // With clipping off, the popup is not held inside the screen bounds, so a topViewHeight
        // larger than the space available can extend past it.
        setClippingEnabled(false);
        int wheight = topViewHeight;
        setHeight(wheight);

        //设置获取焦点
        setFocusable(true);

        //设置透明背景
        setBackgroundDrawable(new ColorDrawable(0));

        // 设置允许在外点击消失
        setOutsideTouchable(true);

        // 关闭时恢复窗口背景并回调外部监听
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                context.getWindow().setAttributes(lp);

                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });

        // The dim flag is set here at construction, before the popup is shown; only the dismiss
        // listener above clears it.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 1f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);

        // 点击事件
        btnColose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
