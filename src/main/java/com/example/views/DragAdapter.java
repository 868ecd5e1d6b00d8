/*
 * Feeds icon models to a grid, one inflated cell per item with a square image an eighth of the
 * screen wide. Items with an empty id render as invisible placeholders. hidePosition marks the
 * cell the dragging grid draws its snapshot over: set when a drag starts, moved by exchange along
 * with the dragged item, cleared with -1. Each change calls notifyDataSetChanged so the grid
 * rebinds.
 */
package com.example.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.model.IconModel;
import com.example.mylib.CityApps;
import com.example.mylib.R;

import java.util.ArrayList;

/**
 * 可拖动排序的应用图标列表。没有 id 的项是占位，不显示；正在拖动的项也先隐藏，由 DragGrid 画在手指下。
 */
public class DragAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<IconModel> iconList;
	/**
	 * -1 means every real item is shown.
	 */
	private int hidePosition = -1;
	private int iconWidth;

	public DragAdapter(Context context, ArrayList<IconModel> iconList) {
		this.context = context;
		this.iconList = iconList;
		// A 1080 px wide screen gives 135 px icons.
		iconWidth = context.getResources().getDisplayMetrics().widthPixels / 8;
	}

	@Override
	public int getCount() {
		return iconList == null ? 0 : iconList.size();
	}

	@Override
	public IconModel getItem(int position) {
		return iconList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so after an exchange an item's id changes with its place.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ui_main_icon_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.imageView_ItemImage);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		image.getLayoutParams().width = iconWidth;
		image.getLayoutParams().height = iconWidth;

		IconModel model = iconList.get(position);
		if (TextUtils.isEmpty(model.getId())) {
			name.setText("");
			// INVISIBLE rather than GONE keeps the placeholder's grid cell occupied.
			convertView.setVisibility(View.INVISIBLE);
			return convertView;
		}
		name.setText(model.getName());
		CityApps.getApp().displayImage(context, image, model.getAndor_ico(), R.drawable.main_default6);
		// Set on both branches because a recycled cell may arrive hidden from another position.
		convertView.setVisibility(position == hidePosition ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}

	/**
	 * 交换两项的位置，并隐藏落到 dropPosition 的那一项（拖动还没结束）
	 */
	public void exchange(int dragPosition, int dropPosition) {
		// Both positions must be valid indices; with [A, B, C], exchange(0, 2) gives [C, B, A] and
		// hides index 2, where A now sits under the finger.
		IconModel dragItem = iconList.get(dragPosition);
		iconList.set(dragPosition, iconList.get(dropPosition));
		iconList.set(dropPosition, dragItem);
		hidePosition = dropPosition;
		notifyDataSetChanged();
	}

	/**
	 * 隐藏 position 处的项，-1 时全部显示
	 */
	public void setHidePosition(int position) {
		hidePosition = position;
		notifyDataSetChanged();
	}
}
