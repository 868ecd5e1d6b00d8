/*
 * Tests the news index for pid 1: channels shown as ViewPager tabs, each tab a list that pages in
 * fives and can carry inline and top ads, plus the channel editor, whose drag order and tap come
 * back to the index as a result. The saved channel order lives in the ChannelsharedPreferences
 * file, which is cleared before each test so the server's order applies unless a test writes its
 * own. Tab titles are read from the pager adapter, and lists from the view of the fragment each
 * tab holds.
 */
package com.news.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mylib.base.Constant;
import com.news.information.activity.ChangeChannelActivity;
import com.news.information.activity.NewMainActivity;
import com.news.information.adapter.NewsFragmentPagerAdapter;
import com.synero.citymain.AppTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Channels of a pid as tabs, each a paged list with ads; the channel editor's order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsBrowseTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AppTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		AppTestSupport.stopServer();
	}

	@Before
	public void noSavedOrder() {
		// commit() writes synchronously, so the activity built next in the test sees empty
		// preferences.
		RuntimeEnvironment.getApplication().getSharedPreferences("ChannelsharedPreferences", Context.MODE_PRIVATE)
				.edit().clear().commit();
	}

	private static List<String> tabs(NewMainActivity main) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
		List<String> titles = new ArrayList<String>();
		// Returns an empty list while the adapter is null, which the waits treat as not yet
		// loaded.
		for (int i = 0; pager.getAdapter() != null && i < pager.getAdapter().getCount(); i++) {
			titles.add(pager.getAdapter().getPageTitle(i).toString());
		}
		return titles;
	}

	private static ListView list(NewMainActivity main, int tab) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
		return (ListView) ((NewsFragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.mListView);
	}

	/**
	 * Waits for all four tabs before returning, so callers can index tabs right away.
	 */
	private static NewMainActivity openIndex() {
		final NewMainActivity main = NewsTests.open(NewMainActivity.class, "news://index?pid=1");
		assertTrue(AppTestSupport.waitFor(() -> tabs(main).size() == 4, 20));
		return main;
	}

	@Test
	public void channelsShowAsTabsWithPagedListsAndAds() {
		final NewMainActivity main = openIndex();
		assertEquals("[推荐, 本地, 民生, 视频]", tabs(main).toString());
		assertEquals("城市新闻", ((TextView) main.findViewById(R.id.headTV)).getText().toString());

		// the first tab: four items, the inline ad at its list_pos, the top ads in the pager
		final ListView first = list(main, 0);
		// The first tab shows five rows: four items plus the inline ad. There is no further page,
		// so canLoadMore is false.
		assertTrue(AppTestSupport.waitFor(() -> NewsTests.rows(first) == 5, 20));
		List<String> texts = AppTestSupport.texts(main);
		assertTrue(texts.toString(), texts.contains("城市新闻早知道：地铁三号线今日试运行"));
		assertTrue(texts.toString(), texts.contains("城市新闻早知道"));
		assertFalse(NewsTests.canLoadMore(first));

		// a row opens its item by type; the inline ad (row 2) is a topic link
		first.performItemClick(null, 2, 2);
		Intent article = NewsTests.next();
		assertEquals("com.news.information.activity.NewsDetailActivity", article.getComponent().getClassName());
		assertEquals("1001", article.getStringExtra("newsid"));
		assertEquals("1", article.getStringExtra("newstype"));
		first.performItemClick(null, 4, 4);
		Intent topic = NewsTests.next();
		assertEquals("com.news.information.activity.SubjectlistActivity", topic.getComponent().getClassName());
		assertEquals("1004", topic.getStringExtra("newsid"));

		// the second tab loads when shown: seven items, five a page
		((ViewPager) main.findViewById(R.id.mViewPager)).setCurrentItem(1);
		final ListView local = list(main, 1);
		assertTrue(AppTestSupport.waitFor(() -> NewsTests.rows(local) == 5, 20));
		assertTrue(NewsTests.canLoadMore(local));
		NewsTests.loadMore(local);
		assertTrue(AppTestSupport.waitFor(() -> NewsTests.rows(local) == 7, 20));
		assertFalse(NewsTests.canLoadMore(local));
	}

	@Test
	public void savedOrderMergesWithTheServersChannels() {
		// saved: 视频 before 本地, and a channel the server no longer has; 民生 is new
		Context app = RuntimeEnvironment.getApplication();
		// The saved order is stored under Constant.cityId followed by the pid 1 and then channel.
		// The merge keeps 推荐 first, puts 民生 (absent from the saved list) next, keeps the saved 视频
		// before 本地, and drops channel 9, which the server does not return.
		app.getSharedPreferences("ChannelsharedPreferences", Context.MODE_PRIVATE).edit().putString(Constant.cityId + "1channel",
				"[{\"id\":\"4\",\"title\":\"视频\",\"pid\":\"1\",\"px\":\"4\",\"tj\":\"0\",\"can_reply\":\"1\"},"
						+ "{\"id\":\"9\",\"title\":\"旧栏目\",\"pid\":\"1\",\"px\":\"9\",\"tj\":\"0\",\"can_reply\":\"1\"},"
						+ "{\"id\":\"2\",\"title\":\"本地\",\"pid\":\"1\",\"px\":\"2\",\"tj\":\"0\",\"can_reply\":\"1\"}]").commit();
		NewMainActivity main = openIndex();
		assertEquals("[推荐, 民生, 视频, 本地]", tabs(main).toString());
	}

	@Test
	public void editorReordersChannelsAndTheOrderIsKept() {
		NewMainActivity main = openIndex();
		main.findViewById(R.id.button_more_columns).performClick();
		Intent intent = NewsTests.next();
		ChangeChannelActivity editor = NewsTests.start(ChangeChannelActivity.class, intent);
		final GridView grid = (GridView) editor.findViewById(R.id.pagedragdropgridview);
		AppTestSupport.waitFor(() -> grid.getChildCount() == 4, 5);

		// the fixed channel (推荐) does not move; 视频 is dragged onto 本地's place
		assertFalse(grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0));
		assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(3), 3, 3));
		View target = grid.getChildAt(1);
		// The drop point is the centre of cell 1 in grid coordinates. A MOVE and an UP there place
		// 视频 at position 1, pushing 本地 and 民生 one place right.
		float x = target.getLeft() + target.getWidth() / 2f, y = target.getTop() + target.getHeight() / 2f;
		grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
		grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// Back ends the editor with its result. receiveResult is given the same intent the main
		// screen started, so the shadow can match the result to that request.
		editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		Shadows.shadowOf(main).receiveResult(intent, Shadows.shadowOf(editor).getResultCode(), Shadows.shadowOf(editor).getResultIntent());
		AppTestSupport.waitFor(() -> false, 1);
		// The new order shows at once after a short pause; opening the index again reads it back
		// from preferences.
		assertEquals("[推荐, 视频, 本地, 民生]", tabs(main).toString());
		// kept for the next visit
		assertEquals("[推荐, 视频, 本地, 民生]", tabs(openIndex()).toString());
	}

	@Test
	public void editorTapOpensThatChannel() {
		NewMainActivity main = openIndex();
		main.findViewById(R.id.button_more_columns).performClick();
		Intent intent = NewsTests.next();
		ChangeChannelActivity editor = NewsTests.start(ChangeChannelActivity.class, intent);
		GridView grid = (GridView) editor.findViewById(R.id.pagedragdropgridview);
		// Tapping position 2 in the editor makes the main screen switch to tab 2 once the result
		// is delivered.
		grid.performItemClick(null, 2, 2);
		Shadows.shadowOf(main).receiveResult(intent, Shadows.shadowOf(editor).getResultCode(), Shadows.shadowOf(editor).getResultIntent());
		AppTestSupport.waitFor(() -> false, 1);
		assertEquals(2, ((ViewPager) main.findViewById(R.id.mViewPager)).getCurrentItem());
	}
}
