/*
 * Binds a list of NewsModel items to recycled news_list_item rows, showing title, digest, date and
 * an optional image loaded through one ImageLoader that all rows share. The adapter keeps a
 * reference to the caller's list, so changes to it appear after notifyDataSetChanged.
 */
package com.jalrolia.yqtv.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolia.yqtv.R;
import com.example.model.NewsModel;
import com.example.util.ImageLoader;

import java.util.ArrayList;

/**
 * 新闻列表：标题、摘要、时间、图片；读过的标题变灰
 */
public class NewsAdapter extends BaseAdapter {
	/**
	 * Backing list held by reference; positions index straight into it.
	 */
	private final ArrayList<NewsModel> mModels;
	private final LayoutInflater mInflater;
	private final ImageLoader mImageLoader;

	public NewsAdapter(Context context, ArrayList<NewsModel> models) {
		mModels = models;
		mInflater = LayoutInflater.from(context);
		mImageLoader = new ImageLoader(context);
	}

	public int getCount() {
		return mModels.size();
	}

	public Object getItem(int position) {
		return mModels.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.news_list_item, null);
		}
		NewsModel model = mModels.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.news_list_item_title);
		title.setText(model.getTitle());
		// Every property is reset on each bind because rows are recycled: read titles get grey
		// 0xFF999999, unread ones near-black 0xFF222222.
		title.setTextColor(model.isReaded() ? 0xFF999999 : 0xFF222222);
		((TextView) convertView.findViewById(R.id.news_list_item_digest)).setText(model.getDigest());
		((TextView) convertView.findViewById(R.id.news_list_item_date)).setText(model.getDate());
		ImageView image = (ImageView) convertView.findViewById(R.id.news_list_item_image);
		// Visibility is set in both branches, or a recycled row that had hidden its image would
		// stay hidden for an item that has one.
		if (TextUtils.isEmpty(model.getImgurl())) {
			image.setVisibility(View.GONE);
		} else {
			image.setVisibility(View.VISIBLE);
			// The tag is rewritten on every bind, so a recycled image view always carries the URL
			// of its current item.
			image.setTag(model.getImgurl());
			mImageLoader.displayImage(model.getImgurl(), image);
		}
		return convertView;
	}
}
