/*
 * Holds payment-password account state: a mobile number and three int flags, isbind, mobilecheck
 * and isopen, which default to 0 and are not interpreted here.
 */
package com.example.model;

public class PayPasswordModel {
	
	/**
	 * 手机号
	 */
	private String mobile;
	
	private int isbind;
	
	
	private int mobilecheck;
	
	private int isopen;
	
	public String getmobile() {
		return mobile;
	}

	public void setmobile(String usernameString) {
		this.mobile = usernameString;
	}
	
	public int getisbind() {
		return isbind;
	}

	public void setisbind(int isbind) {
		this.isbind = isbind;
	}

	public int getmobilecheck() {
		return mobilecheck;
	}

	public void setmobilecheck(int mobilecheck) {
		this.mobilecheck = mobilecheck;
	}
	
	
	public int getisopen() {
		return isopen;
	}

	public void setisopen(int isopen) {
		this.isopen = isopen;
	}

	

}
