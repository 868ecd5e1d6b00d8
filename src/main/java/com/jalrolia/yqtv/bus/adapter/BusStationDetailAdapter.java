/*
 * Lists the bus lines at a station, each row showing the line name and a status built from the
 * model's distance value. getView recycles rows through a tagged holder of four text views. It
 * then picks one of three outputs: distance -1 means no bus has left yet, 1 means the bus is
 * arriving, and any other value shows that value minus one as a count between a fixed prefix and
 * suffix. All three texts are set in every branch, so a reused row keeps no leftover text.
 */
package com.jalrolia.yqtv.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.bus.model.BusStationDetailModel;

import java.util.ArrayList;

public class BusStationDetailAdapter extends BaseAdapter {

	private ArrayList<BusStationDetailModel> busStationDetailList;
	private LayoutInflater inflater;
	/**
	 * These are constant variables, which is what lets the switch below use them as case labels.
	 */
	private final int NO_BUS = -1;
	private final int COMING_IN = 1;

	public BusStationDetailAdapter(ArrayList<BusStationDetailModel> list,Context context) {
		busStationDetailList = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return busStationDetailList.size();
	}

	@Override
	public Object getItem(int position) {
		return busStationDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		BusStationDetailViewHolder viewHolder;

		if (view == null) {
			view = inflater.inflate(R.layout.bus_station_detail, null);
			viewHolder = new BusStationDetailViewHolder();

			viewHolder.lineName = (TextView) view.findViewById(R.id.bus_station_detail_content_line_name);
			viewHolder.stationDetailText1 = (TextView) view.findViewById(R.id.bus_station_detail_content_text1);
			viewHolder.stationCount = (TextView) view.findViewById(R.id.bus_station_detail_content_text_station_count);
			viewHolder.stationDetailText2=(TextView) view.findViewById(R.id.bus_station_detail_content_text2);

			view.setTag(viewHolder);
		} else {
			viewHolder = (BusStationDetailViewHolder) view.getTag();
		}
		BusStationDetailModel busStationDetailModel = (BusStationDetailModel) getItem(position);
		viewHolder.lineName.setText(busStationDetailModel.getLName());
		// Only -1 and 1 are matched; for example a distance of 4 falls to default and shows 3 as
		// the count.
		switch (busStationDetailModel.getDistince()) {
		case NO_BUS:
			viewHolder.stationDetailText1.setText("\u4e0b\u8d9f\u8f66");
			viewHolder.stationCount.setText("\u5f85\u53d1");
			viewHolder.stationDetailText2.setText("");
			break;

		case COMING_IN:
			viewHolder.stationDetailText1.setText("");
			viewHolder.stationCount.setText("\u8fdb\u7ad9");
			viewHolder.stationDetailText2.setText("");
			break;

		default:
			viewHolder.stationDetailText1.setText("\u4e0b\u8d9f\u8f66\u8ddd\u79bb");
			// Turned into text through StringBuilder because setText with an int would treat the
			// number as a resource id.
			viewHolder.stationCount.setText(new StringBuilder().append(busStationDetailModel.getDistince()-1).toString());
			viewHolder.stationDetailText2.setText("\u7ad9");
			break;
		}
		return view;
	}

	class BusStationDetailViewHolder {
		private TextView lineName;
		private TextView stationDetailText1;
		private TextView stationCount;
		private TextView stationDetailText2;
	}
}
