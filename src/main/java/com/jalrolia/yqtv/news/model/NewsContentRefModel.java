/*
 * Describes one image or video referenced inside article text: the placeholder marker, alt text,
 * image URL, play URL and pixel size. Width and height are ints that stay 0 when never set, and
 * unlike the other models here the class is not Serializable.
 */
package com.jalrolia.yqtv.news.model;

/*
 * 新闻正文中引用的图片或视频：ref 为正文中的占位标记
 */
public class NewsContentRefModel {
	private String ref;
	private String alt;
	private String imgurl;
	private String playurl;
	private int width;
	private int height;

	public String getRef() {
		return ref;
	}
	public void setRef(String ref) {
		this.ref = ref;
	}
	public String getAlt() {
		return alt;
	}
	public void setAlt(String alt) {
		this.alt = alt;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getPlayurl() {
		return playurl;
	}
	public void setPlayurl(String playurl) {
		this.playurl = playurl;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
}
