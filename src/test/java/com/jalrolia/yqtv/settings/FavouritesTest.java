/*
 * Follows favourites from saving to deletion for a signed-in user. The server is started before
 * each test, and Constant.userId is set back to 0 after it, undoing the static sign-in state.
 * Three detail screens each save one item with their favourite button: an article, a photo set and
 * a video model built in the test. PersonInfoFavoriteActivity then lists them under three tabs,
 * and each row reopens its detail screen with the id it was saved under. A confirmed long-press
 * then removes the article from the list and leaves news_context_sztv empty.
 */
package com.jalrolia.yqtv.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.model.ImageNewsListItemModel;
import com.example.mylib.base.Constant;
import com.example.sqlite.DatabaseHelper;
import com.example.util.HttpConnUtil;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.news.NewsContentActivity;
import com.jalrolia.yqtv.news.NewsImageNewsDetailActivity;
import com.jalrolia.yqtv.news.video.VideoNewsDetailsActivity;
import com.jalrolia.yqtv.news.video.VideoNewsModel;
import com.jalrolia.yqtv.personInfo.PersonInfoFavoriteActivity;
import com.synero.citymain.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Favourites: the news, photo sets and videos the article screens saved, opened and deleted from the list. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		Constant.userId = 0;
		AppTestSupport.stopServer();
	}

	@Test
	public void savedNewsAreListedOpenedAndDeleted() {
		// the article, photo set and video screens save them
		AppTestSupport.signIn("13800000001", "123456");
		// The article intent carries only its id, title and channel name. The body comes from the
		// server, so the test polls the content table for a phrase from that body.
		Intent push = new Intent(RuntimeEnvironment.getApplication(), NewsContentActivity.class).putExtra("newsId", "801")
				.putExtra("newsTitle", "市区新增三条公交线路").putExtra("channelName", "推送");
		Robolectric.buildActivity(NewsContentActivity.class, push).setup().get().findViewById(R.id.news_content_buttom_favourite).performClick();
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		assertTrue(AppTestSupport.waitFor(() -> db.rawQuery("SELECT * FROM news_context_sztv WHERE news_context LIKE '%方便城东居民出行%'", null).getCount() == 1, 10));
		ImageNewsListItemModel photos = new ImageNewsListItemModel();
		photos.setNewsIdString("51");
		photos.setNewsTitleString("书展现场图集");
		// The photo set is saved from a model holding only its id and title, and the grid later
		// reopens it by that id.
		Robolectric.buildActivity(NewsImageNewsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsImageNewsDetailActivity.class)
				.putExtra("ImageNewsListItemModel", photos)).setup().get().findViewById(R.id.news_image_news_detail_buttom_favourite).performClick();
		VideoNewsModel video = new VideoNewsModel();
		video.setId("61");
		video.setTitle("音乐会视频");
		video.setContent("新年音乐会");
		video.setImgSrc("http://city.example/img/video_61.jpg");
		video.setDuration("03:20");
		video.setDate("2026-12-15");
		video.setRecImgSrc("");
		Robolectric.buildActivity(VideoNewsDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoNewsDetailsActivity.class)
				.putExtra("model", video)).setup().get().findViewById(R.id.video_news_details_favorite).performClick();

		PersonInfoFavoriteActivity screen = Robolectric.buildActivity(PersonInfoFavoriteActivity.class).setup().get();
		ListView news = (ListView) screen.findViewById(R.id.person_info_favourite_normal_list);
		// The row is built straight from the adapter, so its title is read without relying on
		// laid-out list children.
		assertEquals("市区新增三条公交线路", ((TextView) news.getAdapter().getView(0, null, news).findViewById(R.id.person_info_adapter_title)).getText());
		shadowOf(news).performItemClick(0);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(NewsContentActivity.class.getName(), open.getComponent().getClassName());
		NewsContentActivity article = Robolectric.buildActivity(NewsContentActivity.class, open).setup().get();
		// The article pages in a ViewPager whose first page holds a WebView. The shadow WebView
		// does not fetch pages, so the test fetches the page's URL itself with HttpConnUtil and
		// looks for the saved phrase.
		ViewPager pager = (ViewPager) article.findViewById(R.id.news_content_viewpager);
		assertTrue(AppTestSupport.waitFor(() -> pager.getChildCount() > 0, 5));
		WebView page = (WebView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
		assertTrue(HttpConnUtil.getHttpContent(page.getUrl()).contains("方便城东居民出行"));

		screen.findViewById(R.id.person_info_favourite_tab_pic).performClick();
		GridView grid = (GridView) screen.findViewById(R.id.person_info_favourite_pic_grid_view);
		shadowOf(grid).performItemClick(0);
		open = shadowOf(screen).getNextStartedActivity();
		assertEquals(NewsImageNewsDetailActivity.class.getName(), open.getComponent().getClassName());
		// The photo grid reopens the detail with the full model, and its id must still be 51.
		assertEquals("51", ((ImageNewsListItemModel) open.getSerializableExtra("ImageNewsListItemModel")).getNewsIdString());

		screen.findViewById(R.id.person_info_favourite_tab_video).performClick();
		ListView videos = (ListView) screen.findViewById(R.id.person_info_favourite_video_list);
		shadowOf(videos).performItemClick(0);
		open = shadowOf(screen).getNextStartedActivity();
		assertEquals(VideoNewsDetailsActivity.class.getName(), open.getComponent().getClassName());
		// A video row reopens its detail by a newsId extra, not a model, carrying the id 61 it was
		// saved with.
		assertEquals("61", open.getStringExtra("newsId"));

		// The long-press passes a null view and position 0. Confirming and then idling the main
		// looper lets the deletion finish before both the adapter and the table are checked for
		// zero rows.
		news.getOnItemLongClickListener().onItemLongClick(news, null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, news.getAdapter().getCount());
		assertEquals(0, new DatabaseHelper(screen).getReadableDatabase().rawQuery("SELECT * FROM news_context_sztv", null).getCount());
	}
}
