/*
 * Holds a single OpenAuth and is marked Serializable.
 */
package com.ixvitor.bean;

import java.io.Serializable;

public class OpenAuthResult implements Serializable{
	private OpenAuth openAuth;

	public OpenAuth getOpenAuth() {
		return openAuth;
	}

	public void setOpenAuth(OpenAuth openAuth) {
		this.openAuth = openAuth;
	}
	
}
