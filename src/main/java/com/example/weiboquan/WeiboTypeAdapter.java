/*
 * Feeds a list of WeiboType items to a list view as one text row each, with the data supplied
 * through setTypeList.
 */
package com.example.weiboquan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.weibo.R;

import java.util.ArrayList;

/**
 * 
 * 微博类型适配器
 */
public class WeiboTypeAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Starts empty so getCount is 0 before setTypeList. setTypeList keeps the caller's list object
	 * itself, so later changes to that list show on the next refresh.
	 */
	private ArrayList<WeiboType> weiboTypeList = new ArrayList<WeiboType>();

	public WeiboTypeAdapter(Context mainActivity) {
		this.context = mainActivity;
		this.layoutInflater = LayoutInflater.from(this.context);

	}

	public void setTypeList(ArrayList<WeiboType> list) {
		weiboTypeList = list;
	}

	public int getCount() {
		return weiboTypeList.size();
	}

	public Object getItem(int position) {

		return weiboTypeList.get(position);
	}

	public long getItemId(int position) {

		// The row id is simply the position.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		// Reuses a recycled row when one is given and inflates listview_weibo_type2 only when none
		// is.
		if (convertView == null) {
			vi = layoutInflater.inflate(R.layout.listview_weibo_type2,
					null);
		}
		WeiboType item = (WeiboType) getItem(position);

		TextView text_title = (TextView) vi.findViewById(R.id.txt_weibo_type);
		// An item with id 0 is labelled "全部" (all) instead of with its title.
		if (item.getId() == 0) {
			text_title.setText("全部");
		} else {
			text_title.setText(item.getTitle());
		}

		return vi;
	}

}
