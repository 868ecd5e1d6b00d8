/*
 * Binds the comment list under one disclosure: each row shows the author, time, message, reply
 * count, an avatar and a divider, and the last row of a full page also gets a load-more footer.
 * The disclosure model given to the constructor is shared by all rows. A row's reply button opens
 * DisclosureCommentActivity with that row's comment and this model, so the comment screen works on
 * the same disclosure. Avatars load through FinalBitmap, with one bitmap decoded up front as both
 * the loading and the failure image.
 */
package com.jalrolia.yqtv.disclosure.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.disclosure.activity.DisclosureCommentActivity;
import com.jalrolia.yqtv.disclosure.model.DisclosureComment.Comment;
import com.jalrolia.yqtv.disclosure.model.DisclosureModel;
import com.example.views.CircularImage;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class DisclosureDetailAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private ArrayList<Comment> mListData;

	private Context mContext;

	/**
	 * The disclosure these comments belong to; it is forwarded unchanged to
	 * DisclosureCommentActivity on reply.
	 */
	private DisclosureModel mModel;

	private boolean isNeedMore;
	
	private FinalBitmap fb;
	/**
	 * Decoded once in the constructor and reused for every row rather than decoded on each bind.
	 */
	private  final Bitmap defaultBitmap;

	public DisclosureDetailAdapter(Context context, ArrayList<Comment> listData, DisclosureModel model) {

		mInflater = LayoutInflater.from(context);
		isNeedMore = true;
		mListData = listData;
		mModel = model;
		mContext = context;
		 fb = FinalBitmap.create(mContext);// 初始化FinalBitmap模块 
	     defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.traffic_list_headicon_user);
	}

	/**
	 * Setting this to false hides the footer on later binds.
	 */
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
			convertView = mInflater.inflate(R.layout.disclosure_list_detail_item, null);
			holder.mAuther = (TextView) convertView.findViewById(R.id.detail_item_name);
			holder.mNum = (TextView) convertView.findViewById(R.id.detail_item_commentsize);
			holder.mTime = (TextView) convertView.findViewById(R.id.detail_item_time);
			holder.mComment = (TextView) convertView.findViewById(R.id.detail_item_comment);
			holder.mLine = convertView.findViewById(R.id.detail_item_line);
			holder.mMoreLayout = (LinearLayout) convertView.findViewById(R.id.detail_item_morelayout);
			holder.mBtn = (Button) convertView.findViewById(R.id.disclosure_detail_replay);
			holder.usericon = (CircularImage) convertView.findViewById(R.id.detail_item_usericon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Comment comment = mListData.get(position);
		holder.mAuther.setText(comment.getUname());
		// Concatenating "" converts the date, and below the reply count, to strings, so setText
		// receives text.
		holder.mTime.setText(comment.getDateline() + "");
		holder.mComment.setText(comment.getMessage());
		holder.mNum.setText(comment.getReplynum() + "");

		fb.display(holder.usericon,comment.getAvatar(),defaultBitmap,defaultBitmap);
		// Every bound row shows its divider except the last, which hides it.
		if (position == 0 && position != getCount() - 1) {
			holder.mLine.setVisibility(View.VISIBLE);
		} else if (position == (getCount() - 1)) {
			holder.mLine.setVisibility(View.GONE);
		} else {
			holder.mLine.setVisibility(View.VISIBLE);
		}
		// The footer rule matches the other comment list: last row, size a positive multiple of 10
		// and isNeedMore true; 30 comments show it at position 29, and 12 comments never do.
		if (position == getCount() - 1 && getCount() % 10 == 0 && isNeedMore && getCount() >= 10) {
			holder.mMoreLayout.setVisibility(View.VISIBLE);
		} else {
			holder.mMoreLayout.setVisibility(View.GONE);
		}
		// The listener is rebound every time so that the click carries this position's comment,
		// not the one the recycled view was built for.
		holder.mBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DisclosureCommentActivity.class);
				// DisclosureCommentActivity has to read these two extras under the same keys.
				intent.putExtra("DisclosureCommentActivity_bundle_comment", comment);
				intent.putExtra("DisclosureDetailActivity.BUNDLE_DISCLOSURE_MODEL", mModel);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		public TextView mAuther;
		public TextView mTime;
		public TextView mComment;
		public Button mBtn;
		public TextView mNum;
		public CircularImage usericon;

		public View mLine;
		public LinearLayout mMoreLayout;

	}

}
