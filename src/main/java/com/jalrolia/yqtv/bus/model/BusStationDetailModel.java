/*
 * Serializable entry for one line passing a stop: the line's Guid, LDirection and LName, DBusCard,
 * a distance, the InTime and the stop name.
 */
package com.jalrolia.yqtv.bus.model;

import java.io.Serializable;

/**
 * 站点详情中经过的一条线路
 */
public class BusStationDetailModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Guid;
	private String LDirection;
	private String LName;
	private String DBusCard;
	/**
	 * An int, so it is 0 when never set, while the String fields default to null.
	 */
	private int Distince;
	private String InTime;
	private String SName;

	public String getGuid() {
		return Guid;
	}

	public void setGuid(String Guid) {
		this.Guid = Guid;
	}

	public String getLDirection() {
		return LDirection;
	}

	public void setLDirection(String LDirection) {
		this.LDirection = LDirection;
	}

	public String getLName() {
		return LName;
	}

	public void setLName(String LName) {
		this.LName = LName;
	}

	public void setDBusCard(String DBusCard) {
		this.DBusCard = DBusCard;
	}

	public int getDistince() {
		return Distince;
	}

	public void setDistince(int Distince) {
		this.Distince = Distince;
	}

	public String getInTime() {
		return InTime;
	}

	public void setInTime(String InTime) {
		this.InTime = InTime;
	}

	public String getSName() {
		return SName;
	}

	public void setSName(String SName) {
		this.SName = SName;
	}
}
