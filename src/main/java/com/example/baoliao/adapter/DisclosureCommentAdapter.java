/*
 * Binds comment rows, each with an avatar, author, time, message, divider and reply icon, plus a
 * load-more footer on the last row of a full page. Avatars load through a FinalBitmap instance
 * whose loading and failure images are set once in the constructor. Tapping a row's reply icon
 * does nothing locally: it packs the comment into a Message and sends it to the Handler supplied
 * by the caller, which decides how to reply.
 */
package com.example.baoliao.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baoliao.R;
import com.example.model.DisclosureComment.Comment;
import com.example.views.CircularImage;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class DisclosureCommentAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private ArrayList<Comment> mListData;

	/**
	 * Receives the reply messages built in getView; it must be non-null before any reply icon is
	 * tapped.
	 */
	private Handler mHandler;

	private boolean isNeedMore;

	private FinalBitmap fb;

	public DisclosureCommentAdapter(Context context, ArrayList<Comment> listData, Handler handle) {

		mInflater = LayoutInflater.from(context);
		isNeedMore = true;
		mListData = listData;
		mHandler = handle;
		fb = FinalBitmap.create(context);// 初始化FinalBitmap模块 
		// The loading and failure states both use the same default user icon.
		fb.configLoadingImage(R.drawable.disclosure_pinglunusericon_initem);
		fb.configLoadfailImage(R.drawable.disclosure_pinglunusericon_initem);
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
			convertView = mInflater.inflate(R.layout.disclosure_list_comment_item, null);
			holder.mCommentLayout = (LinearLayout) convertView.findViewById(R.id.disclosure_comment_layout);
			holder.mAuther = (TextView) convertView.findViewById(R.id.comment_item_name);
			holder.mTime = (TextView) convertView.findViewById(R.id.comment_item_time);
			holder.mComment = (TextView) convertView.findViewById(R.id.comment_item_comment);
			holder.mLine = convertView.findViewById(R.id.detail_item_line);
			holder.mMoreLayout = (LinearLayout) convertView.findViewById(R.id.detail_item_morelayout);
			holder.mReplayImageView = (ImageView) convertView.findViewById(R.id.comment_item_replay);
			holder.usericon = (CircularImage) convertView.findViewById(R.id.comment_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Comment comment = mListData.get(position);
		fb.display(holder.usericon, comment.getAvatar());
		holder.mAuther.setText(comment.getUname());
		holder.mTime.setText(comment.getDateline());
		holder.mComment.setText(comment.getMessage());

		// A new listener is set on each bind so that it captures this position's comment; a
		// recycled row would otherwise report the comment it was first built for.
		holder.mReplayImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				// The receiver gets what = 0, with the comment, the username and the uid as a
				// string under these exact keys; the handler must read the same keys.
				msg.what = 0;
				Bundle bundle = new Bundle();
				bundle.putSerializable("DisclosureCommentActivity_bundle_comment", comment);
				bundle.putString("DisclosureCommentActivity_bundle_username", comment.getUname());
				// Appending "" turns the uid into its string form.
				bundle.putString("DisclosureCommentActivity_bundle_userid", comment.getUid() + "");
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
		});
		// Only a one-comment list hides the divider; in every other case, whether first, last or
		// middle, it is made visible, and INVISIBLE keeps the divider's space in the layout.
		if (position == 0 && getCount() == 1) {
			holder.mLine.setVisibility(View.INVISIBLE);
		} else if (position == 0) {
			holder.mLine.setVisibility(View.VISIBLE);
		} else if (position == (getCount() - 1)) {
			holder.mLine.setVisibility(View.VISIBLE);
		} else {
			holder.mLine.setVisibility(View.VISIBLE);
		}

		// Shown only on the last row of a list whose size is a positive multiple of 10 while
		// isNeedMore holds: 10 comments show it at position 9, and 25 comments never do.
		if (position == getCount() - 1 && getCount() % 10 == 0 && isNeedMore && getCount() >= 10) {
			holder.mMoreLayout.setVisibility(View.VISIBLE);
		} else {
			holder.mMoreLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		public LinearLayout mCommentLayout;
		public TextView mAuther;
		public TextView mTime;
		public TextView mComment;
		public ImageView mReplayImageView;
		public CircularImage usericon;
		public View mLine;

		public LinearLayout mMoreLayout;
	}
}
