/*
 * Queries the income and expense record list, typed as TransactionRecordGroupData. Like
 * ListInAmtRecordProtocol, it defines no setParam, so it adds no parameters of its own.
 */
package com.ixvitor.protocol.wallet;

import com.ixvitor.bean.TransactionRecordGroupData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 收支记录列表查询
 */

public class ListTransactionRecordProtocol extends OKHttpRequest<TransactionRecordGroupData> {

    public ListTransactionRecordProtocol(ProtocolCallback callback) {
        super(TransactionRecordGroupData.class, callback);
    }

    public interface Callback extends ProtocolCallback<TransactionRecordGroupData> {
    }

    @Override
    public String getMethodName() {
        return "wallet/listTransactionRecord";
    }

}
