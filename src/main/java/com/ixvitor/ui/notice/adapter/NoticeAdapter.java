/*
 * Renders notice-category rows, each with an icon, title, latest message, time and an unread
 * badge, styled as either system notices or order notices. A tap opens the system-message list or
 * the order-message list, chosen by the same bizType test used for binding.
 */
package com.ixvitor.ui.notice.adapter;

import alsj.com.EhomeCompany.R;

import android.view.View;
import android.widget.TextView;

import com.ixvitor.bean.Notice;
import com.ixvitor.utils.SkipHelpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<Notice,BaseViewHolder> {
    public NoticeAdapter(List<Notice> data) {
        super(R.layout.item_notification, data);
    }

    public NoticeAdapter() {
        super(R.layout.item_notification);
    }
    @Override
    protected void convert(BaseViewHolder helper, final Notice item) {
        TextView txtMsg = helper.getView(R.id.txt_msg);
        // Only TYPE_SYSTEM selects the system look; every other bizType is shown as an order
        // notice. The hint set here appears when the message text below is empty.
        if (item.getBizType() == Notice.TYPE_SYSTEM){
            helper.setImageResource(R.id.imgv_icon, R.mipmap.btn_appsscale_notice_system);
            helper.setText(R.id.txt_title,R.string.notice_sys);
            txtMsg.setHint(R.string.notice_sys_null);
        }else {
            helper.setImageResource(R.id.imgv_icon, R.mipmap.btn_appsscale_notice_orrders);
            helper.setText(R.id.txt_title,R.string.notice_order);
            txtMsg.setHint(R.string.notice_order_null);
        }
        helper.setText(R.id.txt_msg,item.getMessageContent());
        helper.setText(R.id.txt_time,item.getUpdateDate());

        TextView txtUnreadCount = helper.getView(R.id.txt_unreadCount);
        // Zero or negative counts hide the badge, and counts above 99 show "N". For example, 150
        // displays N while 7 displays 7.
        if (item.getUnreadCount()<=0){
            txtUnreadCount.setVisibility(View.GONE);
        }else {
            String strNum;
            if (item.getUnreadCount()>99){
                strNum="N";
            }else {
                strNum= String.valueOf(item.getUnreadCount());
            }
            txtUnreadCount.setText(strNum);
            txtUnreadCount.setVisibility(View.VISIBLE);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // This repeats the binding test, so the list that opens matches the row's icon and
                // title.
                if (item.getBizType() == Notice.TYPE_SYSTEM){
                    SkipHelpUtils.go2MessageSys(mContext);
                }else {
                    SkipHelpUtils.go2MessageOrder(mContext);
                }



            }
        });

    }
}
