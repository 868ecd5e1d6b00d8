/*
 * Robolectric tests against a local server for the video page and the user's favourites, with the
 * user signed in around each test. The first test opens video 1003 and checks its tabs, detail
 * text and playback. It then replies to, reports and adds comments in the comment tab, opens the
 * related video from the third tab, and finally opens an id the server lacks. The second test
 * posts five favourites through NewsMainController, counting the successes in an AtomicInteger.
 * Once all five have succeeded it opens MyCollectionsActivity to check paging and the item that
 * the last row opens.
 */
package com.news.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.mylib.base.Constant;
import com.news.information.activity.ImageMainDetails;
import com.news.information.activity.MyCollectionsActivity;
import com.news.information.activity.VideoMainDemo;
import com.news.information.adapter.VideoDetailFragmentPagerAdapter;
import com.news.information.controller.NewsMainController;
import com.news.information.video.wedget.MediaHelp;
import com.synero.citymain.AppTestSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** A video with its detail, comments and related videos; the user's favourites page by page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsVideoFavouritesTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AppTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		AppTestSupport.stopServer();
	}

	@Before
	public void signIn() {
		NewsTests.signIn();
	}

	@After
	public void signOut() {
		NewsTests.signOut();
	}

	/**
	 * Gathers the pager's page titles in order; the list comes back empty if no adapter is set
	 * yet.
	 */
	private static List<String> tabs(VideoMainDemo video) {
		ViewPager pager = (ViewPager) video.findViewById(R.id.mViewPager);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; pager.getAdapter() != null && i < pager.getAdapter().getCount(); i++) {
			titles.add(pager.getAdapter().getPageTitle(i).toString());
		}
		return titles;
	}

	@Test
	public void videoShowsItsDetailPlaysAndOpensARelatedOne() {
		final VideoMainDemo video = NewsTests.open(VideoMainDemo.class, "news://video?id=1003");
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(video).contains("视频：老街焕新颜"), 20));
		// A video that takes comments has three tabs: detail, comments and related.
		assertEquals("[视频详情, 视频评论, 相关视频]", tabs(video).toString());
		List<String> texts = AppTestSupport.texts(video);
		// The list of texts is the failure message, so a failed check shows what was on screen.
		assertTrue(texts.toString(), texts.contains("赵编导") && texts.contains("城市电视台") && texts.contains("2026-03-03 18:00"));

		// the player takes the address (the host plays it; Robolectric's player needs to know the source)
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource("http://news.city.example/video/1003.mp4"),
				new ShadowMediaPlayer.MediaInfo(135000, 0));
		// The play button hands the video's address to the MediaHelp singleton, which is read back
		// through its shadow.
		video.findViewById(R.id.play_btn).performClick();
		assertEquals(DataSource.toDataSource("http://news.city.example/video/1003.mp4"),
				shadowOf(MediaHelp.getInstance()).getDataSource());

		// comments tab: the seed comment of this video
		final ViewPager pager = (ViewPager) video.findViewById(R.id.mViewPager);
		pager.setCurrentItem(1);
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(video).contains("老街变漂亮了。"), 20));
		// a reply goes under that comment, a report names it
		final ListView comments = (ListView) ((VideoDetailFragmentPagerAdapter) pager.getAdapter()).getItem(1).getView()
				.findViewById(R.id.news_comment_headlistvieww);
		// The comment list is found inside the pager's fragment at index 1; position 1 is the
		// video's seed comment.
		comments.getAdapter().getView(1, null, comments).findViewById(R.id.news_comment_first_item_repy_replay).performClick();
		AppTestSupport.waitFor(() -> false, 1);
		((EditText) video.findViewById(R.id.comment_edit)).setText("确实");
		video.findViewById(R.id.comment_sure).performClick();
		// the input keeps the text until the server has answered, so the reply is looked for once it is emptied
		assertTrue(AppTestSupport.waitFor(() -> ((EditText) video.findViewById(R.id.comment_edit)).length() == 0
				&& AppTestSupport.texts(video).contains("确实"), 20));
		// After the reply the list still holds one row, because replies sit under their comment.
		assertEquals(1, NewsTests.rows(comments));
		comments.getAdapter().getView(1, null, comments).findViewById(R.id.news_comment_first_item_report).performClick();
		assertTrue(AppTestSupport.waitFor(() -> "举报成功！".equals(ShadowToast.getTextOfLatestToast()), 20));
		// a reply closed with back leaves the next comment on the video itself
		comments.getAdapter().getView(1, null, comments).findViewById(R.id.news_comment_first_item_repy_replay).performClick();
		AppTestSupport.waitFor(() -> false, 1);
		// Back closes the open reply input, so the text sent next becomes a second comment on the
		// video.
		video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppTestSupport.waitFor(() -> false, 1);
		video.findViewById(R.id.comment_txt).performClick();
		((EditText) video.findViewById(R.id.comment_edit)).setText("夜景也好看");
		video.findViewById(R.id.comment_sure).performClick();
		assertTrue(AppTestSupport.waitFor(() -> NewsTests.rows(comments) == 2, 20));

		// related tab: the other video; a tap loads it
		pager.setCurrentItem(2);
		final ListView related = (ListView) ((VideoDetailFragmentPagerAdapter) pager.getAdapter()).getItem(2).getView()
				.findViewById(R.id.news_comment_headlistvieww);
		// The related tab lists one other video.
		assertTrue(AppTestSupport.waitFor(() -> NewsTests.rows(related) == 1, 20));
		// Clicks position 1 with id 1, which loads that video into the same activity.
		related.performItemClick(null, 1, 1);
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(video).contains("视频：运河夜景"), 20));
		// this one takes no comments
		assertEquals("[视频详情, 相关视频]", tabs(video).toString());

		// a video the server no longer has: the loading gives way to a message
		final VideoMainDemo gone = NewsTests.open(VideoMainDemo.class, "news://video?id=1099");
		// Loading video 1099 fails, so the request-failed toast appears.
		assertTrue(AppTestSupport.waitFor(() -> "请求数据失败".equals(ShadowToast.getTextOfLatestToast()), 20));
		// The loading layout is hidden even though the load failed.
		assertEquals(View.GONE, gone.findViewById(R.id.video_loading_layout).getVisibility());
	}

	/**
	 * Posts one favourite for the current city and user to the Favs onadd endpoint; only onSuccess
	 * bumps the counter, so a failed post leaves it short and the wait for 5 runs out.
	 */
	private static void addFavourite(String newsId, AtomicInteger done) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_id", Constant.cityId + "");
		params.put("news_id", newsId);
		params.put("uid", Constant.userId + "");
		NewsMainController.postCommonHttp(RuntimeEnvironment.getApplication(), Constant.NEWSIP + "/api/Favs/onadd", params,
				new com.news.information.http.HttpCallBack() {
					@Override
					public void onSuccess(String result) {
						done.incrementAndGet();
					}

					@Override
					public void onFail(String result) {
					}
				});
	}

	@Test
	public void favouritesListPageByPageAndOpenTheirItem() {
		// the seed user has 1002; five more make two pages
		final AtomicInteger done = new AtomicInteger();
		for (String id : new String[] { "1001", "1003", "1005", "1006", "1008" }) {
			addFavourite(id, done);
			AppTestSupport.waitFor(() -> false, 0);
		}
		// All five posts must have succeeded; together with 1002 the user then has six favourites.
		assertTrue(AppTestSupport.waitFor(() -> done.get() == 5, 20));

		Intent intent = new Intent();
		// The activity is named as a string class name on a plain intent.
		intent.setClassName(RuntimeEnvironment.getApplication(), "com.news.information.activity.MyCollectionsActivity");
		final MyCollectionsActivity mine = NewsTests.start(MyCollectionsActivity.class, intent);
		final ListView list = (ListView) mine.findViewById(R.id.news_comment_headlistvieww);
		// The first page shows five of the six favourites.
		assertTrue(AppTestSupport.waitFor(() -> NewsTests.rows(list) == 5, 20));
		assertTrue(NewsTests.canLoadMore(list));
		NewsTests.loadMore(list);
		assertTrue(AppTestSupport.waitFor(() -> NewsTests.rows(list) == 6, 20));
		// Loading more adds the sixth row, and no further page remains.
		assertFalse(NewsTests.canLoadMore(list));
		assertTrue(AppTestSupport.texts(mine).contains("图说城市：春日街景"));

		// the oldest (last) row is the photo set
		list.performItemClick(null, 6, 6);
		// Position 6 is the last and oldest row, favourite 1002, and clicking it opens
		// ImageMainDetails with that news id.
		Intent atlas = NewsTests.next();
		assertEquals(ImageMainDetails.class.getName(), atlas.getComponent().getClassName());
		assertEquals("1002", atlas.getStringExtra("newsid"));
	}
}
