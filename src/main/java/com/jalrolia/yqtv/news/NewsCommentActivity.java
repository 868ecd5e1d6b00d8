/*
 * Shows a paged list of comments for one news item and lets a logged-in user post a new one.
 * onCreate works out the server base URL and the news type from the intent, then starts
 * GetCommentTask for page 1. Each later page is requested by the list's load-more callback as
 * mPage + 1. GetCommentTask adds its page to mCommentList, clearing the list first for page 1,
 * stores the page number in mPage, and keeps load-more on until the server reports isend=1.
 * SubmitTask sends the text and, on success, reloads page 1 so the new comment shows.
 */
package com.jalrolia.yqtv.news;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.example.mylib.base.Constant.NetworkFeedback;
import com.example.personal.LoginActivity;
import com.example.util.HttpConnUtil;
import com.example.util.MD5HashUtil;
import com.example.xlistview.XListView;
import com.jalrolia.yqtv.R;
import com.news.information.utils.StaticMethod;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新闻评论：评论列表（分页）和发表评论
 */
public class NewsCommentActivity extends BaseActivity implements OnClickListener {
	private String mNewsId;
	private String mServerUrl;
	private String mNewsType;
	private XListView mListView;
	private TextView mEmptyView;
	private EditText mEditText;
	private List<JSONObject> mCommentList = new ArrayList<JSONObject>();
	private CommentAdapter mAdapter;
	/**
	 * Last page that parsed without error. It only moves forward in GetCommentTask.onPostExecute.
	 */
	private int mPage = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.news_comment_activity);
		setTitle("评论");
		Intent intent = getIntent();
		mNewsId = intent.getStringExtra("newsId");
		int contentType = intent.getIntExtra("contentType", NewNewsContentActivity.CONTENT_TYPE_NEWS);
		// A ZHENGWU content type gives Constant.IP + "zhengwu/main/". Every other type, including
		// the default when the extra is missing, gives Constant.IP + "news/main/".
		mServerUrl = Constant.IP + (contentType == NewNewsContentActivity.CONTENT_TYPE_ZHENGWU ? "zhengwu" : "news") + "/main/";
		// Image galleries are sent to the server as newstype 2, and every other content type as 1.
		mNewsType = contentType == NewNewsContentActivity.CONTENT_TYPE_IMAGE ? "2" : "1";

		((TextView) findViewById(R.id.news_comment_news_title)).setText(intent.getStringExtra("title"));
		mEmptyView = (TextView) findViewById(R.id.news_comment_empty);
		mEditText = (EditText) findViewById(R.id.news_comment_edittext);
		findViewById(R.id.news_comment_submit).setOnClickListener(this);
		mListView = (XListView) findViewById(R.id.news_comment_list);
		// Both pull gestures start off. Load-more is switched on only after a page reply shows
		// that more pages exist.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mAdapter = new CommentAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				// Requests the page after the last one loaded. mPage advances only once that page
				// has parsed, so a failed load asks for the same page again next time.
				new GetCommentTask().execute(mPage + 1);
			}
		});
		new GetCommentTask().execute(1);
	}

	@Override
	public void onClick(View v) {
		// A userId of 0 counts as not logged in: a toast is shown, the login screen opens, and
		// nothing is sent.
		if (Constant.userId == 0) {
			StaticMethod.showToast(this, "登录后才可以发表评论");
			startActivity(new Intent(this, LoginActivity.class));
		} else if (mEditText.getText().toString().trim().equals("")) {
			StaticMethod.showToast(this, "评论不能为空");
		} else {
			new SubmitTask().execute(mEditText.getText().toString());
		}
	}

	// 取一页评论
	class GetCommentTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * Kept on the task so onPostExecute knows which page the reply belongs to.
		 */
		private int page;

		@Override
		protected String doInBackground(Integer... params) {
			page = params[0];
			return HttpConnUtil.getHttpContent(mServerUrl + "commentlist?newsid=" + mNewsId + "&newstype=" + mNewsType + "&page=" + page);
		}

		@Override
		protected void onPostExecute(String result) {
			// Stopped before parsing, so the list footer leaves its loading state even when the
			// reply is an error.
			mListView.stopLoadMore();
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Any errorCode other than "0" shows the server's errorMsg and leaves
				// mCommentList, mPage and load-more as they were.
				if (!"0".equals(jsonObject.getString("errorCode"))) {
					StaticMethod.showToastShort(NewsCommentActivity.this, jsonObject.optString("errorMsg"));
					return;
				}
				JSONObject data = jsonObject.getJSONObject("data");
				JSONArray list = data.getJSONArray("list");
				// Page 1 replaces the whole list, which covers both the first load and the reload
				// after posting. Later pages are appended.
				if (page == 1) {
					mCommentList.clear();
				}
				for (int i = 0; i < list.length(); i++) {
					mCommentList.add(list.getJSONObject(i));
				}
				mPage = page;
				// For example, isend 1 turns load-more off. A missing isend reads as 0 through
				// optInt, which leaves load-more on.
				mListView.setPullLoadEnable(data.optInt("isend") != 1);
				mEmptyView.setVisibility(mCommentList.isEmpty() ? View.VISIBLE : View.GONE);
				mAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				// A null reply, non-JSON text, or a missing errorCode, data or list all throw and
				// end here with the network-failure message.
				StaticMethod.showToastShort(NewsCommentActivity.this, NetworkFeedback.NETWORK_FAILED.getValue());
			}
		}
	}

	// 发表评论
	class SubmitTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			// The user name and message are URL-encoded. The sign parameter is MD5HashUtil.sign
			// applied to the user id as a string.
			return HttpConnUtil.getHttpContent(mServerUrl + "comment?fid=0&newsid=" + mNewsId + "&newstype=" + mNewsType
					+ "&uname=" + URLEncoder.encode(Constant.userName) + "&message=" + URLEncoder.encode(params[0])
					+ "&uid=" + Constant.userId + "&sign=" + MD5HashUtil.sign(Constant.userId + ""));
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if ("0".equals(jsonObject.getString("errorCode"))) {
					mEditText.setText("");
					// RESULT_OK lets the launching screen see that a comment was posted during
					// this visit.
					setResult(RESULT_OK);
					StaticMethod.showToastShort(NewsCommentActivity.this, "评论发表成功!");
					// Reloads from page 1 so the list includes the new comment. The page-1 branch
					// clears the old rows first, so nothing is duplicated.
					new GetCommentTask().execute(1);
				} else {
					StaticMethod.showToastShort(NewsCommentActivity.this, jsonObject.optString("errorMsg"));
				}
			} catch (Exception e) {
				StaticMethod.showToastShort(NewsCommentActivity.this, NetworkFeedback.NETWORK_FAILED.getValue());
			}
		}
	}

	class CommentAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mCommentList.size();
		}

		@Override
		public Object getItem(int position) {
			return mCommentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused when one is given. All three fields are set again from the
			// JSON for this position. optString fills in an empty string for any missing key.
			if (convertView == null) {
				convertView = LayoutInflater.from(NewsCommentActivity.this).inflate(R.layout.news_comment_item, parent, false);
			}
			JSONObject comment = mCommentList.get(position);
			((TextView) convertView.findViewById(R.id.news_comment_item_name)).setText(comment.optString("uname"));
			((TextView) convertView.findViewById(R.id.news_comment_item_date)).setText(comment.optString("date"));
			((TextView) convertView.findViewById(R.id.news_comment_item_content)).setText(comment.optString("message"));
			return convertView;
		}
	}
}
