/*
 * Keeps links inside the WebView and shows the progress bar while a page loads. Links ending in
 * .apk are instead downloaded on a background thread. download() writes to a ".part" file and
 * renames it when complete. Its status code then goes to the caller's Handler as an empty message.
 */
package com.jalrolia.yqtv.util.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.example.mylib.base.Constant;
import com.example.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网页内打开链接；安装包链接下载到下载目录，结果发给handler：2 成功，3 失败，4 文件已存在
 */
public class MyWebViewClient extends WebViewClient {
	private Context mContext;
	private ProgressBar mProgressBar;
	private Handler mHandler;

	public MyWebViewClient(Context context, ProgressBar progressBar, Handler handler) {
		mContext = context;
		mProgressBar = progressBar;
		mHandler = handler;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, final String url) {
		// The check lowercases the URL first, so ".APK" also triggers a download.
		if (url.toLowerCase().endsWith(".apk")) {
			new Thread() {
				@Override
				public void run() {
					mHandler.sendEmptyMessage(download(url));
				}
			}.start();
		} else {
			view.loadUrl(url);
		}
		// Returning true in both branches means the WebView never navigates by itself; every page
		// load happens through loadUrl.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		mProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		mProgressBar.setVisibility(View.GONE);
	}

	private int download(String url) {
		if (Constant.DOWNLOAD_DIR.length() == 0) {
			FileUtil.initImageCache(mContext);
		}
		// The file name is the URL's last path segment, so ".../files/app.apk" is saved as app.apk
		// in the download folder.
		File file = new File(Constant.DOWNLOAD_DIR, new File(Uri.parse(url).getLastPathSegment()).getName());
		if (file.exists()) {
			return 4;
		}
		HttpURLConnection conn = null;
		// Bytes go to a side file first, so an interrupted download never sits under the final
		// name, where the exists check would report it as already present.
		File part = new File(file.getPath() + ".part");
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
		} catch (Exception e) {
			e.printStackTrace();
			return 3;
		}
		try (InputStream in = conn.getInputStream();
				FileOutputStream out = new FileOutputStream(part)) {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			// A failed rename is also reported as 3.
			return part.renameTo(file) ? 2 : 3;
		} catch (Exception e) {
			e.printStackTrace();
			return 3;
		} finally {
			conn.disconnect();
		}
	}
}
