/*
 * Mutable holder for one phone-number entry. id, title, pid, logo, tell and intro are plain
 * strings, each with a getter and a setter and no checks, so any of them may be null until it is
 * set.
 */
package com.example.cityhaomatong.model;

/**
 * 号码：名称、图标、电话和介绍
 */
public class NumberModel {
	private String id;
	private String title;
	private String pid;
	private String logo;
	private String tell;
	private String intro;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getTell() {
		return tell;
	}

	public void setTell(String tell) {
		this.tell = tell;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}
}
