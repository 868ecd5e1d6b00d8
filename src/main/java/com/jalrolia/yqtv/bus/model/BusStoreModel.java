/*
 * Serializable favorite entry holding a title, keyword, start-end text and an int categoty, each
 * with a getter and setter.
 */
package com.jalrolia.yqtv.bus.model;

import java.io.Serializable;

/**
 * 收藏的站点或线路
 */
public class BusStoreModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String keyword;
	private String startEndStation;
	/**
	 * An int, so it is 0 when never set; its values are not defined in this class.
	 */
	private int categoty;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getStartEndStation() {
		return startEndStation;
	}

	public void setStartEndStation(String startEndStation) {
		this.startEndStation = startEndStation;
	}

	public int getCategoty() {
		return categoty;
	}

	public void setCategoty(int categoty) {
		this.categoty = categoty;
	}
}
