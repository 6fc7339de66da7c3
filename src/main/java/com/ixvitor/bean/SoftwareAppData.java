/*
 * Wraps a single SoftwareApp under one field, with a getter and setter.
 */
package com.ixvitor.bean;

public class SoftwareAppData{
	 private SoftwareApp softwareApp;

	public SoftwareApp getSoftwareApp() {
		return softwareApp;
	}

	public void setSoftwareApp(SoftwareApp softwareApp) {
		this.softwareApp = softwareApp;
	}
	 
}
