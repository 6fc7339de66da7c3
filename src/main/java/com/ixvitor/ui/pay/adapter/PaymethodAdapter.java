/*
 * Lists the payment options for one order in three layouts, wallet, bound card and instalment,
 * picked by each UseableInstalment's item type, with a single selected row tracked by position.
 * The constructor takes the order amount, then loads the default bound card and the wallet
 * account. Each is read first from the local LitePal store and otherwise fetched from the server,
 * and the list is refreshed once data is present. Binding the wallet row compares its usable
 * amount with the pay amount and records whether the wallet covers it. Callers read the choice
 * through getCheckItem, getItemType and isAmtUse.
 */
package com.ixvitor.ui.pay.adapter;

import alsj.com.EhomeCompany.R;

import android.text.TextUtils;
import android.view.View;

import com.ixvitor.bean.Bank;
import com.ixvitor.bean.Order;
import com.ixvitor.bean.PayBank;
import com.ixvitor.bean.UseableInstalment;
import com.ixvitor.protocol.pay.GetDefaultCardProtocol;
import com.ixvitor.protocol.wallet.GetBankInfoProtocol;
import com.ixvitor.utils.GlobalUser;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

public class PaymethodAdapter extends BaseMultiItemQuickAdapter<UseableInstalment, BaseViewHolder> {

    private Bank walletBank;
    /**
     * Adapter position of the selected row; it starts at 0, the first row, and is shared by
     * convert, the click handler and the getters.
     */
    private int checkPos = 0;

    /**
     * Written only while the wallet row is bound with a loaded wallet account, so it stays false
     * until that bind and then reflects the last one.
     */
    private boolean isAmtUse = false;

    /**
     * Compared with the wallet's usable amount; it starts as the order amount and can be replaced
     * through setPayAmount.
     */
    private Double payAmount = 0D;

    /**
     * Card shown on the union pay row; it comes from the local store, the server or setPayBank.
     */
    private PayBank payBank;

    public PaymethodAdapter(List<UseableInstalment> data, Order order) {
        super(data);
        // item types: 0 = wallet, 1 = union pay, 2 = instalment
        addItemType(0, R.layout.item_paymethod_wallet);
        addItemType(1, R.layout.item_paymethod_union);
        addItemType(2, R.layout.item_paymethod_instalment);
        payAmount = order.getOrderAmount();
        getDefaultCard();
        getWallteBank();
    }

    @Override
    protected void convert(final BaseViewHolder helper, UseableInstalment item) {
        // Every row is set explicitly, selected or default, because recycled holders would
        // otherwise keep the previous icon.
        if (checkPos == helper.getAdapterPosition()) {
            helper.setImageResource(R.id.imgv_selection_pay, R.mipmap.footstep_sellect_btn);
        } else {
            helper.setImageResource(R.id.imgv_selection_pay, R.mipmap.footstep_default_btn);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time, not bind time, and all rows are rebound so the
                // old selection loses its icon.
                checkPos = helper.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
        switch (helper.getItemViewType()) {
            case 0:
                if (walletBank != null) {
                    helper.setText(R.id.txt_useAmount, String.valueOf(walletBank.getAmtUse()));
                    // Example: usable 80 against payAmount 100 shows the low-credit note and sets
                    // isAmtUse false; usable 100 or more hides it and sets it true.
                    if (walletBank.getAmtUse() < payAmount) {
                        helper.setVisible(R.id.txt_credit_low, true);
                        isAmtUse = false;
                    } else {
                        helper.setVisible(R.id.txt_credit_low, false);
                        isAmtUse = true;
                    }
                }
                break;
            case 1:
                if (payBank != null) {
                    // Only a card with a binding serial is shown, as "BankName (1234)"; without
                    // one txt_desc is not set here.
                    if (!TextUtils.isEmpty(payBank.getTxSnBinding())) {
                        StringBuffer stringBuffer = new StringBuffer(payBank.getBankName());
                        String number = payBank.getAccountNumber();
                        if (!TextUtils.isEmpty(number)) {
                            number = payBank.getAccountNumber().substring(payBank.getAccountNumber().length() - 4, payBank.getAccountNumber().length());
                        }
                        stringBuffer.append(" (");
                        stringBuffer.append(number);
                        stringBuffer.append(")");
                        helper.setText(R.id.txt_desc, stringBuffer.toString());
                        // Blanks the label text once a bound card is displayed.
                        helper.setText(R.id.txt_desc_label, "       ");
                    }
                }
                // Clicks on the label go to the adapter's item child click listener, separate from
                // the row's selection handler.
                helper.addOnClickListener(R.id.txt_desc_label);
                break;
            case 2:
                helper.setText(R.id.txt_desc, item.getDescription());
                helper.setText(R.id.txt_label, item.getInstalmentName());
                break;
        }
    }

    private void getDefaultCard() {
        // A stored card is used as it is. Only when none is stored is the server asked, and a
        // returned card with a binding serial replaces all stored cards, leaving one.
        payBank = DataSupport.findFirst(PayBank.class);
        if (payBank == null) {
            GetDefaultCardProtocol getDefaultCardProtocol = new GetDefaultCardProtocol(new GetDefaultCardProtocol.Callback() {
                @Override
                public void success(PayBank object) {
                    if (object != null) {
                        if (!TextUtils.isEmpty(object.getTxSnBinding())) {
                            payBank = object;
                            DataSupport.deleteAll(PayBank.class);
                            object.save();
                            notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType type) {
                    ToastUtils.showToast(msg);
                }
            });
            getDefaultCardProtocol.execute();
        } else {
            notifyDataSetChanged();
        }
    }


    private void getWallteBank() {
        // Same local-first lookup for the wallet account, but a server result is not saved here;
        // it is handed to GlobalUser, and a failure is ignored.
        walletBank = DataSupport.findFirst(Bank.class);
        if (walletBank == null) {
            GetBankInfoProtocol getBankInfoProtocol = new GetBankInfoProtocol(new GetBankInfoProtocol.Callback() {
                @Override
                public void success(Bank object) {
                    if (object != null) {
                        walletBank = object;
                        notifyDataSetChanged();
                        GlobalUser.setActivate(object);
                    }
                }

                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType type) {

                }
            });
            getBankInfoProtocol.execute();
        } else {
            notifyDataSetChanged();
        }
    }


    /**
     * Reflects the last wallet row bind, so it is only meaningful after the list has been drawn
     * with a loaded wallet account.
     */
    public boolean isAmtUse() {
        return isAmtUse;
    }

    public void setPayAmount(Double payAmount) {
        this.payAmount = payAmount;
        notifyDataSetChanged();
    }

    public void setPayBank(PayBank payBank) {
        this.payBank = payBank;
        notifyDataSetChanged();
    }

    public PayBank getPayBank() {
        return payBank;
    }

    /**
     * Item type of the selected row, for example 0 when the wallet row is chosen.
     */
    public int getItemType() {
        return super.getItemViewType(checkPos);
    }

    public UseableInstalment getCheckItem() {
        return getItem(checkPos);
    }

    /**
     * Moves the selection and rebinds every row so the icons follow.
     */
    public void setCheckPos(int checkPos) {
        this.checkPos = checkPos;
        notifyDataSetChanged();
    }
}
