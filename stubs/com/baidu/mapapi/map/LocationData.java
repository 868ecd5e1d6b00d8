// Stand-in for the Baidu map SDK's LocationData: the last location fix shown on the map.
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
}
