/*
 * One headline item: ids, position, title and subtitle, share title, link, jump type and image,
 * all strings with getters and setters.
 */
package com.example.model;

import java.io.Serializable;

public class MainNewsModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String mid;
	/**
	 * The position is kept as a string, so parse it before sorting or comparing numerically.
	 */
	private String pos;
	private String title;
	private String ftitle;
	private String share_title;
	private String link_data;
	/**
	 * Stored as a string; no meaning is given to its values here.
	 */
	private String jumptype;
	/**
	 * Of all the fields, only img starts as "" rather than null. It is also public, so code may
	 * read or assign it directly as well as through the accessors.
	 */
	public String img = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFtitle() {
		return ftitle;
	}

	public void setFtitle(String ftitle) {
		this.ftitle = ftitle;
	}

	public String getShare_title() {
		return share_title;
	}

	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}

	public String getLink_data() {
		return link_data;
	}

	public void setLink_data(String link_data) {
		this.link_data = link_data;
	}

	public String getJumptype() {
		return jumptype;
	}

	public void setJumptype(String jumptype) {
		this.jumptype = jumptype;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
