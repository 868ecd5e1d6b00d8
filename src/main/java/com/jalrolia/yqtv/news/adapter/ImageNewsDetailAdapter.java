/*
 * Gallery adapter for full-size images. Each item is a single ImageView that fills the gallery and
 * is scaled with FIT_CENTER. Its picture comes from ImageThreadLoader's disk-backed loader, and a
 * default drawable is shown until the picture is available. A URL tag on each view ties late
 * results to the right item.
 */
package com.jalrolia.yqtv.news.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.news.model.ImageNewsDetailModel;
import com.jalrolia.yqtv.subway.vote.ImageThreadLoader;

import java.util.List;

/**
 * 图集大图：每项一张占满画廊的图片
 */
@SuppressWarnings("deprecation")
public class ImageNewsDetailAdapter extends BaseAdapter {
	private Context mContext;
	private List<ImageNewsDetailModel> mList;

	public ImageNewsDetailAdapter(Context context, List<ImageNewsDetailModel> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is cast straight to ImageView, so the gallery must only hand back views
		// that this adapter created.
		final ImageView imageView = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
		imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		final String src = mList.get(position).getSrcString();
		// The tag holds the URL this view wants now. The listener compares against it so that,
		// after reuse, an image for an earlier position is ignored.
		imageView.setTag(src);
		Drawable cached = ImageThreadLoader.getOnDiskInstance(mContext).loadImage(src, new ImageThreadLoader.ImageLoadedListener() {
			@Override
			public void imageLoaded(Drawable imageDrawable) {
				if (src.equals(imageView.getTag())) {
					imageView.setImageDrawable(imageDrawable);
				}
			}
		});
		// A non-null result from loadImage is shown at once. Otherwise the default image stays
		// until the listener supplies the loaded drawable.
		if (cached != null) {
			imageView.setImageDrawable(cached);
		} else {
			imageView.setImageResource(R.drawable.news_subject_default);
		}
		return imageView;
	}
}
