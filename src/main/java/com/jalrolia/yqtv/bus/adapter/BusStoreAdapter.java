/*
 * Lists saved bus items, either stations or lines, told apart by a category code. getView reuses
 * rows through a static holder kept in the view tag. For category 1 it shows the plain title with
 * a station icon. Any other category shows the title, a fixed suffix, a tab and the start/end
 * station text, with a bus icon. Both branches set the title and the background, so recycled rows
 * are fully overwritten.
 */
package com.jalrolia.yqtv.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.bus.model.BusStoreModel;

import java.util.ArrayList;

public class BusStoreAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<BusStoreModel> busStoreList;
	/**
	 * Only this code is treated as a station; every other category value takes the line branch.
	 */
	private final int CATEGORY_STATION = 1;

	public BusStoreAdapter(ArrayList<BusStoreModel> list, Context context) {
		busStoreList = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return busStoreList.size();
	}

	@Override
	public Object getItem(int position) {
		return busStoreList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BusStoreViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bus_store_list, null);
			viewHolder = new BusStoreViewHolder();

			viewHolder.title = (TextView) convertView
					.findViewById(R.id.bus_store_title);
			viewHolder.pic = (ImageView) convertView
					.findViewById(R.id.bus_store_list_image);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BusStoreViewHolder) convertView.getTag();
		}

		BusStoreModel record = (BusStoreModel) getItem(position);
		if (record.getCategoty() == CATEGORY_STATION){
			viewHolder.title.setText(record.getTitle());
			viewHolder.pic.setBackgroundResource(R.drawable.bus_ico_buspoint_on);
		}else{
			// The tab inside the appended literal separates the line name from its start/end
			// stations.
			viewHolder.title.setText(new StringBuilder().append(
					record.getTitle()).append("\u8def\t").append(
					record.getStartEndStation()).toString());
			viewHolder.pic.setBackgroundResource(R.drawable.bus_ico_bus);
		}
		return convertView;
	}

	/**
	 * Static, so holders carry no reference back to the adapter instance.
	 */
	static class BusStoreViewHolder {
		private TextView title;
		private ImageView pic;
	}
}
