/*
 * Wraps a list of SysConfig entries under one list field.
 */
package com.ixvitor.bean;

import java.util.List;

public class SysConfigData{
	 private List<SysConfig> list;

	/**
	 * Returns the stored list itself, or null if none was set.
	 */
	public List<SysConfig> getList() {
		return list;
	}

	public void setList(List<SysConfig> list) {
		this.list = list;
	}
	 
}
