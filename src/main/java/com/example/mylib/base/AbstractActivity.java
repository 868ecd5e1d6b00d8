/*
 * Base activity that records the display size in pixels at creation. It also offers a connectivity
 * check and a dialog that opens the wireless settings.
 */
package com.example.mylib.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

/**
 * 所有界面的基类：记录屏幕尺寸，检查网络
 */
public class AbstractActivity extends FragmentActivity {
	protected int screenwidth;
	protected int screenheight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// These are pixels, not dp, and subclasses can read them only after super.onCreate.
		screenwidth = dm.widthPixels;
		screenheight = dm.heightPixels;
	}

	/**
	 * 当前是否有可用网络
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and a missing active network both end as false.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 没有网络时提示打开网络设置
	 */
	public void setNetWork() {
		// The positive button opens the system wireless settings; the negative button has no
		// listener and only dismisses. This method does not check connectivity itself.
		new AlertDialog.Builder(this).setTitle("网络设置提示").setMessage("网络连接不可用，是否进行设置？")
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}
				}).setNegativeButton("取消", null).show();
	}
}
