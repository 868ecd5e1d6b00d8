/*
 * Shows one news article, or a swipeable series of them, by fetching the article's JSON, splitting
 * its body around inline image and video markers, and building text views, sized images, captions
 * and play buttons into a ScrollView. When a NewsModel list arrives in the intent, a ViewPager
 * holds one empty ScrollView per article, and each page change reloads the per-article fields (id,
 * title, link, body, refs) before refetching. Work moves off the main thread in several ways: an
 * AsyncTask for the detail, a raw Thread whose reply reaches the Handler through the shared field
 * mBackCommentNums, and BaseTask for favourite state. The bottom bar opens a comment editor,
 * toggles the favourite and shares the article.
 */
package com.jalrolia.yqtv.news;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.cyberplayer.sdk.BCyberPlayerFactory;
import com.mobclick.android.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.BaseActivity;
import com.example.model.BaseModel;
import com.jalrolia.yqtv.disclosure.http.BaseTask;
import com.jalrolia.yqtv.mainPage.TipActivity;
import com.jalrolia.yqtv.news.adapter.NewNewsContentPageAdapter;
import com.jalrolia.yqtv.news.model.ImageNewsDetailModel;
import com.jalrolia.yqtv.news.model.NewsContentRefModel;
import com.example.model.NewsModel;
import com.jalrolia.yqtv.news.service.NewsRestService;
import com.example.personal.LoginActivity;
import com.jalrolia.yqtv.subway.vote.ImageThreadLoader;
import com.jalrolia.yqtv.util.BaiduVideoUtil;
import com.example.mylib.base.Constant;
import com.example.mylib.base.Constant.NetworkFeedback;
import com.example.sqlite.DatabaseHelper;
import com.example.util.DensityUtil;
import com.example.mylib.base.DialogHelper;
import com.example.util.HttpClientUtil;
import com.example.util.HttpConnUtil;
import com.example.util.LogUtill;
import com.example.util.MD5HashUtil;
import com.news.information.utils.StaticMethod;
import com.example.util.UMShareUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻内容页面
 */
public class NewNewsContentActivity extends BaseActivity implements OnClickListener {
	/**
	 * Content types pick the comment endpoint; in the comment-count and submit switches,
	 * CONTENT_TYPE_IMAGE, CONTENT_TYPE_VIDEO and the -1 default match no case, so the URL stays
	 * empty.
	 */
	public static final int CONTENT_TYPE_NEWS = 0;
	public static final int CONTENT_TYPE_SUBJECT = 1;
	public static final int CONTENT_TYPE_ZHENGWU = 2;
	public static final int CONTENT_TYPE_IMAGE = 3;
	public static final int CONTENT_TYPE_VIDEO = 4;
	
	/**
	 * Read from the "contentType" extra; -1 when the extra is absent.
	 */
	private int contentType = -1;
	private String mNewsId;
	private String mNewsTitleString;
	/**
	 * Link of the current article; the detail request is sent to this URL, and it picks the
	 * starting page in pager mode.
	 */
	private String mUrlString = "";

	private ScrollView mScrollView;
	private ViewPager mViewPager;
	private LinearLayout mButtomButtonLayout;
	private RelativeLayout mButtomLayout;
	private RelativeLayout mButtomSubmitLayout;
	private ImageView mCommentImageView;
	private ImageView mFavouriteImageView;
	private ImageView mShareImageView;
	private TextView mSubmitButton;
	private EditText mEditText;
	private LayoutInflater mInflater;

	private DatabaseHelper mDatabaseHelper;
	private SQLiteDatabase mSql;
	/**
	 * True while the comment editor has focus and the keyboard is requested; controlEditText flips
	 * it each time it is called.
	 */
	private boolean isEditTextShow = false;
	/**
	 * Written in isNewsStored's background getData, then read by its completion Runnable and by
	 * the favourite click.
	 */
	private boolean mIsStored;

	/**
	 * Non-null switches the screen into ViewPager mode; null means a single article in
	 * mScrollView.
	 */
	private ArrayList<NewsModel> mNewsModelArrayList;
	/**
	 * Index of the page now shown; initScrollView and buttonBackEvent use it to pick that page's
	 * ScrollView from the adapter.
	 */
	private int mId;
	private NewNewsContentPageAdapter mNewsContentAdapter;
	/**
	 * Raw JSON from the comment-count thread, handed to mHandler through this field rather than
	 * the Message.
	 */
	private String mBackCommentNums;

	/**
	 * GET_NEWS_COMMENT is the Message code for a fetched count; START_LIVE_COMMENT is the request
	 * code when opening the comment list.
	 */
	private final int GET_NEWS_COMMENT = 1;
	private final int START_LIVE_COMMENT = 0;

	/**
	 * Created in a field initializer, so it binds to the thread that builds the activity and can
	 * touch the title bar safely from the counting thread's messages.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GET_NEWS_COMMENT:
				// Expects {"errorCode":"0","data":{"ct":...}}; a count of "0" shows the empty sofa
				// icon, while e.g. "12" shows "12评论  " on the comment-size background.
				if (mBackCommentNums != null && !"".equals(mBackCommentNums)) {
					try {
						JSONObject jsonObj = new JSONObject(mBackCommentNums);
						if (jsonObj.getString("errorCode").equals("0")) {
							String num = jsonObj.getJSONObject("data").getString("ct");
							if (num.equals("0")) {
								setRightBtn("");
								setRightBtnBackground(R.drawable.news_replay_safa);
							} else {
								setRightBtn(num + "评论  ");
								setRightBtnBackground(R.drawable.new_right_title_commentsize_xml);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			// 下载成功
			case 2:
				StaticMethod.showToast(NewNewsContentActivity.this, "下载成功");
				break;
			// 下载失败
			case 3:
				StaticMethod.showToast(NewNewsContentActivity.this, "下载失败");
				break;
			// 文件已存在
			case 4:
				StaticMethod.showToast(NewNewsContentActivity.this, "文件已存在");
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.activity_news_content);
		setTransparentTitleBar();
		setRightBtnColor(Color.WHITE);
		setRightTwoInvisible();
		// While the editor is open, the title-bar back only hides the keyboard; otherwise it goes
		// through buttonBackEvent.
		setBackClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isEditTextShow) {
					controlEditText();
				} else {
					buttonBackEvent();
				}
			}
		});
		// Opens the comment list for the current article; a RESULT_OK return refreshes the count
		// in onActivityResult.
		setRightClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(NewNewsContentActivity.this, NewsCommentActivity.class);
				intent.putExtra("newsId", mNewsId);
				intent.putExtra("title", mNewsTitleString);
				intent.putExtra("contentType",contentType);
				startActivityForResult(intent, START_LIVE_COMMENT);
				
			}
		});
		// The player SDK is initialised here so MyOnClickListener can play videos later.
		BCyberPlayerFactory.init(this);
		Intent intent = getIntent();
		mNewsId = intent.getStringExtra("newsId");
		contentType = intent.getIntExtra("contentType", -1);
		mNewsModelArrayList = (ArrayList<NewsModel>) intent.getSerializableExtra("NewsModelArrayList");
		mUrlString = intent.getStringExtra("linkUrl");
		// Finds the id whose link equals linkUrl, or null if none matches; initView then
		// overwrites mNewsId from the list at mId.
		if (mNewsModelArrayList != null && mNewsModelArrayList.size() != 0) {
			mNewsId = getNewsID(mUrlString, mNewsModelArrayList);
		}
		
		// The tip screen is shown only in pager mode and only while Constant.needNewsContentTip is
		// set.
		if (mNewsModelArrayList != null && Constant.needNewsContentTip) {
			Intent intentToTip = new Intent(this, TipActivity.class);
			intentToTip.putExtra("type", 4);
			startActivity(intentToTip);
		}
		
		mInflater = LayoutInflater.from(this);

		// findView must come first: initView uses its views, and insertReadedNews needs the
		// DatabaseHelper it creates.
		findView();
		initView();

		insertReadedNews();
		isNewsStored();
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void findView() {
		mScrollView = (ScrollView) findViewById(R.id.news_content_scrollview);
		mViewPager = (ViewPager) findViewById(R.id.news_content_viewpager);
		
		//底部布局
		mButtomLayout = (RelativeLayout) findViewById(R.id.news_content_buttom);
		mButtomButtonLayout = (LinearLayout) findViewById(R.id.news_content_buttom_button_layout);
		mButtomSubmitLayout = (RelativeLayout) findViewById(R.id.news_content_buttom_submit_layout);
		
		mCommentImageView = (ImageView) findViewById(R.id.news_content_buttom_comment);
		mFavouriteImageView = (ImageView) findViewById(R.id.news_content_buttom_favourite);
		mShareImageView = (ImageView) findViewById(R.id.news_content_buttom_share);
		mEditText = (EditText) findViewById(R.id.news_content_buttom_submit_layout_edittext);
		mSubmitButton = (TextView) findViewById(R.id.news_content_buttom_submit_layout_submit);
		mDatabaseHelper = new DatabaseHelper(this);
		
		//当edittext中包含数据是，设置发送按钮的背景
		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Swaps the send button's background between its filled and empty looks as text
				// appears or disappears.
				if (mEditText != null && mEditText.getText().toString().length() > 0) {
					mSubmitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.news_content_buttom_submit_layout_submit_back_xml));
				} else {
					mSubmitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.news_content_buttom_submit_layout_submit_xml));
				}
			}
		});
	}

	/**
	 * In pager mode each page starts as a blank ScrollView, and only the selected page is fetched
	 * and filled; single mode fills mScrollView directly.
	 */
	private void initView() {
		mCommentImageView.setOnClickListener(this);
		mFavouriteImageView.setOnClickListener(this);
		mShareImageView.setOnClickListener(this);
		mSubmitButton.setOnClickListener(this);
		if (mNewsModelArrayList != null) {
			// getPosition falls back to the last index when no link matches.
			mId = getPosition(mUrlString, mNewsModelArrayList);
			mViewPager.setVisibility(View.VISIBLE);
			List<View> listViews = new ArrayList<View>();
			for (int i = 0, size = mNewsModelArrayList.size(); i < size; ++i) {
				ScrollView view = (ScrollView) mInflater.inflate(R.layout.new_news_content_adapter, null);
				listViews.add(view);
			}
			mNewsContentAdapter = new NewNewsContentPageAdapter(listViews);
			mViewPager.setAdapter(mNewsContentAdapter);
			// The listener is registered after this call, so no onPageSelected fires for the first
			// page; its load is started explicitly below.
			mViewPager.setCurrentItem(mId);
			mNewsId = mNewsModelArrayList.get(mId).getNewsId();
			mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
				@Override
				public void onPageSelected(int id) {
					// All per-article fields are switched before the fetch, because
					// getNewsContentDetail reads mUrlString and the comment and favourite calls
					// read mNewsId.
					mId = id;
					mNewsId = mNewsModelArrayList.get(id).getNewsId();
					mNewsTitleString = mNewsModelArrayList.get(id).getTitle();
					mUrlString = mNewsModelArrayList.get(id).getLink();

					insertReadedNews();
					isNewsStored();
					if (HttpConnUtil.checkNetworkConnectionState(NewNewsContentActivity.this)) {
						getNewsContentDetail();
						getNewsCommentNum();
					}
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {					
					//滑动为第一张
					if (mId == 0 && arg0 == 0) {
						Toast firstToast = Toast.makeText(NewNewsContentActivity.this, "这是第一篇", Toast.LENGTH_SHORT);
						firstToast.setGravity(Gravity.CENTER, 0, 0);
						firstToast.show();
					}
					
					//滑动到最后一张
					if (mId == mNewsModelArrayList.size() - 1 && arg0 == 0) {

						Toast lastToast = Toast.makeText(NewNewsContentActivity.this, "这是最后一篇", Toast.LENGTH_SHORT);
						lastToast.setGravity(Gravity.CENTER, 0, 0);
						lastToast.show();
					}
				}
			});

			if (HttpConnUtil.checkNetworkConnectionState(this)) {
				getNewsContentDetail();
				getNewsCommentNum();
			} else {
				// Offline in pager mode hides the title button and bottom bar; single mode just
				// skips the fetch.
				setRightTwoInvisible();
				mButtomLayout.setVisibility(View.GONE);
			}

		} else {
			mScrollView.setVisibility(View.VISIBLE);
			if (HttpConnUtil.checkNetworkConnectionState(this)) {
				getNewsContentDetail();
				getNewsCommentNum();
			}
		}
	}

	// 获得新闻的position
	private int getPosition(String linkUrl, ArrayList<NewsModel> newsModels) {
		int position = 0;
		for (int i = 0; i < newsModels.size(); ++i) {
			position = i;
			if (linkUrl.equals(newsModels.get(i).getLink())) {
				break;
			}
		}
		return position;
	}

	/*
	 *
	 * 获得新闻的id
	 */
	private String getNewsID(String linkUrl, ArrayList<NewsModel> newsModels) {
		String newsID = null;
		for (int i = 0, size = newsModels.size(); i < size; ++i) {
			if (linkUrl.equals(newsModels.get(i).getLink())) {
				newsID = newsModels.get(i).getNewsId();
				break;
			}
		}
		return newsID;
	}

	/**
	 * Adds one row per call with the id and today's date as an eight-digit year-month-day integer,
	 * so each page visit inserts again.
	 */
	private void insertReadedNews() {
		if (mNewsId != null) {
			mSql = mDatabaseHelper.getReadableDatabase();
			ContentValues values = new ContentValues();
			values.put("newsID", mNewsId + "");
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
			Calendar calendar = Calendar.getInstance();
			values.put("date", Integer.parseInt(simpleDateFormat.format(calendar.getTime())));
			mSql.insert("IS_READED_NEWS", null, values);
			if (mSql.isOpen()) {
				mSql.close();
			}
		}
	}

	/**
	 * 判断此条新闻是否已存入收藏
	 */
	private void isNewsStored() {
		BaseTask task = new BaseTask(this) {
			@Override
			public void onStateError(String resString) {
			}
			@Override
			public String getData() throws Exception {
				mIsStored = NewsRestService.isCollectedNews(mNewsId, "1", "2");
				return null;
			}
		};
		
		task.execute(new Runnable[] { new Runnable() {
			@Override
			public void run() {
				if (mIsStored) {
					mFavouriteImageView.setImageResource(R.drawable.news_image_news_detail_foot_favourite_on);
				} else {
					mFavouriteImageView.setImageResource(R.drawable.news_image_news_detail_foot_favourite_off);
				}
			}
		} });
	}

	/**
	 * 取得文章评论数
	 * 
	 */
	private void getNewsCommentNum() {
		// A plain thread does the GET, then posts GET_NEWS_COMMENT so the handler parses the reply
		// on the main thread; an IOException sends no message and the button keeps its old text.
		new Thread() {
			@Override
			public void run() {
				try {
					String urlString = "";
					Log.d("contentType:", contentType + "");
					switch (contentType) {
					case CONTENT_TYPE_NEWS:
					case CONTENT_TYPE_SUBJECT:
						urlString = Constant.IP + "news/main/commentnum?newsid=" + mNewsId + "&newstype=1";
						break;
					case CONTENT_TYPE_ZHENGWU:
						urlString = Constant.IP + "zhengwu/main/commentnum?newsid=" + mNewsId + "&newstype=1";
						break;
					}
					// The answer is stored in a field, so a later fetch can replace it before the
					// handler reads it.
					mBackCommentNums = HttpClientUtil.executeGet(urlString, null);
					LogUtill.i("getNewsCommentNum urlString:" + urlString);
					LogUtill.i("getNewsCommentNum mBackCommentNums:" + mBackCommentNums);
					Message message = new Message();
					message.what = GET_NEWS_COMMENT;
					mHandler.sendMessage(message);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	// 请求新闻内容的异步任务
	private void getNewsContentDetail() {
		// Fields are reset and the ref list emptied so a new page never shows the last article's
		// images or text.
		mNewsTitleString = "";
		source = "";
		date = "";
		body = "";
		if (refModelArrayList == null) {
			refModelArrayList = new ArrayList<NewsContentRefModel>();
		}
		refModelArrayList.clear();
		
		GetNewsContentDetailTask task = new GetNewsContentDetailTask();
		// Passes an empty params array; doInBackground ignores params and uses mUrlString.
		task.execute(new Integer[][] {});
	}

	class GetNewsContentDetailTask extends AsyncTask<Integer[], Integer, String> {
		private Dialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The non-cancelable dialog blocks input until onPostExecute dismisses it.
			dialog = ProgressDialog.show(NewNewsContentActivity.this, "", "正在加载，请稍候...");
			dialog.setCancelable(false);
			dialog.show();
		}

		

		@Override
		protected String doInBackground(Integer[]... params) {
			// mUrlString is read when the task runs, so it follows the page chosen last.
			String urlStr = mUrlString;
			String response = NewsRestService.getNewsDetailContent(urlStr);
			LogUtill.i("GetNewsContentDetailTask urlStr:" + urlStr);
			LogUtill.i("GetNewsContentDetailTask response:" + response);
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			Constant.NetworkFeedback backCode = Constant.NetworkFeedback.SUCCESS;
			// An empty reply, or one parseNewsData cannot read, yields the NETWORK_FAILED toast;
			// only SUCCESS renders the page.
			if ("".equals(result)) {
				backCode = Constant.NetworkFeedback.NETWORK_FAILED;
			} else {
				boolean hasData = parseNewsData(result);
				if (!hasData) {
					backCode = Constant.NetworkFeedback.NETWORK_FAILED;
				}
			}
			switch (backCode) {
			case SUCCESS:
				initScrollView();
				break;
			default:
				StaticMethod.showToastShort(NewNewsContentActivity.this, backCode.getValue());
				break;
			}
		}
	}

	/**
	 * Image and video refs from the last parsed article, in response order; body markers are
	 * matched against their ref strings.
	 */
	private ArrayList<NewsContentRefModel> refModelArrayList;

	private String mImageSrc;

	// 把数据填充到Scrollview
	private void initScrollView() {
		ImageThreadLoader iamgeLoader = ImageThreadLoader.getOnDiskInstance(this);
		// In pager mode the target is the current page's ScrollView from the adapter, not the
		// single-view field.
		mScrollView = mNewsModelArrayList == null ? mScrollView : (ScrollView) mNewsContentAdapter.getScrollView(mId);
		mScrollView.removeAllViews();

		LinearLayout container = (LinearLayout) mInflater.inflate(R.layout.new_news_content_title_adapter, null);

		TextView titleView = (TextView) container.findViewById(R.id.news_content_title);
		titleView.setText(mNewsTitleString);

		TextView dateView = (TextView) container.findViewById(R.id.news_content_date);
		dateView.setText("日期：" + date);

		TextView sourceView = (TextView) container.findViewById(R.id.news_content_resource);
		sourceView.setText("来源：" + source);
		int imgstart = 0;
		int videostart = 0;
		while (body.indexOf("<!--IMG") != -1 || body.indexOf("<!--VIDEO") != -1) {
			imgstart = body.indexOf("<!--IMG");
			videostart = body.indexOf("<!--VIDEO");
			int start = imgstart;
			boolean isVideo = false;
			// Takes whichever marker comes first; it is a video when only a video marker is left
			// or the video marker precedes the image one.
			if (imgstart != -1) {
				if (imgstart > videostart && videostart != -1) {
					start = videostart;
					isVideo = true;
				}
			} else {
				start = videostart;
				isVideo = true;
			}
			String startstr = body.substring(0, start);
			// end points just past "-->", and body is cut there, so each pass removes one marker
			// and the loop ends.
			int end = body.indexOf("-->", start) + 3;
			String tag = body.substring(start, end);
			body = body.substring(end);
			if (!"".equals(startstr)) {
				TextView textview = (TextView) mInflater.inflate(R.layout.new_news_content_textview, null);
				textview.setText(startstr);
				container.addView(textview);
			}
			// Rebuilt for each marker with every ref's URL in list order, so the tag index i lines
			// up with the detail viewer's list.
			final ArrayList<ImageNewsDetailModel> imageList = new ArrayList<ImageNewsDetailModel>();
			
			int i = 0;
			for (i = 0; i < refModelArrayList.size(); i++) {
				ImageNewsDetailModel model = new ImageNewsDetailModel();
				model.setSrcString(refModelArrayList.get(i).getImgurl());
				imageList.add(model);
			}

			for (i = 0; i < refModelArrayList.size(); i++) {
				final NewsContentRefModel imgModel = refModelArrayList.get(i);
				if (tag.equals(imgModel.getRef())) {
					int refWidth = imgModel.getWidth();
					int refHeight = imgModel.getHeight();

					// Width is capped at four fifths of screenwidth, and height is scaled only
					// when shrinking. E.g. screenwidth 360 and a 600x400 ref gives 288 and
					// 400*288/600 = 192; a 200x100 ref stays 200x100. Both sizes then go from dip
					// to px.
					int imgWidth = screenwidth * 4 / 5;
					if (imgWidth < refWidth) {
						refHeight = refHeight * imgWidth / refWidth;
					}
					// The division above runs only when refWidth exceeds imgWidth, so a zero width
					// never divides; it just gives a zero-width view.
					if (imgWidth > refWidth) {
						imgWidth = refWidth;
					}
					android.view.ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtil.dip2px(this, imgWidth), DensityUtil.dip2px(this, refHeight));
					FrameLayout view = (FrameLayout) mInflater.inflate(R.layout.new_news_content_imageview, null);
					
					ImageView imageView = (ImageView) view.findViewById(R.id.new_news_content_imageview_view);
					
					// The ref's index is stored as text and later parsed back as the viewer's
					// start index.
					imageView.setTag(i + "");
					
					// loadImage returns a cached drawable or null; on null a placeholder
					// background shows until ImageLoadStartListener sets the image.
					Drawable cachedImage=iamgeLoader.loadImage(imgModel.getImgurl(),new ImageLoadStartListener(imageView));
					if(cachedImage!=null){
						imageView.setImageDrawable(cachedImage);
					}else{
						imageView.setBackgroundResource(R.drawable.news_subject_default);
					}
					
					imageView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent=new Intent(NewNewsContentActivity.this,NewsContentDetailActivity.class);
							intent.putExtra("list", imageList);
							intent.putExtra("index", Integer.parseInt(((String)view.getTag())));
							startActivity(intent);
						}
					});
					
					// Video refs get the play overlay, which starts playback instead of opening
					// the image viewer.
					if (isVideo) {
						final ImageView play = (ImageView) view.findViewById(R.id.new_news_content_imageview_play);
						play.setVisibility(View.VISIBLE);
						play.setOnClickListener(new MyOnClickListener(imgModel));
					}
					
					container.addView(view, params);
					// Non-empty alt text becomes a grey, centred caption under the image.
					if (!(imgModel.getAlt() == null || "".equals(imgModel.getAlt()))) {
						TextView textview = (TextView) mInflater.inflate(R.layout.new_news_content_textview, null);
						textview.setLineSpacing(1, 1);
						textview.setTextColor(Color.GRAY);
						textview.setGravity(Gravity.CENTER);
						textview.setText(imgModel.getAlt());
						container.addView(textview);
					}

					// Only the first ref with this tag is used; a marker with no matching ref adds
					// nothing but its preceding text.
					break;
				}
			}
		}

		// Text after the last marker, or the whole body when there are none.
		if (!"".equals(body)) {
			TextView textview = (TextView) mInflater.inflate(R.layout.new_news_content_textview, null);
			textview.setText(body);
			container.addView(textview);
		}
		mScrollView.addView(container);

		// Requests a redraw after 100 ms.
		mScrollView.postInvalidateDelayed(100);
	}

	/**
	 * 日期：
	 */
	private String date = "";
	/**
	 * 来源：
	 */
	private String source = "";
	/**
	 * 正文：
	 */
	private String body = "";
	
	// 判断请求解析是否成功
	private boolean parseNewsData(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			mNewsTitleString = jsonObject.optString("title");
			source = jsonObject.optString("source");
			date = jsonObject.optString("date");
			// When the key is absent, the previous article's share link is kept.
			if (jsonObject.has("share_link")) {
				share_link = jsonObject.optString("share_link");
			}
			body = "　　" + jsonObject.optString("body");
			body = body.replace("</p>", "\n　　");

			JSONArray imglist;
			// Images read width and height, while videos read imgwidth and imgheight and add
			// playurl_android.
			if (jsonObject.has("img")) {
				imglist = jsonObject.optJSONArray("img");
				if (imglist != null) {
					for (int i = 0, size = imglist.length(); i < size; ++i) {
						JSONObject object = (JSONObject) imglist.opt(i);
						NewsContentRefModel imgModel = new NewsContentRefModel();
						imgModel.setRef(object.optString("ref"));
						imgModel.setAlt(object.optString("alt"));
						imgModel.setImgurl(object.optString("imgurl"));
						imgModel.setHeight(object.optInt("height"));
						imgModel.setWidth(object.optInt("width"));
						refModelArrayList.add(imgModel);
					}
				}
			}
			
			if (jsonObject.has("video")) {
				// getJSONArray throws if "video" is not an array, which makes the parse return
				// false.
				imglist = jsonObject.getJSONArray("video");
				for (int i = 0, size = imglist.length(); i < size; ++i) {
					JSONObject object = (JSONObject) imglist.opt(i);
					NewsContentRefModel imgModel = new NewsContentRefModel();
					imgModel.setRef(object.optString("ref"));
					imgModel.setAlt(object.optString("alt"));
					imgModel.setImgurl(object.optString("imgurl"));
					imgModel.setPlayurl(object.optString("playurl_android"));
					imgModel.setHeight(object.optInt("imgheight"));
					imgModel.setWidth(object.optInt("imgwidth"));
					refModelArrayList.add(imgModel);
				}
			}
			
		} catch (Exception e) {
			LogUtill.i("parseNewsData error");
			e.printStackTrace();
			// Any exception returns false, and refs added before the failure stay in the list.
			return false;
		}
		return true;
	}

	  /**
	    * 控制SoftInputKeyboard的隐藏显示
	    * 
	    */
	   private void controlEditText() {
	      InputMethodManager imm = 
	         (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	      if (isEditTextShow) {
	         mEditText.clearFocus();
	         mViewPager.requestFocus();
	         imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	         isEditTextShow = false;
	      } else {
	         mEditText.requestFocus();
	         imm.showSoftInput(mEditText, 0);
	         isEditTextShow = true;
	      }
	   }

	/**
	 * 返回按钮事件
	 */
	private void buttonBackEvent() {
		// Only when online with the editor open does back restore the button row and hide the
		// editor; every other case finishes the activity.
		if (HttpConnUtil.checkNetworkConnectionState(this) && isEditTextShow ) {
			// 如果评论编辑框处于显示状态 则隐藏评论编辑框
			mButtomButtonLayout.setVisibility(View.VISIBLE);
			mButtomSubmitLayout.setVisibility(View.GONE);
			mEditText.setVisibility(View.GONE);
			mSubmitButton.setEnabled(false);
			isEditTextShow = false;
		} else {
			mScrollView = mNewsModelArrayList == null ? mScrollView : (ScrollView) mNewsContentAdapter.getScrollView(mId);
			if (mScrollView != null) {
				finish();
			} else {
				finish();
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		// android系统的回退按键
		case KeyEvent.KEYCODE_BACK:
			buttonBackEvent();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		new Intent();
		switch (v.getId()) {
		// 底部发表评论布局的发表按钮事件
		case R.id.news_content_buttom_submit_layout_submit: 
			// Whitespace-only text is rejected. Otherwise the editor hides first, but the text is
			// still read by the task and cleared only in onPostExecute.
			if (mEditText.getText().toString().trim().equals("")) {
				StaticMethod.showToast(this,"评论不能为空");
				break;
			} else {
				mButtomButtonLayout.setVisibility(View.VISIBLE);
				mButtomSubmitLayout.setVisibility(View.GONE);
				mEditText.setVisibility(View.GONE);
				mSubmitButton.setEnabled(false);
				new SubmitAsyncTask().execute();
				break;
			}
		// 评论
		case R.id.news_content_buttom_comment:
			// A userId of 0 is treated as logged out, so the login screen opens instead.
			if (Constant.userId == 0) {
				StaticMethod.showToast(this,"登录后才可以发表评论");
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				mButtomButtonLayout.setVisibility(View.GONE);
				mButtomSubmitLayout.setVisibility(View.VISIBLE);
				mSubmitButton.setEnabled(true);
				mEditText.setVisibility(View.VISIBLE);
				controlEditText();
			}
			break;
		// 收藏
		case R.id.news_content_buttom_favourite:
			if (Constant.userId == 0) {
				StaticMethod.showToast(this,"登录后才能收藏");
				startActivity(new Intent(this, LoginActivity.class));
				break;
			}

			// A stored article is removed instead of added; the second, empty Runnable is passed
			// along with the success one.
			if (mIsStored) {
				BaseTask task = new BaseTask(this) {
					@Override
					public void onStateError(String resString) {
						DialogHelper.showToast(mContext, resString);
					}

					@Override
					public String getData() throws Exception {
						BaseModel model = NewsRestService.deleteCollectedNews(mNewsId, "1", "2");
						if (model == null || !model.getErrorCode().equals("0")) {
							return "取消收藏失败";
						} else {
							return TextUtils.isEmpty(model.getErrorMsg()) ? null : model.getErrorMsg();
						}
					}
				};

				task.execute(new Runnable[] { new Runnable() {
					@Override
					public void run() {
						// Un-favouriting sets RESULT_OK, while favouriting below sets 0, which
						// equals RESULT_CANCELED.
						setResult(RESULT_OK);
						mIsStored = false;
						StaticMethod.showToastShort(NewNewsContentActivity.this, "已经取消收藏");
						mFavouriteImageView.setImageResource(R.drawable.news_image_news_detail_foot_favourite_off);

					}
				}, new Runnable() {
					@Override
					public void run() {

					}
				} });
				break;
			}

			BaseTask task = new BaseTask(this) {
				@Override
				public void onStateError(String resString) {
					DialogHelper.showToast(mContext, resString);
				}

				@Override
				public String getData() throws Exception {
					BaseModel model = NewsRestService.collectNews(mNewsId, "1", "2");
					if (model == null || !model.getErrorCode().equals("0")) {
						return "收藏失败";
					} else {
						return TextUtils.isEmpty(model.getErrorMsg()) ? null : model.getErrorMsg();
					}
				}
			};
			task.execute(new Runnable[] { new Runnable() {
				@Override
				public void run() {
					mIsStored = true;
					setResult(0);
					StaticMethod.showToastShort(NewNewsContentActivity.this, "收藏成功");
					mFavouriteImageView.setImageResource(R.drawable.news_image_news_detail_foot_favourite_on);
				}
			}
			});

			break;
		case R.id.news_content_buttom_share:

			// Shares the title in book-title marks, share_link from the parsed detail, a text
			// combining both, and mImageSrc as the image.
			UMShareUtil.getInstance().share(this,
					"《"+mNewsTitleString+"》 " ,
					share_link,
					"《"+mNewsTitleString+"》 "+share_link + " 来自@新闻客户端 http://www.news-app.example/wx/appdowm.htm",
					mImageSrc, UMShareUtil.ShareType.Other);
					
			break;
		default:
			break;
		}
	}

	// 发表评论的异步任务
	class SubmitAsyncTask extends AsyncTask<String, Integer, NetworkFeedback> {
		Dialog dialog;
		String errorMessage;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(NewNewsContentActivity.this, "", "提交评论中，请稍候...");
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected NetworkFeedback doInBackground(String... params) {
			NetworkFeedback result = NetworkFeedback.SUCCESS;

			String response = "";
			// The one-argument URLEncoder.encode uses the platform default charset.
			String content = URLEncoder.encode(mEditText.getText().toString());

			LogUtill.i("SubmitAsyncTask Constant.userId:" + Constant.userId+"contentType:"+contentType);
			String urlString = "";
			switch (contentType) {
			case CONTENT_TYPE_NEWS:
			case CONTENT_TYPE_SUBJECT:
				urlString = Constant.IP + "news/main/comment?fid=0&newsid=" + mNewsId + "&newstype=1" + "&uname=" + URLEncoder.encode(Constant.userName) + "&message=" + content + "&uid=" + Constant.userId + "&sign="
						+ MD5HashUtil.sign(Constant.userId + "");
				break;
			case CONTENT_TYPE_ZHENGWU:
				urlString = Constant.IP + "zhengwu/main/comment?fid=0&newsid=" + mNewsId + "&newstype=1" + "&uname=" + URLEncoder.encode(Constant.userName) + "&message=" + content + "&uid=" + Constant.userId + "&sign="
						+ MD5HashUtil.sign(Constant.userId + "");
				break;
			}
			// 日志中隐藏签名
			LogUtill.i("urlString:" + urlString.replaceAll("sign=[^&]*", "sign=***"));
			response = HttpConnUtil.getHttpContent(urlString);
			LogUtill.i("SubmitAsyncTask encoderUrl:" + urlString.replaceAll("sign=[^&]*", "sign=***"));
			LogUtill.i("SubmitAsyncTask response:" + response);

			// Empty reply means NETWORK_FAILED; a non-zero errorCode means DATA_ERROR with the
			// server's errorMsg; unparsable JSON means DATA_ERROR with the enum's own text.
			if ("".equals(response)) {
				result = Constant.NetworkFeedback.NETWORK_FAILED;
				return result;
			} else {
				try {
					JSONObject obj = new JSONObject(response);
					String errorCode = obj.getString("errorCode");
					if (!"0".equals(errorCode)) {
						errorMessage = obj.getString("errorMsg");
						result = NetworkFeedback.DATA_ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = NetworkFeedback.DATA_ERROR;
					errorMessage = result.getValue();
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(NetworkFeedback result) {
			super.onPostExecute(result);
			dialog.dismiss();
			mEditText.setText("");
			// isEditTextShow was set by the comment click, so this call hides the keyboard and
			// clears the flag.
			controlEditText();
			if (result == NetworkFeedback.NETWORK_FAILED) {
				StaticMethod.showToastShort(NewNewsContentActivity.this, result.getValue());
			} else {
				if (result == NetworkFeedback.DATA_ERROR) {
					StaticMethod.showToastShort(NewNewsContentActivity.this, errorMessage);
				} else {
					// A posted comment refetches the count so the title button updates.
					getNewsCommentNum();
					StaticMethod.showToastShort(NewNewsContentActivity.this, "评论发表成功!");
				}
			}
		}
	}

	// 视频播放按钮点击事件
	private class MyOnClickListener implements OnClickListener {
		private NewsContentRefModel refModel;

		public MyOnClickListener(NewsContentRefModel imgModel) {
			refModel = imgModel;
		}

		@Override
		public void onClick(View arg0) {
			BaiduVideoUtil.getInstance(NewNewsContentActivity.this).playViedo(refModel.getPlayurl(),mNewsTitleString, "《" + mNewsTitleString + "》 " + mUrlString + " 来自新闻客户端 http://www.news-app.example/app/","");
		}
	}

	/**
	 * 评论页返回后刷新评论数，并处理分享授权回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK from the comment list refetches the count; the request code is then offered to
		// the share SSO handler for login callbacks.
		if(resultCode==RESULT_OK){
			getNewsCommentNum();
		}
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = UMShareUtil.getInstance().getSocialService().getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		
	}

	/**
	 * 分享链接
	 */
	private String share_link="";
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	
	/**
	 * Once the image arrives, the placeholder background is replaced with transparent so only the
	 * loaded drawable shows.
	 */
	private class ImageLoadStartListener implements ImageThreadLoader.ImageLoadedListener {
		private ImageView imageView;

		ImageLoadStartListener(ImageView imageView){
			this.imageView = imageView;
		}

		@Override
		public void imageLoaded(Drawable imageBitmap) {
			imageView.setImageDrawable(imageBitmap);
			imageView.setBackgroundResource(R.color.transparent);
		}

	}
}
