/*
 * Lists the user's saved news items with a thumbnail, title and add time. Rows are reused through
 * convertView, and their views are cached in a ViewHolder stored as the row's tag. getItem
 * supplies each row's item, and a null list counts as empty.
 */
package com.news.information.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.mylib.CityApps;
import com.news.information.R;
import com.news.information.bean.MyCollectionNewsItem;

import java.util.ArrayList;

public class MyCollectionNewsAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	public Context mContext;

	private ArrayList<MyCollectionNewsItem> mCollectionNewsItems;

	public MyCollectionNewsAdapter(final Context context,
			final ArrayList<MyCollectionNewsItem> list) {
		this.mContext = context;
		this.mCollectionNewsItems = list;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mCollectionNewsItems == null ? 0 : mCollectionNewsItems.size();
	}

	@Override
	public MyCollectionNewsItem getItem(int position) {
		// Returns null for a null or empty list. Any other position is read directly and must be
		// in range.
		return (mCollectionNewsItems == null || mCollectionNewsItems.size() == 0) ? null
				: mCollectionNewsItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View views = convertView;
		ViewHolder mHolder;
		// The holder is created only when a new row is inflated. A reused row brings back its
		// holder through the tag.
		if (views == null) {
			views = inflater.inflate(R.layout.news_collection_list_item, null);
			mHolder = new ViewHolder();
			mHolder.collection_img = (ImageView) views
					.findViewById(R.id.collection_img);
			mHolder.collection_title = (TextView) views
					.findViewById(R.id.collection_title);
			mHolder.collection_time = (TextView) views
					.findViewById(R.id.collection_time);
			views.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) views.getTag();
		}
		MyCollectionNewsItem news = getItem(position);
		// An empty pics string cancels any Glide load still pending on this reused image view and
		// clears its drawable. Without this, a recycled row could keep the previous item's
		// picture.
		if(!news.getPics().equals("")){
			CityApps.getApp().displayImage(mContext, mHolder.collection_img, news.getPics(), null);
		} else {
			Glide.clear(mHolder.collection_img);
			mHolder.collection_img.setImageDrawable(null);
		}
		mHolder.collection_title.setText(news.getTitle());
		mHolder.collection_time.setText(news.getAddtime());
		return views;
	}

	/**
	 * Static, so it holds no reference to the adapter, only to one row's three views.
	 */
	static class ViewHolder {
		private ImageView collection_img;
		private TextView  collection_title;
		private TextView  collection_time;
	}

}
