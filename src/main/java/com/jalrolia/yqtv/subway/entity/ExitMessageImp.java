/*
 * Holds one station exit name; it stays null until set.
 */
package com.jalrolia.yqtv.subway.entity;

/**
 * 车站出口
 */
public class ExitMessageImp {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
