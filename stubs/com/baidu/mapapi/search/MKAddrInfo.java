// Stand-in for the Baidu map SDK's MKAddrInfo: the answer to a reverse geocode, a point and its address.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {
	public GeoPoint geoPt;
	public String strAddr;
}
