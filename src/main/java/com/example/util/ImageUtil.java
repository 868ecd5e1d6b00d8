/*
 * Singleton front for image loading that hands each display request to the app-wide CityApps
 * loader. A static helper turns an image Uri into a local file path. The listener overload adapts
 * the caller's ReadyListener to CityApps' own callback type and drops the size report when no
 * listener was given.
 */
package com.example.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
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

	/**
	 * Synchronized so two threads arriving first at the same time cannot each create an instance.
	 */
	public static synchronized ImageUtil getInstance() {
		if (instance == null) {
			instance = new ImageUtil();
		}
		return instance;
	}

	public void displayImage(Context context, ImageView image, String url, int defaultId) {
		CityApps.getApp().displayImage(context, image, url, defaultId);
	}

	public void displayImage(Context activity, ImageView image, String url, int defaultId, final ReadyListener listener) {
		CityApps.getApp().displayImage(activity, image, url, defaultId, new CityApps.ReadyListener() {
			@Override
			public void onReady(int width, int height) {
				if (listener != null) {
					listener.onReady(width, height);
				}
			}
		});
	}

	/**
	 * 图片 Uri 对应的本地文件路径；content:// 从媒体库查，file:// 直接取
	 */
	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		// Any scheme other than file, including a null scheme, is queried here; path stays null
		// when the resolver gives no cursor or the cursor has no row.
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}
}
