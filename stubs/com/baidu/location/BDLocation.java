// Stand-in for the Baidu location SDK's BDLocation: one fix, its latitude and longitude.
package com.baidu.location;

public class BDLocation {
	private double latitude;
	private double longitude;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
