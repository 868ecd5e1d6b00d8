// Stand-in for the Umeng social SDK: no share service here, so a share opens no panel and sends nothing.
package com.umeng.socialize.controller;

public class UMServiceFactory {
	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}

	public static UMSocialService getUMSocialService(String descriptor, com.umeng.socialize.bean.RequestType type) {
		return new UMSocialService();
	}
}
