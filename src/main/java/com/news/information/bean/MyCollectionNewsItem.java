/*
 * Mutable bean for one saved item: two ids, the title, type, time added, one picture and video
 * length, all Strings with getters and setters.
 */
package com.news.information.bean;

/**
 * 我的收藏中的一条；pics 只存第一张图
 */
public class MyCollectionNewsItem {
	private String id;
	private String news_id;
	private String title;
	private String news_type;
	private String addtime;
	/**
	 * A single String here, unlike the list of pics on NewsListItemModel.
	 */
	private String pics;
	private String video_time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNews_id() {
		return news_id;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNews_type() {
		return news_type;
	}

	public void setNews_type(String news_type) {
		this.news_type = news_type;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getPics() {
		return pics;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

	public String getVideo_time() {
		return video_time;
	}

	public void setVideo_time(String video_time) {
		this.video_time = video_time;
	}
}
