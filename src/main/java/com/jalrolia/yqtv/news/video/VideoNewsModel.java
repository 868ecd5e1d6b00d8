/*
 * Serializable video news item carried between screens in Intent extras; VideoNewsDetailsActivity
 * also stores it as Gson JSON in NEWS_STORE, so renaming fields changes the saved JSON.
 */
package com.jalrolia.yqtv.news.video;

import java.io.Serializable;

/**
 * 视频新闻
 */
public class VideoNewsModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Used as NEWS_ID when the item is saved as a favorite.
	 */
	private String id;
	private String title;
	private String content;// 摘要
	private String imgSrc;
	/**
	 * Shown after the date on the detail screen, as given.
	 */
	private String duration;
	private String date;
	/**
	 * Only a setter exists; the value still goes into the stored JSON.
	 */
	private String recImgSrc;
	private String link;// 视频地址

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgSrc() {
		return imgSrc;
	}

	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setRecImgSrc(String recImgSrc) {
		this.recImgSrc = recImgSrc;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
