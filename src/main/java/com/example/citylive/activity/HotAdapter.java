/*
 * Shows LiveModel items as a ranked list in the shared live_channel row layout. Each row shows its
 * rank, position plus one, next to the title. Logos load asynchronously. The logo layout is tagged
 * "hot" plus the programId, and a LiveImageThread with the same tag and the caller's ImageCallback
 * is started on ThreadPoolUtil. Channel name and channel id are made invisible. The arrow, time
 * and date are removed with GONE, although time and date text are still filled in.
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

public class HotAdapter extends BaseAdapter {
	
	private ArrayList<LiveModel> list;
	private LayoutInflater inflater;
	private LiveImageThread.ImageCallback callback;
	
	public HotAdapter(ArrayList<LiveModel> list, Context context, LiveImageThread.ImageCallback callback){
		this.list = list;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.live_channel, null);
			holder = new ViewHolder();
			holder.logoLayout = (RelativeLayout)convertView.findViewById(R.id.live_channel_logo_layout);
			holder.channelId = (RelativeLayout)convertView.findViewById(R.id.live_channel_logo_text_layout);
			holder.channelName = (TextView)convertView.findViewById(R.id.live_channel_logo_text);
			holder.numberLayout = (RelativeLayout)convertView.findViewById(R.id.live_channel_number_layout);
			holder.number = (TextView)convertView.findViewById(R.id.live_channel_number);
			holder.play = (ImageView)convertView.findViewById(R.id.live_channel_arrow);
			holder.title = (TextView)convertView.findViewById(R.id.live_channel_title);
			holder.time = (TextView)convertView.findViewById(R.id.live_channel_time);
			holder.date = (TextView)convertView.findViewById(R.id.live_channel_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		LiveModel model = (LiveModel) getItem(position);
		
		// Fixed row height of 70 dp in pixels, scaled by Constant.density. At 1.5 it is 105 px.
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, (int)(70 * Constant.density));
		convertView.setLayoutParams(param);
		
		// Both branches set the placeholder first. Only a non-empty src tags the layout and starts
		// a background load whose callback is matched to the row by that tag.
		if(model.getSrc()!=null&&!"".equals(model.getSrc())){
			holder.logoLayout.setBackgroundResource(R.drawable.main_default3);
			holder.logoLayout.setTag("hot" + model.getProgramId());
			ThreadPoolUtil.start(new LiveImageThread(model.getSrc(), callback, "hot" + model.getProgramId()));
		}else{
			holder.logoLayout.setBackgroundResource(R.drawable.main_default3);
		}
		// INVISIBLE keeps the space these views take, whereas the arrow, time and date below are
		// GONE and take no space.
		holder.channelName.setVisibility(View.INVISIBLE);
		holder.channelId.setVisibility(View.INVISIBLE);
		// The rank comes from the list position, so position 0 shows "1" and the order of the
		// backing list decides the ranking.
		holder.number.setText((position+1)+"");
		holder.numberLayout.setVisibility(View.VISIBLE);
		holder.number.setVisibility(View.VISIBLE);
		holder.play.setVisibility(View.GONE);
		
		String title = model.getTitle();
		holder.title.setText(title);
		holder.time.setText(LivesActivity.getTime(model.getStartTime()) + " - " + LivesActivity.getTime(model.getEndTime()));
		holder.time.setVisibility(View.GONE);
		holder.date.setText(model.getStartDate());
		holder.date.setVisibility(View.GONE);
		return convertView;
	}
	
	/**
	 * Cached child views of one inflated row, including the channel id layout hidden on each bind.
	 */
	class ViewHolder{
		public RelativeLayout logoLayout;
		public RelativeLayout channelId;
		public TextView channelName;
		public RelativeLayout numberLayout;
		public TextView number;
		public ImageView play;
		public TextView title;
		public TextView time;
		public TextView date;
	}

}
