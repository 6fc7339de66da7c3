/*
 * Binds system-message items into the same row layout as order messages; for uiType 2 it maps
 * bizType to both a link label and a tap destination. convert sets the text, the unread dot and
 * the link row, then attaches the listeners. A tap navigates by bizType and, for unread items,
 * sends a read-status update that marks the item read and redraws on success. A long press
 * confirms, deletes on the server and removes the row only on success. The bizType cases in the
 * label switch and the click switch must stay in step, or a row can show a link that leads
 * nowhere.
 */
package com.ixvitor.ui.notice.adapter;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.view.View;

import com.ixvitor.bean.MessageSys;
import com.ixvitor.protocol.messageSys.DeleteProtocol;
import com.ixvitor.protocol.messageSys.UpdateReadStatusProtocol;
import com.ixvitor.utils.DialogUtils;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.SkipSystemActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;

import java.util.HashMap;

public class MessageSysAdapter extends BaseQuickAdapter<MessageSys, BaseViewHolder> {
    public MessageSysAdapter() {
        super(R.layout.item_message_sys);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MessageSys item) {
        helper.setText(R.id.txt_time, item.getUpdateDate());
        helper.setText(R.id.txt_title, item.getMessageTitle());
        helper.setText(R.id.txt_content, item.getMessageContent());
        // Only readStatus 0 shows the dot, while the tap handler sends an update for any value
        // other than 1.
        helper.setVisible(R.id.red_radio, item.getReadStatus() == 0);

        // Every branch sets the link row's visibility, because recycled holders keep the previous
        // item's state.
        if (item.getUiType() == 2) {
            helper.setGone(R.id.llyt_uiType, true);

            // A bizType not listed here hides the link row, since tapping it navigates nowhere.
            switch (item.getBizType()) {
                case 3:
                    helper.setText(R.id.txt_url, "进入店铺");
                    break;
                case 4:
                    helper.setText(R.id.txt_url, "进入设计师主页");
                    break;
                // Cases 11, 12 and 13 share one label but reach different calls in the click
                // handler.
                case 11:
                    helper.setText(R.id.txt_url, "快去看看吧");
                    break;
                case 12:
                    helper.setText(R.id.txt_url, "快去看看吧");
                    break;
                case 13:
                    helper.setText(R.id.txt_url, "快去看看吧");
                    break;
                case 16:
                    helper.setText(R.id.txt_url, "在线客服");
                    break;
                case 17:
                    helper.setText(R.id.txt_url, "重新提交认领凭证");
                    break;
                case 18:
                    helper.setText(R.id.txt_url, "去下载商家app");
                    break;
                default:
                    helper.setGone(R.id.llyt_uiType, false);
                    break;
            }
        } else {
            helper.setGone(R.id.llyt_uiType, false);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Navigation and the read update are independent: a tap on a bizType with no case
                // still marks the message read.
                if (item.getUiType() == 2) {
                    switch (item.getBizType()) {
                        case 3:
                            SkipHelpUtils.go2ShopHome(mContext, item.getBizDataId());
                            break;
                        case 4:
                            SkipHelpUtils.go2Designer(mContext, item.getBizDataId());
                            break;
                        case 11:
                            SkipHelpUtils.go2ShopHome(mContext, item.getBizDataId());
                            break;
                        case 12:
                            // Cases 12 and 13 call the three-argument go2ShopHome with 1, unlike
                            // cases 3 and 11.
                            SkipHelpUtils.go2ShopHome(mContext, item.getBizDataId(), 1);
                            break;
                        case 13:
                            SkipHelpUtils.go2ShopHome(mContext, item.getBizDataId(), 1);
                            break;
                        case 16:
                            SkipHelpUtils.startCustomerServiceChat(mContext);
                            break;
                        case 17:
                            SkipHelpUtils.go2ShopApply(mContext, item.getBizDataId());
                            break;
                        case 18:
                            // mContext must be an Activity here, or the cast throws
                            // ClassCastException. The merchant link comes from a string resource
                            // and opens in the system browser.
                            SkipSystemActivity.go2SystemBrowser((Activity) mContext, mContext.getString(R.string.ixvitor_merchant_url));
                            break;
                    }
                }

                if (item.getReadStatus() != 1) {
                    UpdateReadStatusProtocol updateReadStatusProtocol = new UpdateReadStatusProtocol(new UpdateReadStatusProtocol.Callback() {
                        @Override
                        public void success(HashMap object) {
                            // The read state flips locally only after the server confirms. On
                            // failure nothing is shown and the item stays unread, so a later tap
                            // sends the request again.
                            item.setReadStatus(1);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void fail(int errorCode, String msg, ProtocolErrorType type) {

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
                                // The index is taken from the holder at response time, and the
                                // item leaves the adapter's data before the full redraw.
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


                // Consumes the long press, so the tap handler does not also run.
                return true;
            }
        });
    }
}
