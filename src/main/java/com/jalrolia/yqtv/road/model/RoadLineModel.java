/*
 * Serializable route record that RoadLineAdapter lists.
 */
package com.jalrolia.yqtv.road.model;

import java.io.Serializable;

/**
 * 用户自定义的一条路线：标题、是否显示、路线各点（JSON 数组，每点 latitude/longitude）
 */
public class RoadLineModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Reported by RoadLineAdapter as the item id.
	 */
	private int id;
	/**
	 * 0 is shown as visible; any other value as hidden.
	 */
	private int showStatus;
	private String titleString;
	/**
	 * Kept as raw text; nothing here parses it.
	 */
	private String lineString;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getShowStatus() {
		return showStatus;
	}

	public void setShowStatus(int showStatus) {
		this.showStatus = showStatus;
	}

	public String getTitleString() {
		return titleString;
	}

	public void setTitleString(String titleString) {
		this.titleString = titleString;
	}

	public String getLineString() {
		return lineString;
	}

	public void setLineString(String lineString) {
		this.lineString = lineString;
	}
}
