/*
 * Searches merchant cases through merchantCase/homeSearchCase and parses the page of results as
 * CaseInfoData. Both setParam overloads build the same six query values.
 */
package com.ixvitor.protocol.merchantCase;

import com.ixvitor.bean.CaseInfoData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class HomeSearchCaseProtocol extends OKHttpRequest<CaseInfoData> {
    public interface Callback extends ProtocolCallback<CaseInfoData> {
    }

    public HomeSearchCaseProtocol(ProtocolCallback callback) {
        super(CaseInfoData.class,callback);
    }

    @Override
    public String getMethodName() {
        return "merchantCase/homeSearchCase";
    }

    public void setParam(String keyword,String spaceId,String actionId,String styleId,int pageNum,int pageSize) {
        addParam("actionId",actionId);
        addParam("spaceId",spaceId);
        addParam("keyword",keyword);
        addParam("styleId",styleId);
        addParam("pageNum",pageNum);
        addParam("pageSize",pageSize);
    }
    /**
     * For a keyword-only search, spaceId, actionId and styleId are sent as empty strings rather
     * than left out, so the server still receives all six keys.
     */
    public void setParam(String keyword,int pageNum,int pageSize) {
        setParam(keyword,"","","",pageNum,pageSize);
    }

}
