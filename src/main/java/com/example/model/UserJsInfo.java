/*
 * Write-only holder with four string setters and no getters, so nothing in this class reads the
 * values back.
 */
package com.example.model;

/**
 * 网页通过 getAppUinfo 取得的用户信息
 */
public class UserJsInfo {
	private String uid;
	private String nickname;
	private String phone;
	private String cityid;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
}
