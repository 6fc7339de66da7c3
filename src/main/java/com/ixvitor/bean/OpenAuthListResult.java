/*
 * Holds a list of OpenAuth entries and is marked Serializable.
 */
package com.ixvitor.bean;

import java.io.Serializable;
import java.util.List;

public class OpenAuthListResult implements Serializable{
	private List<OpenAuth> list;
	
	/**
	 * Returns the stored list itself, or null if none was set.
	 */
	public List<OpenAuth> getList() {
		return list;
	}
	public void setList(List<OpenAuth> list) {
		this.list = list;
	}
	
}
