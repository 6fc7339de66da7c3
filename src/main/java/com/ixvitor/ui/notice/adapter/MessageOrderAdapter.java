/*
 * Binds order-message items into list rows, marking unread rows with a red dot and, for uiType 2,
 * showing a link row that opens the order. A tap opens the order when uiType is 2. For items not
 * yet read, the tap also sends a read-status update; on success it flips the item to read and
 * redraws the list. A long press asks for confirmation, then sends a delete request and removes
 * the row only after the server reports success.
 */
package com.ixvitor.ui.notice.adapter;

import alsj.com.EhomeCompany.R;

import android.view.View;

import com.ixvitor.bean.MessageOrder;
import com.ixvitor.protocol.messageOrder.DeleteProtocol;
import com.ixvitor.protocol.messageOrder.UpdateReadStatusProtocol;
import com.ixvitor.utils.DialogUtils;
import com.ixvitor.utils.SkipHelpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;

import java.util.HashMap;

public class MessageOrderAdapter extends BaseQuickAdapter<MessageOrder, BaseViewHolder> {
    public MessageOrderAdapter() {
        super(R.layout.item_message_sys);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MessageOrder item) {
        helper.setText(R.id.txt_time, item.getUpdateDate());
        helper.setText(R.id.txt_title, item.getMessageTitle());
        helper.setText(R.id.txt_content, item.getMessageContent());
        // setVisible switches between visible and invisible, so the dot keeps its space. Only
        // readStatus 0 shows the dot, while the click handler treats any value other than 1 as
        // unread.
        helper.setVisible(R.id.red_radio, item.getReadStatus() == 0);

        // uiType 2 is the only value that gets the link row. Both branches set visibility because
        // a recycled holder still carries the previous item's state.
        if (item.getUiType() == 2) {
            helper.setGone(R.id.llyt_uiType, true);
            helper.setText(R.id.txt_url, "查看订单");
        } else {
            helper.setGone(R.id.llyt_uiType, false);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (item.getUiType() == 2) {
                    SkipHelpUtils.go2OrderInfo(mContext, item.getOrderId());
                }

                // The item changes only inside success, so a failed request keeps the dot and a
                // later tap sends the update again.
                if (item.getReadStatus() != 1) {
                    UpdateReadStatusProtocol updateReadStatusProtocol = new UpdateReadStatusProtocol(new UpdateReadStatusProtocol.Callback() {
                        @Override
                        public void success(HashMap object) {
                            item.setReadStatus(1);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void fail(int errorCode, String msg, ProtocolErrorType type) {
                            ToastUtils.showToast(msg);
                        }
                    });
                    updateReadStatusProtocol.setParam(item.getId());
                    updateReadStatusProtocol.execute();

                }
            }
        });

        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                DialogUtils.showConfirmDialog(mContext, R.string.alert_title, R.string.delete_data, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DeleteProtocol deleteProtocol = new DeleteProtocol(new DeleteProtocol.Callback() {
                            @Override
                            public void success(HashMap object) {
                                // The row index is read from the holder when the delete response
                                // arrives, not when the dialog was opened.
                                remove(helper.getPosition());
                                notifyDataSetChanged();
                            }

                            @Override
                            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                                ToastUtils.showToast(msg);
                            }
                        });
                        deleteProtocol.setParam(item.getId());
                        deleteProtocol.execute();
                    }
                });


                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }
}
