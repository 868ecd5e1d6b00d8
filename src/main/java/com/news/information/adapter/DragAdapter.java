/*
 * Backs a draggable grid of channel tags. It can hide one cell while its item is dragged and
 * styles fixed channels as disabled. The list is the caller's own, returned as-is by getLists. The
 * isListChanged flag lets the owner know whether a hide was ever requested.
 */
package com.news.information.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.news.information.R;
import com.news.information.bean.ChannelBean;

import java.util.List;

/**
 * 拖拽GridView适配器
 */
public class DragAdapter extends BaseAdapter {
	private Context context;
	/** 需要隐藏的ITEM位置 */
	private int mHidePosition = -1;
	// 控制数据是否发生改变
	private boolean isListChanged = false;
	private List<ChannelBean> mList; // 显示的标签数据

	public DragAdapter(Context context, List<ChannelBean> channelList) {
		this.context = context;
		this.mList = channelList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 返回现在的表中所有内容
	public List<ChannelBean> getLists() {
		return mList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.disclosure_uploadfastinputtext, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_item);
		// INVISIBLE keeps the cell's space in the grid, so the other tags do not shift while one
		// is hidden.
		if (position == getView()) {// 隐藏该位置的item
			view.setVisibility(View.INVISIBLE);
		}

		// 进行判断处理
		if (mList.get(position).getTj().equals("1")) {// 如果为固定的，则只能查看
			tv.setBackgroundResource(R.drawable.news_order_button_disable);
			tv.setTextColor(context.getResources().getColor(R.color.gray_color));
			tv.setText(mList.get(position).getTitle());
		} else {
			tv.setBackgroundResource(R.drawable.news_order_button_normal);
			tv.setText(mList.get(position).getTitle());
		}

		return view;
	}

	private int getView() {
		return mHidePosition;
	}

	/**
	 * Passing -1 shows every cell again, but the changed flag still becomes true.
	 */
	public void setItemHide(int position) {
		mHidePosition = position;// 点击的position
		notifyDataSetChanged();// 重绘数据
		isListChanged = true;
	}

	// get the boolean data
	public boolean isListChanged() {
		return isListChanged;
	}
}
