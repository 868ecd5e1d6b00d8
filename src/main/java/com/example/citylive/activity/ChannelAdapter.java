/*
 * Renders LiveModel items as channel rows laid out with Gallery parameters. Each row shows a logo,
 * the channel name, a combined title, a start–end time span and the start date.
 * LivesActivity.isPlay decides whether the play arrow and status mark appear. For items that can
 * play, the current time is compared with the start and end dates, and the result sets both the
 * model's live flag and the mark image, so binding changes the models being displayed. Logos load
 * through ImageUtil with main_default3 as the placeholder.
 */
package com.example.citylive.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.citylive.R;
import com.example.citylive.model.LiveModel;
import com.example.util.ImageUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ChannelAdapter extends BaseAdapter {
	private ArrayList<LiveModel> list;
	private LayoutInflater inflater;
	private final Context mContext;
	
	public ChannelAdapter(ArrayList<LiveModel> list, Context context){
		this.list = list;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.live_channel, null);
			holder = new ViewHolder();
			holder.live_channel_logo = (ImageView)convertView.findViewById(R.id.live_channel_logo);
			holder.channelName = (TextView)convertView.findViewById(R.id.live_channel_logo_text);
			holder.numberLayout = (RelativeLayout)convertView.findViewById(R.id.live_channel_number_layout);
			holder.number = (TextView)convertView.findViewById(R.id.live_channel_number);
			holder.play = (ImageView)convertView.findViewById(R.id.live_channel_arrow);
			holder.title = (TextView)convertView.findViewById(R.id.live_channel_title);
			holder.time = (TextView)convertView.findViewById(R.id.live_channel_time);
			holder.date = (TextView)convertView.findViewById(R.id.live_channel_date);
			holder.mark = (ImageView)convertView.findViewById(R.id.iv_live_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		LiveModel model = (LiveModel) getItem(position);
		
		Gallery.LayoutParams param = new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.WRAP_CONTENT);
		// Layout params are applied on every bind: full width and wrapped height, in the Gallery's
		// own parameter type.
		convertView.setLayoutParams(param);
		convertView.setFocusable(false);

		// When the src is null or empty, the placeholder is set directly, so a recycled row does
		// not keep the previous item's logo.
		if(model.getSrc()!=null&&!"".equals(model.getSrc())){
			ImageUtil.getInstance().displayImage(mContext, holder.live_channel_logo, model.getSrc(), R.drawable.main_default3);
		}else{
			holder.live_channel_logo.setImageResource(R.drawable.main_default3);
		}
			
		
		holder.channelName.setText(model.getChannelName());
		
			if(!LivesActivity.isPlay(model)){
				holder.play.setVisibility(View.GONE);
				holder.mark.setVisibility(View.GONE);
			}else{
				holder.play.setVisibility(View.VISIBLE);
				holder.mark.setVisibility(View.VISIBLE);
				Date currDay=Calendar.getInstance().getTime();
				Date startDate=model.getStartDateAndTimeDate();
				Date endDate=model.getEndDateAndTimeDate();
				// Both comparisons are strict. With a start of 20:00 and an end of 21:00, a time
				// of 20:30 gives mark1 and live=true, and 21:30 gives mark2 and live=false. At
				// 19:30, or exactly at either bound, neither branch runs, so the mark keeps
				// whatever image the row already had.
				if(currDay.compareTo(startDate)>0&&
						currDay.compareTo(endDate)<0){
					model.setLive(true);
					holder.mark.setImageResource(R.drawable.live_item_mark1);
				}else if(currDay.compareTo(endDate)>0){
					model.setLive(false);
					holder.mark.setImageResource(R.drawable.live_item_mark2);
				}
			}
		
		
		String title = model.getTitle();
		// A non-empty second title is added after a space. For example, "News" and "Tonight"
		// become "News Tonight".
		if(model.getTitle2()!=null&&!"".equals(model.getTitle2())){
			title += " " +model.getTitle2();
		}
		
		holder.title.setText(title);
		// LivesActivity.getTime formats both times, and the results are joined by " - ".
		holder.time.setText(LivesActivity.getTime(model.getStartTime()) + " - " + LivesActivity.getTime(model.getEndTime()));
		holder.date.setText(model.getStartDate());
		return convertView;
	}
	
	/**
	 * Caches the row's child views; getView fills only the ones it looks up.
	 */
	class ViewHolder{
		public ImageView live_channel_logo;
		public RelativeLayout logoLayout;
		public TextView channelName;
		public RelativeLayout numberLayout;
		public TextView number;
		public ImageView play;
		public TextView title;
		public TextView time;
		public TextView date;
		public ImageView mark;
	}

}
