/*
 * Searches banks by name, typed as WalletBankData. setParam takes the search key and adds fixed
 * paging values alongside it.
 */
package com.ixvitor.protocol.wallet;

import com.ixvitor.bean.WalletBankData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 根据开户银行搜索查询
 */

public class ListSearchByBankNameProtocol extends OKHttpRequest<WalletBankData> {

    public ListSearchByBankNameProtocol(ProtocolCallback callback) {
        super(WalletBankData.class, callback);
    }

    public interface Callback extends ProtocolCallback<WalletBankData> {
    }

    @Override
    public String getMethodName() {
        return "wallet/listSearchByBankName";
    }

    public void setParam(String searchKey) {
        addParam("searchKey", searchKey);
        // pageSize and pageNum are fixed at 0 and 1 on every call, so callers cannot page through
        // results with this class.
        addParam("pageSize", 0);
        addParam("pageNum", 1);
    }
}
