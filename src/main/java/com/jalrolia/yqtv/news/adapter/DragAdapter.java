/*
 * Adapter for the channel-sorting grid. Each cell shows a ChannelImpl title, and the cell at
 * mHidePosition is made invisible while it is being dragged. setItemHide moves that position and
 * redraws the grid. getLists returns the same list the adapter reads, so reordering that list
 * changes what the grid shows after the next redraw.
 */
package com.jalrolia.yqtv.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.news.model.ChannelImpl;

import java.util.List;

/**
 * 频道排序 GridView 的适配器；拖动中的一项隐藏
 */
public class DragAdapter extends BaseAdapter {
	private final Context context;
	private final List<ChannelImpl> mList;
	/**
	 * -1 hides no cell, since positions start at 0.
	 */
	private int mHidePosition = -1;

	public DragAdapter(Context context, List<ChannelImpl> list) {
		this.context = context;
		this.mList = list;
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public List<ChannelImpl> getLists() {
		return mList;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored, so the INVISIBLE state
		// of a hidden cell never carries over to another position.
		View view = LayoutInflater.from(context).inflate(R.layout.disclosure_uploadfastinputtext, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_item);
		tv.setBackgroundResource(R.drawable.news_order_button_normal);
		tv.setText(mList.get(position).getTitle());
		if (position == mHidePosition) {
			// INVISIBLE rather than GONE keeps the cell's space in the grid, so the other cells
			// don't shift while one is dragged.
			view.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	public void setItemHide(int position) {
		mHidePosition = position;
		notifyDataSetChanged();
	}
}
