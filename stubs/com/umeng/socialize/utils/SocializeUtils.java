// Stand-in for the Umeng social SDK: no share service here, so a share opens no panel and sends nothing.
package com.umeng.socialize.utils;

import android.content.Context;

public class SocializeUtils {
	/** 没有统计服务，不发送 */
	public static void sendAnalytic(Context context, String event, String label, Object extra, String platform) {
	}
}
