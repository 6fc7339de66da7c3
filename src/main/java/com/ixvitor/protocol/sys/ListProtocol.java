/*
 * Builds the sys/list request for system configuration entries under sysName "app", decoded as
 * SysConfigData. The constructor sets the paging values, and setParam narrows the query to one
 * module and configuration name.
 */
package com.ixvitor.protocol.sys;

import com.ixvitor.bean.SysConfigData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * sys/list	系统配置项参数查询
 */
public class ListProtocol extends OKHttpRequest<SysConfigData>{

	public ListProtocol(ProtocolCallback callback) {
		super(SysConfigData.class, callback);
		addParam("pageSize", 0); //分页大小
		addParam("pageNum", 1); //分页页数 第几页
		addParam("sysName", "app");
	}

	public void setParam(String moduleName,String configName){
		addParam("configName", configName);
		addParam("moduleName",moduleName);
	}

	public interface Callback extends ProtocolCallback<SysConfigData> {

	}
	
	@Override
	public String getMethodName() {
		return "sys/list";
	}
}
