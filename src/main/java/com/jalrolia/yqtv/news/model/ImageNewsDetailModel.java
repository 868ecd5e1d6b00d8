/*
 * One image of a gallery: its source path and caption, both plain strings that stay null until
 * set. Being Serializable, it can be passed between screens in Intent extras.
 */
package com.jalrolia.yqtv.news.model;

import java.io.Serializable;

/*
 * 图集中一张图片的model
 */
public class ImageNewsDetailModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String srcString;// 图片路径
	private String descriptionString;// 图片说明

	public String getSrcString() {
		return srcString;
	}
	public void setSrcString(String srcString) {
		this.srcString = srcString;
	}
	public String getDescriptionString() {
		return descriptionString;
	}
	public void setDescriptionString(String descriptionString) {
		this.descriptionString = descriptionString;
	}
}
