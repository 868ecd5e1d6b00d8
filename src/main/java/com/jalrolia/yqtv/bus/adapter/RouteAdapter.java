/*
 * Lists transit plans as one-line text rows, copying the given plans into its own list so later
 * changes to the caller's list do not reach it.
 */
package com.jalrolia.yqtv.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolia.yqtv.bus.model.BusRouteDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 换乘方案列表：每行显示一个方案的全文
 */
public class RouteAdapter extends BaseAdapter {
	private Context context;
	private List<BusRouteDetailModel> routeList = new ArrayList<BusRouteDetailModel>();

	public RouteAdapter(Context context) {
		this.context = context;
	}

	public void clear() {
		routeList.clear();
	}

	public void setRouteList(List<BusRouteDetailModel> list) {
		routeList.clear();
		// Replaces rather than appends; neither this nor clear notifies the list, so callers must
		// call notifyDataSetChanged afterwards.
		routeList.addAll(list);
	}

	@Override
	public int getCount() {
		return routeList.size();
	}

	@Override
	public Object getItem(int position) {
		return routeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The platform one-line layout has a TextView as its root, which the cast below relies
			// on; rows read like 方案1：detail, with a 1-based index.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText("方案" + (position + 1) + "：" + routeList.get(position).getDetail());
		return convertView;
	}
}
