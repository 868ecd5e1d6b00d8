package com.jalrolia.yqtv.subway.entity;

/**
 * 地铁线路
 */
public class LineInfoImpl {
	private String line_id;
	private String name;

	public String getLine_id() {
		return line_id;
	}

	public void setLine_id(String line_id) {
		this.line_id = line_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
