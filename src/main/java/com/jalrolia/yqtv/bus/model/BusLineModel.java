/*
 * Serializable result item for a line search, holding its Guid, LDirection and LName, each with a
 * getter and setter.
 */
package com.jalrolia.yqtv.bus.model;

import java.io.Serializable;

/**
 * 公交线路搜索结果
 */
public class BusLineModel implements Serializable {
	/**
	 * A fixed version id keeps serialized instances readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	private String Guid;
	private String LDirection;
	private String LName;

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
}
