/*
 * Supplies the rows of the end-station dialog in StationDetailActivity, one row per station,
 * showing its name and English name. Each inflated row keeps its looked-up TextViews in a holder
 * set as the view's tag.
 */
package com.jalrolia.yqtv.subway.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.subway.entity.StationImpData;

import java.util.List;

public class ChooseStartEndAdapter extends BaseAdapter {
private LayoutInflater mInflater = null;
private List<StationImpData.StationImp> mStationImps;
private Context mContext;
public ChooseStartEndAdapter(Context context,List<StationImpData.StationImp> stationImps) {
	this.mContext = context;
	this.mStationImps = stationImps;
	this.mInflater = LayoutInflater.from(mContext);
}

	@Override
	public int getCount() {
		// A null list counts as empty, so the dialog shows no rows.
		return mStationImps == null ? 0 :mStationImps.size();
	}

	@Override
	public Object getItem(int position) {
		return mStationImps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler = null;
		// A fresh row is inflated and its views looked up once. A recycled row gets its holder
		// back from the tag and only has its texts reset.
		if(convertView == null){
			viewHodler = new ViewHodler();
			convertView = mInflater.inflate(R.layout.wxsz_ui_line_station_list_item, null);
			viewHodler.mStationName = (TextView) convertView.findViewById(R.id.ui_metro_station_name);
			viewHodler.mStationEnName = (TextView) convertView.findViewById(R.id.ui_metro_station_en_name);
			convertView.setTag(viewHodler);
		}else{
			viewHodler = (ViewHodler)convertView.getTag();
		}
		// Both texts are reset on every call, because a recycled row still holds the previous
		// station's names.
		viewHodler.mStationName.setText(mStationImps.get(position).getName());
		viewHodler.mStationEnName.setText(mStationImps.get(position).getEn_name());
		return convertView;
	}
static class ViewHodler{
	public TextView mStationName;
	public TextView mStationEnName;
}
}
