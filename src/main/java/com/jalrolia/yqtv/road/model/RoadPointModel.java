/*
 * Serializable value holder for one road point: an id, a description, longitude and latitude, a
 * range and a show status, each with a plain getter and setter and no checks.
 */
package com.jalrolia.yqtv.road.model;

import java.io.Serializable;

public class RoadPointModel implements Serializable{
	/**
	 * Fixed, so serialized instances stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String describeString;
	/**
	 * Boxed Double, so a coordinate may be null when it is unset, unlike the int fields, which
	 * default to 0.
	 */
	private Double longitudeDouble;
	private Double latitudeDouble;
	private int range;
	private int showStatus;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getDescribeString() {
		return describeString;
	}
	public void setDescribeString(String describeString) {
		this.describeString = describeString;
	}
	public Double getLongitudeDouble() {
		return longitudeDouble;
	}
	public void setLongitudeDouble(Double longitudeDouble) {
		this.longitudeDouble = longitudeDouble;
	}
	public Double getLatitudeDouble() {
		return latitudeDouble;
	}
	public void setLatitudeDouble(Double latitudeDouble) {
		this.latitudeDouble = latitudeDouble;
	}
	public void setRange(int range) {
		this.range = range;
	}
	public int getRange() {
		return range;
	}
	public int getShowStatus() {
		return showStatus;
	}
	public void setShowStatus(int showStatus) {
		this.showStatus = showStatus;
	}
}
