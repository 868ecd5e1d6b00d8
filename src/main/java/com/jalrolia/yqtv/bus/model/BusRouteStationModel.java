/*
 * Serializable place-search result; name and address build the picker rows in
 * RouteSearchPoiDialog, and strlatlon carries the coordinates as one string.
 */
package com.jalrolia.yqtv.bus.model;

import java.io.Serializable;

/**
 * 地点搜索结果：名称、坐标（经度,纬度）和地址
 */
public class BusRouteStationModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String strlatlon;
	private String address;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStrlatlon() {
		return strlatlon;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
