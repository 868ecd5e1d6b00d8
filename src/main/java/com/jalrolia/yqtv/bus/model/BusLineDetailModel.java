/*
 * Serializable holder for one stop on a line: its ids, name, code, bus info and in and out times,
 * several of them with a setter only.
 */
package com.jalrolia.yqtv.bus.model;

import java.io.Serializable;

/**
 * 线路详情中的一个站点
 */
public class BusLineDetailModel implements Serializable {
	/**
	 * A fixed version id keeps serialized instances readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	private String SGuid;
	private String SName;
	private String SCode;
	private String BusInfo;
	private String InTime;
	private String OutTime;

	public void setSGuid(String SGuid) {
		this.SGuid = SGuid;
	}

	public String getSName() {
		return SName;
	}

	public void setSName(String SName) {
		this.SName = SName;
	}

	public String getSCode() {
		return SCode;
	}

	public void setSCode(String SCode) {
		this.SCode = SCode;
	}

	public void setBusInfo(String BusInfo) {
		this.BusInfo = BusInfo;
	}

	public String getInTime() {
		return InTime;
	}

	public void setInTime(String InTime) {
		this.InTime = InTime;
	}

	public void setOutTime(String OutTime) {
		this.OutTime = OutTime;
	}
}
