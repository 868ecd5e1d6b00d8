/*
 * Fills a new DisplayMetrics from the activity's default display and returns its width in pixels.
 */
package com.news.information.common;

import android.app.Activity;
import android.util.DisplayMetrics;

public class BaseTools {

	/** 屏幕宽度（像素） */
	public static int getWindowsWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}
