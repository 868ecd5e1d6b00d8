// Stand-in for the Umeng social SDK: no share service here, so a share opens no panel and sends nothing.
package com.umeng.socialize.controller;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private final List<CallbackConfig.ICallbackListener> listeners = new ArrayList<CallbackConfig.ICallbackListener>();
	private final List<BaseShareContent> medias = new ArrayList<BaseShareContent>();
	private String shareContent;
	private UMImage shareImage;

	public SocializeConfig getConfig() {
		return config;
	}

	public void registerListener(CallbackConfig.ICallbackListener listener) {
		listeners.add(listener);
	}

	public void unregisterListener(CallbackConfig.ICallbackListener listener) {
		listeners.remove(listener);
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	/**
	 * The URL is ignored here, while the Umeng SDK keeps it as the app web site link shared on
	 * that platform.
	 */
	public void setAppWebSite(SHARE_MEDIA media, String url) {
	}

	public void setShareMedia(BaseShareContent media) {
		medias.add(media);
	}

	public void setShareImage(UMImage image) {
		shareImage = image;
	}

	/** 没有分享服务：不打开分享面板 */
	public void openShare(Activity activity, boolean forceLogin) {
		medias.clear();
	}
}
