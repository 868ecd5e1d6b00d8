/*
 * Holds one shop name near a station; null until set.
 */
package com.jalrolia.yqtv.subway.entity;

/**
 * 车站附近的商铺
 */
public class ShopMessageImp {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
