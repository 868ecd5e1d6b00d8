/*
 * Lists place-search results as rows of the name plus the address on a second line when there is
 * one. Tapping a row dismisses the dialog and hands the matching model to the registered listener.
 */
package com.jalrolia.yqtv.bus.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrolia.yqtv.bus.model.BusRouteStationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 换乘查询中选择起点或终点：列出地点搜索结果，选中一项后回调并关闭
 */
public class RouteSearchPoiDialog extends Dialog {

	public interface OnListItemClick {
		void onListItemClick(RouteSearchPoiDialog dialog, BusRouteStationModel item);
	}

	private OnListItemClick onListItemClick;

	public RouteSearchPoiDialog(Context context, final List<BusRouteStationModel> poiList) {
		super(context);
		List<String> names = new ArrayList<String>();
		for (BusRouteStationModel poi : poiList) {
			// A null or empty address shows the name alone; rows keep list order, so the tapped
			// position maps straight back into poiList.
			names.add(poi.getAddress() == null || poi.getAddress().length() == 0 ? poi.getName()
					: poi.getName() + "\n" + poi.getAddress());
		}
		ListView listView = new ListView(context);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog closes first, so the listener sees it already dismissed; with no
				// listener set, a tap only closes it.
				dismiss();
				if (onListItemClick != null) {
					onListItemClick.onListItemClick(RouteSearchPoiDialog.this, poiList.get(position));
				}
			}
		});
		setContentView(listView);
	}

	public void setOnListClickListener(OnListItemClick listener) {
		onListItemClick = listener;
	}
}
