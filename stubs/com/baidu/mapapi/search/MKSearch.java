// Stand-in for the Baidu map SDK's MKSearch: a reverse geocode asks Baidu's geocoder address (http://api.map.baidu.com/geocoder/v2/) for the point's address, and answers with the point and that address, or ERROR_NETWORK_CONNECT when it can't be reached; route searches answer that the service could not be reached. Answers come on the main thread, after the call returns.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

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
		new Thread(new Runnable() {
			@Override
			public void run() {
				final MKAddrInfo info = new MKAddrInfo();
				info.geoPt = point;
				int error = 0;
				try {
					HttpURLConnection c = (HttpURLConnection) new URL("http://api.map.baidu.com/geocoder/v2/?output=json&location="
							+ point.getLatitudeE6() / 1e6 + "," + point.getLongitudeE6() / 1e6).openConnection();
					Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
					info.strAddr = new JSONObject(in.hasNext() ? in.next() : "").getJSONObject("result").getString("formatted_address");
					in.close();
				} catch (Exception e) {
					error = ERROR_NETWORK_CONNECT;
				}
				final int result = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onGetAddrResult(info, result);
					}
				});
			}
		}).start();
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
