// Stand-in for the Baidu map SDK's MKSearch: a reverse geocode answers with the point itself and no address text (no geocoding service here); route searches answer that the service could not be reached. Answers come on the main thread, after the call returns.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {
	/** The error a search gets when its service can't be reached. */
	public static final int ERROR_NETWORK_CONNECT = 2;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(Object manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int reverseGeocode(final GeoPoint point) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				MKAddrInfo info = new MKAddrInfo();
				info.geoPt = point;
				info.strAddr = "";
				listener.onGetAddrResult(info, 0);
			}
		});
		return 0;
	}

	public int drivingSearch(GeoPoint start, GeoPoint end) {
		return noRoute();
	}

	public int transitSearch(GeoPoint start, GeoPoint end) {
		return noRoute();
	}

	public int walkingSearch(GeoPoint start, GeoPoint end) {
		return noRoute();
	}

	private int noRoute() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetRouteResult(ERROR_NETWORK_CONNECT);
			}
		});
		return 0;
	}
}
