/*
 * Binds follow-up keeper rows, each a string map, to item_follow: the keeper's name, a
 * current-keeper label, and a tap on the name that opens a call dialog, or shows a toast when no
 * phone is known.
 */
package com.ixvitor.ui.order.adapter;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.view.View;

import com.ixvitor.utils.DialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class FollowAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {


    public FollowAdapter(List<HashMap<String, String>> data) {
        super(R.layout.item_follow, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HashMap<String, String> item) {
        // The first row has its padding set to zero. Other positions keep their layout
        // padding.
        int[] layoutPadding = (int[]) helper.itemView.getTag(R.id.txt_follow_user);
        // Padding is cached in a view tag on first bind, so a recycled view that was row 0 gets
        // its layout padding back instead of keeping zeros.
        if (layoutPadding == null) {
            layoutPadding = new int[]{helper.itemView.getPaddingLeft(), helper.itemView.getPaddingTop(),
                    helper.itemView.getPaddingRight(), helper.itemView.getPaddingBottom()};
            helper.itemView.setTag(R.id.txt_follow_user, layoutPadding);
        }
        if (helper.getAdapterPosition() == 0) {
            helper.itemView.setPadding(0, 0, 0, 0);
        } else {
            helper.itemView.setPadding(layoutPadding[0], layoutPadding[1], layoutPadding[2], layoutPadding[3]);
        }

        helper.setText(R.id.txt_follow_user, item.get("keeperName"));
        // Only the value "1" sets the label; every other value writes an empty string so a
        // recycled row drops an old label.
        if (item.get("currentKeeperFlag").equals("1")) {
            helper.setText(R.id.txt_follow_user_label, "当前跟进人");
        } else {
            helper.setText(R.id.txt_follow_user_label, "");
        }

        helper.getView(R.id.txt_follow_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is on the key alone, so the call dialog opens whenever a "phone" entry
                // exists.
                if (item.containsKey("phone")) {
                    DialogUtils.showCallDialog((Activity) mContext, item.get("phone"));
                } else {
                    ToastUtils.showToast(R.string.null_follow_phone);
                }

            }
        });

    }

}
