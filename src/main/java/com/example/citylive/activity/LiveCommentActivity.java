/*
 * Shows the comment list for one program, paging it in from LiveRestService and sending the user
 * to LiveReplyActivity to post or reply. onCreate reads the intent extras, sets an adapter over
 * mCommentList and requests page one. Scrolling to the footer asks for the next page while
 * isLoading is false. Each request captures pageNumber + 1 and mLoadGeneration, and its result is
 * applied only if no reload happened meanwhile; handler message 1 then updates the empty view, the
 * footer and the adapter. A RESULT_OK from the reply screen reloads the list and is passed on to
 * this activity's caller.
 */
package com.example.citylive.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.citylive.R;
import com.example.citylive.adapter.CommentSectionAdapter;
import com.example.citylive.http.LiveRestService;
import com.example.citylive.model.NewsCommentModel;
import com.example.http.BaseTask;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.example.mylib.base.DialogHelper;
import com.example.views.AlertDialog;

import java.util.LinkedList;

/**
 * 连播节目的评论列表界面
 */
public class LiveCommentActivity extends BaseActivity {

	private final String TAG = "LiveCommentActivity";

	private Context mContext;

	/**
	 * Backing list shared with CommentSectionAdapter; pages are appended in order and it is
	 * cleared only for page 1 or a reload, so the adapter must be notified after each change.
	 */
	private LinkedList<NewsCommentModel.NewsCommentList.CommentFirstItem> mCommentList;
	private ListView mPulltoListView;
	
	private String PAGE_URL = Constant.IP + "comment/userview/" + 2 + "-";
	
	private NewsCommentModel mNewsCommentModel;

	// 没有评论时显示的图片
	private ImageView mSafaView;

	/**
	 * Sent as commentType to LiveReplyActivity: "1" from the title button for a new comment, "2"
	 * from a floor reply; TYPE_PROGRAM is also the type argument of every list request.
	 */
	private final String TYPE_NEWS = "1";
	private final String TYPE_PROGRAM = "2";

	private String programId, programName, programTime;
	private View mFootView;
	private String mFloor;

	private final int START_LIVEREPLY = 0x1;
	
	private TextView proName, proTime;
	// 已请求的页数
	private int pageNumber = 0;

	private boolean isEditTextShow = false;

	// 正在请求一页评论
	private boolean isLoading;

	// 列表重新加载的次数，用于丢弃旧请求的结果
	private int mLoadGeneration;



	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		mContext = this;
		setInitSecondLayout(R.layout.live_comment);
		findView();
		initView();
		

		mCommentList = new LinkedList<NewsCommentModel.NewsCommentList.CommentFirstItem>();

		mCommentSectionAdapter = new CommentSectionAdapter(mContext,
				mCommentList, handler);
		mPulltoListView.setAdapter(mCommentSectionAdapter);
		initCommentList();

		mPulltoListView
				.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						
						// 滚动到底部且还有“加载更多”时请求下一页
						int lastItem = firstVisibleItem + visibleItemCount;
						// Fires when the last visible row is the last item, e.g. firstVisibleItem
						// 4 plus visibleItemCount 7 equals totalItemCount 11. The footer check
						// stops paging once message 1 has removed it, and isLoading keeps repeated
						// scroll callbacks from starting a second request.
						if (lastItem == totalItemCount && mFootView != null && mPulltoListView.getFooterViewsCount() != 0 && !isLoading) {
							initCommentList();
							Log.e("initCommentList", "initCommentList");
						}
						
					}
				});

		mPulltoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	private void findView() {
		proName = (TextView) findViewById(R.id.live_comment_name);
		proTime = (TextView) findViewById(R.id.live_comment_time);
		
		mPulltoListView = (ListView) findViewById(R.id.news_comment_headlistvieww);
		// 加载更多
		mFootView = LayoutInflater.from(this).inflate(
				R.layout.lives_comment_more_layout, null);
		mPulltoListView.setDivider(getResources().getDrawable(R.drawable.line));
		mPulltoListView.addFooterView(mFootView);
		
		mSafaView = (ImageView) findViewById(R.id.news_comment_safa);

	}
	
	/**
	 * Restarts paging from page 1. Bumping mLoadGeneration makes any in-flight request drop its
	 * result, and removing then re-adding the footer leaves exactly one even if the last page had
	 * removed it. A fresh adapter is then set over the cleared list.
	 */
	private void reloadCommentList() {
		mLoadGeneration++;
		pageNumber = 0;
		mCommentList.clear();
		mNewsCommentModel = null;
		mPulltoListView.removeFooterView(mFootView);
		mPulltoListView.addFooterView(mFootView);
		mCommentSectionAdapter = new CommentSectionAdapter(mContext,
				mCommentList, handler);
		mPulltoListView.setAdapter(mCommentSectionAdapter);
		initCommentList();
	}

	private void initView() {
		
		Intent it = getIntent();
		// Assumes the launching intent carries extras; these three values are forwarded unchanged
		// to LiveReplyActivity.
		programId = it.getExtras().getString("programId");
		programName = it.getExtras().getString("programName");
		programTime = it.getExtras().getString("programTime");
		
		setTitle(R.string.live_comment);
		proName.setText(programName);
		proTime.setText(programTime);
		
		setRightBtn("回复");
		
		setRightClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// userId 0 counts as not logged in: the dialog offers to open the login screen by
				// class name instead of the reply screen.
				if(Constant.userId == 0){
					AlertDialog iosDialog = new AlertDialog(LiveCommentActivity.this);

					iosDialog.setTitle("提示");
					iosDialog.setMsg("您还没有登录，请登录后继续");
					iosDialog.setNegativeButton("取消", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
						}
					});
					iosDialog.setPositiveButton("确定", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent();
										intent.setClassName(LiveCommentActivity.this,
												"com.example.personal.LoginActivity");
										startActivity(intent);
									}
					});

					iosDialog.show();
				}else{
					Intent it = new Intent(LiveCommentActivity.this,LiveReplyActivity.class);
					it.putExtra("programId", programId);
					it.putExtra("programName", programName);
					it.putExtra("programTime", programTime);
					it.putExtra("commentType", TYPE_NEWS);
					startActivityForResult(it, START_LIVEREPLY);
				}
			}
		});
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(proName.getWindowToken(), 0);

		if (resultCode == Activity.RESULT_OK) {
			// Only RESULT_OK, which LiveReplyActivity sets after a successful post, reloads the
			// list; a back press returns RESULT_CANCELED and leaves the list as it is.
			reloadCommentList();
			setResult(Activity.RESULT_OK);
		}
	}

	private CommentSectionAdapter mCommentSectionAdapter;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 0 comes from CommentSectionAdapter with the floor under
			// NewsCommentActivity_BUNDLE_KEY; after the same login check as the title button it
			// opens LiveReplyActivity in reply mode.
			case 0: {
				Bundle bundle = msg.getData();
				mFloor = bundle.getString("NewsCommentActivity_BUNDLE_KEY");
				if(Constant.userId == 0){
					AlertDialog iosDialog = new AlertDialog(LiveCommentActivity.this);

					iosDialog.setTitle("提示");
					iosDialog.setMsg("您还没有登录，请登录后继续");
					iosDialog.setNegativeButton("取消", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
						}
					});
					iosDialog.setPositiveButton("确定", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent();
										intent.setClassName(LiveCommentActivity.this,
												"com.example.personal.LoginActivity");
										startActivity(intent);
									}
					});

					iosDialog.show();
				}else{
					Intent it = new Intent(LiveCommentActivity.this,LiveReplyActivity.class);
					it.putExtra("programId", programId);
					it.putExtra("programName", programName);
					it.putExtra("programTime", programTime);
					it.putExtra("floor", mFloor);
					it.putExtra("commentType", TYPE_PROGRAM);
					startActivityForResult(it, START_LIVEREPLY);
				}

				break;
			}
			// Message 1 is sent after a page was appended: an empty list swaps the list for
			// mSafaView, and isend 1 on the latest page removes the footer so onScroll stops
			// paging.
			case 1:
				if(mCommentList.size() == 0){
					mSafaView.setVisibility(View.VISIBLE);
					mPulltoListView.setVisibility(View.GONE);
				}else{
					mSafaView.setVisibility(View.GONE);
					mPulltoListView.setVisibility(View.VISIBLE);
				}
				// 已到最后一页时去掉“加载更多”
				if(mNewsCommentModel.getData().getIsend() == 1 && mFootView != null){
						mPulltoListView.removeFooterView(mFootView);
				}
				mCommentSectionAdapter.notifyDataSetChanged();
			default:
				break;
			}
		};
	};


	private void initCommentList() {
		CommetTask();
	}

	/* 请求下一页评论并刷新列表 */
	private void CommetTask() {
		isLoading = true;
		// Page and generation are captured now, so the completion works on the values this request
		// was made for; e.g. pageNumber 2 requests page 3.
		final int page = pageNumber + 1;
		final int generation = mLoadGeneration;
		// getData returns nothing useful, so the parsed model reaches the completion runnable
		// through this one-element array.
		final NewsCommentModel[] result = new NewsCommentModel[1];
		BaseTask commetTask = new BaseTask("", mContext) {

			@Override
			public String getData() throws Exception {
			
					result[0] = LiveRestService.getLiveCommentList(
									programId, TYPE_PROGRAM, page,"10");
				return null;
			}

			@Override
			public void onStateError(String resString) {

			}

		};
		commetTask.execute(new Runnable() {
			@Override
			public void run() {
				// A reload since this request started means its page belongs to a discarded list;
				// returning early also leaves isLoading to the newer request.
				if (generation != mLoadGeneration) {
					return;
				}
				isLoading = false;
				if (result[0] != null
						&& result[0].getData() != null
						&& result[0].getData().getList() != null) {
					mNewsCommentModel = result[0];
					// pageNumber advances only on a usable response, so a failed page is requested
					// again on the next scroll.
					pageNumber = page;
					if (pageNumber == 1) {
						mCommentList.clear();
					}
					mCommentList.addAll(mNewsCommentModel.getData().getList());
					handler.sendEmptyMessage(1);
				} else {
					// A null response or one without a list keeps the pages already loaded, shows
					// mSafaView only if nothing was loaded, and ends with a toast.
					if (mCommentList.isEmpty()) {
						mSafaView.setVisibility(View.VISIBLE);
						mPulltoListView.setVisibility(View.GONE);
					}
					DialogHelper.showToast(LiveCommentActivity.this, "数据加载完成");
				}
			}
		}, new Runnable() {
			@Override
			public void run() {
				// The second runnable only clears isLoading, again only for the current
				// generation, so a later scroll can request the page again.
				if (generation == mLoadGeneration) {
					isLoading = false;
				}
			};
		});
	}

}
