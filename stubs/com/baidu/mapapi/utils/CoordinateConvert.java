// Stand-in for the Baidu map SDK's CoordinateConvert: GCJ-02 to Baidu (BD-09) coordinates, by the published conversion formula.
package com.baidu.mapapi.utils;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class CoordinateConvert {

	public static GeoPoint fromGcjToBaidu(GeoPoint p) {
		double xPi = Math.PI * 3000.0 / 180.0;
		double x = p.getLongitudeE6() / 1e6, y = p.getLatitudeE6() / 1e6;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
		return new GeoPoint((int) Math.round((z * Math.sin(theta) + 0.006) * 1e6),
				(int) Math.round((z * Math.cos(theta) + 0.0065) * 1e6));
	}
}
