/*
 * Metro line with an id and name; only the name has accessors.
 */
package com.jalrolia.yqtv.subway.entity;

/**
 * 地铁线路
 */
public class LineInfoImpl {
	private String line_id;
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
