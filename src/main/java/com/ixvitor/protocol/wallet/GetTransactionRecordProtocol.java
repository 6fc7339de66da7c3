/*
 * Fetches the details of one transaction record, typed as TransactionRecord. setParam names the
 * record by its order number.
 */
package com.ixvitor.protocol.wallet;

import com.ixvitor.bean.TransactionRecord;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 获取交易记录详情
 */

public class GetTransactionRecordProtocol extends OKHttpRequest<TransactionRecord> {

    public GetTransactionRecordProtocol(ProtocolCallback callback) {
        super(TransactionRecord.class, callback);
    }

    public interface Callback extends ProtocolCallback<TransactionRecord> {
    }

    @Override
    public String getMethodName() {
        return "wallet/getTransactionRecord";
    }

    /**
     * The order number is the only parameter. It is passed through unchanged, and a null or empty
     * value is not checked here.
     */
    public void setParam(String orderNo) {
        addParam("orderNo", orderNo);
    }

}
