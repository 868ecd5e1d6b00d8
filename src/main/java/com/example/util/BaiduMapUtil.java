package com.example.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * 百度定位工具：initEngineManager 记下应用的 Context，getLocationClient 开始定位，destroy 停止定位。
 */
public class BaiduMapUtil {
	private static Context mContext;
	private static LocationClient mLocClient;

	/** 定位结果（百度经纬度） */
	public interface LocationListener {
		void onReceiveLocation(double lat, double lng);
	}

	public static void initEngineManager(Context context) {
		mContext = context.getApplicationContext();
	}

	/** 开始定位，每次得到位置都回调 listener（没有位置时不回调） */
	public LocationClient getLocationClient(final LocationListener listener) {
		mLocClient = new LocationClient(mContext);
		mLocClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null && listener != null) {
					listener.onReceiveLocation(location.getLatitude(),
							location.getLongitude());
				}
			}

			@Override
			public void onReceivePoi(BDLocation location) {
			}
		});
		mLocClient.start();
		return mLocClient;
	}

	public static void destroy() {
		if (mLocClient != null) {
			mLocClient.stop();
			mLocClient = null;
		}
	}

	/**
	 * 百度坐标（bd09ll）转国测局坐标（gcj02），返回 {lat, lng}
	 */
	public static double[] changeToGps(String lat, String lng) {
		double x_pi = Math.PI * 3000.0 / 180.0;
		double x = Double.parseDouble(lng) - 0.0065;
		double y = Double.parseDouble(lat) - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
		return new double[] { z * Math.sin(theta), z * Math.cos(theta) };
	}
}
