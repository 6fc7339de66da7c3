/*
 * Holds a like status, where 1 means liked and 0 means not. It starts at 0.
 */
package com.ixvitor.bean;

public class Thumb {
	/**
	 * 点赞状态,status=1是,0否
	 */
   private  int thumbStatus=0;

public int getThumbStatus() {
	return thumbStatus;
}

public void setThumbStatus(int thumbStatus) {
	this.thumbStatus = thumbStatus;
}
   
   
}
