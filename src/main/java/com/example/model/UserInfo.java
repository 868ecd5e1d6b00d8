package com.example.model;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String uid;
	private String uname;
	private String avatar;
	private String mobile;
	private String mobilecheck;
	private String user_currency;
	private String gender;
	private String realname;
	private String idcard;
	private String byear;
	private String bmonth;
	private String bday;
	private String vocation;
	private String vocation_id;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobilecheck() {
		return mobilecheck;
	}

	public void setMobilecheck(String mobilecheck) {
		this.mobilecheck = mobilecheck;
	}

	public String getUser_currency() {
		return user_currency;
	}

	public void setUser_currency(String user_currency) {
		this.user_currency = user_currency;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getByear() {
		return byear;
	}

	public void setByear(String byear) {
		this.byear = byear;
	}

	public String getBmonth() {
		return bmonth;
	}

	public void setBmonth(String bmonth) {
		this.bmonth = bmonth;
	}

	public String getBday() {
		return bday;
	}

	public void setBday(String bday) {
		this.bday = bday;
	}

	public String getVocation() {
		return vocation;
	}

	public void setVocation(String vocation) {
		this.vocation = vocation;
	}

	public String getVocation_id() {
		return vocation_id;
	}

	public void setVocation_id(String vocation_id) {
		this.vocation_id = vocation_id;
	}
}
