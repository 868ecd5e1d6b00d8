/*
 * Shows station search results, one row per station. Each row has the station name, a
 * parenthesised location made from road and direction, and a line of sect followed by canton in
 * parentheses. Rows are inflated only when the ListView passes no recycled view. The holder stored
 * in the tag keeps the three text views, so later calls just rebind text.
 */
package com.jalrolia.yqtv.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.bus.model.BusStationModel;

import java.util.ArrayList;

public class BusStationSearchAdapter extends BaseAdapter {

	private ArrayList<BusStationModel> busStationList;
	private LayoutInflater inflater;

	public BusStationSearchAdapter(ArrayList<BusStationModel> list,
			Context context) {
		busStationList = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return busStationList.size();
	}

	@Override
	public Object getItem(int position) {
		return busStationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		BusStationSearchViewHolder viewHolder;

		if (view == null) {
			view = inflater.inflate(R.layout.bus_search_station_result, null);
			viewHolder = new BusStationSearchViewHolder();

			viewHolder.title = (TextView) view
					.findViewById(R.id.bus_search_station_result_list_title);
			viewHolder.postionText = (TextView) view
					.findViewById(R.id.bus_search_station_result_list_posotion_text);
			viewHolder.busText = (TextView) view
					.findViewById(R.id.bus_search_station_result_list_bus_text);
			view.setTag(viewHolder);
		} else {
			viewHolder = (BusStationSearchViewHolder) view.getTag();
		}
		BusStationModel busStationModel = (BusStationModel) getItem(position);
		viewHolder.title.setText(busStationModel.getName());
		// Road and direction are joined with no separator, for example road "A" and direction "B"
		// give "(AB)"; a null field prints as "null".
		viewHolder.postionText.setText("("
				+ busStationModel.getRoad() + busStationModel.getDirect() + ")");
		// Gives sect followed by canton in parentheses, for example "X(Y)".
		viewHolder.busText.setText(new StringBuilder().append(
				busStationModel.getSect()).append("(").append(busStationModel.getCanton()).append(")").toString());
		return view;
	}

	/**
	 * Not static, so each holder also holds a reference to its adapter; its private fields are
	 * still reachable from the outer class.
	 */
	class BusStationSearchViewHolder {
		private TextView title;
		private TextView postionText;
		private TextView busText;
	}
}
