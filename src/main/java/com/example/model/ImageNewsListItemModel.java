/*
 * One entry of an image news list, either a news item or a "more" entry as marked by type, with
 * Serializable support.
 */
package com.example.model;

import java.io.Serializable;

/*
 * 图片新闻列表详情的model
 */
public class ImageNewsListItemModel implements Serializable {

	/**
	 * Kept at 1 so serialized instances stay compatible; changing it makes earlier serialized data
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	public static final int TYPE_NEWS = 0;// 新闻
	public static final int TYPE_MORE = 1;// 更多
	
	private String newsIdString;// 新闻id
	private String newsTitleString;// 新闻标题
	private String imageSrcString;// 新闻图片的路径
	/**
	 * Meant to be TYPE_NEWS or TYPE_MORE, but setType accepts any int; an unset field is 0, which
	 * reads as TYPE_NEWS.
	 */
	private int type;// new/more
	private String link;
	
	public String getNewsIdString() {
		return newsIdString;
	}
	public void setNewsIdString(String newsIdString) {
		this.newsIdString = newsIdString;
	}
	public String getNewsTitleString() {
		return newsTitleString;
	}
	public void setNewsTitleString(String newsTitleString) {
		this.newsTitleString = newsTitleString;
	}
	public String getImageSrcString() {
		return imageSrcString;
	}
	public void setImageSrcString(String imageSrcString) {
		this.imageSrcString = imageSrcString;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
}
