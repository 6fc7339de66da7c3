/*
 * Builds the preference/listByCityCode request that fetches a paged preference list, decoded as
 * PreferenceListData. Every request carries the current city code from CityUtils. The constructor
 * adds cityCode, and setParam adds the page values and reads the city code again when it is called
 * rather than reusing the value read at construction.
 */
package com.ixvitor.protocol.preference;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.ui.preference.bean.PreferenceListData;
import com.ixvitor.utils.CityUtils;
import com.library.procotol.ProtocolCallback;

/**
 *  preference/listByCityCode	按城市编码查询优选列表
 */
public class ListByCityCodeProtocol extends OKHttpRequest<PreferenceListData> {

    public ListByCityCodeProtocol(ProtocolCallback callback) {
        super(PreferenceListData.class, callback);
        addParam("cityCode",  CityUtils.getCityCode());
    }

    public void setParam(int pageNum, int pageSize){
        addParam("pageNum", String.valueOf(pageNum));
        addParam("pageSize", String.valueOf(pageSize));
        addParam("cityCode",  CityUtils.getCityCode());
    }

    public interface Callback extends ProtocolCallback<PreferenceListData> {

    }

    @Override
    public String getMethodName() {
        return "preference/listByCityCode";
    }
}
