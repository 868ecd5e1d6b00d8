package com.example.tianqi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.model.WeatherModel;

import java.util.ArrayList;

/**
 * 城市管理列表：城市名、当前温度和天气图标
 */
public class CityListAdapter extends BaseAdapter {
	private ArrayList<WeatherModel> mList;
	private Context mContext;

	public CityListAdapter(ArrayList<WeatherModel> list, Context context) {
		mList = list;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(R.layout.weather_settings_list_item, parent, false);
		WeatherModel.NowWeatherData now = mList.get(position).getNow();
		((TextView) convertView.findViewById(R.id.city_name)).setText(now.getCityname());
		((TextView) convertView.findViewById(R.id.city_degree)).setText(now.getTemperature() + "°");
		int code = TrendView.toInt(now.getCode());
		((ImageView) convertView.findViewById(R.id.weather_code)).setImageResource(
				TrendView.SMALL_PICS[code < 0 || code > 22 ? 0 : code]);
		return convertView;
	}
}
