/*
 * Sends merchantGoods/listGroupsBySpace with no parameters set here and maps the response to
 * HashMapList, which the nested Callback also uses as its result type.
 */
package com.ixvitor.protocol.merchantGoods;

import com.ixvitor.bean.HashMapList;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * 查询空间
 */
public class ListGroupsbySpaceProtocol extends OKHttpRequest<HashMapList> {

	public ListGroupsbySpaceProtocol(ProtocolCallback callback){
		super(HashMapList.class, callback);
	}

	@Override
	public String getMethodName() {
		return "merchantGoods/listGroupsBySpace";
	}
	
	public interface Callback extends ProtocolCallback<HashMapList> {
	}

}
