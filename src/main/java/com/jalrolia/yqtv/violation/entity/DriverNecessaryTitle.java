/*
 * Title and URL pair that DriverdefaultCache saves as F_Title and F_Url and reads back in
 * insertion order.
 */
package com.jalrolia.yqtv.violation.entity;

/**
 * 驾驶员必备的一个栏目：标题和链接
 */
public class DriverNecessaryTitle {
	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
