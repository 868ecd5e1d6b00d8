/*
 * Lists saved routes using the platform two-line item, title on top and visibility state below.
 */
package com.jalrolia.yqtv.road.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolia.yqtv.road.model.RoadLineModel;

import java.util.ArrayList;

/**
 * 我的路线列表：标题和是否显示
 */
public class RoadLineAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<RoadLineModel> list;

	public RoadLineAdapter(Context context, ArrayList<RoadLineModel> list) {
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
		// Returns the route's own id, so click listeners receive the stored id rather than the
		// position.
		return list.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against the parent without attaching keeps the item's layout parameters.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		RoadLineModel model = list.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(model.getTitleString());
		// is_show 为 0 时显示
		((TextView) convertView.findViewById(android.R.id.text2)).setText(model.getShowStatus() == 0 ? "(显示)" : "(隐藏)");
		return convertView;
	}
}
