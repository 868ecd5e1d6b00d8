/*
 * Shows one VideoNewsModel passed in the "model" extra, plays it through BaiduVideoUtil and
 * toggles a local favorite row for it. The favorite button reads its state from the NEWS_STORE
 * table on every refresh instead of caching it, so label and database stay in step after each
 * click.
 */
package com.jalrolia.yqtv.news.video;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.example.sqlite.DatabaseHelper;
import com.example.util.ImageLoader;
import com.jalrolia.yqtv.util.BaiduVideoUtil;
import com.news.information.utils.StaticMethod;

/**
 * 视频新闻详情：标题、时间、时长、摘要，播放与收藏（收藏存入本地 NEWS_STORE，TYPE=1）
 */
public class VideoNewsDetailsActivity extends BaseActivity {
	private VideoNewsModel mModel;
	private Button mFavoriteButton;
	private DatabaseHelper mDatabaseHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.video_news_details_activity);
		setTitle("视频新闻");
		// The launching intent must carry a VideoNewsModel under "model"; every later step
		// dereferences it.
		mModel = (VideoNewsModel) getIntent().getSerializableExtra("model");
		mDatabaseHelper = new DatabaseHelper(this);

		((TextView) findViewById(R.id.video_news_details_title)).setText(mModel.getTitle());
		((TextView) findViewById(R.id.video_news_details_time)).setText(mModel.getDate() + "  " + mModel.getDuration());
		((TextView) findViewById(R.id.video_news_details_content)).setText(mModel.getContent());
		ImageView image = (ImageView) findViewById(R.id.video_news_details_image);
		if (!TextUtils.isEmpty(mModel.getImgSrc())) {
			new ImageLoader(this).displayImage(mModel.getImgSrc(), image);
		}

		findViewById(R.id.video_news_details_play).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaiduVideoUtil.getInstance(VideoNewsDetailsActivity.this).playViedo(mModel.getLink(), mModel.getTitle(), "《" + mModel.getTitle() + "》", mModel.getImgSrc());
			}
		});

		mFavoriteButton = (Button) findViewById(R.id.video_news_details_favorite);
		mFavoriteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The state is read before the writable handle is taken, because isFavorite closes
				// the handle it used.
				boolean favorite = isFavorite();
				SQLiteDatabase sql = mDatabaseHelper.getWritableDatabase();
				if (favorite) {
					// Matching is on NEWS_ID with TYPE=1 only; the insert below also records the
					// current user id and the model as Gson JSON.
					sql.execSQL("DELETE FROM NEWS_STORE WHERE NEWS_ID=? AND TYPE=1", new Object[] { mModel.getId() });
					StaticMethod.showToastShort(VideoNewsDetailsActivity.this, "已取消收藏");
				} else {
					sql.execSQL("INSERT INTO NEWS_STORE(NEWS_ID,NEWS_DATA,TYPE,userId) VALUES(?,?,1,?)",
							new Object[] { mModel.getId(), new Gson().toJson(mModel), String.valueOf(Constant.userId) });
					StaticMethod.showToastShort(VideoNewsDetailsActivity.this, "收藏成功");
				}
				sql.close();
				// Re-queries the table so the label shows the state just written.
				showFavorite();
			}
		});
		showFavorite();
	}

	/**
	 * Opens a readable handle, counts rows for this id with TYPE=1, then closes cursor and handle
	 * before returning.
	 */
	private boolean isFavorite() {
		SQLiteDatabase sql = mDatabaseHelper.getReadableDatabase();
		Cursor cursor = sql.rawQuery("SELECT _id FROM NEWS_STORE WHERE NEWS_ID=? AND TYPE=1", new String[] { mModel.getId() });
		boolean favorite = cursor.getCount() > 0;
		cursor.close();
		sql.close();
		return favorite;
	}

	private void showFavorite() {
		mFavoriteButton.setText(isFavorite() ? "取消收藏" : "收藏");
	}
}
