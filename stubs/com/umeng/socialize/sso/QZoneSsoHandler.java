// Stand-in for the Umeng social SDK: no share service here, so a share opens no panel and sends nothing.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
	}
}
