/*
 * Binds a mixed list of date headers and record rows for the wallet history screens, picking each
 * row's layout from the item's view type. The constructor registers the three item types with
 * their layouts, and convert then fills each row from its item. Header rows read their date from
 * one of two group classes, chosen by the type flag given at construction, so a list must hold
 * only the group class that flag expects. Record rows show a time and an amount, and a tap opens a
 * details screen.
 */
package com.ixvitor.ui.wallet.adapter;

import alsj.com.EhomeCompany.R;

import android.view.View;

import com.ixvitor.bean.InAmtRecord;
import com.ixvitor.bean.InAmtRecordGroup;
import com.ixvitor.bean.TransactionRecord;
import com.ixvitor.bean.TransactionRecordGroup;
import com.ixvitor.utils.SkipHelpUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ExpandableRecordAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_TRANSACTION = 1;
    public static final int TYPE_LEVEL_INAMT = 2;


    /**
     * 0 means header items are TransactionRecordGroup; any other value means InAmtRecordGroup.
     */
    private int type = 0;

    public ExpandableRecordAdapter(List<MultiItemEntity> data, int type) {
        super( data);

        addItemType(TYPE_LEVEL_0, R.layout.item_history_head);
        addItemType(TYPE_LEVEL_TRANSACTION, R.layout.item_transaction_record);
        addItemType(TYPE_LEVEL_INAMT, R.layout.item_inamt_record);

        this.type = type;
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The view type comes from the item's MultiItemEntity type, so each case can cast the item
        // to the class registered for that type.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0: //主标题

                String date = "";
                // The cast depends on the adapter-wide flag, not on the item. For example, with
                // type 1 a TransactionRecordGroup header would throw ClassCastException.
                if (type == 0) {
                    TransactionRecordGroup data = (TransactionRecordGroup) item;
                    date = data.getDate();
                } else {
                    InAmtRecordGroup data = (InAmtRecordGroup) item;
                    date = data.getDate();
                }

                helper.setText(R.id.txt_date, date);
                break;
            case TYPE_LEVEL_TRANSACTION: //第一个分支

                final TransactionRecord record = (TransactionRecord) item;
                helper.setText(R.id.txt_name, "付款给" + record.getMerchantName());
                helper.setText(R.id.txt_time, record.getPaymentTime());
                helper.setText(R.id.txt_amount, "￥" + record.getAmt());
                // The listener is set again on every bind because holders are reused. The captured
                // final record makes a tap open the row currently shown.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SkipHelpUtils.go2TransactionRecordDetails(mContext, record);
                    }
                });

                break;
            case TYPE_LEVEL_INAMT: //第二个分支

                final InAmtRecord inAmtRecord = (InAmtRecord) item;
                helper.setText(R.id.txt_time, inAmtRecord.getCreateDate());
                helper.setText(R.id.txt_amount, "￥" + inAmtRecord.getAmt());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SkipHelpUtils.go2InAmtRecordDetails(mContext, inAmtRecord);
                    }
                });
                break;
        }
    }


}
