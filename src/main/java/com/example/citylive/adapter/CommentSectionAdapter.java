/*
 * Shows top-level comments, each row with its replies nested beneath it, and reports reply-button
 * taps to a Handler. getView builds the row and calls initChildComment once per reply to add a
 * second-level view to the row's child layout. Rows read mCommentList directly by position rather
 * than through getItem. A tap posts a message to the handler given in the constructor, which must
 * be non-null before any reply button is pressed.
 */
package com.example.citylive.adapter;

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

import com.example.citylive.R;
import com.example.citylive.model.NewsCommentModel;

import java.util.LinkedList;

public class CommentSectionAdapter extends BaseAdapter {

	public Context mContext;
	private LayoutInflater inflater;
	private LinkedList<NewsCommentModel.NewsCommentList.CommentFirstItem> mCommentList;
	private Handler mHandler;

	/**
	 * Leaves list, inflater and handler null; getCount then reports 0 rows.
	 */
	public CommentSectionAdapter() {
	}

	public CommentSectionAdapter(Context context,
			LinkedList<NewsCommentModel.NewsCommentList.CommentFirstItem> commentList, Handler handler) {
		mContext = context;
		mCommentList = commentList;
		inflater = LayoutInflater.from(context);
		mHandler = handler;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return (mCommentList != null) ? mCommentList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so each row's child
		// layout starts empty and the replies added below are never duplicated.
		ViewCommentHoder mHodler = new ViewCommentHoder();
		View view = inflater.inflate(R.layout.lives_comment_first_item, null);
		mHodler.nameTextView = (TextView) view
				.findViewById(R.id.lives_comment_first_item_title);
		mHodler.timeTextView = (TextView) view
				.findViewById(R.id.lives_comment_first_item_time);
		mHodler.contentTextView = (TextView) view
				.findViewById(R.id.lives_comment_first_item_content);
		mHodler.mReplayBtn = (ImageButton) view
				.findViewById(R.id.lives_comment_first_replay);
		mHodler.childCommentLayout = (LinearLayout) view
				.findViewById(R.id.childCommentLayout);

		// One child view is added per reply, in list order; for example, three replies give
		// indices 0, 1 and 2.
		if (mCommentList.get(position).getChild() != null) {
			for (int i = 0; i < mCommentList.get(position).getChild().size(); i++) {
				mHodler.childCommentLayout.addView(initChildComment(position, i));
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

		// position is captured as final, so a tap reports the top comment of the row it was built
		// for.
		mHodler.mReplayBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends what = 0 with the top comment's floor under
				// "NewsCommentActivity_BUNDLE_KEY". The floor comes from the position this row was
				// built for.
				Message msg = new Message();
				msg.what = 0;
				Bundle bundle = new Bundle();
				bundle.putString(
						"NewsCommentActivity_BUNDLE_KEY",
						mCommentList.get(position).getOrderid());
				msg.setData(bundle);
				// 发给主UI更新的数据
				mHandler.sendMessage(msg);
			}
		});
		return view;
	}

	/**
	 * Builds the reply view at index rowid under the top comment at position. It is reached only
	 * from getView's loop, which runs only when the child list is non-null. Each element is cast
	 * to CommentSecondItem, so any other type in the child list throws ClassCastException.
	 */
	private View initChildComment(int position, int rowid) {
		View convertView = null;
		if (mCommentList.get(position).getChild() != null) {
			ViewCommentHoder mHodlerChild = new ViewCommentHoder();
			convertView = inflater.inflate(R.layout.lives_comment_second_item,
					null);
			mHodlerChild.nameTextView = (TextView) convertView
					.findViewById(R.id.lives_comment_second_item_title);
			mHodlerChild.timeTextView = (TextView) convertView
					.findViewById(R.id.lives_comment_second_item_time);
			mHodlerChild.contentTextView = (TextView) convertView
					.findViewById(R.id.lives_comment_second_item_content);
			mHodlerChild.childCommentLayout = (LinearLayout) convertView
					.findViewById(R.id.lives_comment_second_layout);
			// The first reply (rowid 0) gets news_comment_second_item and every later one gets
			// news_comment_second_two_item; with three replies, index 0 takes the first drawable
			// and 1 and 2 take the second.
			if (rowid >= 1) {
				mHodlerChild.childCommentLayout
						.setBackgroundResource(R.drawable.news_comment_second_two_item);
			} else {
				mHodlerChild.childCommentLayout
						.setBackgroundResource(R.drawable.news_comment_second_item);
			}

			mHodlerChild.nameTextView.setText(((NewsCommentModel.NewsCommentList.CommentSecondItem) mCommentList.get(position)
					.getChild().get(rowid)).getUserName());
			mHodlerChild.timeTextView.setText(((NewsCommentModel.NewsCommentList.CommentSecondItem) mCommentList.get(position)
					.getChild().get(rowid)).getCreatedDate());
			mHodlerChild.contentTextView.setText(((NewsCommentModel.NewsCommentList.CommentSecondItem) mCommentList.get(position)
					.getChild().get(rowid)).getComment());
		}

		return convertView;
	}

	/**
	 * Shared by top-level rows and replies; reply views leave mReplayBtn unset and use
	 * childCommentLayout as the reply's own background layout.
	 */
	class ViewCommentHoder {
		// 条目显示的第一个主评论
		public TextView nameTextView; //评论人
		public TextView timeTextView; //评论时间
		public TextView contentTextView; //评论内容
		public LinearLayout childCommentLayout; //子评论
		public ImageButton mReplayBtn; // 回复主评论
	}

}
