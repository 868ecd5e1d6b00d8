/*
 * Holds one bus stop name near a station; null until set.
 */
package com.jalrolia.yqtv.subway.entity;

/**
 * 车站附近的公交站
 */
public class BusStopMessageImp {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
