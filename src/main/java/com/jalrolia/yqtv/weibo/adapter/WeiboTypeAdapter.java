/*
 * Backs a list view with one text row per WeiboType, reading from whatever list setTypeList last
 * handed in. Each row shows the type's title, or a fixed label for the entry whose id is 0.
 */
package com.jalrolia.yqtv.weibo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.weibo.model.WeiboType;

import java.util.ArrayList;

public class WeiboTypeAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater layoutInflater;
	private ArrayList<WeiboType> weiboTypeList = new ArrayList<WeiboType>();
	
	public WeiboTypeAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * The caller's list is stored by reference, not copied; getCount and getView read it on their
	 * next call.
	 */
	public void setTypeList(ArrayList<WeiboType> typeList) {
		this.weiboTypeList = typeList;
	}

	@Override
	public int getCount() {
		return weiboTypeList.size();
	}

	@Override
	public Object getItem(int position) {
		return weiboTypeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only when no recycled row is passed in is a new one inflated; otherwise the old row is
		// reused and just its text rewritten.
		if(convertView == null){
			convertView =  layoutInflater.inflate(R.layout.listview_weibo_type2, null);
		}
		WeiboType bean = (WeiboType)getItem(position);
		TextView typeText = (TextView)convertView.findViewById(R.id.txt_weibo_type);
		// An id of 0 marks the catch-all entry, which gets the fixed label instead of a title.
		if(bean.getId() == 0){
			typeText.setText("全部");
		}else {
			typeText.setText(bean.getTitle());
		}
		return convertView;
	}

}
