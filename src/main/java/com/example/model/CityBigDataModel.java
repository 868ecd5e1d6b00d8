/*
 * Holds a city's name and code as strings; getCityNameString/setCityNameString use city_name, and
 * getCityIdString/setCityIdString use city_code.
 */
package com.example.model;

public class CityBigDataModel {
	private String city_name;
	private String city_code;
	
	public String getCityNameString() {
		return city_name;
	}

	public void setCityNameString(String cityNameString) {
		this.city_name = cityNameString;
	}

	public String getCityIdString() {
		return city_code;
	}

	public void setCityIdString(String cityIdString) {
		this.city_code = cityIdString;
	}

}
