/*
 * Serializable wrapper around a list of cities. The list has no setter and is null until filled.
 */
package com.example.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 城市列表
 */
public class InitCityModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<CityModel> list;

	public ArrayList<CityModel> getList() {
		return list;
	}
}
