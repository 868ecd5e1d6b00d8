/*
 * Holds one news entry as plain fields, each with a getter and a setter and no checks. Every field
 * except pics is a String, including ids, times, flags and counts.
 */
package com.news.information.bean;

import java.util.List;

public class NewsBean {

	private String id;
	private String city_id;
	/**
	 * Type code kept as text; this class gives the values no meaning and does not validate them.
	 */
	private String news_type;
	private String title;
	private String category_id;
	private String source;
	private String author;
	private String digest;
	//标签
	private String tag;
	private String can_reply;
	private String pass;
	/**
	 * Release, add and edit times are stored as strings with no format enforced here.
	 */
	private String release_time;
	private String adduser;
	private String addtime;
	private String editor;
	private String edittime;
	/**
	 * The isdel and isshow flags are plain strings; this class neither interprets nor checks them.
	 */
	private String isdel;
	private String isshow;
	/**图片数组*/
	private List<String> pics;
	//浏览量
	private String views;
	/**视频时长*/
	private String video_time;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCity_id() {
		return this.city_id;
	}

	public void setNews_type(String news_type) {
		this.news_type = news_type;
	}

	public String getNews_type() {
		return this.news_type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getCategory_id() {
		return this.category_id;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSource() {
		return this.source;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthor() {
		return this.author;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getDigest() {
		return this.digest;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return this.tag;
	}

	public void setCan_reply(String can_reply) {
		this.can_reply = can_reply;
	}

	public String getCan_reply() {
		return this.can_reply;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getPass() {
		return this.pass;
	}

	public void setRelease_time(String release_time) {
		this.release_time = release_time;
	}

	public String getRelease_time() {
		return this.release_time;
	}

	public void setAdduser(String adduser) {
		this.adduser = adduser;
	}

	public String getAdduser() {
		return this.adduser;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getAddtime() {
		return this.addtime;
	}

	public void setEditor(String editor) {
		this.editor = editor;
	}

	public String getEditor() {
		return this.editor;
	}

	public void setEdittime(String edittime) {
		this.edittime = edittime;
	}

	public String getEdittime() {
		return this.edittime;
	}

	public void setIsdel(String isdel) {
		this.isdel = isdel;
	}

	public String getIsdel() {
		return this.isdel;
	}

	public void setIsshow(String isshow) {
		this.isshow = isshow;
	}

	public String getIsshow() {
		return this.isshow;
	}

	public List<String> getPics() {
		return pics;
	}

	/**
	 * Stores the caller's list object itself, so later changes to that list show through getPics.
	 */
	public void setPics(List<String> pics) {
		this.pics = pics;
	}

	public String getViews() {
		return views;
	}

	/**
	 * Views are kept as text, so callers that need a number must parse it themselves; a null value
	 * stays null.
	 */
	public void setViews(String views) {
		this.views = views;
	}

	public String getVideo_time() {
		return video_time;
	}

	public void setVideo_time(String video_time) {
		this.video_time = video_time;
	}

}
