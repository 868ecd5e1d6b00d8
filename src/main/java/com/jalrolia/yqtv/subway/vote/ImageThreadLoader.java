/*
 * Hands out Drawables for image URLs. A hit in the in-memory map returns at once. Otherwise a
 * background thread reads the PNG kept on disk or downloads it, saves it, and posts the result to
 * the main thread. A single process-wide instance comes from getOnDiskInstance. Its map is shared
 * by the calling thread and the worker threads, so every access goes through synchronized(cache).
 * Listeners are called on the main looper with either imageLoaded or imageFailed.
 */
package com.jalrolia.yqtv.subway.vote;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.example.mylib.base.Constant;
import com.example.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片加载：已加载过的直接返回（内存和磁盘缓存），否则在后台下载，完成后在主线程回调
 */
public class ImageThreadLoader {

	public interface ImageLoadedListener {
		void imageLoaded(Drawable imageDrawable);

		/** 下载失败时在主线程回调 */
		default void imageFailed() {
		}
	}

	/**
	 * Created lazily by getOnDiskInstance, which keeps the Resources of the first Context passed.
	 */
	private static ImageThreadLoader instance;
	private final Resources resources;
	private final Map<String, Drawable> cache = new HashMap<String, Drawable>();
	/**
	 * Bound to the main looper so that listener callbacks run on the UI thread, whichever worker
	 * thread posts them.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private ImageThreadLoader(Context context) {
		resources = context.getResources();
		// The disk folder path must be set before the worker builds file paths from it.
		// Initialising only when it is empty leaves an existing setting untouched.
		if (TextUtils.isEmpty(Constant.IMAGE_CACHE_DIR)) {
			FileUtil.initImageCache(context);
		}
	}

	public static synchronized ImageThreadLoader getOnDiskInstance(Context context) {
		if (instance == null) {
			instance = new ImageThreadLoader(context);
		}
		return instance;
	}

	/** 已缓存时返回图片；否则返回 null，下载完成后回调 listener */
	public Drawable loadImage(final String url, final ImageLoadedListener listener) {
		synchronized (cache) {
			if (cache.containsKey(url)) {
				return cache.get(url);
			}
		}
		// On a miss, each call starts its own thread. The caller gets null now and the drawable
		// later through the listener.
		new Thread() {
			@Override
			public void run() {
				// The disk name is the url's String.hashCode, so a hash of -123 gives "-123.png",
				// and the same url maps to the same file across runs.
				File file = new File(Constant.IMAGE_CACHE_DIR, url.hashCode() + ".png");
				Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
				// A missing or undecodable file falls through to the network.
				if (bitmap == null) {
					bitmap = FileUtil.getBitmaFromNet(url);
					if (bitmap != null) {
						// A failed write is ignored, and the downloaded bitmap is still used in
						// memory.
						try {
							FileOutputStream out = new FileOutputStream(file);
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
							out.close();
						} catch (Exception e) {
						}
					}
				}
				// On failure nothing is cached, so a later call for the same url tries again.
				if (bitmap == null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.imageFailed();
						}
					});
					return;
				}
				final Drawable drawable = new BitmapDrawable(resources, bitmap);
				// The drawable is cached only after success, so later loadImage calls for this url
				// return it synchronously.
				synchronized (cache) {
					cache.put(url, drawable);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.imageLoaded(drawable);
					}
				});
			}
		}.start();
		return null;
	}
}
