/*
 * Tests the government news lists under Robolectric, with the server started per test and
 * AppTestSupport.start run first. ZhengwuTabActivity is checked only for its tab switching.
 * ZhengwuDynamicNewsListAcitvity is then built on its own, paged to the end, and tapped to open an
 * article whose intent carries the list it pages through. Another test checks that a tap on the
 * loading footer starts nothing. A third drags a channel in the reorder grid and starts the app
 * again. It then reads DynamicChannelCache to check that the new order is kept.
 */
package com.jalrolia.yqtv.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.model.NewsModel;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.news.NewNewsContentActivity;
import com.jalrolia.yqtv.news.model.ChannelImpl;
import com.jalrolia.yqtv.zhengwu.DynamicChannelCache;
import com.jalrolia.yqtv.zhengwu.ZhengwuChangeChannelActivity;
import com.jalrolia.yqtv.zhengwu.ZhengwuDynamicNewsListAcitvity;
import com.jalrolia.yqtv.zhengwu.ZhengwuTabActivity;
import com.synero.citymain.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Government news: the four lists by the channels the start caches, paged; a row opens the article. */
@RunWith(RobolectricTestRunner.class)
public class ZhengwuNewsTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	@Test
	public void dynamicListPagesToTheEndAndARowOpensItsArticle() throws Exception {
		AppTestSupport.start();
		ZhengwuTabActivity tabs = Robolectric.buildActivity(ZhengwuTabActivity.class).setup().get();
		// The default tab is dynamic, and the subject button switches to countydynamic.
		assertEquals("dynamic", tabs.getTabHost().getCurrentTabTag());
		tabs.findViewById(R.id.news_tab_subject).performClick();
		assertEquals("countydynamic", tabs.getTabHost().getCurrentTabTag());
		// the tab host's own embedded lists do not run under Robolectric: the first tab's list is started as it starts it
		ZhengwuDynamicNewsListAcitvity screen = Robolectric.buildActivity(ZhengwuDynamicNewsListAcitvity.class).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.news_list_news_list).findViewById(android.R.id.list);
		// The first page holds five rows, with the loading footer not counted.
		assertTrue(AppTestSupport.waitFor(() -> ListsTests.rows(list) == 5, 10));
		assertTrue(AppTestSupport.texts(screen).containsAll(Arrays.asList("政务要闻", "部门动态", "市政府召开常务会议")));

		list.setSelection(list.getCount() - 1);
		// Loading the last page brings the rows to seven and removes the footer.
		assertTrue(AppTestSupport.waitFor(() -> ListsTests.rows(list) == 7, 10));
		assertEquals(0, list.getFooterViewsCount());

		list.performItemClick(null, 1, 1);
		Intent article = ListsTests.next(NewNewsContentActivity.class);
		// The article intent marks content type 2 and carries the articles to page through as a
		// serialized list.
		assertEquals(2, article.getIntExtra("contentType", -1));
		@SuppressWarnings("unchecked")
		ArrayList<NewsModel> models = (ArrayList<NewsModel>) article.getSerializableExtra("NewsModelArrayList");
		// row 4 is of type 4, which the article screen does not page through
		assertEquals(6, models.size());
		assertEquals(models.get(1).getLink(), article.getStringExtra("linkUrl"));
		assertEquals("全市优化营商环境推进会举行", models.get(1).getTitle());
		NewNewsContentActivity content = Robolectric.buildActivity(NewNewsContentActivity.class, article).setup().get();
		// The article body is fetched after the screen is created, so the test waits until its
		// text appears among the screen's views.
		assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(content).toString().contains("全市优化营商环境推进会举行，详细内容见正文。"), 10));
	}

	@Test
	public void tappingTheLoadingFooterOpensNothing() throws Exception {
		AppTestSupport.start();
		ZhengwuDynamicNewsListAcitvity screen = Robolectric.buildActivity(ZhengwuDynamicNewsListAcitvity.class).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.news_list_news_list).findViewById(android.R.id.list);
		assertTrue(AppTestSupport.waitFor(() -> ListsTests.rows(list) == 5, 10));
		assertEquals(1, list.getFooterViewsCount());
		// While more pages remain, the last position is the footer, and clicking it must start no
		// activity.
		list.performItemClick(null, list.getCount() - 1, list.getCount() - 1);
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void reorderedChannelsAreKeptAcrossTheNextStart() throws Exception {
		AppTestSupport.start();
		ZhengwuDynamicNewsListAcitvity screen = Robolectric.buildActivity(ZhengwuDynamicNewsListAcitvity.class).setup().get();
		// The sort icon opens the channel editor. Its intent is found with next, since other
		// started activities may be queued ahead of it.
		screen.findViewById(R.id.main_paixun_iv).performClick();
		Intent edit = ListsTests.next(ZhengwuChangeChannelActivity.class);
		ZhengwuChangeChannelActivity editor = Robolectric.buildActivity(ZhengwuChangeChannelActivity.class, edit).setup().get();
		GridView grid = (GridView) editor.findViewById(R.id.pagedragdropgridview);
		// long-press the first channel and drag it onto the second
		View second = grid.getChildAt(1);
		// The drag is driven by hand. The long-click picks up the first child, a MOVE to the
		// centre of the second child (left + width / 2, top + height / 2) places it there, and UP
		// drops it.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		float x = second.getLeft() + second.getWidth() / 2f, y = second.getTop() + second.getHeight() / 2f;
		grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
		grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// Back finishes the editor and starts ZhengwuTabActivity; by then the cache must hold the
		// two channels swapped.
		editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(editor.isFinishing());
		assertTrue(ListsTests.next(ZhengwuTabActivity.class) != null);
		assertEquals("[部门动态, 政务要闻]", titles());

		// the next start gets the same channel list from the server and leaves the order alone
		AppTestSupport.start();
		// the caches are full already: give the new splash time to fetch the lists again
		AppTestSupport.waitFor(() -> false, 3);
		assertEquals("[部门动态, 政务要闻]", titles());
		screen = Robolectric.buildActivity(ZhengwuDynamicNewsListAcitvity.class).setup().get();
		RadioGroup tabs = (RadioGroup) screen.findViewById(R.id.tab_content);
		// The rebuilt list screen builds its radio tabs in cached order, so the moved channel
		// comes first.
		assertEquals("部门动态", ((RadioButton) tabs.getChildAt(0)).getText().toString());
	}

	/**
	 * Reads channel titles in stored order from a new DynamicChannelCache, so the result shows the
	 * cache's contents and not any screen's state.
	 */
	private static String titles() {
		List<String> titles = new ArrayList<String>();
		for (ChannelImpl channel : new DynamicChannelCache(RuntimeEnvironment.getApplication()).queryAll()) {
			titles.add(channel.getTitle());
		}
		return titles.toString();
	}
}
