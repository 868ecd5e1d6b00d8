package com.example.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.mylib.base.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 加载网络图片，加载期间显示进度条；不占用图片控件的 tag（调用方用它记下地址）。
 * displayImageWithName、displayImageWithDaflaut 先把图片存入图片缓存目录（文件名为地址的
 * hashCode + ".png"，FileUtil.copyFile 从这里取），再显示；ImageView 的 tag 若是地址，只有地址相符时才显示
 */
public class ImageLoader {
	private Context mContext;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		mContext = context;
		if (TextUtils.isEmpty(Constant.IMAGE_CACHE_DIR)) {
			FileUtil.initImageCache(context);
		}
	}

	public void displayImageWithPb(String url, final ImageView image, final ProgressBar pb) {
		pb.setVisibility(View.VISIBLE);
		Glide.with(mContext).load(url).into(new SimpleTarget<GlideDrawable>() {
			@Override
			public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
				image.setImageDrawable(resource);
				pb.setVisibility(View.GONE);
			}

			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				pb.setVisibility(View.GONE);
			}
		});
	}

	/** name 是缓存文件的名字来源（调用处传图片地址） */
	public void displayImageWithName(String url, ImageView imageView, String name) {
		display(url, imageView, name);
	}

	public void displayImage(String url, ImageView imageView) {
		display(url, imageView, url);
	}

	/** 加载完成前和失败时显示 defaultRes */
	public void displayImageWithDaflaut(Context context, String url, ImageView imageView, int defaultRes) {
		imageView.setImageResource(defaultRes);
		display(url, imageView, url);
	}

	private void display(final String url, final ImageView imageView, final String name) {
		new Thread() {
			@Override
			public void run() {
				File file = new File(Constant.IMAGE_CACHE_DIR, name.hashCode() + ".png");
				if (!file.exists()) {
					download(url, file);
				}
				final Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
				handler.post(new Runnable() {
					@Override
					public void run() {
						Object tag = imageView.getTag();
						if (bitmap != null && (tag == null || !(tag instanceof String) || url.equals(tag))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}.start();
	}

	private static void download(String url, File file) {
		File part = new File(file.getPath() + ".part");
		try (InputStream in = new URL(url).openStream();
				OutputStream out = new FileOutputStream(part)) {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			part.renameTo(file);
		} catch (Exception e) {
			LogUtill.e("ImageLoader " + url + " " + e);
		}
	}
}
