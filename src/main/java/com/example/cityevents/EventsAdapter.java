/*
 * Turns a shared list of event models into rows that each show an image, a title and a status
 * badge chosen from hd_status.
 */
package com.example.cityevents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.model.EnventsModel;
import com.example.mylib.CityApps;

import java.util.ArrayList;

/**
 * 活动适配器
 * 
 */
public class EventsAdapter extends BaseAdapter {
	/**
	 * The caller's list, kept by reference, so the caller's changes show after
	 * notifyDataSetChanged.
	 */
	private ArrayList<EnventsModel> subjectModellArrayList;
	private LayoutInflater inflater;
	private Context mcontext;

	public EventsAdapter(Context context,
			ArrayList<EnventsModel> subjectModellArrayList) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.subjectModellArrayList = subjectModellArrayList;
		mcontext = context;
	}

	@Override
	public int getCount() {
		return subjectModellArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return subjectModellArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just its position.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		EnventsModel newsInfo = subjectModellArrayList.get(position);
		// A new row is inflated on each call; the view passed in is not reused.
		view = inflater.inflate(R.layout.events_subject_list_item, null);
		ImageView icopic = (ImageView) view
				.findViewById(R.id.envent_subject_list_item_image);
		ImageView tip = (ImageView) view.findViewById(R.id.tip);
		TextView title = (TextView) view
				.findViewById(R.id.envent_subject_list_item_txt);
		// Status 1, 2 and 3 select their badge drawables; any other value leaves the badge as the
		// layout defines it.
		if(newsInfo.getHd_status()==1){
			tip.setImageResource(R.drawable.act_order);
		}
		else if(newsInfo.getHd_status()==2){
			tip.setImageResource(R.drawable.act_ing);
		}else if(newsInfo.getHd_status()==3){
			tip.setImageResource(R.drawable.act_complete);
		}
		String urlString = newsInfo.getPic();
		// Loads the "pic" URL into the image, with news_subject_default as the fallback drawable.
		CityApps.getApp().displayImage(mcontext, icopic, urlString, R.drawable.news_subject_default);
		title.setText(newsInfo.getTitle());

		return view;
	}

}
