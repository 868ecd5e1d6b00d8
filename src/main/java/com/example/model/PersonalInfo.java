/*
 * Holds uid and uname, both of which can be set, and an avatar that can only be read.
 */
package com.example.model;

/**
 * 登录、注册返回的用户
 */
public class PersonalInfo {
	private String uid;
	private String uname;
	private String avatar;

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
}
