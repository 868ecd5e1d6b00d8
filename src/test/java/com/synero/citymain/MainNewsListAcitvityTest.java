/*
 * Tests the home screen against the server started once for the class. openHome builds a resumed
 * home, waits for the tile titles and the banner image, and empties the queue of started
 * activities. After that, each tap is checked by reading the next intent the application started.
 * The home's controller is kept in a static field so the After step can pause it and stop its
 * notice timer between tests. Two tests change global state, the signed-in user id and the HTTP
 * proxy port, and restore it in finally blocks.
 */
package com.synero.citymain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mylib.base.Constant;
import com.jalrolia.yqtv.UserGuideActivity;
import com.synero.citymain.activity.MainNewsListAcitvity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The home screen: its tiles, banner, notice and feed open their links; the avatar; a server that fails. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainNewsListAcitvityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AppTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		AppTestSupport.stopServer();
	}

	/**
	 * Only openHome sets this. Tests that build a home directly leave it null, so nothing is
	 * paused after them.
	 */
	private static ActivityController<MainNewsListAcitvity> homeController;

	/** A resumed home turns its notices on a timer that all homes share: pause it. */
	@After
	public void pauseHome() {
		if (homeController != null) {
			homeController.pause();
			homeController = null;
		}
	}

	/**
	 * The wait's result is not asserted, so a slow server shows up later as a missing intent.
	 */
	private static MainNewsListAcitvity openHome() {
		homeController = Robolectric.buildActivity(MainNewsListAcitvity.class).setup();
		MainNewsListAcitvity home = homeController.get();
		final TextView first = (TextView) home.findViewById(R.id.icon_title1);
		// vpg_image exists only once the banner pager has a page.
		AppTestSupport.waitFor(() -> first.getText().length() > 0 && home.findViewById(R.id.vpg_image) != null, 30);
		// the first start also opens the user guide
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		return home;
	}

	/**
	 * Takes the next started intent and fails if the tap started nothing.
	 */
	private static Intent opened() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}

	@Test
	public void tilesBannerNoticeAndFeedOpenTheirLinks() {
		MainNewsListAcitvity home = openHome();
		// The first tile opens the news channel with parent id 1.
		home.findViewById(R.id.icon_img1).performClick();
		Intent news = opened();
		assertEquals("com.news.information.activity.NewMainActivity", news.getComponent().getClassName());
		assertEquals("1", news.getStringExtra("newspid"));

		home.findViewById(R.id.icon_title3).performClick();
		assertEquals("com.example.tianqi.WeatherActivity", opened().getComponent().getClassName());

		// The banner's image is looked up inside the ato_vpg pager.
		home.findViewById(R.id.ato_vpg).findViewById(R.id.vpg_image).performClick();
		Intent banner = opened();
		assertEquals("com.news.information.activity.NewsDetailActivity", banner.getComponent().getClassName());
		assertEquals("1001", banner.getStringExtra("newsid"));

		// pausing starts the notices again from the first
		homeController.pause().resume();
		// The notice view opens the link of the notice it is showing.
		home.findViewById(R.id.papma_textview).performClick();
		assertEquals("com.jalrolia.yqtv.bus.BusActivity", opened().getComponent().getClassName());

		// the list's first two rows are its pull header and the home header
		ListView list = (ListView) home.findViewById(R.id.main_list_news_list);
		// Position 2 is the first feed item, whose id 1006 comes back as newsid.
		list.performItemClick(null, 2, 2);
		Intent feed = opened();
		assertEquals("com.news.information.activity.NewsDetailActivity", feed.getComponent().getClassName());
		assertEquals("1006", feed.getStringExtra("newsid"));
	}

	@Test
	public void firstStartOfAVersionShowsTheGuideOnce() {
		// Nothing has recorded the guide as shown yet, so this first home starts
		// UserGuideActivity.
		Robolectric.buildActivity(MainNewsListAcitvity.class).setup();
		Intent guide = opened();
		assertEquals(UserGuideActivity.class.getName(), guide.getComponent().getClassName());
		UserGuideActivity guideActivity = Robolectric.buildActivity(UserGuideActivity.class, guide).setup().get();
		ViewPager pager = (ViewPager) guideActivity.findViewById(com.jalrolia.yqtv.R.id.guide_viewpager);
		// The guide has three pages. Start is tapped on the last one, index 2, and that finishes
		// the guide.
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		guideActivity.findViewById(com.jalrolia.yqtv.R.id.guide_start).performClick();
		assertTrue(guideActivity.isFinishing());

		// A second home in the same test starts nothing, because the guide now counts as shown.
		Robolectric.buildActivity(MainNewsListAcitvity.class).setup();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void avatarOpensLoginWhenSignedOut() {
		MainNewsListAcitvity home = openHome();
		home.findViewById(R.id.main_personal_btn).performClick();
		assertEquals("com.example.personal.LoginActivity", opened().getComponent().getClassName());
	}

	@Test
	public void accountTheServerNoLongerKnowsStillShowsHome() {
		// A user id the server has no user for; finally sets it back to 0 so later tests run
		// signed out.
		Constant.userId = 999;
		try {
			MainNewsListAcitvity home = openHome();
			// the user info reply is an error without data
			AppTestSupport.waitFor(() -> false, 3);
			// The home stays open and still counts the user as signed in, so the avatar opens the
			// personal screen instead of login.
			assertTrue(!home.isFinishing());
			home.findViewById(R.id.main_personal_btn).performClick();
			assertEquals("com.example.personal.PersonalMainActivity", opened().getComponent().getClassName());
		} finally {
			Constant.userId = 0;
		}
	}

	@Test
	public void unreachableServerLeavesModulesEmptyAndSaysSo() {
		String port = System.getProperty("http.proxyPort");
		// Pointing the proxy at port 9 makes requests fail to connect; the saved port is put back
		// in finally.
		System.setProperty("http.proxyPort", "9");
		try {
			MainNewsListAcitvity home = Robolectric.buildActivity(MainNewsListAcitvity.class).setup().get();
			assertTrue(AppTestSupport.waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()), 30));
			// After the failure the module layout stays gone and the first title stays empty.
			assertEquals(View.GONE, home.findViewById(R.id.icon_layout).getVisibility());
			assertEquals("", ((TextView) home.findViewById(R.id.icon_title1)).getText().toString());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
