// Stand-in for the Umeng social SDK: no share service here, so a share opens no panel and sends nothing.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
	private boolean added;

	public void addToSocialSDK() {
		added = true;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
