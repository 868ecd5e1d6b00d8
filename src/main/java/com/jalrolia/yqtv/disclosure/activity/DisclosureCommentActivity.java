/*
 * Shows one top comment on a disclosure item with a paged list of its replies, and lets the user
 * post a reply. onCreate reads the top comment and the disclosure model from the intent, then
 * initBody builds the header and list and calls getComment. getComment advances mPageNum and runs
 * CommetTask, whose doSucess appends the fetched page to mLists, the list shared with the adapter.
 * Pull-to-refresh and a successful submitTask set mPageNum to 0, so the next getComment clears the
 * list and starts again at page 1. The reply target mFuid is set by item clicks or adapter
 * messages through handler, and cleared after a successful post.
 */
package com.jalrolia.yqtv.disclosure.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.BaseActivity;
import com.jalrolia.yqtv.disclosure.activity.adapter.DisclosureCommentAdapter;
import com.jalrolia.yqtv.disclosure.http.BaseTask2;
import com.jalrolia.yqtv.disclosure.http.RestService;
import com.jalrolia.yqtv.disclosure.model.DisclosureComment;
import com.jalrolia.yqtv.disclosure.model.DisclosureComments;
import com.jalrolia.yqtv.disclosure.model.DisclosureModel;
import com.example.mylib.base.Constant;
import com.jalrolia.yqtv.util.DialogHelper;
import com.example.util.LogUtill;
import com.example.views.CircularImage;
import com.jalrolia.yqtv.util.widget.pulltorefresh.PullToRefreshBaseView;
import com.jalrolia.yqtv.util.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONObject;

/**
 * 评论详情
 */
public class DisclosureCommentActivity extends BaseActivity {

	/**
	 * Intent extra key for the serialized top comment that onCreate reads; the rest of the screen
	 * dereferences that comment.
	 */
	public static final String BUNDLE_COMMENT = "DisclosureCommentActivity_bundle_comment";

	/**
	 * Bundle keys read from the Message data in handler's case 0 and passed to replay as the user
	 * name and uid.
	 */
	public static final String BUNDLE_ADAPTER_KEY = "DisclosureCommentActivity_bundle_username";
	public static final String BUNDLE_ADAPTER_ID_KEY = "DisclosureCommentActivity_bundle_userid";

	private DisclosureCommentAdapter mAdapter;
	private ListView mListView;
	private Context mContext;
	private FinalBitmap fb;
	private ArrayList<DisclosureComment.Comment> mLists;
	private DisclosureComments mComments;
	private DisclosureComment.Comment mTopComment;
	private PullToRefreshListView mRefreshList;
	/**
	 * mFuid is the uid of the user being answered; when it is empty, submitTask falls back to the
	 * top comment's fuid.
	 */
	private String mFuid, mBaoliaoId;
	/**
	 * Last requested page, counted from 1; getComment increments it before a request, and every
	 * failure path decrements it back.
	 */
	private int mPageNum;
	private TextView mReplayNum;
	private EditText mComment;
	private ImageView mSubmit;
	private InputMethodManager imm;
	/**
	 * Set in onScroll when the last row is visible; read on the next scroll-state change to decide
	 * on paging.
	 */
	private boolean isRefreshFoot;
	/**
	 * mLoading blocks overlapping page loads; mHasMore turns false once the server reports isend
	 * == 1.
	 */
	private boolean mLoading, mHasMore = true;

	private DisclosureModel mModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;

		mTopComment = (DisclosureComment.Comment) getIntent().getSerializableExtra(
				DisclosureCommentActivity.BUNDLE_COMMENT);
		// The model extra must be present, because getDisclose_id is called on it with no null
		// check.
		mModel = (DisclosureModel) getIntent().getSerializableExtra(
				"DisclosureDetailActivity.BUNDLE_DISCLOSURE_MODEL");
		mBaoliaoId = mModel.getDisclose_id();

		fb = FinalBitmap.create(mContext);
		fb.configLoadingImage(R.drawable.traffic_list_headicon_user);
		fb.configLoadfailImage(R.drawable.traffic_list_headicon_user);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initConponent();
	}

	private void initConponent() {

		initTitleBar();
		initBody();
	}

	private void initTitleBar() {
		setTitle("爆料评论");
	}

	private void initBody() {

		setInitSecondLayout(R.layout.disclosure_list_comment);

		mSubmit = (ImageView) findViewById(R.id.disclosure_comment_submit);
		mComment = (EditText) findViewById(R.id.disclosure_comment_edit);

		mRefreshList = (PullToRefreshListView) findViewById(R.id.disclosure_detail_list);

		// Each focus change resets the hint; the keyboard is toggled only when the field gains
		// focus.
		mComment.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				mComment.setHint("在此输入");
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (hasFocus) {
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});

		mRefreshList.setOnRefreshListener(new PullToRefreshBaseView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Resetting to 0 makes getComment request page 1, which clears the current list
				// first.
				mPageNum = 0;
				getComment();
			}
		});

		mSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isLogin()) {
					String comment = mComment.getText().toString().trim();
					if (TextUtils.isEmpty(comment)) {
						DialogHelper.showToast(mContext, "评论不能为空");
					} else {
						// Text is trimmed before both checks, so input made only of spaces counts
						// as empty.
						if (comment.length() > 135) {
							DialogHelper.showToast(mContext, "评论不能超过140个字符");
						} else {
							submitTask(comment);
						}
					}
				}

			}
		});
		mListView = mRefreshList.getRefreshableView();

		// The header is added before setAdapter and takes list position 0, so every reply row sits
		// one position after its mLists index.
		LinearLayout headView = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.disclosure_list_comment_header, null);
		mListView.addHeaderView(headView);

		TextView title = (TextView) headView.findViewById(R.id.comment_header_title);
		title.setText(mModel.getTitle());
		TextView comment = (TextView) headView.findViewById(R.id.comment_header_comment);
		comment.setText(mTopComment.getMessage());
		mReplayNum = (TextView) headView.findViewById(R.id.comment_header_commentsize);
		mReplayNum.setText(String.valueOf(mTopComment.getReplynum()));
		TextView name = (TextView) headView.findViewById(R.id.comment_header_name);
		name.setText(mTopComment.getUname());
		TextView time = (TextView) headView.findViewById(R.id.comment_header_time);
		time.setText(mTopComment.getDateline());
		CircularImage userIcon = (CircularImage) headView.findViewById(R.id.detail_item_usericon);
		fb.display(userIcon, mTopComment.getAvatar());

		mLists = new ArrayList<DisclosureComment.Comment>();
		mAdapter = new DisclosureCommentAdapter(this, mLists, handler);
		mListView.setAdapter(mAdapter);

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any scroll-state change hides the keyboard.
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				// Paging is skipped during touch scrolling and checked only when the list flings
				// or settles.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
					return;
				// load the next page once the list end is reached and the last page was full
				if (isRefreshFoot && !mLoading && mHasMore && !mLists.isEmpty()
						&& mLists.size() % 10 == 0) {
					getComment();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// Example: first visible 12, 8 visible, 20 total gives 12 + 8 = 20, so the footer
				// is reached.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					isRefreshFoot = true;
				} else {
					isRefreshFoot = false;
				}
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the header view
				if (position > 0) {
					// Example: position 3 maps to mLists index 2; that author becomes the reply
					// target.
					replay(mLists.get(position - 1).getUname(), String.valueOf(mLists
							.get(position - 1).getUid()));
				}

			}
		});

		getComment();
	}

	/**
	 * Prefills the input with the reply prefix and name, stores uid as mFuid for submitTask, moves
	 * the cursor to the end and shows the keyboard.
	 */
	private void replay(String userName, String uid) {
		mFuid = uid;
		mComment.setText("回复" + userName + ":");
		mComment.requestFocus();
		mComment.setSelection(mComment.getText().toString().length());
		imm.showSoftInput(mComment, 0);

	}

	/**
	 * Given to the adapter so rows can request a reply; what values other than 0 are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Bundle bundle = msg.getData();
				replay(bundle.getString(BUNDLE_ADAPTER_KEY),
						bundle.getString(BUNDLE_ADAPTER_ID_KEY));
				break;
			}
		}
	};

	private void submitTask(final String comment) {
		// getData posts the reply and returns null when errorCode is 0, or the server's errMsg
		// otherwise.
		BaseTask2 task = new BaseTask2("数据提交中，请稍后...", mContext) {

			@Override
			public String getData() throws Exception {
				String uid = "" + Constant.userId;
				String topid = "";
				String fid = "", fuid = "";
				String disclose_id = mBaoliaoId;
				String uname = Constant.userName;
				String message = comment;

				LogUtill.i("submitTask mCommentData == null:" + (mTopComment == null));
				// With a top comment, a topid of "0" means that comment is itself the thread root,
				// so its fid is sent as topid; otherwise its existing topid is kept.
				if (mTopComment == null) {
					topid = "0";
				} else {
					if (mTopComment.getTopid().equals("0")) {
						topid = mTopComment.getFid();
					} else {
						topid = mTopComment.getTopid();
					}

					fid = mTopComment.getFid();
					fuid = TextUtils.isEmpty(mFuid) ? mTopComment.getFuid() : mFuid;
				}
				LogUtill.i("submitTask :" + ",uid:" + uid + ",topid:" + topid + ",fid:" + fid
						+ ",fuid:" + fuid + ",disclose_id:" + disclose_id + ",uname:" + uname
						+ ",message:" + message);

				String resString = RestService.addReplyComment(uid, topid, fid, fuid, disclose_id,
						uname, message);
				JSONObject json = new JSONObject(resString);
				// errMsg is read only for a nonzero code; a missing errorCode key makes JSONObject
				// throw.
				int status = json.getInt("errorCode");
				String errMsg = null;
				if (status != 0) {
					errMsg = json.getString("errMsg");
				}
				return errMsg;
			}

			@Override
			public void onStateError(String resString) {
				DialogHelper.showToast(mContext, resString);

			}

			@Override
			public void doSucess() {
				DialogHelper.showToast(mContext, "回复成功");
				imm.hideSoftInputFromWindow(mComment.getWindowToken(), 0);
				mComment.setText("");
				mFuid = null;

				// Bumps the header's reply count locally, so "12" becomes "13"; an empty label is
				// left unchanged.
				String num = mReplayNum.getText().toString().trim();
				if (!TextUtils.isEmpty(num)) {
					int replayNum = Integer.parseInt(num);
					replayNum++;
					mReplayNum.setText(String.valueOf(replayNum));
				}
				// Reload from page 1 so the new reply appears in the refreshed list.
				mPageNum = 0;
				getComment();

			}

			@Override
			public void doFail() {

			}
		};
		task.execute();
	}

	/**
	 * Page 1 clears the list, scrolls to the top and shows a progress message; later pages load
	 * without one. With no network, the increment is undone and the refresh indicator is stopped.
	 */
	private void getComment() {
		mPageNum++;
		if (isNetworkAvailable()) {
			CommetTask task;
			if (mPageNum == 1) {
				mLists.clear();
				mAdapter.notifyDataSetChanged();
				mListView.setSelection(0);
				task = new CommetTask(mContext, "数据加载中，请稍后。");
			} else {
				task = new CommetTask(mContext);
			}

			// Cleared again in CommetTask's doSucess and doFail, which re-enables paging from the
			// scroll listener.
			mLoading = true;
			task.execute();
		} else {
			mPageNum--;
			mRefreshList.onRefreshComplete();
		}
	}

	private class CommetTask extends BaseTask2 {

		public CommetTask(Context context) {
			super(context);
		}

		public CommetTask(Context context, String message) {
			super(message, context);
		}

		@Override
		public String getData() throws Exception {
			// The result is stored in mComments rather than returned, and doSucess reads it from
			// there.
			mComments = RestService.getComment(mTopComment.getId() + "", Constant.userId + "",
					mPageNum, 1);
			return null;
		}

		@Override
		public void onStateError(String resString) {

		}

		@Override
		public void doSucess() {
			mLoading = false;
			mRefreshList.onRefreshComplete();
			if (mComments != null) {
				if (mComments.getErrorCode() == 0 && mComments.getData() != null) {
					// isend == 1 marks the last page; the adapter and mHasMore both stop further
					// paging.
					mAdapter.setIsNeedMore(mComments.getData().getIsend() == 1 ? false : true);
					mHasMore = mComments.getData().getIsend() != 1;
					if (mComments.getData().getList() != null) {
						mLists.addAll(mComments.getData().getList());
					}
					mAdapter.notifyDataSetChanged();
				} else {
					// Rolling back the page means the next getComment retries the same page
					// instead of skipping it.
					mPageNum--;
					DialogHelper.showToast(mContext, mComments.getErrorMsg());
				}
			} else {
				mPageNum--;
			}

		}

		@Override
		public void doFail() {
			// Resets the loading flag and page counter the same way as a failed doSucess, so a
			// later scroll or refresh can retry.
			mLoading = false;
			mPageNum--;
			mRefreshList.onRefreshComplete();
		}

	}

	@Override
	protected void onResume() {
		// Reports the activity's resume and pause to MobclickAgent for session tracking.
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void finish() {
		super.finish();
		// Replaces the default exit animation; it must run right after super.finish() to apply to
		// this transition.
		overridePendingTransition(R.anim.back_in, R.anim.back_left_out);
	}

}
