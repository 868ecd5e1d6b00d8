/*
 * Feeds a list of news models into a list widget, one row per model, built from the
 * main_news_list_item layout. On a new row, getView inflates the layout once, finds the title,
 * content and image views, and keeps them in a ViewHolder stored as the row's tag. A recycled row
 * reuses that holder. Each row shows the model's title and Ftitle, and loads an image only when
 * the model's image URL is not empty.
 */
package com.synero.citymain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.model.MainNewsModel;
import com.example.mylib.CityApps;
import com.synero.citymain.R;

import java.util.ArrayList;

public class MainNewsAdapter extends BaseAdapter {
	private final String TAG = "NewsAdapter";
	private Context context;
	private LayoutInflater inflater; // 布局装载器对象
	private ArrayList<MainNewsModel> newsModelArrayList;

	public MainNewsAdapter(Context context,
			ArrayList<MainNewsModel> newsModelArrayList) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.newsModelArrayList = newsModelArrayList;
	}

	// ------------------4个必须实现的方法------------------------
	// 获取列表项个数
	public int getCount() {
		// A null list reports zero rows, so the widget never asks getItem or getView for a
		// position.
		return newsModelArrayList == null ? 0 : newsModelArrayList.size();
	}

	// 获取指定索引处的列表项
	public Object getItem(int position) {
		return this.newsModelArrayList.get(position);
	}

	// 获取指定索引处列表项的id
	public long getItemId(int position) {
		// The position is used as the id, so an item's id changes if items before it are inserted
		// or removed.
		return position;
	}

	// 获取指定位置处的列表项视图，将其称为item视图
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means there is no recycled row, so one is inflated and its child
		// views are looked up once.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.main_news_list_item, null);
			viewHolder.titleTextView = (TextView) convertView
					.findViewById(R.id.news_news_list_item_title);
			viewHolder.contentTextView = (TextView) convertView
					.findViewById(R.id.news_news_list_item_content);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.news_news_list_item_image);
			// Storing the holder as the tag lets later calls with this recycled view skip the
			// findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MainNewsModel newsModel = this.newsModelArrayList.get(position);
		viewHolder.titleTextView.setText(newsModel.getTitle());
		viewHolder.contentTextView.setText(newsModel.getFtitle());
		// Visibility is set in both branches because a recycled row keeps the previous row's
		// state; a row that showed an image and is reused for a model with an empty URL must be
		// set to GONE again.
		if (!newsModel.getImg().equals("")) {
			viewHolder.imageView.setVisibility(View.VISIBLE);
			String urlString = newsModel.getImg();
			// The image is loaded through the app-wide CityApps instance, with the main_default3
			// drawable passed along with the URL.
			CityApps.getApp().displayImage(context, viewHolder.imageView,
						urlString, R.drawable.main_default3);
		} else {
			viewHolder.imageView.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Only titleTextView, contentTextView and imageView are assigned in getView; the other fields
	 * stay null.
	 */
	static class ViewHolder {
		RelativeLayout adLayout, newsLayout, moreLayout;
		TextView titleTextView, contentTextView, timeTextView, textView;
		ImageView imageView, adImageView, playImageView;
	}
}
