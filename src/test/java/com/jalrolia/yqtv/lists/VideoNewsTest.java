/*
 * Exercises the video news screens under Robolectric, with the server started around each test and
 * AppTestSupport.start run where channel data is needed. The list test waits for page one, scrolls
 * to the footer to load the last page, and opens a row's detail and its play intent. It then
 * searches from the popup and checks the per-channel counts. The empty-search test starts the
 * result screen directly with a key. The favourite test builds its own model and rebuilds the
 * detail screen to see the saved state. The buttons helper turns the result screen's channel bar
 * into a list of labels.
 */
package com.jalrolia.yqtv.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.news.video.NewVideoNewsActivity;
import com.jalrolia.yqtv.news.video.VideoNewsDetailsActivity;
import com.jalrolia.yqtv.news.video.VideoNewsModel;
import com.jalrolia.yqtv.news.video.VideoNewsSearchResultActivity;
import com.synero.citymain.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Video news: the channels the start caches, the paged list with its banner, search by title, the detail. */
@RunWith(RobolectricTestRunner.class)
public class VideoNewsTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	@Test
	public void channelListPagesToTheEndARowOpensItsDetailAndSearchFindsByTitle() throws Exception {
		AppTestSupport.start();
		NewVideoNewsActivity screen = Robolectric.buildActivity(NewVideoNewsActivity.class).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.news_list_news_list).findViewById(android.R.id.list);
		// Page one gives five rows, counted by ListsTests.rows without header or footer. The
		// single footer stands for more pages still to load.
		assertTrue(AppTestSupport.waitFor(() -> ListsTests.rows(list) == 5, 10));
		List<String> texts = AppTestSupport.texts(screen);
		assertTrue(texts.contains("城市影像") && texts.contains("新闻直播间") && texts.contains("城市影像专题"));
		assertEquals(1, list.getFooterViewsCount());

		// the footer comes into view: page 2 is the last, so the footer goes
		list.setSelection(list.getCount() - 1);
		// Selecting the last position brings the footer into view and loads page two. Seven rows
		// means page two added 7 - 5 = 2 rows.
		assertTrue(AppTestSupport.waitFor(() -> ListsTests.rows(list) == 7, 10));
		assertEquals(0, list.getFooterViewsCount());

		// the first row under the banner
		list.performItemClick(null, 1, 1);
		// Position 1 is the first data row because position 0 is the banner header. next skips
		// activities of other classes still queued.
		Intent detail = ListsTests.next(VideoNewsDetailsActivity.class);
		VideoNewsDetailsActivity details = Robolectric.buildActivity(VideoNewsDetailsActivity.class, detail).setup().get();
		assertTrue(AppTestSupport.texts(details).contains("城市宣传片：山水之城"));
		details.findViewById(R.id.video_news_details_play).performClick();
		Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		// Play hands the model's link to an ACTION_VIEW intent as its data, so the model carried
		// in the detail intent gives the expected value.
		assertEquals(((VideoNewsModel) detail.getSerializableExtra("model")).getLink(), play.getDataString());

		screen.findViewById(com.example.mylib.R.id.right_btn).performClick();
		// The search popup is not among the activity's views, so it is reached as the application
		// shadow's latest popup window.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) pop.getContentView().findViewById(R.id.live_search_edit)).setText("新闻直播间");
		pop.getContentView().findViewById(R.id.live_do_search).performClick();
		Intent search = ListsTests.next(VideoNewsSearchResultActivity.class);
		VideoNewsSearchResultActivity result = Robolectric.buildActivity(VideoNewsSearchResultActivity.class, search).setup().get();
		ListView found = (ListView) result.findViewById(R.id.video_news_search_result_list);
		assertTrue(AppTestSupport.waitFor(() -> found.getCount() == 2, 10));
		// Each button shows a channel's match count, and the first sums the rest: 2 = 0 + 2.
		assertEquals("[全部(2), 城市影像(0), 新闻直播间(2)]", buttons(result).toString());
	}

	@Test
	public void searchWithNoResultSaysSoAndListsNothing() throws Exception {
		AppTestSupport.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoNewsSearchResultActivity.class).putExtra("key", "没有这个标题");
		VideoNewsSearchResultActivity result = Robolectric.buildActivity(VideoNewsSearchResultActivity.class, intent).setup().get();
		// The channel buttons appear once the search answer is handled, so a non-empty bar ends
		// the wait before the toast and the zero counts are checked.
		assertTrue(AppTestSupport.waitFor(() -> buttons(result).size() > 0, 10));
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		assertEquals("[全部(0), 城市影像(0), 新闻直播间(0)]", buttons(result).toString());
		assertEquals(0, ((ListView) result.findViewById(R.id.video_news_search_result_list)).getCount());
	}

	@Test
	public void detailKeepsAndDropsTheFavourite() throws Exception {
		VideoNewsModel model = new VideoNewsModel();
		model.setId("2001");
		model.setTitle("城市宣传片：山水之城");
		model.setContent("");
		model.setImgSrc("");
		model.setDuration("");
		model.setDate("");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoNewsDetailsActivity.class).putExtra("model", model);
		VideoNewsDetailsActivity detail = Robolectric.buildActivity(VideoNewsDetailsActivity.class, intent).setup().get();
		TextView favourite = (TextView) detail.findViewById(R.id.video_news_details_favorite);
		// The label toggles with each click. The first click saves the video and shows the cancel
		// label, and the click on the rebuilt screen removes it and restores the plain label.
		favourite.performClick();
		assertEquals("取消收藏", favourite.getText().toString());
		// a new screen on the same video reads it from the store
		detail = Robolectric.buildActivity(VideoNewsDetailsActivity.class, intent).setup().get();
		favourite = (TextView) detail.findViewById(R.id.video_news_details_favorite);
		assertEquals("取消收藏", favourite.getText().toString());
		favourite.performClick();
		assertEquals("收藏", favourite.getText().toString());
	}

	/**
	 * Reads each child of the channel bar, in order, as a TextView label. An empty list means the
	 * bar has not been filled yet.
	 */
	private static List<String> buttons(VideoNewsSearchResultActivity result) {
		LinearLayout channels = (LinearLayout) result.findViewById(R.id.video_news_search_result_channel);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < channels.getChildCount(); i++) {
			texts.add(((TextView) channels.getChildAt(i)).getText().toString());
		}
		return texts;
	}
}
