/*
 * Lists the user's own disclosures: each row shows a status icon and label, the content and the
 * creation time, with an optional load-more footer on the last row. Rows reuse inflated views
 * through the package-level ViewHolder kept as the view's tag. setIsNeedMore lets the caller turn
 * the footer off for later binds.
 */
package com.example.baoliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baoliao.R;
import com.example.model.DisclosureModel;

import java.util.ArrayList;

public class DiscloseMydiscloseAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private ArrayList<DisclosureModel> mListData;

	/**
	 * Starts true; only the footer decision in getView reads it.
	 */
	private boolean isNeedMore;

	private DisclosureModel model;

	public DiscloseMydiscloseAdapter(Context context, ArrayList<DisclosureModel> listData) {

		inflater = LayoutInflater.from(context);
		isNeedMore = true;
		mListData = listData;
	}

	public void setIsNeedMore(boolean isMore) {
		isNeedMore = isMore;
	}

	@Override
	public int getCount() {
		return mListData == null ? 0 : mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData == null ? null : mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.disclose_mydisclose_list_item, null);
			holder.contentTextView = (TextView) convertView.findViewById(R.id.myclose_content);
			holder.timeTextView = (TextView) convertView.findViewById(R.id.myclose_time);
			holder.statusButton = (ImageView) convertView.findViewById(R.id.myclose_status);
			holder.statusText = (TextView) convertView.findViewById(R.id.myclose_status_text);
			holder.mMoreLayout = (LinearLayout) convertView.findViewById(R.id.detail_morelayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// When the list is null, getCount returns 0, so getView is not asked for a row and this
		// get is not reached.
		model = mListData.get(position);
		// Status codes "0" to "4" each pick an icon and a fixed label; "1" and "4" use the same
		// icon but different labels.
		if (model.getStatus().equals("0")) {
			holder.statusButton.setBackgroundResource(R.drawable.disclosure_change);
			holder.statusText.setText("未处理");

		} else if (model.getStatus().equals("1")) {
			holder.statusButton.setBackgroundResource(R.drawable.disclosure_taken);
			holder.statusText.setText("已处理");
		} else if (model.getStatus().equals("2")) {
			holder.statusButton.setBackgroundResource(R.drawable.disclosure_care);
			holder.statusText.setText("已关注");
		} else if (model.getStatus().equals("3")) {
			holder.statusButton.setBackgroundResource(R.drawable.disclosure_share);
			holder.statusText.setText("已转载");
		} else if (model.getStatus().equals("4")) {
			holder.statusButton.setBackgroundResource(R.drawable.disclosure_taken);
			holder.statusText.setText("已采纳");
		}

		holder.contentTextView.setText(model.getContent());
		holder.timeTextView.setText(model.getCreate_time());

		// The footer appears only on the last row, only when the count is a multiple of 10 and
		// only while isNeedMore is set: with 20 items it shows at position 19, and with 15 items
		// it never shows.
		if (position == getCount() - 1 && getCount() % 10 == 0 && isNeedMore) {
			holder.mMoreLayout.setVisibility(View.VISIBLE);
		} else {
			holder.mMoreLayout.setVisibility(View.GONE);
		}

		return convertView;
	}
}
