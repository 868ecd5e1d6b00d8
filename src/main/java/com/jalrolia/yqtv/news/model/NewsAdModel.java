/*
 * Banner ad entry with title and image URL; it has no setters, so both values come from
 * deserialization.
 */
package com.jalrolia.yqtv.news.model;

import java.io.Serializable;

/**
 * 列表头部的广告
 */
public class NewsAdModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String img_url;

	public String getTitle() {
		return title;
	}

	public String getImg_url() {
		return img_url;
	}
}
