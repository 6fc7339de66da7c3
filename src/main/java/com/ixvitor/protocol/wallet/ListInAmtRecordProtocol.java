/*
 * Queries the list of top-up records, typed as InAmtRecordGroupData. There is no setParam, so no
 * filter or paging parameters are added here, and callers cannot narrow the query through this
 * class.
 */
package com.ixvitor.protocol.wallet;

import com.ixvitor.bean.InAmtRecordGroupData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 列表查询充值记录
 */

public class ListInAmtRecordProtocol extends OKHttpRequest<InAmtRecordGroupData> {

    public ListInAmtRecordProtocol(ProtocolCallback callback) {
        super(InAmtRecordGroupData.class, callback);
    }

    public interface Callback extends ProtocolCallback<InAmtRecordGroupData> {
    }

    @Override
    public String getMethodName() {
        return "wallet/listInAmtRecord";
    }

}
