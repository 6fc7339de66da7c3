/*
 * Builds the home-page global goods search, returning GoodsData, and the setParam overloads add
 * the keyword, filter ids and paging.
 */
package com.ixvitor.protocol.merchantGoods;

import com.ixvitor.bean.GoodsData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 首页全局搜索商品信息
 */
public class HomeSearchGoodsProtocol extends OKHttpRequest<GoodsData> {

	public HomeSearchGoodsProtocol(ProtocolCallback callback){
		super(GoodsData.class, callback);
	}
	
	public interface Callback extends ProtocolCallback<GoodsData> {
	}

	@Override
	public String getMethodName() {
		return "merchantGoods/homeSearchGoods";
	}

	/**
	 * Arguments come as keywords, spaceId, actionId, styleId, so swapping the middle strings swaps
	 * the filters.
	 */
	public void setParam(String keywords,String spaceId, String actionId, String styleId, int pageNum, int pageSize){
		addParam("actionId", actionId);
		addParam("spaceId", spaceId);
		addParam("keyword", keywords);
		addParam("styleId", styleId);	
		addParam("pageNum", pageNum);
		addParam("pageSize", pageSize);
	}
	
	/**
	 * Keyword-only search adds all three filter ids as empty strings.
	 */
	public void setParam(String keywords, int pageNum, int pageSize){
		setParam(keywords, "", "", "", pageNum, pageSize);
	}
	

}
