package com.jalrolia.yqtv.subway.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.subway.MainActivity;
import com.example.mylib.base.DialogHelper;

public class MotroLineAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	private LayoutInflater inflater;
	Context context;

	/**
	 * Indexed by row position: row 0 gets line_one, row 1 line_two and row 2 line_three.
	 */
	int[] line_image_recouces = { R.drawable.line_one, R.drawable.line_two,
			R.drawable.line_three };
	String[] one = { "陈宫营", "东方红广场站", "五泉山" };
	String[] two = { "东岗段", "雁北路站", "和平镇" };

	public MotroLineAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The row count comes from one, which gives 3; two and the image array are indexed by the
		// same positions.
		return one.length;
	}

	@Override
	public Object getItem(int position) {
		return one[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The six row views are looked up once per inflated row and reused from the tag
		// afterwards.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.wxsz_ui_metro_line_list_item, null);
			holder = new ViewHolder();
			holder.lineNameImageView = (ImageView) convertView
					.findViewById(R.id.ui_metro_line_name_image);
			holder.lineNameTextView = (TextView) convertView
					.findViewById(R.id.ui_metro_line_name);
			holder.lineStationTextView = (TextView) convertView
					.findViewById(R.id.ui_metro_line_station_name);
			holder.lineStationTwoTextView = (TextView) convertView
					.findViewById(R.id.ui_metro_line_station_name_two);
			holder.lineStationEnTextView = (TextView) convertView
					.findViewById(R.id.ui_metro_line_station_eg);
			holder.lineStationEnTwoTextView = (TextView) convertView
					.findViewById(R.id.ui_metro_line_station_eg_two);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		/**
		 * 绘制车站信息
		 */
		holder.lineStationTwoTextView.setText(two[position]);
		holder.lineStationTextView.setText(one[position]);
		/**
		 * 绘制车站LOGO
		 */
		if (position <= 3) {
			holder.lineNameImageView
					.setBackgroundResource(line_image_recouces[position]);
		}
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the first row opens the line screen; the Intent carries the ID, name and state that
		// MainActivity reads in onCreate.
		if (position == 0) {
			Intent intent = new Intent();
			intent.putExtra("ID", "1");
			intent.putExtra("lineName", "1号线");
			// State "1" makes MainActivity show the line name without a suffix.
			intent.putExtra("State", "1");
			intent.setClass(context, MainActivity.class);
			// context is the one passed to the constructor, which MetroLineAcitivity passes as
			// itself, so it can start an activity directly.
			context.startActivity(intent);
		} else {
			// Every row other than the first shows the toast "地铁建设中" (under construction) instead
			// of opening a screen.
			DialogHelper.showToast(context, "地铁建设中...");

		}
	}

}
