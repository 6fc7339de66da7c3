/*
 * Runs the home page merchant search against merchant/homeSearchMerchant and reuses
 * MerchantInfoData as the response type. One setParam takes a keyword, space, action and style
 * ids, and paging, while a shorter overload covers keyword-only searches.
 */
package com.ixvitor.protocol.merchant;

import com.ixvitor.bean.MerchantInfoData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

//首页搜索
public class HomeSearchMerchantProtocol extends OKHttpRequest<MerchantInfoData>{

    public HomeSearchMerchantProtocol(ProtocolCallback callback) {
        super(MerchantInfoData.class, callback);
    }

    @Override
    public String getMethodName() {
        return "merchant/homeSearchMerchant";
    }

    public void setParam(String keyword, String spaceId,String actionId,String styleId, int pageNum, int pageSize) {
        addParam("actionId", actionId);
        addParam("spaceId", spaceId);
        addParam("keyword", keyword);
        addParam("styleId", styleId);
        addParam("pageNum", pageNum);
        addParam("pageSize", pageSize);
    }

    /**
     * This keyword-only form delegates with empty strings for spaceId, actionId and styleId, so
     * all six keys are still added.
     */
    public void setParam(String keyword, int pageNum, int pageSize) {
        setParam(keyword, "", "", "", pageNum, pageSize);
    }

    public interface Callback extends ProtocolCallback<MerchantInfoData> {

    }
}
