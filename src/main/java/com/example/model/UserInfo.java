/*
 * Full user profile that is read-only from code, covering account, contact, currency, identity,
 * birth date and occupation fields, all as strings. It is Serializable, so it can travel in an
 * Intent or Bundle.
 */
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
	/**
	 * The birth date is split into separate year, month and day strings; combine them yourself to
	 * get a full date.
	 */
	private String byear;
	private String bmonth;
	private String bday;
	private String vocation;
	/**
	 * vocation and vocation_id are separate strings, and nothing here keeps them consistent.
	 */
	private String vocation_id;

	public String getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getMobile() {
		return mobile;
	}

	public String getMobilecheck() {
		return mobilecheck;
	}

	public String getUser_currency() {
		return user_currency;
	}

	public String getGender() {
		return gender;
	}

	public String getRealname() {
		return realname;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getByear() {
		return byear;
	}

	public String getBmonth() {
		return bmonth;
	}

	public String getBday() {
		return bday;
	}

	public String getVocation() {
		return vocation;
	}

	public String getVocation_id() {
		return vocation_id;
	}

}
