// Stand-in for the Baidu cyberplayer SDK's BCyberPlayerFactory: the player engine is not here, so there is nothing to set up; videos are handed to the system's player (BaiduVideoUtil).
package com.baidu.cyberplayer.sdk;

import android.content.Context;

public class BCyberPlayerFactory {
	public static void init(Context context) {
	}
}
