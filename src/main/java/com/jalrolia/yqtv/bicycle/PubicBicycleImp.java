/*
 * Holds one public bicycle station's data (name, capacity, available count, image address,
 * identifier, coordinates, nearest flag and distance) as plain fields with getter and setter pairs
 * and no other logic.
 */
package com.jalrolia.yqtv.bicycle;

public class PubicBicycleImp {

	private String bicycleStationName = null;//名称
	/**
	 * Numeric fields start at -1 or -0.1 rather than zero, and no setter checks its input, so a
	 * getter returns these values for any field that was never set.
	 */
	private int bicycleTote = -1;//容量
	/**
	 * Kept as a String rather than a number, so it is stored exactly as passed in and never parsed
	 * here.
	 */
	private String residueNum = null;//可用自行车数量
	private String imageUrl = null;//展示图片
	
	private String identifier = null;//自行车站标识
	private double Lat = -0.1;//纬度
	private double Lng = -0.1;//经度
	private int isNear = -1;//是否为离当前位置最近的公共自行车站点 0：最近，-1:非最近
	/**
	 * No unit or calculation is shown; this is the value last passed to setDistance, or -0.1 if
	 * none was.
	 */
	private double distance = -0.1;
	
	public String getBicycleStationName() {
		return bicycleStationName;
	}
	public void setBicycleStationName(String bicycleStationName) {
		this.bicycleStationName = bicycleStationName;
	}
	public int getBicycleTote() {
		return bicycleTote;
	}
	public void setBicycleTote(int bicycleTote) {
		this.bicycleTote = bicycleTote;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getIdentifier() {
		return identifier;
	}
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	public double getLat() {
		return Lat;
	}
	public void setLat(double lat) {
		Lat = lat;
	}
	public double getLng() {
		return Lng;
	}
	public void setLng(double lng) {
		Lng = lng;
	}
	public int getIsNear() {
		return isNear;
	}
	public void setIsNear(int isNear) {
		this.isNear = isNear;
	}
	public String getResidueNum() {
		return residueNum;
	}
	public void setResidueNum(String residueNum) {
		this.residueNum = residueNum;
	}
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	
	
}
