package com.example.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.example.mylib.base.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 本地文件目录
 */
public class FileUtil {

	/**
	 * 建立图片缓存与下载目录，记入 Constant
	 */
	public static void initImageCache(Context context) {
		File base = context.getExternalFilesDir(null);
		if (base == null) {
			base = context.getFilesDir();
		}
		File imageDir = new File(base, "imagecache");
		File downloadDir = new File(base, "download");
		imageDir.mkdirs();
		downloadDir.mkdirs();
		Constant.IMAGE_CACHE_DIR = imageDir.getAbsolutePath();
		Constant.DOWNLOAD_DIR = downloadDir.getAbsolutePath();
	}

	/**
	 * 下载网络图片，失败时返回 null
	 */
	public static Bitmap getBitmaFromNet(String url) {
		try {
			InputStream in = new URL(url).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			LogUtill.e("getBitmaFromNet " + url + " " + e);
			return null;
		}
	}

	/**
	 * 把 assets 中的文件复制到指定路径
	 */
	public static boolean copyApkFromAssets(Context context, String fileName, String path) {
		try (InputStream in = context.getAssets().open(fileName);
				OutputStream out = new FileOutputStream(path)) {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			LogUtill.e("copyApkFromAssets " + e);
			return false;
		}
	}

	/**
	 * 把缓存目录中的图片复制到下载目录：0 失败，1 成功，2 文件已存在，3 没有 SD 卡
	 */
	public static int copyFile(String fileName) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return 3;
		}
		File to = new File(Constant.DOWNLOAD_DIR, fileName);
		if (to.exists()) {
			return 2;
		}
		try (InputStream in = new FileInputStream(new File(Constant.IMAGE_CACHE_DIR, fileName));
				OutputStream out = new FileOutputStream(to)) {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			return 1;
		} catch (Exception e) {
			LogUtill.e("copyFile " + e);
			return 0;
		}
	}
}
