/*
 * Displays a swipeable gallery of image news items handed over in the launching Intent, with the
 * title bar showing the current position as "n/total". A tap on an image toggles the top and
 * bottom bars. The download button copies the current image on a worker thread and reports the
 * result back through mHandler. A slideshow runnable advances the gallery every mFilmstripsTime ms
 * and wraps to the first image until any touch cancels it. An AsyncTask can fetch a JSON list from
 * mImageNewsLinkUrl, append its items to the same list and report failures by hiding the gallery.
 */
package com.jalrolia.yqtv.news;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.BaseActivity;
import com.jalrolia.yqtv.news.adapter.ImageNewsDetailAdapter;
import com.jalrolia.yqtv.news.model.ImageNewsDetailModel;
import com.example.mylib.base.Constant;
import com.example.util.FileUtil;
import com.example.util.HttpConnUtil;
import com.news.information.utils.StaticMethod;
import com.example.util.UMShareUtil;
import com.news.information.video.wedget.MatrixGallery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 矩阵图详情界面
 */
public class NewsContentDetailActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout mTopRelativeLayout;
	private RelativeLayout mButtomRelativeLayout;
	private RelativeLayout mButtomButtonRelativeLayout;
	private Button mBackButton;
	private TextView mTitleTextView;
	private ImageView mDownLoadImageView;
	private MatrixGallery mMatrixGallery;
	private List<ImageNewsDetailModel> mImageNewsDetailModelList;
	private ImageNewsDetailAdapter mImageNewsDetailAdapter;
	/**
	 * True while the slideshow chain is pending; onItemClick ignores taps while it is set, and
	 * dispatchTouchEvent clears it.
	 */
	private boolean mIsShowingFilmstrip = false;
	private boolean mIsFullScreen = false;
	private String titleString;
	private String mImageNewsLinkUrl;
	/**
	 * Starting position read from the "index" extra; -1 means no selection was requested.
	 */
	private int index = -1;
	/**
	 * Set by parseImageNewsData and read afterwards by onPostExecute to tell a server error apart
	 * from an empty result.
	 */
	private int errorCode;
	private String mImageNewsTitleString;
	private String mImageNewsIdString;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_content_image_detail_activity);
		findView();
		initView();
	}
	
	@Override
	protected void onResume() {
		// Reports this screen's session start to the analytics agent; onPause reports the matching
		// end.
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 横屏
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)  {
			// In landscape the bottom button row is hidden and in portrait it is shown again, the
			// same rule initView applies at start-up.
			mButtomButtonRelativeLayout.setVisibility(View.GONE);
		} else {
			mButtomButtonRelativeLayout.setVisibility(View.VISIBLE);
		}
		// Makes the gallery rebind its item views after the configuration change.
		mImageNewsDetailAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any touch anywhere stops the slideshow by removing the pending runnable. This runs
		// before the gallery's own click handling, so the flag is already false when onItemClick
		// checks it.
		if(mIsShowingFilmstrip) {
			mHandler.removeCallbacks(mShowFilmstrip);
			mIsShowingFilmstrip = false;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void findView() {
		mTopRelativeLayout = (RelativeLayout)findViewById(R.id.news_image_news_detail_top_layout);
		mBackButton = (Button)findViewById(R.id.news_image_news_detail_top_back);
		mTitleTextView = (TextView)findViewById(R.id.news_image_news_detail_top_title);
		mMatrixGallery = (MatrixGallery)findViewById(R.id.news_image_news_detail_image_gallery);
		mButtomRelativeLayout = (RelativeLayout)findViewById(R.id.news_image_news_detail_buttom_layout);
		mButtomButtonRelativeLayout = (RelativeLayout)findViewById(R.id.news_image_news_detail_buttom_button_layout);
		mDownLoadImageView = (ImageView)findViewById(R.id.news_image_news_detail_buttom_download);
		
		index = getIntent().getIntExtra("index", -1);
		// The adapter and the gallery share this same list instance, so items appended later by
		// parseImageNewsData show up after notifyDataSetChanged.
		mImageNewsDetailModelList = (ArrayList<ImageNewsDetailModel>)getIntent().getSerializableExtra("list");
		mImageNewsDetailAdapter = new ImageNewsDetailAdapter(NewsContentDetailActivity.this, mImageNewsDetailModelList);
		mMatrixGallery.setAdapter(mImageNewsDetailAdapter);
		// The selection is applied only for a valid position; for example, index 3 with five items
		// selects the fourth, while -1 or 7 leaves the gallery at its default.
		if(index != -1 && index < mImageNewsDetailModelList.size()) {
			mMatrixGallery.setSelection(index);
		}
	}

	private void initView() {
		mBackButton.setOnClickListener(this);
		mMatrixGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Keeps the "n/total" title in step with whichever image becomes selected, whether
				// by swiping, setSelection or the slideshow.
				initImageNewsText(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		mMatrixGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(!mIsShowingFilmstrip) {
					if(mIsFullScreen) {
						mIsFullScreen = false;
						mTopRelativeLayout.setVisibility(View.VISIBLE);
						mButtomRelativeLayout.setVisibility(View.VISIBLE);
					} else {
						mIsFullScreen = true;
						mTopRelativeLayout.setVisibility(View.GONE);
						mButtomRelativeLayout.setVisibility(View.GONE);
					}
				}
			}
		});
		
		// 判断是否横屏
		Configuration config = getResources().getConfiguration();
		if(config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mButtomButtonRelativeLayout.setVisibility(View.GONE);
		}
		
		mDownLoadImageView.setOnClickListener(this);
		
		// 设置滚动动画效果
		mTranslateAnimation = new TranslateAnimation(
	    						Animation.RELATIVE_TO_SELF, 1.0f, 
	    						Animation.RELATIVE_TO_SELF, 0.0f, 
	    						Animation.RELATIVE_TO_SELF, 0, 
	    						Animation.RELATIVE_TO_SELF, 0);
		mTranslateAnimation.setDuration(500);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.news_image_news_detail_top_back:
			finish();
			break;
		case R.id.news_image_news_detail_top_all_image:
			Intent commentIntent = new Intent(NewsContentDetailActivity.this, NewsCommentActivity.class);
			commentIntent.putExtra("newsId", mImageNewsIdString);
			commentIntent.putExtra("title", mImageNewsTitleString);
			commentIntent.putExtra("contentType", 3);
			NewsContentDetailActivity.this.startActivity(commentIntent);
			break;
		case R.id.news_image_news_detail_buttom_download:
			// An empty list has no selected item to index, so no download is started.
			if(mImageNewsDetailModelList.size() != 0) {
				StaticMethod.showToast(NewsContentDetailActivity.this, "正在下载……");
				new Thread() {
					@Override
					public void run() {
						Message msg = new Message();
						msg.what = DOWNLOAD_IMAGE;
						// The target file name is the hash code of the image source string plus
						// ".png", so the same source always maps to the same name. The returned
						// status goes into arg1 for the handler to turn into a toast.
						msg.arg1 = FileUtil.copyFile(
										mImageNewsDetailModelList
										.get(mMatrixGallery.getSelectedItemPosition())
										.getSrcString()
										.hashCode()
										+ ".png");
						// The result is sent to mHandler instead of touching the UI here, because
						// this code runs on a background thread.
						mHandler.sendMessage(msg);
					}
				}.start();
			}
			break;
		case R.id.news_image_news_detail_buttom_filmstrip:
			// Starting the slideshow also enters full screen, and the first advance happens after
			// mFilmstripsTime (2000 ms).
			mIsShowingFilmstrip = true;
			mIsFullScreen = true;
			mTopRelativeLayout.setVisibility(View.GONE);
			mButtomRelativeLayout.setVisibility(View.GONE);
			mHandler.postDelayed(mShowFilmstrip, mFilmstripsTime);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(resultCode)  {
		case Activity.RESULT_OK:
			// A result of RESULT_OK jumps the gallery to the returned "Index" extra, defaulting to
			// the first image.
			int position = data.getIntExtra("Index", 0);
			mMatrixGallery.setSelection(position);
			break;
			default:
			
		}
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// 这里handler可能为空
		UMSsoHandler handler = UMShareUtil.getInstance().getSocialService().getConfig().getSsoHandler(requestCode);
		if(handler != null) {
			handler.authorizeCallBack(requestCode,
					resultCode, data);
		}
		
	}
	
	private final int DOWNLOAD_IMAGE = 1;
	private final int mFilmstripsTime = 2000;
	
	private void parseImageNewsData(String responseString) {
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			// errorCode is read before anything else; only 0 leads to parsing the "data" object.
			errorCode = jsonObject.getInt("errorCode");
			
			if(errorCode == 0) {
				JSONObject dataJsonObject = jsonObject.getJSONObject("data");
				JSONArray listArray = (JSONArray)dataJsonObject.get("list");
				
				// 解析share_link
				if(dataJsonObject.has("share_link")) {
					// Each list entry needs both "caption" and "imgurl". A missing key throws,
					// which stops the loop and leaves the entries added so far in the list.
					dataJsonObject.getString("share_link");
				}
				
				// 解析list
				for(int i = 0; i < listArray.length(); i ++) {
					JSONObject object = listArray.getJSONObject(i);
					ImageNewsDetailModel imageNewsDetailModel = new ImageNewsDetailModel();
					imageNewsDetailModel.setDescriptionString(object.getString("caption"));
					imageNewsDetailModel.setSrcString(object.getString("imgurl"));
					// Entries are appended, not replaced, so the list grows on top of any items
					// passed in the Intent.
					mImageNewsDetailModelList.add(imageNewsDetailModel);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void initImageNewsDetail() {
		// After loading, the title is reset to the first position before the gallery is refreshed.
		initImageNewsText(0);
		mImageNewsDetailAdapter.notifyDataSetChanged();
	}
	
	private void initImageNewsText(int position) {
		 // Converts the zero-based position to one-based; for example, position 0 of 12 items
		 // gives "1/12".
		 titleString = String.valueOf(position + 1) + "/" + mImageNewsDetailModelList.size();
		 mTitleTextView.setText(titleString);
	}
	
	class getImageNewsDetailTask extends AsyncTask<Integer[], Integer, String> {
		Dialog dialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(NewsContentDetailActivity.this,
										"",
										"正在加载，请稍候...");
			// The progress dialog cannot be dismissed by the user; only onPostExecute closes it.
			dialog.setCancelable(false);
			dialog.show();
		}
		
		@Override
		protected String doInBackground(Integer[]... params) {
			String urlStr = mImageNewsLinkUrl;
			String responseString = HttpConnUtil.getHttpContent(urlStr);
			return responseString;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			Constant.NetworkFeedback backCode = Constant.NetworkFeedback.SUCCESS;
			// An empty response counts as a network failure. Otherwise a nonzero errorCode means a
			// data error, and a successful parse that leaves the list empty means no data.
			if("".equals(result)) {
				backCode = Constant.NetworkFeedback.NETWORK_FAILED;
			} else {
				parseImageNewsData(result);
				if(errorCode != 0) {
					backCode = Constant.NetworkFeedback.DATA_ERROR;
				} else if(mImageNewsDetailModelList.size() == 0) {
					backCode = Constant.NetworkFeedback.NO_DATA;
				}
			}
			
			switch(backCode) {
			case SUCCESS:
				initImageNewsDetail();
				break;
			default:
				// Any non-success outcome shows that outcome's message and hides the gallery.
				StaticMethod.showToastShort(NewsContentDetailActivity.this, backCode.getValue());
				mMatrixGallery.setVisibility(View.GONE);
				break;
			}
		}
		
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case DOWNLOAD_IMAGE:
				int status = msg.arg1;
				// Maps the copy status from the download thread to a toast; a status outside 0 to
				// 3 shows nothing.
				switch(status) {
				case 0:
					StaticMethod.showToast(NewsContentDetailActivity.this, "下载失败");
					break;
				case 1:
					StaticMethod.showToast(NewsContentDetailActivity.this, "下载成功");
					break;
				case 2:
					StaticMethod.showToast(NewsContentDetailActivity.this, "文件已存在");
					break;
				case 3:
					StaticMethod.showToast(NewsContentDetailActivity.this, "请插入SD卡");
					break;
				}
				break;
			}
		}
	};
	
	class ShowFilmstrip implements Runnable {
		@Override
		public void run() {
			int position = mMatrixGallery.getSelectedItemPosition();
			// Moves to the next image, or wraps back to the first at the end; with five items,
			// position 4 goes to 0. Either branch re-posts itself, so the chain keeps going until
			// dispatchTouchEvent removes it.
			if(position != mImageNewsDetailModelList.size() - 1) {
				// 显示下一张
				mMatrixGallery.setSelection(position + 1);
				mMatrixGallery.startAnimation(mTranslateAnimation);
				mHandler.postDelayed(mShowFilmstrip, mFilmstripsTime);
			} else {
				// 回到第一张继续播放
				mMatrixGallery.setSelection(0);
				mMatrixGallery.startAnimation(mTranslateAnimation);
				mHandler.postDelayed(mShowFilmstrip, mFilmstripsTime);
			}
		}
	}
	
	/**
	 * A single shared instance, so the removeCallbacks call in dispatchTouchEvent matches the
	 * runnable that is actually posted.
	 */
	ShowFilmstrip mShowFilmstrip = new ShowFilmstrip();
	TranslateAnimation mTranslateAnimation; 
	
}
