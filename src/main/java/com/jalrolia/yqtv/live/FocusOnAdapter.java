/*
 * Binds a list of LiveModel items to live_channel rows laid out as a favourites list. The channel
 * name, time and date are hidden, and the arrow image shows a favourites icon pinned to the top
 * with a right margin. Only the title and the logo carry item data. Rows are recycled through a
 * ViewHolder tag. Each bind starts a LiveImageThread keyed "focus" plus the program id, the same
 * key that is set as the logo layout's tag. The list can be shrunk with removeItem or swapped with
 * setList.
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

public class FocusOnAdapter extends BaseAdapter {
	
	private ArrayList<LiveModel> list;
	private LayoutInflater inflater;
	private LiveImageThread.ImageCallback callback;
	
	public FocusOnAdapter(ArrayList<LiveModel> list, Context context,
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
	
	/**
	 * Positions at or past the end are ignored. The view only changes once the caller invokes
	 * notifyDataSetChanged, which this method does not do.
	 */
	public void removeItem(int position){
		if(list!=null && position<list.size()){
			list.remove(position);
		}
	}
	
	/**
	 * Swaps the backing reference without copying or notifying; getCount reads the new list at
	 * once.
	 */
	public void setList( ArrayList<LiveModel> list){
		this.list = list;
	}
	
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so after removeItem the rows below take new ids.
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
		// Row height is 70 times Constant.density, for example 140 pixels when density is 2.0.
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, (int) (70 * Constant.density));
		view.setLayoutParams(param);
		
		// The default background is reset before the load so a recycled row does not keep an old
		// logo. Unlike the other adapters here, the load starts even when src is null or empty.
		holder.logoLayout.setBackgroundResource(R.drawable.live_channel_default);
		holder.logoLayout.setTag("focus" + model.getProgramId());
		ThreadPoolUtil.start(new LiveImageThread(model.getSrc(), callback,
				"focus" + model.getProgramId()));
		holder.channelName.setVisibility(View.GONE);
		// The arrow's existing RelativeLayout params are edited in place. The top rule and the
		// right margin of 10 times density (20 pixels at 2.0) therefore stay on recycled rows.
		RelativeLayout.LayoutParams playParam = (RelativeLayout.LayoutParams) holder.play.getLayoutParams();
		playParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		playParam.setMargins(0, 0, (int) (10 * Constant.density), 0);
		holder.play.setImageResource(R.drawable.live_icon_tv_favorites);
		holder.title.setText(model.getTitle());
		holder.time.setVisibility(View.GONE);
		holder.date.setVisibility(View.GONE);
		return view;
	}
	
	/**
	 * Caches one row's child views; only logoLayout, play, title and the hidden views are touched
	 * on bind.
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
