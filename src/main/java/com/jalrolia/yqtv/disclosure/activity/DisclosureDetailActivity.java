/*
 * Shows one disclosure passed in through the intent and its paged comment thread, with sharing and
 * a reply box. A header view at list position 0 carries the title, images, body, reply count,
 * author and time, and comment rows follow it in mLists. Every comment load goes through
 * getCommentTask, which advances mPageNum (clearing the list when it reaches 1) and runs a
 * CommetTask whose doSucess appends the returned page. Resume, pull-to-refresh and a successful
 * post all reset mPageNum to 0 first, so they reload from page one. The flag field records whether
 * the expanded reply bar is open; both the title back button and the hardware back key collapse it
 * before they finish the screen.
 */
package com.jalrolia.yqtv.disclosure.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.cyberplayer.sdk.BCyberPlayerFactory;
import com.mobclick.android.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.BaseActivity;
import com.jalrolia.yqtv.disclosure.activity.adapter.DisclosureDetailAdapter;
import com.jalrolia.yqtv.disclosure.http.BaseTask;
import com.jalrolia.yqtv.disclosure.http.BaseTask2;
import com.jalrolia.yqtv.disclosure.http.RestService;
import com.jalrolia.yqtv.disclosure.model.DisclosureComment;
import com.jalrolia.yqtv.disclosure.model.DisclosureComments;
import com.jalrolia.yqtv.disclosure.model.DisclosureModel;
import com.jalrolia.yqtv.subway.vote.ImageThreadLoader;
import com.example.mylib.base.Constant;
import com.example.util.DensityUtil;
import com.jalrolia.yqtv.util.DialogHelper;
import com.jalrolia.yqtv.util.share.um.UMShareUtil;
import com.jalrolia.yqtv.util.widget.pulltorefresh.PullToRefreshBaseView;
import com.jalrolia.yqtv.util.widget.pulltorefresh.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * @ClassName: DisclosureDetailActivity
 * @Description:爆料详情
 * 
 */
public class DisclosureDetailActivity extends BaseActivity {

	/** 当前爆料实体 */
	private DisclosureModel mModel;

	/**
	 * Intent extra key under which the caller puts the DisclosureModel; this screen also forwards
	 * the model under the same key to DisclosureCommentActivity.
	 */
	public static final String BUNDLE_DISCLOSURE_MODEL = "DisclosureDetailActivity.BUNDLE_DISCLOSURE_MODEL";

	/** 刷新列表 */
	private PullToRefreshListView mRefreshList;
	/** 列表 */
	private ListView mListView;
	/** 评论提交按钮 */
	private ImageView mSubmit, mShareBtn;
	/** 输入框 */
	private EditText mComment;
	/**
	 * mlayout1 is the collapsed bottom bar with the tap target, and mlayout2 is the expanded bar
	 * with the edit box and submit button; only one of them is visible at a time.
	 */
	private RelativeLayout mlayout1, mlayout2;
	/**
	 * 0 while the collapsed bar shows and 1 while the reply editor is open; the back handlers read
	 * it to decide between collapsing the editor and finishing.
	 */
	private int flag = 0;
	private ImageView mComment0;

	/** 页码 */
	private int mPageNum;
	/** 评论 */
	private DisclosureComments mComments;
	/** 评论列表 */
	private ArrayList<DisclosureComment.Comment> mLists;
	/** 适配器 */
	private DisclosureDetailAdapter mAdapter;
	private InputMethodManager imm;
	/**
	 * True while the last list row is visible, as set in onScroll; onScrollStateChanged reads it
	 * to decide whether to fetch the next page.
	 */
	private boolean isRefreshFoot;

	/** 图片容器 */
	private LinearLayout mImageLayout;
	/** 回复人数 */
	private TextView mReplayNumber;
	/**
	 * Reply count shown in the header; it starts from the model and is raised locally after each
	 * successful post rather than re-read from the server.
	 */
	private int mRepayNum;
	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		imm = ((InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		// The model is dereferenced without a null check all through initBody, so the caller must
		// supply this extra or onCreate throws a NullPointerException.
		mModel = (DisclosureModel) getIntent().getSerializableExtra(
				BUNDLE_DISCLOSURE_MODEL);
		BCyberPlayerFactory.init(this);
		initConponent();
		setTitle("爆料详情");
	}

	/**
	 * 初始化组件
	 */
	private void initConponent() {
		initTitleBar();
		initBody();
	}

	@Override
	public void finish() {
		super.finish();
		this.overridePendingTransition(R.anim.back_in, R.anim.back_left_out);
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		setBackClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With the editor open, back only swaps the bars and resets flag; a second press
				// then finishes the activity.
				if (flag == 1) {
					mlayout1.setVisibility(View.VISIBLE);
					mlayout2.setVisibility(View.GONE);
					flag = 0;
				} else {
					finish();
				}
			}
		});
	}

	/**
	 * 初始化主体部分
	 */
	private void initBody() {
		setInitLayout(R.layout.disclosure_list_detail);
		mSubmit = (ImageView) findViewById(R.id.disclosure_comment_submit1);
		mSubmit.setBackgroundResource(
				R.drawable.news_content_buttom_submit_layout_submit_press);
		mComment = (EditText) findViewById(R.id.disclosure_comment_edit1);
		mRefreshList = (PullToRefreshListView) findViewById(R.id.disclosure_detail_list1);
		mShareBtn = (ImageView) findViewById(R.id.disclosure_share1);
		mlayout1 = (RelativeLayout) findViewById(R.id.disclosure_comment_rl1);
		mlayout2 = (RelativeLayout) findViewById(R.id.disclosure_comment_rl2);
		mComment0 = (ImageView) findViewById(R.id.disclosure_comment_edit0);

		mComment0.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mlayout1.setVisibility(View.GONE);
				mlayout2.setVisibility(View.VISIBLE);
				mComment.requestFocus();
				InputMethodManager imm = (InputMethodManager) mComment
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				// Forces the soft keyboard open for the focused edit box, and submit stays
				// unclickable until the text watcher sees some text.
				imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
				mSubmit.setClickable(false);
				flag = 1;
			}
		});

		mShareBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String msg = "【" + mModel.getTitle() + "】" + mModel.getContent();
				// The budget is 140 characters minus the attribution suffix that is appended
				// later; a longer title-plus-content message is cut to maxSize - 1 characters
				// followed by an ellipsis.
				int maxSize = 140
						- " 来自@示例台 http://www.tvapp.example/wx/appdowm.htm".length();
				if (msg.length() > maxSize) {
					msg = msg.substring(0, maxSize - 1) + "...";
				}
				
				UMShareUtil.getInstance().share(mModel.getTitle(), mContext, mModel.getSharelink(), msg.toString() + " "
						+ mModel.getSharelink()
						+ " 来自@示例台 http://www.tvapp.example/wx/appdowm.htm", mModel.getImg1());
				
			}
		});

		mComment.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps the submit button's clickability and its drawable in step with whether the
				// box is empty.
				if (TextUtils.isEmpty(s.toString())) {
					mSubmit.setClickable(false);
					mSubmit.setBackgroundResource(
							R.drawable.news_content_buttom_submit_layout_submit);
				} else {
					mSubmit.setClickable(true);
					mSubmit.setBackgroundResource(
							R.drawable.news_content_buttom_submit_layout_submit_press);
				}
			}
		});

		mListView = mRefreshList.getRefreshableView();
		mListView.setDivider(null);
		mRefreshList
				.setOnRefreshListener(new PullToRefreshBaseView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Setting the page to 0 makes getCommentTask advance it to 1, which clears
						// the list before reloading.
						mPageNum = 0;
						getCommentTask();
					}
				});

		mSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the user is not logged in, nothing happens here; otherwise the trimmed text
				// is posted only if it is non-empty and at most 135 characters long.
				if (isLogin()) {
					String comment = mComment.getText().toString().trim();
					if (TextUtils.isEmpty(comment)) {
						DialogHelper.showToast(mContext, "评论不能为空");
					} else if (comment.length() > 135) {
						DialogHelper.showToast(mContext, "评论不能超过140个字符");
					} else {
						submitTask(comment);
					}
				}
			}

		});
		LinearLayout headView = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.disclosure_list_detail_header, null);
		mListView.addHeaderView(headView);

		((TextView) headView.findViewById(R.id.disclosure_list_detail_title))
				.setText(mModel.getTitle());// 爆料标题

		mImageLayout = (LinearLayout) headView
				.findViewById(R.id.disclosure_list_detail_iamgelayout);
		buildImageLayout(); // 爆料图片

		((TextView) headView.findViewById(R.id.disclosure_list_detail_content))
				.setText(mModel.getContent()); // 爆料内容

		mReplayNumber = (TextView) headView.findViewById(R.id.comment_size);
		// parseInt throws NumberFormatException if the model's comment count is not a plain
		// integer string.
		mRepayNum = Integer.parseInt(mModel.getCommentnum());
		mReplayNumber.setText("回复（" + mRepayNum + "）");

		((TextView) headView.findViewById(R.id.publish_name)).setText(mModel
				.getUname());// 发布者

		((TextView) headView.findViewById(R.id.publish_time)).setText(mModel
				.getCreate_time());// 发布时间

		mLists = new ArrayList<DisclosureComment.Comment>();
		mAdapter = new DisclosureDetailAdapter(this, mLists, mModel);
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// The keyboard is hidden on every scroll state change, including the start of a
				// drag.
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				if (scrollState != OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
						&& isRefreshFoot) {
					// The next page is fetched only when the user stops touching the list while it
					// is at the bottom and the list size is a multiple of 10. For example, 20 rows
					// triggers a fetch, 15 rows means the last page was short, and 0 rows also
					// passes.
					if (mLists.size() % 10 == 0) {
						getCommentTask();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The bottom is reached when the first visible index plus the visible count equals
				// the total, header included; with 12 items and 5 visible from index 7, 7 + 5 =
				// 12.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					isRefreshFoot = true;
				} else {
					isRefreshFoot = false;
				}
			}
		});
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Position 0 is the header view, so comment rows are offset by one: list position
				// 3 maps to mLists.get(2).
				if (position != 0) {
					Button replayBtn = (Button) view
							.findViewById(R.id.disclosure_detail_replay);
					replayBtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext,
									DisclosureCommentActivity.class);
							intent.putExtra(
									"DisclosureCommentActivity_bundle_comment",
									(Serializable) mLists.get(position - 1));
							intent.putExtra(
									DisclosureDetailActivity.BUNDLE_DISCLOSURE_MODEL,
									mModel);
							mContext.startActivity(intent);
							DisclosureDetailActivity.this.overridePendingTransition(R.anim.enter_left_in, R.anim.enter_out);
						}
					});

					Intent intent = new Intent(mContext,
							DisclosureCommentActivity.class);
					intent.putExtra("DisclosureCommentActivity_bundle_comment",
							(Serializable) mLists.get(position - 1));
					intent.putExtra(
							DisclosureDetailActivity.BUNDLE_DISCLOSURE_MODEL,
							mModel);
					mContext.startActivity(intent);
					DisclosureDetailActivity.this.overridePendingTransition(R.anim.enter_left_in, R.anim.enter_out);

				}

			}
		});
	}

	/**
	 * 异步数据加载任务
	 * 
	 */
	private class CommetTask extends BaseTask2 {

		private DisclosureComments comments;
		/**
		 * The page is captured when the task is constructed, so getData requests the number
		 * getCommentTask had just advanced to, even if mPageNum changes afterwards.
		 */
		private final int page = mPageNum;

		public CommetTask(Context context) {
			super(context);
		}

		public CommetTask(Context context, String message) {
			super(message, context);
		}

		@Override
		public String getData() throws Exception {
			// The result is kept in this task's comments field rather than returned; doSucess
			// reads it from there afterwards.
			comments = RestService.getComment(mModel.getDisclose_id(), Constant.userId + "", page, 0);
			return null;
		}

		@Override
		public void onStateError(String resString) {
		}

		/**
		 * 设置数据
		 */
		@Override
		public void doSucess() {
			// A null result, meaning getData fetched nothing, leaves the list untouched with no
			// message.
			mComments = comments;
			// The pull-to-refresh spinner is stopped whatever the result.
			mRefreshList.onRefreshComplete();
			if (mComments != null) {
				if (mComments.getErrorCode() == 0
						&& mComments.getData() != null) {
					// An isend value of 1 tells the adapter that no further page exists; any other
					// value keeps the load-more state on.
					if (mComments.getData().getIsend() == 1) {
						mAdapter.setIsNeedMore(false);
					} else {
						mAdapter.setIsNeedMore(true);
					}
					if (mComments.getData().getList() != null)
						mLists.addAll(mComments.getData().getList());
					mAdapter.notifyDataSetChanged();
				} else {
					DialogHelper.showToast(mContext, mComments.getErrorMsg());
				}
			}
		}

		@Override
		public void doFail() {
			// On failure only the refresh spinner is stopped; the list and mPageNum keep their
			// values.
			mRefreshList.onRefreshComplete();
		}

	}

	private void submitTask(final String comment) {
		BaseTask task = new BaseTask("数据提交中，请稍后...", mContext) {

			@Override
			public void onStateError(String resString) {
				DialogHelper.showToast(mContext, resString);
			}

			@Override
			public String getData() throws Exception {
				String uid = Constant.userId + "";
				String touid = mModel.getUid();
				String disclose_id = mModel.getDisclose_id();
				String uname = Constant.nickname;
				String message = comment;
				String touname = mModel.getUname();
				String tomessage = mModel.getTitle();
				String resString = RestService.addComment(uid, touid,
						disclose_id, uname, message, touname, tomessage);
				JSONObject json = new JSONObject(resString);
				int status = json.getInt("errorCode");
				// Returns an empty string when errorCode is 0 and otherwise the server's errorMsg;
				// a malformed response makes JSONObject throw out of getData.
				return status == 0 ? "" : json.getString("errorMsg");
			}
		};

		// The first Runnable holds the success steps: a toast, hiding the keyboard, bumping the
		// local count, clearing and collapsing the editor, and reloading from page one. The second
		// Runnable is empty.
		task.execute(new Runnable[] { new Runnable() {
										@Override
										public void run() {
											DialogHelper.showToast(mContext, "回复成功");
											imm.hideSoftInputFromWindow((mComment
													.getWindowToken()), 0);
											mRepayNum++;
											mComment.setText("");
											// This header text uses a different wording from the
											// initial header text set in initBody.
											mReplayNumber.setText("共"
													+ mRepayNum + "条评论");
											mlayout1
													.setVisibility(View.VISIBLE);
											mlayout2.setVisibility(View.GONE);
											flag = 0;
											mPageNum = 0;
											getCommentTask();
										}
									}, new Runnable() {
										@Override
										public void run() {
										}
									} });
	}

	/**
	 * 创建图片布局
	 */
	private void buildImageLayout() {
		// Each image is three fifths of the screen width wide and 150 dp high; for example, a
		// screenwidth of 1080 gives 648 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				screenwidth * 3 / 5, DensityUtil.dip2px(mContext, 150));
		params.setMargins(0, 4, 0, 4);
		final ImageThreadLoader iamgeLoader = ImageThreadLoader.getOnDiskInstance(mContext);
		final ImageView imageView = new ImageView(mContext);
		final ArrayList<String> urls = new ArrayList<String>();
		// Indexes 0 to 3 take img1 to img4 in order, and any index from 4 up adds an empty string;
		// for example, an imgnum of 2 yields [img1, img2].
		int imgnum = Integer.parseInt(mModel.getImgnum());
		for (int i = 0; i < imgnum; i++) {
			String url = "";
			switch (i) {
			case 0:
				url = mModel.getImg1();
				break;
			case 1:
				url = mModel.getImg2();
				break;
			case 2:
				url = mModel.getImg3();
				break;
			case 3:
				url = mModel.getImg4();
				break;
			default:
				break;
			}
			urls.add(url);
		}

		for (int i = 0; i < imgnum; i++) {
			ImageView imageView1 = new ImageView(this);
			// The tag stores the image's index so that the click handler can tell the photo screen
			// which entry of urls to open first.
			imageView1.setTag(i);
			imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
			Drawable cachedImage = iamgeLoader.loadImage(urls.get(i),
					new ImageLoadStartListener(imageView1));
			// A cached drawable is shown at once; otherwise a placeholder background stays until
			// the loader delivers the image through ImageLoadStartListener.
			if (cachedImage != null) {
				imageView1.setImageDrawable(cachedImage);
			} else {
				imageView1
						.setBackgroundResource(R.drawable.news_subject_default);
			}
			imageView1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							DisclosurePhotoActivity.class);
					intent.putExtra(
							"DisclosurePhotoActivity.bundle_picture_key", urls);
					intent.putExtra("DisclosurePhotoActivity.bundle_index_key",
							(Integer) v.getTag());
					mContext.startActivity(intent);
				}
			});
			mImageLayout.addView(imageView1, params);
		}
	}

	/**
	 * 图片加载事件监听类
	 * 
	 */
	private class ImageLoadStartListener implements
			ImageThreadLoader.ImageLoadedListener {

		private ImageView imageView;

		ImageLoadStartListener(ImageView image) {
			this.imageView = image;
		}

		@Override
		public void imageLoaded(Drawable imageBitmap) {
			imageView.setImageDrawable(imageBitmap);
			// Clears the placeholder background so that it no longer shows behind the loaded
			// image.
			imageView.setBackgroundResource(R.color.transparent);
		}

	}

	@Override
	protected void onResume() {
		// Every resume reloads from page one, so replies added on the comment screen appear on
		// return.
		mPageNum = 0;
		getCommentTask();
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is dismissed through the expanded bar's window token before the screen
		// loses focus.
		imm.hideSoftInputFromWindow(mlayout2.getWindowToken(), 0);
		MobclickAgent.onPause(this);
		super.onPause();
	}

	private void getCommentTask() {
		// Without a network nothing runs and mPageNum is not advanced, so the same page is
		// requested on the next try.
		if (isNetworkAvailable()) {
			CommetTask task;
			mPageNum++;
			// Page 1 clears the old rows, scrolls to the top and uses the constructor that takes a
			// loading message; later pages load without that message.
			if (mPageNum == 1) {
				mLists.clear();
				mAdapter.notifyDataSetChanged();
				mListView.setSelection(0);
				task = new CommetTask(mContext, "数据加载中，请稍后。");
			} else {
				task = new CommetTask(mContext);
			}
			task.execute();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the Umeng SSO handler registered for this request code, which
		// completes share authorization started from the share button.
		UMSsoHandler ssoHandler = UMShareUtil.getInstance().getSocialService().getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here and returns true, while all other keys go to the
		// superclass.
		boolean isDown = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: 
			if(flag == 1) {
				mlayout1.setVisibility(View.VISIBLE);
				mlayout2.setVisibility(View.GONE);
				flag = 0;
			}else {
				finish();
			}
			
			break;
		default:
			isDown = super.onKeyDown(keyCode, event);
			break;
		}
		return isDown;
	}
	
}
