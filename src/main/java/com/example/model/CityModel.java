/*
 * One city entry with an id, display name, pinyin and first letter; it is Serializable, so it can
 * travel in an Intent or Bundle.
 */
package com.example.model;

import java.io.Serializable;

public class CityModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cityid;
	private String cityname;
	/**
	 * pinyin and firstletter have getters only, so they cannot be set from code.
	 */
	private String pinyin;
	private String firstletter;

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getFirstletter() {
		return firstletter;
	}

}
