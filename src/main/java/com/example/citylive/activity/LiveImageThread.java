/*
 * Runs on its own thread to fetch one schedule image into the on-disk cache, decode it and hand it
 * to an ImageCallback. The cache file name comes from programScheduleId with "detail" replaced by
 * "on", so both forms share one file. An existing file is decoded without any network call.
 */
package com.example.citylive.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.mylib.base.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LiveImageThread extends Thread {
	private String urlStr, programScheduleId;
	private ImageCallback callback;

	interface ImageCallback {
		public void receiveImg(Bitmap bitmap, String programScheduleId);
	}

	public LiveImageThread(String url, ImageCallback callback,
			String programScheduleId) {
		this.urlStr = url;
		this.callback = callback;
		this.programScheduleId = programScheduleId;
	}

	@Override
	public void run() {
		String filePath = Constant.IMAGE_CACHE_DIR + "/live"
				+ programScheduleId.replace("detail", "on");
		File file = new File(filePath);
		// 缓存中没有时先下载到缓存文件
		if (!file.exists()) {
			URL url;
			FileOutputStream fOut = null;
			HttpURLConnection conn = null;
			boolean ok = false;
			try {
				url = new URL(urlStr);
				fOut = new FileOutputStream(filePath);
				conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(10000);
				conn.setDoInput(true);
				if (200 == conn.getResponseCode()) {
					InputStream is = conn.getInputStream();
					byte[] buffer = new byte[1024];
					int n;
					while ((n = is.read(buffer)) > 0) {
						fOut.write(buffer, 0, n);
					}
					fOut.close();
					ok = true;
				}
				fOut.close();
				conn.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fOut != null) {
					try {
						fOut.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
				// Any failure, including a non-200 response, deletes the partial file so the next
				// run downloads it again.
				if (!ok) {
					file.delete();
				}
			}

		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Ids containing "on" decode at half width and height; this check uses the id before
		// replacement.
		if (programScheduleId.contains("on")) {
			opts.inSampleSize = 2;
		} else {
			opts.inSampleSize = 1;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);

		// Called on this worker thread; the bitmap is null when the file is missing or cannot be
		// decoded.
		callback.receiveImg(bitmap, programScheduleId);

	}

}
