package com.example.util;

import android.app.Activity;
import android.widget.ImageView;

import com.example.mylib.CityApps;

/**
 * 加载网络图片，图片尺寸可知后回调
 */
public class ImageUtil {
	private static ImageUtil instance;

	public interface ReadyListener {
		void onReady(int width, int height);
	}

	public static synchronized ImageUtil getInstance() {
		if (instance == null) {
			instance = new ImageUtil();
		}
		return instance;
	}

	public void displayImage(Activity activity, ImageView image, String url, int defaultId, final ReadyListener listener) {
		CityApps.getApp().displayImage(activity, image, url, defaultId, new CityApps.ReadyListener() {
			@Override
			public void onReady(int width, int height) {
				if (listener != null) {
					listener.onReady(width, height);
				}
			}
		});
	}
}
