/*
 * Robolectric tests against the server that AppTestSupport starts once for the class. Events open
 * through their link, page in two steps and start the activity a row's link names. The phone
 * directory opens by link, lists categories, pages the entries of one category id (pid) and shows
 * an entry's number. No test signs in.
 */
package com.example.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cityevents.EventsActivity;
import com.example.cityhaomatong.activity.NumberDetailActivity;
import com.example.cityhaomatong.activity.NumberDetailInsideActivity;
import com.example.cityhaomatong.activity.NumberMainActivity;
import com.example.xlistview.XListView;
import com.synero.citymain.AppTestSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Events (paged, each opens its app link) and the phone directory (categories, paged entries, an entry). */
@RunWith(RobolectricTestRunner.class)
public class EventsAndPhoneTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AppTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		AppTestSupport.stopServer();
	}

	@Test
	public void eventsPageInAndOpenTheirLinks() {
		EventsActivity events = CommunityTests.open(EventsActivity.class, "huodong://index");
		final XListView list = (XListView) events.findViewById(com.example.cityevents.R.id.city_event_list);
		// Page 1 brings two events; calling onLoadMore directly asks for page 2, which adds the
		// third.
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(list).getCount() == 2, 10));
		events.onLoadMore();
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(list).getCount() == 3, 10));
		// page 2 of 2 is the last: load-more is off
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		assertEquals(View.GONE, footer.findViewById(com.example.mylib.R.id.xlistview_footer_content).getVisibility());
		// The started intent is checked only by class name; that screen is never built.
		list.performItemClick(null, 2, 0);
		Intent link = CommunityTests.next();
		assertEquals("com.example.baoliao.activity.DisclosureMainActivity", link.getComponent().getClassName());
	}

	@Test
	public void directoryRefreshLaysOutWhileItsFirstPageLoads() {
		// Built straight from a pid 1 intent rather than through the category list.
		Intent it = new Intent(RuntimeEnvironment.getApplication(), NumberDetailActivity.class).putExtra("pid", "1");
		NumberDetailActivity detail = CommunityTests.start(NumberDetailActivity.class, it);
		final XListView list = (XListView) detail.findViewById(com.example.cityhaomatong.R.id.number_list);
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(list).getCount() == 2, 10));
		// onRefresh is called directly, as the pull gesture would call it.
		detail.onRefresh();
		// the list is laid out anew (its measure kept) once the refresh has emptied it, before page 1 comes back
		new Handler(Looper.getMainLooper()).post(() -> list.layout(0, 0, list.getWidth(), list.getHeight() + 1));
		// Passing means the list came through that layout and page 1's two rows came back.
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(list).getCount() == 2, 10));
	}

	@Test
	public void directoryShowsCategoriesPagedEntriesAndAnEntry() {
		NumberMainActivity main = CommunityTests.open(NumberMainActivity.class, "telCenter://index");
		final ListView cats = (ListView) main.findViewById(com.example.cityhaomatong.R.id.number_list);
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(cats).getCount() == 2, 10));
		// The clicked category's id travels as the pid extra.
		cats.performItemClick(null, 1, 0);
		Intent it = CommunityTests.next();
		assertEquals("1", it.getStringExtra("pid"));
		NumberDetailActivity detail = CommunityTests.start(NumberDetailActivity.class, it);
		final XListView list = (XListView) detail.findViewById(com.example.cityhaomatong.R.id.number_list);
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(list).getCount() == 2, 10));
		detail.onLoadMore();
		// Page 2 adds one entry, three in all.
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(list).getCount() == 3, 10));
		// Position 3 opens an entry, whose detail screen shows its phone number.
		list.performItemClick(null, 3, 0);
		NumberDetailInsideActivity inside = CommunityTests.start(NumberDetailInsideActivity.class, CommunityTests.next());
		assertEquals("0571-86000000", ((TextView) inside.findViewById(com.example.cityhaomatong.R.id.number_detail_inside_telnum)).getText().toString());
	}
}
