/*
 * Shows an image-gallery news item. GetImageNewsDetailTask fetches the images and captions into
 * mImageNewsDetailModelList, and the MatrixGallery displays them through ImageNewsDetailAdapter.
 * Selecting an image updates the "n/total" counter and the caption, and tapping one hides or shows
 * the top and bottom bars together. The favourite button inserts or deletes a NEWS_STORE row with
 * TYPE 0 for this news id, then isNewsStored reads the table again to set mIsStored and the icon,
 * so after each write that read must follow. The download button copies the selected image on a
 * worker thread, and mHandler turns the result code into a toast.
 */
package com.jalrolia.yqtv.news;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.model.ImageNewsListItemModel;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.example.personal.LoginActivity;
import com.example.sqlite.DatabaseHelper;
import com.example.util.FileUtil;
import com.example.util.HttpConnUtil;
import com.example.util.UMShareUtil;
import com.google.gson.Gson;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.news.adapter.ImageNewsDetailAdapter;
import com.jalrolia.yqtv.news.model.ImageNewsDetailModel;
import com.news.information.utils.StaticMethod;
import com.news.information.video.wedget.MatrixGallery;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图集新闻详情：大图翻看、图片说明、评论、收藏（本地）、分享、下载
 */
public class NewsImageNewsDetailActivity extends BaseActivity implements View.OnClickListener {
	private ImageNewsListItemModel mImageNewsListItemModel;
	private RelativeLayout mTopRelativeLayout;
	private RelativeLayout mButtomRelativeLayout;
	private TextView mTitleTextView;
	private TextView mDescriptionTextView;
	private ImageView mFavouriteImageView;
	private MatrixGallery mMatrixGallery;
	private ArrayList<ImageNewsDetailModel> mImageNewsDetailModelList = new ArrayList<ImageNewsDetailModel>();
	private ImageNewsDetailAdapter mImageNewsDetailAdapter;
	private DatabaseHelper mDatabaseHelper;
	/**
	 * Matches whether a TYPE=0 row exists for this news id. Only isNewsStored sets it.
	 */
	private boolean mIsStored;
	/**
	 * Stays empty until the detail reply supplies share_link, so sharing before the load finishes
	 * sends an empty link.
	 */
	private String mShareLink = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_content_image_detail_activity);
		// The list-item model passed in by the caller. Its id and optional link drive the detail
		// request, the favourite row and the comment screen.
		mImageNewsListItemModel = (ImageNewsListItemModel) getIntent().getSerializableExtra("ImageNewsListItemModel");
		mDatabaseHelper = new DatabaseHelper(this);

		mTopRelativeLayout = (RelativeLayout) findViewById(R.id.news_image_news_detail_top_layout);
		mButtomRelativeLayout = (RelativeLayout) findViewById(R.id.news_image_news_detail_buttom_layout);
		mTitleTextView = (TextView) findViewById(R.id.news_image_news_detail_top_title);
		mDescriptionTextView = (TextView) findViewById(R.id.news_image_news_detail_buttom_text);
		mFavouriteImageView = (ImageView) findViewById(R.id.news_image_news_detail_buttom_favourite);
		mMatrixGallery = (MatrixGallery) findViewById(R.id.news_image_news_detail_image_gallery);
		findViewById(R.id.news_image_news_detail_top_back).setOnClickListener(this);
		findViewById(R.id.news_image_news_detail_top_all_image).setOnClickListener(this);
		findViewById(R.id.news_image_news_detail_buttom_download).setOnClickListener(this);
		findViewById(R.id.news_image_news_detail_buttom_share).setOnClickListener(this);
		mFavouriteImageView.setOnClickListener(this);

		mImageNewsDetailAdapter = new ImageNewsDetailAdapter(this, mImageNewsDetailModelList);
		mMatrixGallery.setAdapter(mImageNewsDetailAdapter);
		mMatrixGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Keeps the counter and the caption in step with whichever image the gallery has
				// selected.
				initImageNewsText(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// 点击图片：隐藏或显示上下栏
		mMatrixGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Both bars take the visibility decided by the top bar alone, so they always hide
				// and show together.
				int visibility = mTopRelativeLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
				mTopRelativeLayout.setVisibility(visibility);
				mButtomRelativeLayout.setVisibility(visibility);
			}
		});
		isNewsStored();
		new GetImageNewsDetailTask().execute();
	}

	private void initImageNewsText(int position) {
		// Positions start at 0, so the third of eight images reads "3/8".
		mTitleTextView.setText((position + 1) + "/" + mImageNewsDetailModelList.size());
		mDescriptionTextView.setText(mImageNewsDetailModelList.get(position).getDescriptionString());
	}

	/**
	 * 图集是否已收藏（NEWS_STORE TYPE=0）
	 */
	private void isNewsStored() {
		SQLiteDatabase sql = mDatabaseHelper.getReadableDatabase();
		Cursor cursor = sql.rawQuery("SELECT _id FROM NEWS_STORE WHERE TYPE=0 AND NEWS_ID=?",
				new String[] { mImageNewsListItemModel.getNewsIdString() });
		// Any matching row counts as stored. The cursor and database are closed before the icon is
		// updated.
		mIsStored = cursor.getCount() != 0;
		cursor.close();
		sql.close();
		mFavouriteImageView.setImageResource(mIsStored ? R.drawable.news_image_news_detail_foot_favourite_on
				: R.drawable.news_image_news_detail_foot_favourite_off);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_image_news_detail_top_back:
			finish();
			break;
		// This button opens the comment screen for this news item. It passes CONTENT_TYPE_IMAGE,
		// so the comments use newstype 2.
		case R.id.news_image_news_detail_top_all_image:
			Intent commentIntent = new Intent(this, NewsCommentActivity.class);
			commentIntent.putExtra("newsId", mImageNewsListItemModel.getNewsIdString());
			commentIntent.putExtra("title", mImageNewsListItemModel.getNewsTitleString());
			commentIntent.putExtra("contentType", NewNewsContentActivity.CONTENT_TYPE_IMAGE);
			startActivity(commentIntent);
			break;
		case R.id.news_image_news_detail_buttom_favourite:
			// A userId of 0 means not logged in: a toast is shown and the login screen opens
			// without touching the table.
			if (Constant.userId == 0) {
				StaticMethod.showToast(this, "登录后才能收藏");
				startActivity(new Intent(this, LoginActivity.class));
				break;
			}
			SQLiteDatabase sql = mDatabaseHelper.getWritableDatabase();
			// mIsStored chooses between delete and insert. An inserted row holds the whole list
			// model as Gson JSON, TYPE 0 and the user id as a string.
			if (mIsStored) {
				sql.execSQL("DELETE FROM NEWS_STORE WHERE TYPE=0 AND NEWS_ID=?",
						new Object[] { mImageNewsListItemModel.getNewsIdString() });
				// RESULT_OK is set only when a favourite is removed, so a caller showing
				// favourites can tell that it should refresh.
				setResult(RESULT_OK);
				StaticMethod.showToastShort(this, "已经取消收藏");
			} else {
				sql.execSQL("INSERT INTO NEWS_STORE(NEWS_ID,NEWS_DATA,TYPE,userId) VALUES(?,?,0,?)",
						new Object[] { mImageNewsListItemModel.getNewsIdString(), new Gson().toJson(mImageNewsListItemModel), Constant.userId + "" });
				StaticMethod.showToastShort(this, "收藏成功");
			}
			sql.close();
			// Reading the table again, rather than flipping the flag, keeps mIsStored and the icon
			// matched to what was actually written.
			isNewsStored();
			break;
		case R.id.news_image_news_detail_buttom_share:
			// The title is wrapped in 《》 for both the share title and the share text. The text
			// also gets mShareLink appended, and the list model's image is attached.
			UMShareUtil.getInstance().share(this, "《" + mImageNewsListItemModel.getNewsTitleString() + "》 ", mShareLink,
					"《" + mImageNewsListItemModel.getNewsTitleString() + "》 " + mShareLink, mImageNewsListItemModel.getImageSrcString(),
					UMShareUtil.ShareType.Other);
			break;
		case R.id.news_image_news_detail_buttom_download:
			// Does nothing before the images have loaded, or when the reply contained no images.
			if (mImageNewsDetailModelList.size() != 0) {
				StaticMethod.showToast(this, "正在下载……");
				// The file name is the hash of the image URL, for example a hashCode of -12345
				// gives "-12345.png". The same URL always gives the same name, which lets copyFile
				// report that the file already exists.
				final String name = mImageNewsDetailModelList.get(mMatrixGallery.getSelectedItemPosition()).getSrcString().hashCode() + ".png";
				new Thread() {
					@Override
					public void run() {
						// The copy runs off the main thread. Its integer result goes to mHandler
						// as msg.what, so the toast appears on the thread that created the
						// handler.
						mHandler.sendEmptyMessage(FileUtil.copyFile(name));
					}
				}.start();
			}
			break;
		}
	}

	// FileUtil.copyFile 的结果：0 失败，1 成功，2 已存在，3 没有SD卡
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.what indexes this array directly, so copyFile's codes 0 to 3 must stay in this
			// order and within this range.
			String[] texts = { "下载失败", "下载成功", "文件已存在", "请插入SD卡" };
			StaticMethod.showToast(NewsImageNewsDetailActivity.this, texts[msg.what]);
		}
	};

	class GetImageNewsDetailTask extends AsyncTask<Void, Integer, String> {
		@Override
		protected String doInBackground(Void... params) {
			// A link already in the list model is used unchanged. Without one, the URL is built
			// from Constant.IP and the news id.
			String link = mImageNewsListItemModel.getLink();
			if (TextUtils.isEmpty(link)) {
				link = Constant.IP + "news/main/imageNewsDetail?newsid=" + mImageNewsListItemModel.getNewsIdString();
			}
			return HttpConnUtil.getHttpContent(link);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// A non-zero errorCode shows the data-error toast and adds nothing to the gallery.
				if (jsonObject.getInt("errorCode") != 0) {
					StaticMethod.showToastShort(NewsImageNewsDetailActivity.this, Constant.NetworkFeedback.DATA_ERROR.getValue());
					return;
				}
				JSONObject data = jsonObject.getJSONObject("data");
				mShareLink = data.optString("share_link");
				JSONArray list = data.getJSONArray("list");
				// Every entry must have both caption and imgurl. A missing key throws into the
				// catch below, which shows the network-failure toast, and entries added before it
				// stay in the list.
				for (int i = 0; i < list.length(); i++) {
					ImageNewsDetailModel model = new ImageNewsDetailModel();
					model.setDescriptionString(list.getJSONObject(i).getString("caption"));
					model.setSrcString(list.getJSONObject(i).getString("imgurl"));
					mImageNewsDetailModelList.add(model);
				}
				// An empty list shows the no-data toast and leaves the gallery and the counter
				// empty.
				if (mImageNewsDetailModelList.isEmpty()) {
					StaticMethod.showToastShort(NewsImageNewsDetailActivity.this, Constant.NetworkFeedback.NO_DATA.getValue());
					return;
				}
				mImageNewsDetailAdapter.notifyDataSetChanged();
				// Sets the counter and the caption for the first image directly, as soon as the
				// data has arrived.
				initImageNewsText(0);
			} catch (Exception e) {
				StaticMethod.showToastShort(NewsImageNewsDetailActivity.this, Constant.NetworkFeedback.NETWORK_FAILED.getValue());
			}
		}
	}
}
