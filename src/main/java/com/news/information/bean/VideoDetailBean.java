/*
 * Flat mutable bean for a video article. Every field, including ids, flags and the edit time, is a
 * String with a plain getter and setter, so any conversion to numbers or booleans happens in the
 * caller. Unlike ImageDetailBean and NormalDetailBean, it is not wrapped in a data object.
 */
package com.news.information.bean;

/**
 * 视频新闻详情（newsdetail type 3）
 */
public class VideoDetailBean {
	private String title;
	private String news_type;
	private String source;
	private String author;
	/**
	 * Kept as text, like city_id, so compare it as a string or parse it first.
	 */
	private String category_id;
	/**
	 * One String here, not a list as in NewsListItemModel.
	 */
	private String pics;
	private String digest;
	private String city_id;
	/**
	 * can_reply, isshow and pass are text flags that this class does not parse.
	 */
	private String can_reply;
	private String isshow;
	private String tag;
	private String pass;
	private String editor;
	/**
	 * Stored exactly as received, with no date parsing.
	 */
	private String edittime;
	/**
	 * Holds the body text as given; the class does no escaping or trimming.
	 */
	private String content;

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

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getPics() {
		return pics;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCan_reply() {
		return can_reply;
	}

	public void setCan_reply(String can_reply) {
		this.can_reply = can_reply;
	}

	public String getIsshow() {
		return isshow;
	}

	public void setIsshow(String isshow) {
		this.isshow = isshow;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getEditor() {
		return editor;
	}

	public void setEditor(String editor) {
		this.editor = editor;
	}

	public String getEdittime() {
		return edittime;
	}

	public void setEdittime(String edittime) {
		this.edittime = edittime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
