/*
 * Returns the display's full pixel size from getRealMetrics, which, unlike getMetrics, includes
 * system bars such as navigation.
 */
package com.news.information.video.wedget;

import android.app.Activity;
import android.util.DisplayMetrics;

public class Utilities {

	/** 屏幕真实宽高（像素）：{宽, 高} */
	public static int[] getRealWidthHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
