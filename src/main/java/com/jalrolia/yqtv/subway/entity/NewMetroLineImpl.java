/*
 * Metro home banner entry pairing a title with a link, both plain strings null until set.
 */
package com.jalrolia.yqtv.subway.entity;

/**
 * 地铁首页横幅
 */
public class NewMetroLineImpl {
	private String title;
	private String link;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
