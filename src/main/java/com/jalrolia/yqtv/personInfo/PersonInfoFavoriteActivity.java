/*
 * Lists the user's saved news under three tabs: normal, picture and video, each with its own list,
 * adapter and view. Normal items come from news_context_sztv rows flagged favorite=1. Picture and
 * video items are JSON strings in NEWS_STORE with TYPE 0 and 1, turned back into models with Gson.
 * onResume clears and reloads all three lists each time, so changes made on the detail screens
 * show on return. The tab buttons set currentTab and showTab switches views and colours, while a
 * long press on a normal item deletes it from the database and from the list.
 */
package com.jalrolia.yqtv.personInfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.BaseActivity;
import com.jalrolia.yqtv.news.NewsContentActivity;
import com.jalrolia.yqtv.news.NewsImageNewsDetailActivity;
import com.jalrolia.yqtv.news.adapter.ImageNewsAdapter;
import com.example.model.ImageNewsListItemModel;
import com.example.model.NewsModel;
import com.jalrolia.yqtv.news.video.VideoNewsAdapter;
import com.jalrolia.yqtv.news.video.VideoNewsDetailsActivity;
import com.jalrolia.yqtv.news.video.VideoNewsModel;
import com.jalrolia.yqtv.personInfo.adapter.PersonInfoFavoriteAdapter;
import com.example.sqlite.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻收藏
 */

public class PersonInfoFavoriteActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private final String TAG = "PersonInfoFavoriteActivity";

	/** 普通新闻列表 */
	private ListView mNormalNewsListView;
	/** 图片新闻列表 */
	private GridView mPicNewsGridView;
	/** 视频新闻列表 */
	private ListView mVideoNewsListView;

	/** NewsModel list */
	private ArrayList<NewsModel> mNewsModelList;
	/** NewsModel list adapter */
	private PersonInfoFavoriteAdapter mNormalNewsAdapter;

	/** ImageNewsListItemModel list */
	private List<ImageNewsListItemModel> mImageNewsListItemModelList;
	/** ImageNewsListItemModel list adapter */
	private ImageNewsAdapter mImageNewsAdapter;

	/** VideoNewsModel list */
	private ArrayList<VideoNewsModel> mVideoNewsModelList;
	/** VideoNewsModel list adapter */
	private VideoNewsAdapter mVideoNewsAdapter;

	/** 普通新闻tab */
	private Button mNormalNewsButton;
	/** 图片新闻tab */
	private Button mPicNewsButton;
	/** 视频新闻tab */
	private Button mVideoNewsButton;
	/** tab 下划线 */
	private View viewLineOne = null, viewLineTwo = null, viewLineThree = null;
	/** BUTTON_ON */
	private int BUTTON_ON;
	/** BUTTON_OFF */
	private int BUTTON_OFF;
	/** CURRENT_TAB_NORMAL */
	private final int CURRENT_TAB_NORMAL = 0;
	/** CURRENT_TAB_PIC */
	private final int CURRENT_TAB_PIC = 1;
	/** CURRENT_TAB_VIDEO */
	private final int CURRENT_TAB_VIDEO = 2;
	/** 当前tab */
	private int currentTab = CURRENT_TAB_NORMAL;
	/** START_NORMAL_NEWS */
	private final int START_NORMAL_NEWS = 0;
	/** START_PIC_NEWS */
	private final int START_PIC_NEWS = 1;
	/** START_VIDEO_NEWS */
	private final int START_VIDEO_NEWS = 2;

	/** sqlite */
	private DatabaseHelper databaseHelper;
	/** sqlite */
	private SQLiteDatabase sql;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.person_info_favourite);
		// findView must run before initView, which attaches listeners and adapters to the views it
		// looks up.
		findView();
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);

		// Reloading here rather than in onCreate picks up favourites added or removed while
		// another screen was on top. Each loader clears its list first, so entries are not
		// doubled.
		initNormalNewsList();
		initPicNewsList();
		initVideoNewsList();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	/**
	 * 查找内部控件
	 */
	private void findView() {
		mNormalNewsListView = (ListView) findViewById(R.id.person_info_favourite_normal_list);
		mPicNewsGridView = (GridView) findViewById(R.id.person_info_favourite_pic_grid_view);
		mVideoNewsListView = (ListView) findViewById(R.id.person_info_favourite_video_list);
		viewLineOne = findViewById(R.id.person_info_favourite_tab_line_one);
		viewLineTwo = findViewById(R.id.person_info_favourite_tab_line_two);
		viewLineThree = findViewById(R.id.person_info_favourite_tab_line_three);

		mNormalNewsButton = (Button) findViewById(R.id.person_info_favourite_tab_normal);
		mPicNewsButton = (Button) findViewById(R.id.person_info_favourite_tab_pic);
		mVideoNewsButton = (Button) findViewById(R.id.person_info_favourite_tab_video);
		// Text colours for the selected and unselected tab buttons, applied by showTab.
		BUTTON_ON = PersonInfoFavoriteActivity.this.getResources().getColor(
				R.color.cursor);
		BUTTON_OFF = PersonInfoFavoriteActivity.this.getResources().getColor(
				R.color.live_bottom_gray);
	}

	/**
	 * initView
	 */
	private void initView() {
		mNormalNewsButton.setOnClickListener(this);
		mPicNewsButton.setOnClickListener(this);
		mVideoNewsButton.setOnClickListener(this);

		setTitle("我的收藏");

		mNormalNewsListView.setOnItemClickListener(this);
		// Only the normal list has a long-press handler for deleting; picture and video favourites
		// have none here.
		mNormalNewsListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, final int index, long arg3) {
						AlertDialog.Builder alert = new AlertDialog.Builder(
								PersonInfoFavoriteActivity.this);
						alert.setTitle("提示");
						alert.setMessage("确定要删除此条收藏吗?");
						alert.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										System.out.println(index);
										// Opens its own helper and database for the delete,
										// separate from the helper and sql fields the loaders use.
										DatabaseHelper databaseHelper = new DatabaseHelper(
												PersonInfoFavoriteActivity.this);
										SQLiteDatabase sql = databaseHelper
												.getReadableDatabase();
										// The news id is concatenated into the statement. Id 42
										// gives "... WHERE news_id=42 AND favorite=1", so only the
										// favourite row with that id is removed.
										sql.execSQL("DELETE FROM news_context_sztv WHERE news_id="
												+ mNewsModelList.get(index)
														.getNewsId()
												+ " AND favorite=1");
										if (sql.isOpen()) {
											sql.close();
										}
										// After the row is deleted, the captured index removes the
										// same item from memory, and the adapter refresh redraws
										// the list without another query.
										mNewsModelList.remove(index);
										mNormalNewsAdapter
												.notifyDataSetChanged();
									}
								});
						alert.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
						alert.show();

						// Returning true consumes the long press, so the ordinary item click does
						// not also fire.
						return true;
					}
				});
		mPicNewsGridView.setOnItemClickListener(this);
		mVideoNewsListView.setOnItemClickListener(this);

		// The loaders fill these same list instances in place with clear and add, then notify the
		// matching adapter.
		mNewsModelList = new ArrayList<NewsModel>();
		mNormalNewsAdapter = new PersonInfoFavoriteAdapter(this, mNewsModelList);
		mNormalNewsListView.setAdapter(mNormalNewsAdapter);

		mImageNewsListItemModelList = new ArrayList<ImageNewsListItemModel>();
		mImageNewsAdapter = new ImageNewsAdapter(this,
				mImageNewsListItemModelList);
		mPicNewsGridView.setAdapter(mImageNewsAdapter);

		mVideoNewsModelList = new ArrayList<VideoNewsModel>();
		mVideoNewsAdapter = new VideoNewsAdapter(this, mVideoNewsModelList);
		mVideoNewsListView.setAdapter(mVideoNewsAdapter);
	}

	/**
	 * initNormalNewsList
	 */
	private void initNormalNewsList() {
		// Clearing first makes a reload replace the list rather than append to it.
		mNewsModelList.clear();

		databaseHelper = new DatabaseHelper(this);
		sql = databaseHelper.getReadableDatabase();
		// Rows are read newest first by _id, and only the id and title columns go into the model.
		String sqlString = "SELECT news_id, news_title, news_context FROM news_context_sztv WHERE favorite=1 order by _id DESC";
		Cursor cursor = sql.rawQuery(sqlString, null);
		// With no rows the list stays empty and the adapter is still notified, so the view shows
		// nothing.
		if (cursor.getCount() != 0) {
			while (cursor.moveToNext()) {
				NewsModel newsModel = new NewsModel();

				// The integer id from the table is stored in the model as a string.
				newsModel.setNewsId(cursor.getInt(0) + "");
				newsModel.setTitle(cursor.getString(1));
				mNewsModelList.add(newsModel);
			}
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}

		// The database is closed after every load, and the next load opens a fresh helper and
		// database.
		if (sql.isOpen()) {
			sql.close();
		}
		mNormalNewsAdapter.notifyDataSetChanged();
	}

	/**
	 * initPicNewsList
	 */
	private void initPicNewsList() {
		mImageNewsListItemModelList.clear();

		databaseHelper = new DatabaseHelper(this);
		sql = databaseHelper.getReadableDatabase();
		// TYPE 0 rows hold picture news; each NEWS_DATA value is the JSON of one
		// ImageNewsListItemModel.
		String sqlString = "SELECT NEWS_DATA FROM NEWS_STORE WHERE TYPE=0 order by _id DESC";
		Cursor cursor = sql.rawQuery(sqlString, null);
		if (cursor.getCount() != 0) {
			while (cursor.moveToNext()) {
				Gson gson = new Gson();
				ImageNewsListItemModel imageNewsListItemModel = gson.fromJson(
						cursor.getString(0), ImageNewsListItemModel.class);

				mImageNewsListItemModelList.add(imageNewsListItemModel);
			}
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}

		if (sql.isOpen()) {
			sql.close();
		}
		mImageNewsAdapter.notifyDataSetChanged();

	}

	/**
	 * initVideoNewsList
	 */
	private void initVideoNewsList() {
		mVideoNewsModelList.clear();

		databaseHelper = new DatabaseHelper(this);
		sql = databaseHelper.getReadableDatabase();
		// Works the same way as the picture loader, but reads TYPE 1 rows and decodes them as
		// VideoNewsModel.
		String sqlString = "SELECT NEWS_DATA FROM NEWS_STORE WHERE TYPE=1 order by _id DESC";
		Cursor cursor = sql.rawQuery(sqlString, null);
		if (cursor.getCount() != 0) {
			while (cursor.moveToNext()) {
				Gson gson = new Gson();
				VideoNewsModel videoNewsModel = gson.fromJson(
						cursor.getString(0), VideoNewsModel.class);

				mVideoNewsModelList.add(videoNewsModel);
			}
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}

		if (sql.isOpen()) {
			sql.close();
		}
		mVideoNewsAdapter.notifyDataSetChanged();
	}

	/**
	 * 根据currentTab区分tab
	 */
	private void showTab() {
		// Each case makes one view and one underline visible and gives its button BUTTON_ON. The
		// other two are set INVISIBLE, which keeps their layout space. This first runs on a tab
		// click, so the look at startup comes from the layout.
		switch (currentTab) {
		case CURRENT_TAB_NORMAL:
			mNormalNewsButton.setTextColor(BUTTON_ON);
			mNormalNewsListView.setVisibility(View.VISIBLE);

			mPicNewsButton.setTextColor(BUTTON_OFF);
			mVideoNewsButton.setTextColor(BUTTON_OFF);
			mNormalNewsListView.setVisibility(View.VISIBLE);
			mPicNewsGridView.setVisibility(View.INVISIBLE);
			mVideoNewsListView.setVisibility(View.INVISIBLE);

			viewLineOne.setVisibility(View.VISIBLE);
			viewLineTwo.setVisibility(View.INVISIBLE);
			viewLineThree.setVisibility(View.INVISIBLE);

			break;
		case CURRENT_TAB_PIC:

			mNormalNewsButton.setTextColor(BUTTON_OFF);
			mNormalNewsListView.setVisibility(View.INVISIBLE);

			mPicNewsButton.setTextColor(BUTTON_ON);
			mVideoNewsButton.setTextColor(BUTTON_OFF);
			mNormalNewsListView.setVisibility(View.INVISIBLE);
			mPicNewsGridView.setVisibility(View.VISIBLE);
			mVideoNewsListView.setVisibility(View.INVISIBLE);

			viewLineTwo.setVisibility(View.VISIBLE);
			viewLineOne.setVisibility(View.INVISIBLE);
			viewLineThree.setVisibility(View.INVISIBLE);
			break;
		case CURRENT_TAB_VIDEO:

			mNormalNewsButton.setTextColor(BUTTON_OFF);
			mNormalNewsListView.setVisibility(View.INVISIBLE);

			mPicNewsButton.setTextColor(BUTTON_OFF);
			mVideoNewsButton.setTextColor(BUTTON_ON);
			mNormalNewsListView.setVisibility(View.INVISIBLE);
			mPicNewsGridView.setVisibility(View.INVISIBLE);
			mVideoNewsListView.setVisibility(View.VISIBLE);

			viewLineOne.setVisibility(View.INVISIBLE);
			viewLineTwo.setVisibility(View.INVISIBLE);
			viewLineThree.setVisibility(View.VISIBLE);
			break;

		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked button's id; any other view falls through with no change.
		switch (v.getId()) {
		case R.id.person_info_favourite_tab_normal:
			currentTab = CURRENT_TAB_NORMAL;
			showTab();
			break;
		case R.id.person_info_favourite_tab_pic:
			currentTab = CURRENT_TAB_PIC;
			showTab();
			break;
		case R.id.person_info_favourite_tab_video:
			currentTab = CURRENT_TAB_VIDEO;
			showTab();
			break;
		}

	}

	/**
	 * 实现ListView 的Item 的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int id,
			long position) {
		// The int parameter, named id here, carries the clicked position and indexes the list that
		// matches parent's id. The long parameter is not read.
		Intent intent = new Intent();
		switch (parent.getId()) {
		case R.id.person_info_favourite_normal_list:
			NewsModel newsModel = mNewsModelList.get(id);// 获取当前选中的栏目
			intent.setClass(this, NewsContentActivity.class);
			intent.putExtra("newsId", newsModel.getNewsId());
			intent.putExtra("newsTitle", newsModel.getTitle());
			// The whole favourites list is passed along with the chosen item's id and title.
			intent.putExtra("NewsModelArrayList", mNewsModelList);
			// Request codes 0, 1 and 2 mark normal, picture and video. onActivityResult does not
			// act on them; the lists refresh through onResume instead.
			startActivityForResult(intent, 0);
			break;

		case R.id.person_info_favourite_video_list:
			intent.setClass(this, VideoNewsDetailsActivity.class);
			intent.putExtra("model", mVideoNewsModelList.get(id));
			intent.putExtra("newsId", mVideoNewsModelList.get(id).getId());
			startActivityForResult(intent, 2);
			break;

		case R.id.person_info_favourite_pic_grid_view:
			intent.setClass(this, NewsImageNewsDetailActivity.class);
			intent.putExtra("ImageNewsListItemModel",
					mImageNewsListItemModelList.get(id));
			startActivityForResult(intent, 1);
			break;
		}
	}

	/**
	 * onActivityResult
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only delegates to the superclass, so results returned from the detail screens are not
		// read here.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
