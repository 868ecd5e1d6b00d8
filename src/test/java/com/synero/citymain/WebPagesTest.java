/*
 * Checks the app's web pages under Robolectric. Links go to Linkutil.iconClick, each started
 * activity is built from its recorded intent, and its WebView is inspected through its shadow:
 * last loaded URL, client, history and the registered JavaScript object. Bridge methods are called
 * directly on that object, as page script would call them. Each test starts its own server and
 * clears the static Constant.userId before and after, so no test begins with a login left behind
 * by another.
 */
package com.synero.citymain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.iconclick.Linkutil;
import com.example.javaiInterface.JavascriptInterface;
import com.example.mylib.base.Constant;
import com.news.information.activity.ShowWebImageActivity;
import com.news.information.utils.StaticMethod;
import com.synero.citymain.activity.LoginWebActivity;
import com.synero.citymain.activity.WebComActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The web pages links open, and the web2ciciClient bridge called as a page's script calls it. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	/**
	 * The first login assertions expect uid 0, so a user id left from an earlier test would break
	 * them.
	 */
	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		Constant.userId = 0;
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
		Constant.userId = 0;
	}

	/**
	 * A bare activity serves only as the context the link is clicked from; what it starts is
	 * picked up through next.
	 */
	private static Activity from() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * The target class is checked before the activity is built, so a link routed to the wrong
	 * screen fails here with both class names.
	 */
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * This reads the application-wide queue of started intents, oldest first, and gives null once
	 * it is empty, which is what the open-nothing cases assert.
	 */
	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * The object the page's script sees as web2ciciClient, taken from the shadow of the page's
	 * webView.
	 */
	private static JavascriptInterface bridge(Activity page) {
		return (JavascriptInterface) shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("web2ciciClient");
	}

	@Test
	public void webLinkOpensThePageWithItsOptionsAndGoesBackThroughItsHistory() {
		// The query parameters drive the page: url is what gets loaded, show_banner=1 keeps the
		// top bar, show_share=1 shows right_btn and share_title becomes the title, checked one by
		// one below.
		Linkutil.iconClick(from(), "web://index?url=http://city.example/act/1.html&show_banner=1&show_share=1&share_title=活动", "");
		WebComActivity page = open(WebComActivity.class, next());
		WebView web = (WebView) page.findViewById(R.id.webView);
		assertEquals("http://city.example/act/1.html", shadowOf(web).getLastLoadedUrl());
		assertEquals("活动", ((TextView) page.findViewById(R.id.web_title)).getText().toString());
		assertEquals(View.VISIBLE, page.findViewById(R.id.right_btn).getVisibility());
		// No assertion follows; the share click only has to run without throwing.
		page.findViewById(R.id.right_btn).performClick();
		// the page carries the app's bridge: its own site's links stay, another site's open in the browser
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://city.example/act/2.html"));
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/x.html"));
		assertEquals(Intent.ACTION_VIEW, next().getAction());

		// Two history entries give the page somewhere to go back to, so back must step the WebView
		// back once and leave the activity running.
		shadowOf(web).pushEntryToHistory("http://city.example/act/1.html");
		shadowOf(web).pushEntryToHistory("http://city.example/act/2.html");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(page.isFinishing());

		// With show_banner=0 and no show_share, both the top bar and the share button are gone.
		Linkutil.iconClick(from(), "web://index?url=http://city.example/act/3.html&show_banner=0", "");
		WebComActivity bare = open(WebComActivity.class, next());
		assertEquals(View.GONE, bare.findViewById(R.id.top_layout).getVisibility());
		assertEquals(View.GONE, bare.findViewById(R.id.right_btn).getVisibility());
	}

	@Test
	public void loginThePageReportsIsSavedAndTheAskingLinkThenGoesOn() throws Exception {
		// With no one logged in, this link first asks through a dialog, and only its positive
		// button leads to the login page.
		Linkutil.iconClick(from(), "yaoyaokan://index", "");
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(com.example.mylib.R.id.btn_pos).performClick();
		LoginWebActivity login = open(LoginWebActivity.class, next());
		WebView web = (WebView) login.findViewById(R.id.webView);
		assertEquals("http://app.example/systemapi_v38/UnionUcenter/login", shadowOf(web).getLastLoadedUrl());

		JavascriptInterface page = bridge(login);
		// a page reaches only the methods marked for script
		assertTrue(JavascriptInterface.class.getMethod("insertAppUinfo", String.class, String.class, String.class)
				.isAnnotationPresent(android.webkit.JavascriptInterface.class));
		// The uid is cut out of the JSON text by a regex; it is "0" here because setUp cleared the
		// user id.
		assertEquals("0", page.getAppUinfo().replaceAll(".*\"uid\":\"(\\d+)\".*", "$1"));
		// Uid "0" counts as no user and is refused.
		assertFalse(page.insertAppUinfo("0", "", ""));
		// An accepted user lands in shared preferences under userId, userName and phoneNum, and
		// getAppUinfo then reports uid 7.
		assertTrue(page.insertAppUinfo("7", "小周", "13800000007"));
		SharedPreferences saved = StaticMethod.getSharedPreferences(login);
		assertEquals(7, saved.getInt("userId", 0));
		assertEquals("小周", saved.getString("userName", ""));
		assertEquals("13800000007", saved.getString("phoneNum", ""));
		assertEquals("7", page.getAppUinfo().replaceAll(".*\"uid\":\"(\\d+)\".*", "$1"));
		// a uid that is no number is refused and leaves the saved user
		assertFalse(page.insertAppUinfo("u7", "别人", "13800000008"));
		assertEquals(7, saved.getInt("userId", 0));
		assertEquals("小周", saved.getString("userName", ""));

		page.login2url("http://app.example/act/free.html");
		// login2url does not load at once; the main looper must run its queued work before the new
		// URL shows as loaded.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://app.example/act/free.html", shadowOf(web).getLastLoadedUrl());
		page.webClose();
		assertTrue(login.isFinishing());

		// With user 7 now saved, the same link goes straight to the shake screen with no dialog.
		Linkutil.iconClick(from(), "yaoyaokan://index", "");
		assertEquals("com.wxlz.lanzhoutv.yaoyaokan.ShakeActivity", next().getComponent().getClassName());
	}

	@Test
	public void linkWithoutSchemeOpensNothing() {
		// An empty link has no scheme to route on, so nothing is started.
		Linkutil.iconClick(from(), "", "");
		assertNull(next());
	}

	@Test
	public void bridgeOpensModulesNewsAndThePicturesOfAPage() {
		Linkutil.iconClick(from(), "web://index?url=http://city.example/act/1.html", "");
		JavascriptInterface page = bridge(open(WebComActivity.class, next()));
		page.openAppModule("weather://index");
		assertEquals("com.example.tianqi.WeatherActivity", next().getComponent().getClassName());
		page.openAppModule("nosuch://index");
		assertNull(next());
		page.openAtlas("2001");
		Intent atlas = next();
		assertEquals("com.news.information.activity.ImageMainDetails", atlas.getComponent().getClassName());
		assertEquals("2001", atlas.getStringExtra("newsid"));

		// The pictures arrive as one comma-separated string plus a start index: three URLs and
		// index 1 give three pages, opening on the second.
		page.openImage("http://city.example/a.png,http://city.example/b.png,http://city.example/c.png", 1);
		ShowWebImageActivity pictures = open(ShowWebImageActivity.class, next());
		ViewPager pager = (ViewPager) pictures.findViewById(com.news.information.R.id.web_image_viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(2);
		assertEquals(2, pager.getCurrentItem());

		// An index past the end, 5 with only two pictures, ends on the last picture, index 1.
		page.openImage("http://city.example/a.png,http://city.example/b.png", 5);
		pager = (ViewPager) open(ShowWebImageActivity.class, next()).findViewById(com.news.information.R.id.web_image_viewpager);
		assertEquals(1, pager.getCurrentItem());
	}
}
