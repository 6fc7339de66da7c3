/*
 * Lists cases filtered by a dimension id and a type, with paging, and delivers each reply as
 * CaseInfoData through the typed Callback.
 */
package com.ixvitor.protocol.bbsViewCase;

import com.ixvitor.bean.CaseInfoData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

public class ListViewCaseProtocol extends OKHttpRequest<CaseInfoData> {
    @Override
    public String getMethodName() {
        return "BbsViewCase/listViewCase";
    }

    /**
     * All four arguments become parameters, with the id renamed to "dimensionId"; for example
     * setParam("7", "1", 2, 10) adds dimensionId "7", type "1", pageNum 2 and pageSize 10.
     */
    public void setParam(String id,String type , int pageNum,int pageSize){
        addParam("dimensionId",id);
        addParam("type",type);
        addParam("pageNum",pageNum);
        addParam("pageSize",pageSize);
    }

    public ListViewCaseProtocol(ProtocolCallback callback) {
        super(CaseInfoData.class, callback);
    }
    public interface Callback extends ProtocolCallback<CaseInfoData> {

    }
}
