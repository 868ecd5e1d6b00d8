/*
 * Renders gas station rows from string maps. Only rows whose "TYPE" is 1 get a view built. Every
 * such call inflates a fresh layout and fills it directly, without reusing convertView. The
 * distance text switches between metres and kilometres.
 */
package com.jalrolia.yqtv.violation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolia.yqtv.R;

import java.util.List;
import java.util.Map;

public class NewGasStationAdpter extends BaseAdapter {

	private String Tag = null;

	public void setTag(String tag) {
		Tag = tag;
	}

	private Context context;
	private LayoutInflater inflater;
	private List<Map<String, String>> listitem;

	public NewGasStationAdpter(Context context,
			List<Map<String, String>> listitem) {
		this.context = context;
		this.listitem = listitem;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list and notifies observers in one call, so callers need not call both.
	 */
	public void notifyDataSetChanged(List<Map<String, String>> list) {
		listitem = list;
		super.notifyDataSetChanged();
	}

	public int getCount() {
		return listitem.size();
	}

	public Object getItem(int position) {
		return listitem.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		String tempType = listitem.get(position).get("TYPE");
		// "TYPE" must be an integer string; a missing or non-numeric value throws
		// NumberFormatException.
		int type = Integer.valueOf(tempType);
		switch (type) {
		case 1:
			Component holder = new Component();
			convertView = inflater.inflate(R.layout.gas_stations_list, null);
			holder.gasStationName = (TextView) convertView
					.findViewById(R.id.txt_gasstations);
			holder.gasStationAddress = (TextView) convertView
					.findViewById(R.id.txt_gasstations_address);
			holder.gasTypePic = (ImageView) convertView
					.findViewById(R.id.gas_id_pic);
			holder.oliMoney = (TextView) convertView
					.findViewById(R.id.txt_oilmoney);
			holder.gasStationDistance = (TextView) convertView
					.findViewById(R.id.txt_distance);
			holder.gasStationName.setText(listitem.get(position)
					.get("gasStationName"));
			holder.gasStationAddress.setText("地址："
					+ listitem.get(position).get("gasStationAddress"));
			holder.oliMoney.setText(listitem.get(position).get("oliMoney")
					+ " 元");
			// The distance is read as kilometres. Values below 1 are shown in whole metres, e.g.
			// 0.345 becomes "345 米". Larger values keep two decimals, e.g. 2.5 becomes "2.50 公里".
			// A missing value throws NullPointerException.
			double dis = Double.parseDouble(listitem.get(position).get(
					"gasStationDistance"));
			if (dis < 1) {
				holder.gasStationDistance.setText("距离: "
						+ String.format("%.0f", dis * 1000) + " 米");

			} else {
				holder.gasStationDistance.setText("距离: "
						+ String.format("%.2f", dis) + " 公里");
			}
			// "gastypepic" values "1" to "4" each pick a brand icon; any other value keeps the
			// image from the layout.
			String typepic = listitem.get(position).get("gastypepic");
			if ("1".equals(typepic)) {
				holder.gasTypePic.setImageResource(R.drawable.zhongguomoren);
			} else if ("2".equals(typepic)) {
				holder.gasTypePic.setImageResource(R.drawable.zhongguoshihua);
			} else if ("3".equals(typepic)) {
				holder.gasTypePic.setImageResource(R.drawable.zhongguoshiyou);
			} else if ("4".equals(typepic)) {
				holder.gasTypePic.setImageResource(R.drawable.zhonghaishiyou);
			}
		}
		// For any TYPE other than 1, the view passed in is returned unchanged.
		return convertView;
	}

	public class Component {
		ImageView gasTypePic;
		TextView gasStationName;
		TextView gasStationAddress;
		TextView gasStationDistance;
		TextView oilTypeName;
		TextView oliMoney;

	}

}
