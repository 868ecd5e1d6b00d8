/*
 * Binds a list of LiveModel entries to rows inflated from the live_channel layout, and gives each
 * row Gallery layout parameters so it can sit in a Gallery. getView reuses a recycled row through
 * the ViewHolder stored in its tag, then fills in the logo, channel name, play marker, combined
 * title and time range. Logos load off the UI thread. Each row's logo layout is tagged with a key
 * built from the program schedule id, and the same key goes to a LiveImageThread along with the
 * shared callback. Play visibility and time formatting come from static helpers on LivesActivity.
 */
package com.jalrolia.yqtv.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.util.ThreadPoolUtil;

import java.util.ArrayList;

public class ChannelAdapter extends BaseAdapter{
	
	/**
	 * Backing list, held by reference; positions given to getItem and getView index straight into
	 * it.
	 */
	private ArrayList<LiveModel> list;
	private LayoutInflater inflater;
	/**
	 * Handed to every LiveImageThread that getView starts, so one callback serves all rows.
	 */
	private LiveImageThread.ImageCallback callback;
	
	public ChannelAdapter(ArrayList<LiveModel> list, Context context,
			LiveImageThread.ImageCallback callback) {
		this.list = list;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// The position doubles as the id, so ids shift whenever the list order changes.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		// Only a new row is inflated and searched; a recycled row carries its ViewHolder as its
		// tag, so the findViewById calls are skipped.
		if (view == null) {
			view = inflater.inflate(R.layout.live_channel, null);
			holder = new ViewHolder();
			holder.logoLayout = (RelativeLayout) view
					.findViewById(R.id.live_channel_logo_layout);
			holder.channelName = (TextView) view
					.findViewById(R.id.live_channel_logo_text);
			holder.numberLayout = (RelativeLayout) view
					.findViewById(R.id.live_channel_number_layout);
			holder.number = (TextView) view
					.findViewById(R.id.live_channel_number);
			holder.play = (ImageView) view
					.findViewById(R.id.live_channel_arrow);
			holder.title = (TextView) view
					.findViewById(R.id.live_channel_title);
			holder.time = (TextView) view.findViewById(R.id.live_channel_time);
			holder.date = (TextView) view.findViewById(R.id.live_channel_date);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		LiveModel model = (LiveModel) getItem(position);
		// Full-width, content-height Gallery parameters are set on every bind, since the row was
		// inflated with no parent and so got no layout params of its own.
		Gallery.LayoutParams param = new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,Gallery.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(param);
		view.setFocusable(false);
		
		// The default drawable is set in both branches, so a recycled row never keeps the previous
		// item's logo. Only a non-empty src starts a load, keyed "on" plus the schedule id; for
		// example, id 42 gives "on42".
		if(model.getSrc()!=null && !"".equals(model.getSrc())){
			holder.logoLayout.setBackgroundResource(R.drawable.live_channel_default);
			holder.logoLayout.setTag("on"+model.getProgramScheduleId());
			ThreadPoolUtil.start(new LiveImageThread(model.getSrc(),callback,"on"+model.getProgramScheduleId()));
		}else{
			holder.logoLayout.setBackgroundResource(R.drawable.live_channel_default);
		}
		holder.channelName.setText(model.getChannelName());
		// The arrow is visible only when LivesActivity.isPlay accepts this model, and is reset
		// either way for recycled rows.
		if(!LivesActivity.isPlay(model)){
			holder.play.setVisibility(View.GONE);
		}else{
			holder.play.setVisibility(View.VISIBLE);
		}
		String title = model.getTitle();
		// A non-empty second title is appended after a space, so "News" and "Late" give "News
		// Late"; a null or empty title2 leaves the title as it is.
		if(model.getTitle2()!=null && !"".equals(model.getTitle2())){
			title += " " + model.getTitle2();
		}
		holder.title.setText(title);
		holder.time.setText( LivesActivity.getTime(model.getStartTime()) + " - " + LivesActivity.getTime(model.getEndTime()) );
		holder.date.setText(model.getStartDate());
		return view;
	}
	
	/**
	 * Caches the child views of one live_channel row so that rebinding skips the view lookups.
	 */
	class ViewHolder {
		public RelativeLayout logoLayout;
		public TextView channelName;
		public RelativeLayout numberLayout;
		public TextView number;
		public ImageView play;
		public TextView title;
		public TextView time;
		public TextView date;
	}
}
