package com.example.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 加载网络图片，加载期间显示进度条；不占用图片控件的 tag（调用方用它记下地址）
 */
public class ImageLoader {
	private Context mContext;

	public ImageLoader(Context context) {
		mContext = context;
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
}
