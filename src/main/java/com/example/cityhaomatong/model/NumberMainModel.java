/*
 * Read-only holder for a number category's id, title and logo strings.
 */
package com.example.cityhaomatong.model;

/**
 * 号码分类
 */
public class NumberMainModel {
	private String id;
	private String title;
	private String logo;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}
}
