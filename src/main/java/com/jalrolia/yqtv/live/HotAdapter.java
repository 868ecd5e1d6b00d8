/*
 * Fills live_channel rows with LiveModel entries as a numbered list. Each row shows a 1-based
 * position number, the title and a logo. The channel name, the layout holding it, the play arrow,
 * the time and the date are hidden. Rows recycle through a ViewHolder tag and get a fixed-height
 * AbsListView layout. A logo load starts only for a non-empty src, keyed "hot" plus the program id
 * on both the logo layout's tag and the LiveImageThread.
 */
package com.jalrolia.yqtv.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolia.yqtv.R;
import com.example.mylib.base.Constant;
import com.jalrolia.yqtv.util.ThreadPoolUtil;

import java.util.ArrayList;

public class HotAdapter extends BaseAdapter{
	
	private ArrayList<LiveModel> list;
	private LayoutInflater inflater;
	private LiveImageThread.ImageCallback callback;
	
	public HotAdapter(ArrayList<LiveModel> list, Context context,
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
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.live_channel, null);
			holder = new ViewHolder();
			holder.logoLayout = (RelativeLayout) view
					.findViewById(R.id.live_channel_logo_layout);
			// An extra holder slot for the layout around the channel-name text; it is hidden on
			// every bind.
			holder.channelId = (RelativeLayout) view
					.findViewById(R.id.live_channel_logo_text_layout);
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
		// Row height is 70 times Constant.density, so a density of 3.0 gives 210 pixels.
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,(int) (70 * Constant.density));
		view.setLayoutParams(param);
		// The default logo is set in both branches, so a recycled row never shows a stale image.
		// Only a non-empty src starts a load; for example, program id 7 gives the key "hot7".
		if(model.getSrc()!=null && !"".equals(model.getSrc())){
			holder.logoLayout.setBackgroundResource(R.drawable.live_channel_default);
			holder.logoLayout.setTag("hot" + model.getProgramId());
			ThreadPoolUtil.start(new LiveImageThread(model.getSrc(),callback,"hot" + model.getProgramId()));
		}else{
			holder.logoLayout.setBackgroundResource(R.drawable.live_channel_default);
		}
		// Every visibility is set on each bind, so a recycled row ends in the same state whatever
		// it showed before.
		holder.channelName.setVisibility(View.INVISIBLE);
		holder.channelId.setVisibility(View.INVISIBLE);
		// The number is the 1-based position, so position 0 shows "1"; it follows list order
		// rather than anything stored in the model.
		holder.number.setText((position+1) + "");
		holder.numberLayout.setVisibility(View.VISIBLE);
		holder.number.setVisibility(View.VISIBLE);
		holder.play.setVisibility(View.GONE);
		
		holder.title.setText(model.getTitle());
		// The time range and date are still filled in but hidden right after, so the TextViews
		// hold current text if their visibility is changed later.
		holder.time.setText( LivesActivity.getTime(model.getStartTime()) + " - " + LivesActivity.getTime(model.getEndTime()) );
		holder.time.setVisibility(View.GONE);
		holder.date.setText(model.getStartDate());
		holder.date.setVisibility(View.GONE);
		return view;
	}
	/**
	 * Caches one row's child views, including the channelId layout that only this adapter looks
	 * up.
	 */
	class ViewHolder {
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
