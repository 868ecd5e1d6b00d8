/*
 * One news list entry with title, digest, date, image and video URLs, a link, a read flag and a
 * type marking it as a title, news, ad, more or other row.
 */
package com.example.model;

import java.io.Serializable;

public class NewsModel implements Serializable {

	/**
	 * Kept at 1 so serialized entries stay readable; changing it breaks deserialization of stored
	 * data.
	 */
	private static final long serialVersionUID = 1L;

	public static final int TYPE_TITLE = 0;// 标签
	public static final int TYPE_NEWS = 1;// 新闻
	public static final int TYPE_AD = 2;// 广告
	public static final int TYPE_MORE = 3;// 更多
	public static final int TYPE_OTHER = 4;// 其他
	
	private String newsId;
	private String title;// 新闻标题
	private String digest;// 新闻摘要
	private String date;// 新闻时间
	private String imgurl;// 图片的路径
	private String videourl;// 视频的url
	private boolean isReaded = false;// 读过改为true
	/**
	 * Defaults to 0, which equals TYPE_TITLE, so an entry whose type is never set counts as a
	 * title row; setType does not check the range 0 to 4.
	 */
	private int type;// 类型
	private String link;
	
	public String getNewsId() {
		return newsId;
	}
	public void setNewsId(String newsIdString) {
		this.newsId = newsIdString;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String titleString) {
		this.title = titleString;
	}
	public String getDigest() {
		return digest;
	}
	public void setDigest(String contentString) {
		this.digest = contentString;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String timeString) {
		this.date = timeString;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgSrcString) {
		this.imgurl = imgSrcString;
	}
	public String getVideourl() {
		return videourl;
	}
	public void setVideourl(String videoURLString) {
		this.videourl = videoURLString;
	}
	public boolean isReaded() {
		return isReaded;
	}
	public void setReaded(boolean isReaded) {
		this.isReaded = isReaded;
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
