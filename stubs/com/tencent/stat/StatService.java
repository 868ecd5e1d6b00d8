// Stand-in for the Tencent MTA analytics SDK's StatService: no analytics service here, so nothing is counted or sent.
package com.tencent.stat;

import android.content.Context;

public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
