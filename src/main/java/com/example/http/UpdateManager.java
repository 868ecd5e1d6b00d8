/*
 * Downloads an APK from a URL into Constant.DOWNLOAD_DIR on a worker thread while a horizontal
 * progress dialog shows, then opens the system installer for the file. Progress updates and the
 * final result are posted to a main-looper handler, so the dialog and toast are touched only on
 * the main thread. A failed download dismisses the dialog and shows a toast instead.
 */
package com.example.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.example.mylib.base.Constant;
import com.example.util.FileUtil;
import com.example.util.LogUtill;
import com.news.information.utils.StaticMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版安装包并打开安装
 */
public class UpdateManager {
	private final Context mContext;
	private final String mApkUrl;
	private ProgressDialog mDialog;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * @param message 下载框的提示，空串时用默认提示
	 */
	public UpdateManager(Context context, String message, String apkUrl) {
		this.mContext = context;
		this.mApkUrl = apkUrl;
		mDialog = new ProgressDialog(context);
		mDialog.setTitle(message == null || message.length() == 0 ? "正在下载新版本" : message);
		mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The user cannot cancel the dialog, so only the runnable posted after the download closes
		// it.
		mDialog.setCancelable(false);
	}

	public void showDownloadDialog() {
		mDialog.show();
		new Thread() {
			@Override
			public void run() {
				final File apk = download();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mDialog.dismiss();
						if (apk == null) {
							StaticMethod.showToast(mContext, "下载失败");
							return;
						}
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// NEW_TASK lets the installer start even when mContext is not an activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
						mContext.startActivity(intent);
					}
				});
			}
		}.start();
	}

	private File download() {
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			// When the download directory path is still empty, FileUtil.initImageCache is called
			// before the file path is built.
			if (Constant.DOWNLOAD_DIR.length() == 0) {
				FileUtil.initImageCache(mContext);
			}
			conn = (HttpURLConnection) new URL(mApkUrl).openConnection();
			// getContentLength returns -1 when the server sends no length, and progress then stays
			// at 0.
			final int total = conn.getContentLength();
			in = conn.getInputStream();
			// The file name is fixed, so each download overwrites the previous file.
			File apk = new File(Constant.DOWNLOAD_DIR, "update.apk");
			out = new FileOutputStream(apk);
			byte[] buffer = new byte[4096];
			int len;
			int done = 0;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				done += len;
				// The multiplication is done in long so large files cannot overflow int. For
				// example, 30,000 of 120,000 bytes gives 25.
				final int progress = total > 0 ? (int) ((long) done * 100 / total) : 0;
				// One progress runnable is posted for each chunk read, up to 4096 bytes at a time.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mDialog.setProgress(progress);
					}
				});
			}
			// Closed here so the file is complete before it is returned. The finally block closes
			// the streams again, and closing twice has no further effect.
			out.close();
			in.close();
			return apk;
		} catch (Exception e) {
			LogUtill.e("download " + mApkUrl + " " + e);
			// Any failure returns null, which the posted runnable reports with a toast.
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored) {
				}
			}
			// disconnect runs after both success and failure.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
