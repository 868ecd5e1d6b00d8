/*
 * Shows station rows built from string maps with the keys "lineId", "stationName" and
 * "stationEnName". The numeric lineId picks the colour of the line strip in each row. setItems
 * swaps in the list reference. Rows are recycled through StationViewHolder, which is stored as the
 * view's tag.
 */
package com.jalrolia.yqtv.subway.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolia.yqtv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MetroStationMessageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	List<Map<String, String>> listitem;
	Context context;

	public MetroStationMessageAdapter(Context context) {
		this.context = context;
		// Starts with an empty list so getCount returns 0 before setItems is called.
		this.listitem = new ArrayList<Map<String, String>>();
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list itself rather than a copy and does not refresh the view; a null list
	 * makes getCount throw.
	 */
	public void setItems(List<Map<String, String>> items) { // 设置数据的方法
		this.listitem = items;
	}

	@Override
	public int getCount() {
		return listitem.size();
	}

	@Override
	public Object getItem(int position) {
		return listitem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StationViewHolder holder = null;
		// Views are looked up only when a row is first inflated; recycled rows get their holder
		// back from the tag.
		if (convertView == null) {
			holder = new StationViewHolder();
			convertView = inflater.inflate(
					R.layout.wxsz_ui_line_list_item, null);
			holder.stateImageView = (ImageView) convertView
					.findViewById(R.id.ui_metro_station_state_image);
			holder.stateImageLine = (ImageView) convertView
					.findViewById(R.id.ui_metro_station_state_image_line);
			holder.stationNameTextView = (TextView) convertView
					.findViewById(R.id.ui_metro_station_name);
			holder.stationNameEnTextView = (TextView) convertView
					.findViewById(R.id.ui_metro_station_en_name);

			convertView.setTag(holder);
		} else {
			holder = (StationViewHolder) convertView.getTag();
		}
		// lineId must be a decimal integer string, otherwise Integer.valueOf throws a
		// NumberFormatException. For example, "2" gives the red strip.
		String stateId = listitem.get(position).get("lineId");
		switch (Integer.valueOf(stateId)) {
		case 1:
			holder.stateImageLine.setBackgroundColor(context.getResources()
					.getColor(R.color.subway_green));
			break;
		case 2:
			holder.stateImageLine.setBackgroundColor(context.getResources()
					.getColor(R.color.subway_red));
			break;
		case 3:
			holder.stateImageLine.setBackgroundColor(context.getResources()
					.getColor(R.color.subway_violet));
			break;
		case 4:
			holder.stateImageLine.setBackgroundColor(context.getResources()
					.getColor(R.color.subway_blue));
			break;
		// Other line numbers leave the background untouched, so a recycled row keeps the colour it
		// last had.
		default:
			break;
		}

		// Both names are set on every call so recycled rows show the current station.
		holder.stationNameTextView.setText(listitem.get(position).get(
				"stationName"));
		holder.stationNameEnTextView.setText(listitem.get(position).get(
				"stationEnName"));
		return convertView;
	}
}
