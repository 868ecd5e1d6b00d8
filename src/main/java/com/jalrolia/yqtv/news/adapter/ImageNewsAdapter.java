/*
 * Grid adapter for image news. Each cell shows the item's title and loads its picture with Glide,
 * with a default picture shown while loading or when the item has no image URL. Cells are recycled
 * through convertView, and the title and image request are set again on every call.
 */
package com.jalrolia.yqtv.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrolia.yqtv.R;
import com.example.model.ImageNewsListItemModel;

import java.util.List;

/**
 * 图片新闻网格：图片和标题
 */
public class ImageNewsAdapter extends BaseAdapter {
	private final Context context;
	private final List<ImageNewsListItemModel> list;

	public ImageNewsAdapter(Context context, List<ImageNewsListItemModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when there is no view to recycle, so scrolling reuses existing cells.
			convertView = LayoutInflater.from(context).inflate(R.layout.news_image_news_list_item, null);
		}
		ImageNewsListItemModel model = list.get(position);
		((TextView) convertView.findViewById(R.id.news_image_news_list_item_title)).setText(model.getNewsTitleString());
		ImageView image = (ImageView) convertView.findViewById(R.id.news_image_news_list_item_image);
		// A null or empty URL loads null, so Glide shows only the placeholder. Calling into() in
		// both branches also replaces any request still attached to a recycled ImageView, so an
		// old picture can't land in a reused cell.
		if (model.getImageSrcString() != null && model.getImageSrcString().length() > 0) {
			Glide.with(context).load(model.getImageSrcString()).placeholder(R.drawable.news_image_news_list_item_default_pic).into(image);
		} else {
			Glide.with(context).load((String) null).placeholder(R.drawable.news_image_news_list_item_default_pic).into(image);
		}
		return convertView;
	}
}
