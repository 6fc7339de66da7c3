/*
 * Shows a full-screen, focusable popup whose single image is the drawable resource passed in, and
 * reports when that guide step ends. Building the popup dims the host Activity window. Tapping the
 * image or touching outside dismisses it. The dismiss listener then removes the dim and posts a
 * GuideEvent with the same resource id on the default EventBus, so subscribers can tell which
 * guide closed.
 */
package com.ixvitor.widget;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ixvitor.event.GuideEvent;

import org.greenrobot.eventbus.EventBus;

public class GuidePopupwindow extends PopupWindow {
    private Activity context;
    private View view;

    /**
     * The dim flag is added here at construction, not when the popup is shown, and only the
     * dismiss listener clears it. Each instance should therefore be shown and dismissed so the
     * window is left as it was.
     */
    public GuidePopupwindow(final Activity context, final int res) {
        super(context);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        //加载布局文件
        view = inflater.inflate(R.layout.popupwindow_guide, null);

        ImageView imgvClose = (ImageView) view.findViewById(R.id.imgv_close);
        imgvClose.setImageResource(res);

        //设置弹窗内容试图
        setContentView(view);

        //设置宽度和高度
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //设置获取焦点
        setFocusable(true);

        //设置透明背景
        setBackgroundDrawable(new ColorDrawable(0));

        // 设置允许在外点击消失
        setOutsideTouchable(true);

        // 关闭时恢复窗口背景并发送引导结束事件
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                context.getWindow().setAttributes(lp);

                EventBus.getDefault().post(new GuideEvent(res));
            }
        });

        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 1f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);

        // 点击事件
        imgvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
