/*
 * Launch image record: a read-only image URL and a time string that can also be set.
 */
package com.jalrolia.yqtv.subway.entity;

/**
 * 启动图片
 */
public class LogImage {
	private String android_img_url;
	private String time;

	public String getAndroid_img_url() {
		return android_img_url;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
