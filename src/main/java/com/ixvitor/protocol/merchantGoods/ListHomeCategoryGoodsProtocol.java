/*
 * Requests the home category goods list as GoodsData through merchantGoods/listHomeCategoryGoods,
 * and setParam supplies space, action and style filters plus paging.
 */
package com.ixvitor.protocol.merchantGoods;

import com.ixvitor.bean.GoodsData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 商品筛选列表信息
 */
public class ListHomeCategoryGoodsProtocol extends OKHttpRequest<GoodsData> {

	public ListHomeCategoryGoodsProtocol(ProtocolCallback callback){
		super(GoodsData.class, callback);
	}
	
	public interface Callback extends ProtocolCallback<GoodsData> {
	}

	@Override
	public String getMethodName() {
		return "merchantGoods/listHomeCategoryGoods";
	}
	
	/**
	 * Adds all five values as given, with the three filter ids as strings and the paging values as
	 * ints.
	 */
	public void setParam(String spaceId, String actionId, String styleId, int pageNum, int pageSize){
		addParam("spaceId", spaceId);
		addParam("actionId", actionId);
		addParam("styleId", styleId);
		addParam("pageNum", pageNum);
		addParam("pageSize", pageSize);
	}

}
