/*
 * Lists saved driving-licence holders from maps, showing each map's "username" value in one text
 * view, with rows recycled through a holder kept in the view's tag.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SettingDriLicManagerAdpter extends BaseAdapter{
	private List<Map<String, String>> listitem;
	private Context context;
	private LayoutInflater inflater;
	
	public SettingDriLicManagerAdpter(Context context) {
		this.context = context;
		listitem = new ArrayList<Map<String, String>>();
		inflater = LayoutInflater.from(context);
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
	
	/**
	 * Swaps in the new list by reference; the adapter must be notified afterwards for the list to
	 * redraw.
	 */
	public void setItems(List<Map<String, String>> list){
		listitem = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Component holder;
		// Only a new row is inflated and has its text view looked up; a recycled row takes its
		// holder from the tag.
		if (convertView == null) {
			holder = new Component();
			convertView = inflater.inflate(R.layout.setting_drilic_manager_list,
					null);
			holder.perName = (TextView) convertView.findViewById(R.id.txt_per_name);
			convertView.setTag(holder);
		} else {
			holder = (Component) convertView.getTag();
		}

		// A map without "username" gives null, which leaves the row's text empty.
		holder.perName.setText(listitem.get(position).get("username"));

		return convertView;
	}
	
	public class Component {
		TextView perName;
		ImageView imgDel;
	}
}
