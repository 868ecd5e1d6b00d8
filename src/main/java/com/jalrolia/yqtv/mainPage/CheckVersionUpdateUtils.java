/*
 * Downloads an APK chosen through a confirmation dialog and hands it to the system installer. Each
 * of the three get...APK methods asks the user and then calls getFile with a fixed URL. getTVAPK
 * and getBookAPK also switch the shared APKName field, which getAPK does not reset. getFile shows
 * a horizontal progress dialog and runs getDataSource on a new thread, which streams the response
 * into an app-private file and posts progress messages to the handler. When the copy ends, the
 * file is opened with ACTION_VIEW using the MIME type from getMIMEType.
 */
package com.jalrolia.yqtv.mainPage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.webkit.URLUtil;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CheckVersionUpdateUtils {

	ProgressDialog pMDialog;
	private final String uriPath = "http://www.apps.example//apk/hswz/SZ-hswz.apk";
	private final String uriXFSKPath = "http://www.apps.example//apk/xfsk/xfsk.apk";
	String currentTempFilePath;
	/**
	 * fileSize and downLoadFileSize are written by the download thread and read by the handler to
	 * compute the percentage.
	 */
	int fileSize;
	int downLoadFileSize;
	String handlerText;
	ProgressDialog progressDialog;
	private static final String APK_BOOK_NAME = "sztv_book.apk";

	private final String uriTVBuyPath = "http://downloads.example/webapp/Androidapps/TVBuy.apk";
	private static final String APK_TV_NAME = "TvBuy.apk";
	
	public static final String APK_NAME = "sztv.apk";
	public static final String DB_PATH = "/data/data/com.wxlz.lanzhoutv/files/";

	int autoUpdate = 0;
	Context context;
	/**
	 * This name is used both for openFileOutput and for the path given to the installer. It keeps
	 * the last value set by a dialog.
	 */
	public String APKName = APK_NAME;

	public CheckVersionUpdateUtils(Context context,int autoUpdate) {

		this.context = context;
		this.autoUpdate = autoUpdate;
	}

	public void getAPK() {

		new AlertDialog.Builder(context).setTitle("温馨提示").setMessage("您即将下载寒山闻钟")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialoginterface, int i) {
						String strURL = uriPath;
						dialoginterface.dismiss();
						getFile(strURL);
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();

	}

	public void getTVAPK() {

		new AlertDialog.Builder(context).setTitle("温馨提示").setMessage("您即将下载TV购")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialoginterface, int i) {
						String strURL = uriTVBuyPath;
						APKName = APK_TV_NAME;
						dialoginterface.dismiss();
						getFile(strURL);
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();

	}
	
	
	public void getBookAPK(String tips) {

		new AlertDialog.Builder(context).setTitle("温馨提示").setMessage(tips)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialoginterface, int i) {
						String strURL = uriXFSKPath;
						APKName = APK_BOOK_NAME;
						dialoginterface.dismiss();
						getFile(strURL);
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();

	}

	public void getFile(final String strURL) {
		pMDialog = new ProgressDialog(context);
		pMDialog.setTitle("正在下载安装包,请稍候......");
		pMDialog.setProgress(0);
		pMDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pMDialog.setIndeterminate(false);
		pMDialog.show();

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Any exception from the download, including a connection failure, lands here
					// and is reported as message 0, with handlerText as the toast text.
					getDataSource(strURL);
				} catch (Exception e) {
					e.printStackTrace();
					handlerText = "SD卡无法加载或不存在";
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	public void getDataSource(String strPath) throws Exception {
		// A URL that is not http or https makes this method return without downloading anything.
		if (!URLUtil.isNetworkUrl(strPath)) {

		} else {
			URL myURL = new URL(strPath);
			HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			FileOutputStream fos = null;
			try {
			// getContentLength returns -1 when the server sends no length, and the handler's
			// fileSize > 0 check then skips every progress update.
			fileSize = conn.getContentLength();
			downLoadFileSize = 0;
			if (is == null) {
				throw new RuntimeException("stream is null");
			}

			fos = context.openFileOutput(APKName,
					Context.MODE_WORLD_READABLE);
			byte buf[] = new byte[128];
			do {
				int numread = is.read(buf);
				if (numread == -1) {
					break;
				}
				downLoadFileSize += numread;
				fos.write(buf, 0, numread);
				// Sends one message per chunk of up to 128 bytes, so the handler recomputes the
				// percentage that often.
				handler.sendEmptyMessage(2);
			} while (true);
			} finally {
				try {
					if (is != null) {
						is.close();
					}
				} catch (Exception ex) {

				}
				conn.disconnect();
				if (fos != null) {
					fos.close();
				}
			}

			pMDialog.dismiss();

			// The installer is pointed at DB_PATH plus APKName, so this path and the file written
			// by openFileOutput must agree.
			File myTempFile = new File(DB_PATH + APKName);
			// 保存文件名
			currentTempFilePath = myTempFile.getAbsolutePath();
			openFile(myTempFile);

			try {
				is.close();
			} catch (Exception ex) {

			}
		}
	}

	private void openFile(File f) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);

		// 得到文件的类型
		String type = getMIMEType(f);
		intent.setDataAndType(Uri.fromFile(f), type);
		context. startActivity(intent);
	}

	// 对不同的类型做相应的判断
	private String getMIMEType(File f) {
		String type = "";
		String fName = f.getName();
		// Takes the text after the last dot, lowercased. A name with no dot yields the whole name,
		// because lastIndexOf gives -1 and the substring then starts at 0.
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length())
				.toLowerCase();
		if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*";
		}
		if (end.equals("apk")) {
		} else {
			type += "/*";
		}
		return type;
	}

	Handler handler = new Handler() {

		public void handleMessage(Message msg) { // 更新进度条和对话框
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if(progressDialog!=null){
					progressDialog.dismiss();
				}
				if(pMDialog!=null){
					pMDialog.dismiss();
				}
				
				Toast.makeText(context, handlerText, Toast.LENGTH_SHORT).show();
				break;
			case 2:
				if (fileSize > 0) {
					// Widening to long keeps the product from overflowing int for files over about
					// 21 MB; 3,000 of 12,000 bytes gives 25.
					pMDialog.setProgress((int) ((long) downLoadFileSize * 100 / fileSize));
				}
				break;
			case 3:
				if(progressDialog!=null){
					progressDialog.dismiss();
				}
				break;
			// Hands uriPath to an ACTION_VIEW intent rather than downloading it in the app.
			case 4:
				if(progressDialog!=null){
					progressDialog.dismiss();
				}
				if(pMDialog!=null){
					pMDialog.dismiss();
				}
				Uri uri = Uri.parse(uriPath);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
				break;
			}
		}
	};

	public void delFile(String strFileName) {
		File myFile = new File(strFileName);
		// Does nothing when the path does not exist.
		if (myFile.exists()) {
			myFile.delete();
		}
	}
}
