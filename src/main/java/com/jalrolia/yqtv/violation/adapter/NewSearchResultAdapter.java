/*
 * Shows generic search-result rows with four text fields read from each map under "adress",
 * "account", "points" and "expend". Rows are recycled through a resultView holder stored in the
 * row's tag, so each getView only rebinds the text.
 */
package com.jalrolia.yqtv.violation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolia.yqtv.R;

import java.util.List;
import java.util.Map;

public class NewSearchResultAdapter extends BaseAdapter {
	private String Tag = null;
	private Context context;
	private LayoutInflater inflater;
	private List<Map<String, String>> listitem;

	public NewSearchResultAdapter(Context context,
			List<Map<String, String>> listitem) {
		this.context = context;
		this.listitem = listitem;
		inflater = LayoutInflater.from(context);
	}

	public void setTag(String tag) {
		Tag = tag;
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
		Map<String, String> map = listitem.get(position);
		// "TYPE" must parse as an integer before any view work, or NumberFormatException is
		// thrown.
		int type = Integer.valueOf(tempType);
		resultView holder;
		// A layout is inflated only when there is no view to recycle. Otherwise the holder comes
		// from the tag, so every row must come from this same layout.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.new_search_result_item, null);
			holder = new resultView();

			holder.addressTextView = (TextView) convertView.findViewById(R.id.tv_address_2);
			holder.actionTextView = (TextView) convertView.findViewById(R.id.tv_action_2);
			holder.pointsTextView = (TextView) convertView.findViewById(R.id.tv_points_2);
			holder.expendTextView = (TextView) convertView.findViewById(R.id.btn_expend);
			convertView.setTag(holder);
		} else {
			holder = (resultView) convertView.getTag();
		}

		if (listitem != null) {
			holder.addressTextView.setText(map.get("adress"));
			holder.actionTextView.setText(map.get("account"));
			// A missing "points" key shows "null分".
			holder.pointsTextView.setText(map.get("points") + "分");
			holder.expendTextView.setText(map.get("expend"));
		}

		return convertView;
	}

	/**
	 * Static so holders keep no reference to the adapter.
	 */
	static class resultView {
		TextView addressTextView;
		TextView actionTextView;
		TextView pointsTextView;
		TextView expendTextView;
	}

}
