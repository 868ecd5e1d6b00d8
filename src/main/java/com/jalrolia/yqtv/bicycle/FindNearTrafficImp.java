/*
 * Data holder for a station's coordinates, name, id and line; only the coordinates have setters,
 * the other fields can only be read.
 */
package com.jalrolia.yqtv.bicycle;

/**
 * 离某点最近的公交站或地铁站
 */
public class FindNearTrafficImp {
	private double lat;
	private double lng;
	private String stationName;
	private String stationId;
	private String line;

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public String getStationName() {
		return stationName;
	}

	public String getStationId() {
		return stationId;
	}

	public String getLine() {
		return line;
	}

}
