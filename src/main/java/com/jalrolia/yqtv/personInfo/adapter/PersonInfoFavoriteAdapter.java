/*
 * Shows favorite news titles, one per recycled row, from a list kept by reference.
 */
package com.jalrolia.yqtv.personInfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolia.yqtv.R;
import com.example.model.NewsModel;

import java.util.ArrayList;

/**
 * 收藏的普通新闻列表：每行显示新闻标题
 */
public class PersonInfoFavoriteAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<NewsModel> list;

	public PersonInfoFavoriteAdapter(Context context, ArrayList<NewsModel> list) {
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
		// The id is the position, so it shifts when items before it are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null root drops the root's layout parameters from the XML.
			convertView = LayoutInflater.from(context).inflate(R.layout.person_info_favourite_adapter, null);
		}
		((TextView) convertView.findViewById(R.id.person_info_adapter_title)).setText(list.get(position).getTitle());
		return convertView;
	}
}
