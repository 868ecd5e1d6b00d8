/*
 * Summary holder in which count is an int that can be set, while money and point are strings with
 * getters only.
 */
package com.jalrolia.yqtv.violation.entity;

/**
 * 违章汇总：条数、罚款金额、记分
 */
public class MotorAndDrivingLicenceSummary {
	private int count;
	private String money;
	private String point;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getMoney() {
		return money;
	}

	public String getPoint() {
		return point;
	}

}
