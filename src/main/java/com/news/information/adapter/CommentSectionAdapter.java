/*
 * Shows top-level news comments, each with its reply rows nested below it, and turns button clicks
 * into Messages for the caller's Handler. It differs from CommentAdapter in the codes it sends:
 * reply uses what 2 and report uses what 3, and both put the id under "replay_id". The comment
 * list and the Handler come from the owning screen and are shared with it.
 */
package com.news.information.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mylib.CityApps;
import com.example.views.CircularImage;
import com.news.information.R;
import com.news.information.bean.NewsCommentModel;

import java.util.LinkedList;

public class CommentSectionAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	public Context mContext;

	/**
	 * Its owner has to tell reply from report by msg.what alone, since both put the id under the
	 * same bundle key.
	 */
	private Handler mHandler;

	/**
	 * Kept by reference, so later edits by the caller appear on the next redraw.
	 */
	private LinkedList<NewsCommentModel.NewsCommentList.CommentFirstItem> mCommentList;

	public CommentSectionAdapter() {
	}

	public CommentSectionAdapter(
			Context context,
			LinkedList<NewsCommentModel.NewsCommentList.CommentFirstItem> list, Handler handle) {
		this.mContext = context;
		this.mCommentList = list;
		inflater = LayoutInflater.from(context);
		this.mHandler = handle;
	}

	@Override
	public int getCount() {
		// Returns zero for a null list, which keeps getView from running on it.
		return mCommentList != null ? mCommentList.size() : 0;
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
		// Every call inflates a new row and ignores convertView. Child rows therefore start from
		// an empty layout each time and are not stacked twice on a reused view.
		ViewCommentHoder mHodler = new ViewCommentHoder();
		View view = inflater.inflate(R.layout.news_comment_first_item, null);
		mHodler.nameTextView = (TextView) view
				.findViewById(R.id.news_comment_first_item_title);
		mHodler.timeTextView = (TextView) view
				.findViewById(R.id.news_comment_first_item_time);
		mHodler.contentTextView = (TextView) view
				.findViewById(R.id.news_comment_first_item_content);
		mHodler.mReplayBtn = (TextView) view
				.findViewById(R.id.news_comment_first_item_repy_replay);
		mHodler.mReportBtn = (TextView) view
				.findViewById(R.id.news_comment_first_item_report);
		mHodler.mCircularImage = (CircularImage) view
				.findViewById(R.id.main_personal_btn);
		mHodler.childCommentLayout = (LinearLayout) view
				.findViewById(R.id.childCommentLayout);
		// One reply row is appended per child, in order; for example, a comment with two children
		// gets two rows.
		if (mCommentList.get(position).getChild() != null) {
			for (int i = 0; i < mCommentList.get(position).getChild().size(); i++) {
				mHodler.childCommentLayout.addView(initChildComment(position,
						i));
			}
		}
		if (mCommentList != null) {
			mHodler.nameTextView.setText(mCommentList.get(position)
					.getNickname());
			mHodler.timeTextView.setText(mCommentList.get(position)
					.getAddtime_str());
			mHodler.contentTextView.setText(mCommentList.get(position)
					.getContent());
			CityApps.getApp().displayImage(
					mContext,
					mHodler.mCircularImage,
					mCommentList.get(position).getAvatar(),
					R.drawable.comment_main_head);
		}

		// Report sends what 3 with the top-level comment id. The final position ties the listener
		// to this row.
		mHodler.mReportBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 3;
				Bundle bundle = new Bundle();
				bundle.putString("replay_id", mCommentList.get(position).getId());
				System.out.println("11111111" + mCommentList.get(position).getId());
				msg.setData(bundle);
				// 向主线程发送消息，传递评论id
				mHandler.sendMessage(msg);
			}
		});

		// Reply sends what 2, not the 5 used by CommentAdapter, with the comment id under
		// "replay_id".
		mHodler.mReplayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Message msg = new Message();
				msg.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("replay_id", mCommentList.get(position).getId());
				System.out.println("11111111" + mCommentList.get(position).getId());
				msg.setData(bundle);
				// 向主线程发送消息，传递评论id
				mHandler.sendMessage(msg);
			}
		});

		return view;
	}

	/**
	 * Builds one reply row; returns null when the comment has no child list, which getView checks
	 * beforehand. Its report button sends the reply's own id.
	 */
	private View initChildComment(final int position, final int rowid) {
		ViewCommentHoder mHodlerChild;
		View view = null;
		if (mCommentList.get(position).getChild() != null) {
			mHodlerChild = new ViewCommentHoder();
			view = inflater.inflate(R.layout.news_child_comment_second_item,
					null);
			mHodlerChild.nameTextView = (TextView) view
					.findViewById(R.id.news_child_comment_second_item_title);
			mHodlerChild.timeTextView = (TextView) view
					.findViewById(R.id.news_child_comment_second_item_time);
			mHodlerChild.contentTextView = (TextView) view
					.findViewById(R.id.news_child_comment_second_item_content);
			mHodlerChild.childCommentLayout = (LinearLayout) view
					.findViewById(R.id.news_child_comment_second_layout);
			mHodlerChild.mReportBtn = (TextView) view
					.findViewById(R.id.news_child_comment_second_item_report);
			mHodlerChild.nameTextView.setText(mCommentList.get(position)
					.getChild().get(rowid).getNickname());
			mHodlerChild.timeTextView.setText(mCommentList.get(position)
					.getChild().get(rowid).getAddtime_str());
			mHodlerChild.contentTextView.setText(mCommentList.get(position)
					.getChild().get(rowid).getContent());
			// rowid and position are both captured, so the bundle and the log line both carry this
			// reply's own id.
			mHodlerChild.mReportBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = new Message();
					msg.what = 3;
					Bundle bundle = new Bundle();
					bundle.putString("replay_id", mCommentList.get(position).getChild().get(rowid).getId());
					System.out.println("11111111" + mCommentList.get(position).getChild().get(rowid).getId());
					msg.setData(bundle);
					// 向主线程发送消息，传递评论id
					mHandler.sendMessage(msg);
				}
			});
		}
		return view;

	}

	/**
	 * Field holder for both row kinds. Reply rows leave mReplayBtn and mCircularImage unset.
	 */
	class ViewCommentHoder {
		public TextView nameTextView;
		public TextView timeTextView;
		public TextView contentTextView;
		public TextView mReplayBtn;
		public TextView mReportBtn;
		public CircularImage mCircularImage;
		public LinearLayout childCommentLayout;
	}
}
