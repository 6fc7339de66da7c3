/*
 * A popup showing two vertically scrolling lists from caller-supplied adapters, plus a close
 * button. The list container is sized to half the screen height, while the window itself takes the
 * caller's topViewHeight. The activity window gets the dim-behind flag when the popup is built and
 * loses it on dismiss, after which the caller's listener runs.
 */
package com.ixvitor.widget;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.utils.SystemUtil;

public class DoubleRowRecyclerViewPopupwindow extends PopupWindow {

    private RecyclerView fristRecyclerview, secondRecyclerview;
    private View view;
    private Button btnColose;

    public DoubleRowRecyclerViewPopupwindow(final Activity context, BaseQuickAdapter firstAdapter, BaseQuickAdapter secondAdapter, int topViewHeight, final PopupWindow.OnDismissListener onDismissListener) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popupwindow_doublerow_recyclerview, null);
        btnColose = (Button) view.findViewById(R.id.btn_close);

        fristRecyclerview = (RecyclerView) view.findViewById(R.id.frist_recyclerview);
        fristRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(context));
        // The adapters are attached as given, so the caller keeps and updates their data.
        fristRecyclerview.setAdapter(firstAdapter);

        secondRecyclerview = (RecyclerView) view.findViewById(R.id.second_recyclerview);
        secondRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(context));
        secondRecyclerview.setAdapter(secondAdapter);

        this.setContentView(view);

        // A 1920px tall screen gives a 960px list area.
        int heightimg = SystemUtil.getScreenHeight(context) / 2;

        View recyclerview = view.findViewById(R.id.ll_recyclerview);
        recyclerview.getLayoutParams().height = heightimg;

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The window height comes from the caller, not from the content.
        int height = topViewHeight;

        this.setWidth(width);
        this.setHeight(height);
        this.setFocusable(true);
        // A transparent background with outside touches enabled lets a tap outside the window
        // dismiss it.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores alpha 1 and clears the dim flag before notifying the caller, so the
                // activity is back to normal when the listener runs. A null listener is allowed.
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                context.getWindow().setAttributes(lp);

                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });

        // The flag is added in the constructor rather than when the popup is shown, so the
        // activity window carries it from creation until this popup is dismissed.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 1f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
        btnColose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
