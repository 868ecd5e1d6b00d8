/*
 * One disclosure post held entirely as strings: ids, author, title, body, up to four image slots
 * with a count, comment count, creation time, share link and status. It is Serializable.
 */
package com.example.model;

import java.io.Serializable;

/**
 * 爆料：标题、内容、最多四张图片、评论数、状态（0 待审核 … 4）
 */
public class DisclosureModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String disclose_id;
	private String cateid;
	private String uid;
	private String uname;
	private String title;
	private String content;
	/**
	 * The image count is a string, so callers must parse it before using it to decide how many of
	 * img1 to img4 to read.
	 */
	private String imgnum;
	private String img1;
	private String img2;
	private String img3;
	private String img4;
	/**
	 * The comment count is also a string, not a number.
	 */
	private String commentnum;
	private String create_time;
	private String share_link;
	/**
	 * Apart from the author and text fields, status is the only field with a setter, so code can
	 * change a post's state locally.
	 */
	private String status;

	public String getDisclose_id() {
		return disclose_id;
	}

	public String getCateid() {
		return cateid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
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

	public String getImgnum() {
		return imgnum;
	}

	public String getImg1() {
		return img1;
	}

	public String getImg2() {
		return img2;
	}

	public String getImg3() {
		return img3;
	}

	public String getImg4() {
		return img4;
	}

	public String getCommentnum() {
		return commentnum;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getShare_link() {
		return share_link;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
