/*
 * Bean for one carousel ad: a title, an image address and link data, each a String with a getter
 * and setter, null until set.
 */
package com.news.information.bean;

/**
 * 频道顶部轮播广告（pos1）
 */
public class AdsListItemBean {
	private String title;
	private String img;
	private String link_data;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getLink_data() {
		return link_data;
	}

	public void setLink_data(String link_data) {
		this.link_data = link_data;
	}
}
