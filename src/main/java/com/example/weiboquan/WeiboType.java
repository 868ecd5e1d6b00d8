/*
 * Plain holder for a category's numeric id and display title.
 */
package com.example.weiboquan;

/**
 * 微博圈分类
 */
public class WeiboType {
	private int id;
	private String title;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
