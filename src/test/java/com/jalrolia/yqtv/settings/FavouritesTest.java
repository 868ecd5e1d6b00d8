package com.jalrolia.yqtv.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.model.ImageNewsListItemModel;
import com.example.sqlite.DatabaseHelper;
import com.google.gson.Gson;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.news.NewNewsContentActivity;
import com.jalrolia.yqtv.news.NewsImageNewsDetailActivity;
import com.jalrolia.yqtv.news.video.VideoNewsDetailsActivity;
import com.jalrolia.yqtv.news.video.VideoNewsModel;
import com.jalrolia.yqtv.personInfo.PersonInfoFavoriteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Favourites: the news, photo sets and videos the article screens saved, opened and deleted from the list. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	@Test
	public void savedNewsAreListedOpenedAndDeleted() {
		// saved as the article, photo set and video screens save them
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		db.execSQL("INSERT INTO news_context_sztv(news_id,news_title,news_context,favorite,userId) VALUES(801,'市区新增三条公交线路','<html>公交</html>',1,'1')");
		ImageNewsListItemModel photos = new ImageNewsListItemModel();
		photos.setNewsIdString("51");
		photos.setNewsTitleString("书展现场图集");
		db.execSQL("INSERT INTO NEWS_STORE(NEWS_ID,NEWS_DATA,TYPE,userId) VALUES(?,?,0,'1')", new Object[] {"51", new Gson().toJson(photos)});
		VideoNewsModel video = new VideoNewsModel();
		video.setId("61");
		video.setTitle("音乐会视频");
		video.setContent("新年音乐会");
		video.setImgSrc("http://city.example/img/video_61.jpg");
		video.setDuration("03:20");
		video.setDate("2026-12-15");
		video.setRecImgSrc("");
		db.execSQL("INSERT INTO NEWS_STORE(NEWS_ID,NEWS_DATA,TYPE,userId) VALUES(?,?,1,'1')", new Object[] {"61", new Gson().toJson(video)});

		PersonInfoFavoriteActivity screen = Robolectric.buildActivity(PersonInfoFavoriteActivity.class).setup().get();
		ListView news = (ListView) screen.findViewById(R.id.person_info_favourite_normal_list);
		assertEquals("市区新增三条公交线路", ((TextView) news.getAdapter().getView(0, null, news).findViewById(R.id.person_info_adapter_title)).getText());
		shadowOf(news).performItemClick(0);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(NewNewsContentActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("<html>公交</html>", open.getStringExtra("linkUrl"));

		screen.findViewById(R.id.person_info_favourite_tab_pic).performClick();
		GridView grid = (GridView) screen.findViewById(R.id.person_info_favourite_pic_grid_view);
		shadowOf(grid).performItemClick(0);
		open = shadowOf(screen).getNextStartedActivity();
		assertEquals(NewsImageNewsDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("51", ((ImageNewsListItemModel) open.getSerializableExtra("ImageNewsListItemModel")).getNewsIdString());

		screen.findViewById(R.id.person_info_favourite_tab_video).performClick();
		ListView videos = (ListView) screen.findViewById(R.id.person_info_favourite_video_list);
		shadowOf(videos).performItemClick(0);
		open = shadowOf(screen).getNextStartedActivity();
		assertEquals(VideoNewsDetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("61", open.getStringExtra("newsId"));

		news.getOnItemLongClickListener().onItemLongClick(news, null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, news.getAdapter().getCount());
		assertEquals(0, new DatabaseHelper(screen).getReadableDatabase().rawQuery("SELECT * FROM news_context_sztv", null).getCount());
	}
}
