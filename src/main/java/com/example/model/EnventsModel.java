/*
 * One event item with a settable id, title, picture, link and status; unlike several models here,
 * it is not Serializable.
 */
package com.example.model;

/**
 * 活动：标题、图片、链接和状态（1 预告 2 进行中 3 已结束）
 */
public class EnventsModel {
	private String id;
	private String title;
	private String pic;
	private String link_data;
	/**
	 * An int, so a new instance starts at 0, which is none of the three states listed above.
	 */
	private int hd_status;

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

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getLink_data() {
		return link_data;
	}

	public void setLink_data(String link_data) {
		this.link_data = link_data;
	}

	public int getHd_status() {
		return hd_status;
	}

	public void setHd_status(int hd_status) {
		this.hd_status = hd_status;
	}
}
