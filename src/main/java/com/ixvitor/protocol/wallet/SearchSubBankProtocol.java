/*
 * Fuzzy-searches bank branches, typed as WalletBankData. setParam mirrors the bank-name search,
 * adding the search key plus the same fixed paging values.
 */
package com.ixvitor.protocol.wallet;

import com.ixvitor.bean.WalletBankData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 支行模糊查询
 */

public class SearchSubBankProtocol extends OKHttpRequest<WalletBankData> {

    public SearchSubBankProtocol(ProtocolCallback callback) {
        super(WalletBankData.class, callback);
    }

    public interface Callback extends ProtocolCallback<WalletBankData> {
    }

    @Override
    public String getMethodName() {
        return "wallet/searchSubBank";
    }

    public void setParam(String searchKey) {
        addParam("searchKey", searchKey);
        // pageSize 0 and pageNum 1 are constant, so no paging is exposed to callers.
        addParam("pageSize", 0);
        addParam("pageNum", 1);
    }
}
