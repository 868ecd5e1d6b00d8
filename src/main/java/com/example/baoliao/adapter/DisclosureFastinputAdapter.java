/*
 * Feeds a list of quick-input phrases to a list view, one text row per string. getView reuses a
 * recycled row when one is passed in and inflates the row layout only when there is none.
 */
package com.example.baoliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.baoliao.R;

import java.util.ArrayList;

/**
 * 快捷输入短语
 */
public class DisclosureFastinputAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Held by reference, so changes the caller makes to this list appear once notifyDataSetChanged
	 * is called.
	 */
	private ArrayList<String> mList;

	public DisclosureFastinputAdapter(Context context, ArrayList<String> list) {
		mInflater = LayoutInflater.from(context);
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
		// The position doubles as the row id, so ids follow positions rather than phrases.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.disclosure_uploadfastinputtext, null);
		}
		((TextView) convertView.findViewById(R.id.tv_item)).setText(mList.get(position));
		return convertView;
	}
}
