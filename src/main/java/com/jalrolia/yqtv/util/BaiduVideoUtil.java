package com.jalrolia.yqtv.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.example.mylib.base.DialogHelper;

/**
 * 播放新闻中的视频：交给系统的视频播放器
 */
public class BaiduVideoUtil {
	private Context mContext;

	private BaiduVideoUtil(Context context) {
		mContext = context;
	}

	public static BaiduVideoUtil getInstance(Context context) {
		return new BaiduVideoUtil(context);
	}

	/**
	 * @param shareContent 分享文字
	 * @param imageUrl 分享图片
	 */
	public void playViedo(String url, String title, String shareContent, String imageUrl) {
		if (TextUtils.isEmpty(url)) {
			DialogHelper.showToast(mContext, "视频地址无效");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(url), "video/*");
		intent.putExtra(Intent.EXTRA_TITLE, title);
		// startActivity throws when no activity matches the intent, and the catch turns that into
		// a toast.
		try {
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			DialogHelper.showToast(mContext, "没有可以播放视频的应用");
		}
	}
}
