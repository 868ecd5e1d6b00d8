/*
 * Binds bus-line search results to list rows: each row shows the line name followed by a fixed
 * suffix, with the line direction in a second text view. Rows are inflated once and reused. Their
 * two text views are cached in a holder kept in the view tag, so scrolling only rebinds text.
 */
package com.jalrolia.yqtv.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.bus.model.BusLineModel;

import java.util.ArrayList;

public class BusLineSearchAdapter extends BaseAdapter {
	private ArrayList<BusLineModel> busLineList;
	private LayoutInflater inflater;

	public BusLineSearchAdapter(ArrayList<BusLineModel> list, Context context) {
		busLineList = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return busLineList.size();
	}

	@Override
	public Object getItem(int position) {
		return busLineList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		BusLineSearchViewHolder viewHolder;

		// A null view means the ListView has nothing to recycle, so a fresh row is inflated and
		// given a new holder.
		if (view == null) {
			view = inflater.inflate(R.layout.bus_search_line_result, null);
			viewHolder = new BusLineSearchViewHolder();

			viewHolder.title = (TextView) view
					.findViewById(R.id.bus_search_line_result_list_title);
			viewHolder.busText = (TextView) view
					.findViewById(R.id.bus_search_line_result_list_posotion_text);
			view.setTag(viewHolder);
		} else {
			viewHolder = (BusLineSearchViewHolder) view.getTag();
		}
		BusLineModel busLineModel = (BusLineModel) getItem(position);
		// StringBuilder appends getLName as it is, so a null name would show as "null" before the
		// suffix.
		viewHolder.title.setText(new StringBuilder().append(
				busLineModel.getLName()).append("\u8def").toString());
		viewHolder.busText.setText(busLineModel.getLDirection());
		return view;
	}

	class BusLineSearchViewHolder {
		private TextView title;
		private TextView busText;
	}
}
