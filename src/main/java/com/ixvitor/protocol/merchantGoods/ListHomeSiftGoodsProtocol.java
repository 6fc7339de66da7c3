/*
 * Requests the home-page goods filter through merchantGoods/listHomeSiftGoods, returning
 * GoodsData; setParam adds several action ids, one style id and paging.
 */
package com.ixvitor.protocol.merchantGoods;

import com.ixvitor.bean.GoodsData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 首页产品筛选
 */
public class ListHomeSiftGoodsProtocol extends OKHttpRequest<GoodsData> {

	public ListHomeSiftGoodsProtocol(ProtocolCallback callback){
		super(GoodsData.class, callback);
	}
	
	public interface Callback extends ProtocolCallback<GoodsData> {
	}

	@Override
	public String getMethodName() {
		return "merchantGoods/listHomeSiftGoods";
	}
	
	/**
	 * The whole actionIdList array goes in under one key, so several action filters travel in one
	 * parameter.
	 */
	public void setParam(String[] actionIdList, String styleId, int pageNum, int pageSize){
		addParam("actionIdList", actionIdList);
		addParam("styleId", styleId);
		addParam("pageNum", pageNum);
		addParam("pageSize", pageSize);
	}

}
