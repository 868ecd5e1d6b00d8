/*
 * Asks, in a dialog, whether to stop the running offline news download. The confirm button cancels
 * the shared OffLineDataService._downDataTask when AsyncTaskUtil says it has not finished. Both
 * buttons then close the activity.
 */
package com.jalrolia.yqtv.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.example.util.AsyncTaskUtil;
import com.jalrolia.yqtv.news.service.OffLineDataService;

/**
 * 点击离线下载通知后询问是否取消下载
 */
public class CancelOffLineActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AlertDialog.Builder(this).setTitle("离线下载").setMessage("正在下载离线新闻，是否取消下载？")
				.setPositiveButton("取消下载", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (!AsyncTaskUtil.isAsyncTaskFinished(OffLineDataService._downDataTask))
							OffLineDataService._downDataTask.cancel();
						finish();
					}
				}).setNegativeButton("继续下载", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setCancelable(false).show();
	}
}
