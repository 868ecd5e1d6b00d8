/*
 * Backs a list of live programme search results, turning each LiveModel in the caller's list into
 * one row with channel name, title, start–end time and date. getView reuses rows through a
 * ViewHolder kept as the row's tag. It resets the logo to a default drawable and, when the item
 * has an image source, hands the download to ThreadPoolUtil with the shared callback. A play arrow
 * is shown only for items that LivesActivity.isPlay accepts.
 */
package com.example.citylive.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.citylive.R;
import com.example.citylive.model.LiveModel;
import com.example.mylib.base.Constant;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {

	// 数据源
	private ArrayList<LiveModel> list; 
	// 动态布局映射
	private LayoutInflater inflater;
	// 异步加载图片
	private LiveImageThread.ImageCallback callback;

	/**
	 * Keeps the caller's list itself, not a copy, so changes to that list show once the adapter is
	 * notified; the inflater comes from the given context.
	 */
	public SearchAdapter(ArrayList<LiveModel> list, Context context, LiveImageThread.ImageCallback callback) {
		super();
		this.list = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent drops the layout's root layout params, which is why the
			// row height is set explicitly further down.
			convertView = inflater.inflate(R.layout.live_channel, null);
			holder = new ViewHolder();
			holder.logoLayout = (RelativeLayout) convertView.findViewById(R.id.live_channel_logo_layout);
			holder.channelName = (TextView) convertView.findViewById(R.id.live_channel_logo_text);
			holder.numberLayout = (RelativeLayout) convertView.findViewById(R.id.live_channel_number_layout);
			holder.number = (TextView) convertView.findViewById(R.id.live_channel_number);
			holder.play = (ImageView) convertView.findViewById(R.id.live_channel_arrow);
			holder.title = (TextView) convertView.findViewById(R.id.live_channel_title);
			holder.time = (TextView) convertView.findViewById(R.id.live_channel_time);
			holder.date = (TextView) convertView.findViewById(R.id.live_channel_date);
			// The holder rides on the row as its tag, so a recycled row skips the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LiveModel model = (LiveModel) getItem(position);

			// Full width and a fixed height of 70 scaled by Constant.density.
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, (int) (70 * Constant.density));
			convertView.setLayoutParams(param);
			
			// Only a non-null, non-empty source starts a download; in both branches the logo is
			// first reset to the default, so a recycled row does not keep the previous item's
			// image.
			if(model.getSrc() != null && !"".equals(model.getSrc())) {
				// 频道
				holder.logoLayout.setBackgroundResource(R.drawable.main_default3);
				// The logo layout is tagged with the same schedule id that the loader carries, so
				// a recycled row always holds the key of its current item.
				holder.logoLayout.setTag(model.getProgramScheduleId());
				ThreadPoolUtil.start(new LiveImageThread(model.getSrc(),callback,model.getProgramScheduleId()));
			}else{
				holder.logoLayout.setBackgroundResource(R.drawable.main_default3);
			}
			// 频道名称
			holder.channelName.setText(model.getChannelName());
			if (!LivesActivity.isPlay(model)) {
				holder.play.setVisibility(View.GONE);
			} else {
				holder.play.setVisibility(View.VISIBLE);
			}
			String title = model.getTitle();
			holder.title.setText(title);
			// 时间
			holder.time.setText(LivesActivity.getTime(model.getStartTime()) + " - " + LivesActivity.getTime(model.getEndTime()));
			// 日期
			holder.date.setText(model.getStartDate());

		return convertView;
	}

	/**
	 * Caches the row's views, which are looked up once per inflated row.
	 */
	class ViewHolder {
		/**
		 * 节目标题
		 */
		public TextView title;
		/**
		 * 开始时间
		 */
		public TextView time;
		/**
		 * 开始日期
		 */
		public TextView date;
		/**
		 * 频道名称
		 */
		public TextView channelName;
		/**
		 * 频道Logo
		 */
		public RelativeLayout logoLayout;

		/**
		 * 驰播播放
		 */
		public RelativeLayout numberLayout;
		/**
		 * 正在播放频道的红色三角
		 */
		public ImageView play;
		/**
		 * 直播播放列表里面的id
		 * */
		public TextView number;
	}

}
