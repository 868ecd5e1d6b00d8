/*
 * Shows top-level comments with their replies nested beneath them, from a linked list of
 * CommentFirstItem. Every getView call inflates a fresh news_comment_first_item row. It then
 * appends one news_comment_second_item view per child comment, each built by initChildComment. The
 * reply button does not act by itself. It posts a message with what set to 0 to the handler given
 * at construction, carrying the comment's order id under "NewsCommentActivity_BUNDLE_KEY", so the
 * owning screen decides what a reply does.
 */
package com.jalrolia.yqtv.live;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolia.yqtv.R;

import java.util.LinkedList;

public class CommentSectionLiveAdapter extends BaseAdapter {

	public Context mContext;
	private LinkedList<LiveCommentModel.NewsCommentList.CommentFirstItem> mCommentList;
	private LayoutInflater inflater;
	private Handler mHandler;

	/**
	 * Leaves the context, list, inflater and handler null; getCount then reports 0.
	 */
	public CommentSectionLiveAdapter() {
	}

	public CommentSectionLiveAdapter(Context mContext,
			LinkedList<LiveCommentModel.NewsCommentList.CommentFirstItem> mCommentList , Handler handle) {
		this.mContext = mContext;
		this.mCommentList = mCommentList;
		inflater = LayoutInflater.from(mContext);
		this.mHandler = handle;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the host list asks for no rows.
		return mCommentList != null ? mCommentList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; getView reads mCommentList directly instead of going through
		// this method.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The incoming convertView is ignored and a new row is inflated every time. Reply views
		// are appended to childCommentLayout, so a reused row would still hold the previous
		// comment's replies.
		ViewCommentHoder mHodler = new ViewCommentHoder();
		convertView = inflater.inflate(R.layout.news_comment_first_item, null);

		mHodler.nameTextView = (TextView) convertView
				.findViewById(R.id.news_comment_first_item_title);
		mHodler.timeTextView = (TextView) convertView
				.findViewById(R.id.news_comment_first_item_time);
		mHodler.contentTextView = (TextView) convertView
				.findViewById(R.id.news_comment_first_item_content);
		mHodler.mReplayBtn = (ImageButton) convertView
				.findViewById(R.id.news_comment_first_replay);
		mHodler.childCommentLayout = (LinearLayout) convertView
				.findViewById(R.id.childCommentLayout);

		if (mCommentList.get(position).getChild() != null) {
			// One view per reply is added in list order, and the loop index i becomes rowid in
			// initChildComment.
			for (int i = 0; i < mCommentList.get(position).getChild().size(); i++) {
				mHodler.childCommentLayout.addView(initChildComment(position,
						i));
			}

		}
		if (mCommentList != null) {
			mHodler.nameTextView.setText(mCommentList.get(position)
					.getUserName());
			mHodler.timeTextView.setText(mCommentList.get(position)
					.getCreatedDate());
			mHodler.contentTextView.setText(mCommentList.get(position)
					.getComment());
		}
		// The listener looks up mCommentList.get(position) when it is clicked, not when the row is
		// bound.
		mHodler.mReplayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 0;
				Bundle bundle = new Bundle();
				bundle.putString("NewsCommentActivity_BUNDLE_KEY",mCommentList.get(position).getOrderid());
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
		});
		return convertView;
	}

	/**
	 * Builds the view for reply rowid under comment position. It returns null when that comment
	 * has no child list, a case getView's own check keeps from reaching here.
	 */
	private View initChildComment(int position, int rowid) {
		View convertView = null;
		if (mCommentList.get(position).getChild() != null) {
			ViewCommentHoder mHodlerChild = new ViewCommentHoder();
			convertView = inflater.inflate(R.layout.news_comment_second_item,
					null);
			mHodlerChild.nameTextView = (TextView) convertView
					.findViewById(R.id.news_comment_second_item_title);
			mHodlerChild.timeTextView = (TextView) convertView
					.findViewById(R.id.news_comment_second_item_time);
			mHodlerChild.contentTextView = (TextView) convertView
					.findViewById(R.id.news_comment_second_item_content);
			mHodlerChild.childCommentLayout = (LinearLayout) convertView
					.findViewById(R.id.news_comment_second_layout);

			// The first reply (rowid 0) gets the news_comment_second_item background and every
			// later reply gets news_comment_second_two_item; three replies give one of the first
			// and two of the second.
			if (rowid >= 1) {
				mHodlerChild.childCommentLayout
						.setBackgroundResource(R.drawable.news_comment_second_two_item);
			} else {
				mHodlerChild.childCommentLayout
						.setBackgroundResource(R.drawable.news_comment_second_item);
			}
			mHodlerChild
					.nameTextView
					.setText(mCommentList
							.get(position)
							.getChild()
							.get(rowid)
							.getUserName());
			mHodlerChild
					.timeTextView
					.setText(mCommentList
							.get(position)
							.getChild()
							.get(rowid)
							.getCreatedDate());
			mHodlerChild
					.contentTextView
					.setText(mCommentList
							.get(position)
							.getChild()
							.get(rowid)
							.getComment());
		}

		return convertView;
	}

	/**
	 * Holds one row's views. Reply rows reuse it, leave mReplayBtn unset and point
	 * childCommentLayout at news_comment_second_layout.
	 */
	class ViewCommentHoder {
		public TextView nameTextView;
		public TextView timeTextView;
		public TextView contentTextView;
		public ImageButton mReplayBtn;
		public LinearLayout childCommentLayout;
	}
}
