// Stand-in for the Umeng social SDK: no share service here, so a share opens no panel and sends nothing.
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>(Arrays.asList(SHARE_MEDIA.values()));
	private final List<CustomPlatform> customPlatforms = new ArrayList<CustomPlatform>();

	public void removePlatform(SHARE_MEDIA... medias) {
		platforms.removeAll(Arrays.asList(medias));
	}

	public void setPlatformOrder(SHARE_MEDIA... medias) {
		platforms.removeAll(Arrays.asList(medias));
		platforms.addAll(0, Arrays.asList(medias));
	}

	public void addCustomPlatform(CustomPlatform platform) {
		for (CustomPlatform p : customPlatforms) {
			if (p.mKeyword.equals(platform.mKeyword)) {
				customPlatforms.remove(p);
				break;
			}
		}
		customPlatforms.add(platform);
	}

	/** 没有登录过任何平台，没有待回调的授权 */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
