/*
 * Drives the weibo circle screens under Robolectric against a test server that is started once for
 * the class, and signs out after each test. The circle's WebView loads nothing by itself. The test
 * reads the URL the activity asked for, fetches that page over HTTP, and replays the page-finished
 * and script callbacks into the activity's WebViewClient through loaded. Link taps go to
 * shouldOverrideUrlLoading, and the activities they start are read back with CommunityTests.next.
 * The comment tests post through the repost screen and check the result on the server's detail
 * page or in a toast.
 */
package com.example.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mylib.base.Constant;
import com.example.util.HttpConnUtil;
import com.example.weibo.R;
import com.example.weiboquan.DetailActivity;
import com.example.weiboquan.EmceeListActivity;
import com.example.weiboquan.WeiboQuanActivity;
import com.example.weiboquan.WeiboRepostAcivity;
import com.synero.citymain.AppTestSupport;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The weibo circle: its page and types, an emcee's page, a weibo's detail and a comment on it. */
@RunWith(RobolectricTestRunner.class)
public class WeiboTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AppTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		AppTestSupport.stopServer();
	}

	@After
	public void signOut() {
		CommunityTests.signOut();
	}

	@Test
	public void circleShowsItsTypesAndOpensEmceeAndDetailPages() throws Exception {
		// The first load carries only the app version, and every later assert extends this same
		// base string, so a change to it changes each URL below.
		WeiboQuanActivity circle = CommunityTests.open(WeiboQuanActivity.class, "weibo://index");
		WebView web = (WebView) circle.findViewById(R.id.web_view);
		String list = Constant.IP + "weibo/pageWeiboList?appVersion=" + Constant.appVersion;
		assertEquals(list, shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Page finished is reported before the refresh, as the WebView would report it after the
		// first load.
		client.onPageFinished(web, list);
		// a refresh asks what is newer than the last time seen (none yet): the page counts both weibos
		circle.findViewById(R.id.btn_refresh).performClick();
		assertEquals(list + "&compareTime=0", shadowOf(web).getLastLoadedUrl());
		// Replays the refreshed page's callbacks so the activity has its data before the tip and
		// the type list are read.
		loaded(web);
		TextView tip = (TextView) circle.findViewById(R.id.refresh_tip);
		assertEquals("您有2条更新", tip.getText().toString());
		ListView types = (ListView) circle.findViewById(R.id.type_list);
		assertEquals(2, types.getAdapter().getCount());
		// a category's list; its refresh asks from the time the last page reported
		types.performItemClick(null, 1, 1);
		assertEquals(list + "&typeid=2", shadowOf(web).getLastLoadedUrl());
		assertEquals("栏目", ((TextView) circle.findViewById(R.id.txt_title)).getText().toString());
		loaded(web);
		circle.findViewById(R.id.btn_refresh).performClick();
		// startsWith is used because the reported time may carry more characters after the 1.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(list + "&typeid=2&compareTime=1"));
		loaded(web);
		// Nothing is newer than the reported time, so the tip changes from the update count to the
		// no-news text.
		assertEquals("没有新的微博", tip.getText().toString());

		// The emcee link is handed to the client as a tap would hand it, and it starts the emcee
		// screen.
		client.shouldOverrideUrlLoading(web, Constant.IP + "weibo/pageEmcee?emceename=%E5%B0%8F%E5%91%A8");
		EmceeListActivity emcee = CommunityTests.start(EmceeListActivity.class, CommunityTests.next());
		assertEquals("小周的微博", ((TextView) emcee.findViewById(com.example.mylib.R.id.top_title)).getText().toString());
		client.shouldOverrideUrlLoading(web, Constant.IP + "weibo/pageWeiboDetail?weiboid=1");
		// The detail link starts DetailActivity, and only its class is checked.
		assertEquals(DetailActivity.class.getName(), CommunityTests.next().getComponent().getClassName());
	}

	/** What the WebView and the page's script report once the last loaded page is in. */
	private static void loaded(WebView web) throws Exception {
		String url = shadowOf(web).getLastLoadedUrl();
		String page = HttpConnUtil.getHttpContent(url);
		// The JSON sits between the quote after encodeURIComponent( and the closing script tag. 20
		// is the length of "encodeURIComponent('", so for
		// ...encodeURIComponent('{"a":1}');</script> the substring is {"a":1}.
		String json = page.substring(page.indexOf("encodeURIComponent('") + 20, page.indexOf("');</script>"));
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		// The page's script reports its data through an onload: URL, so the JSON is URL-encoded in
		// UTF-8 and passed to the client as that navigation.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "onload:" + URLEncoder.encode(json, "UTF-8"));
	}

	@Test
	public void aCommentFromTheDetailShowsOnTheWeibosPage() {
		// The comment is posted as the signed-in user, and the @After sign-out clears this for the
		// next test.
		CommunityTests.signIn();
		String url = Constant.IP + "weibo/pageWeiboDetail?weiboid=2";
		DetailActivity detail = CommunityTests.start(DetailActivity.class,
				new Intent().setClassName("com.jalrolia.yqtv", DetailActivity.class.getName()).putExtra("url", url));
		detail.findViewById(R.id.btn_comment).performClick();
		Intent it = CommunityTests.next();
		assertEquals("2", it.getStringExtra("weiboId"));
		WeiboRepostAcivity comment = CommunityTests.start(WeiboRepostAcivity.class, it);
		((TextView) comment.findViewById(R.id.edit_repost)).setText("收到，谢谢提醒");
		comment.findViewById(com.example.mylib.R.id.right_btn).performClick();
		// The screen finishing after the send marks success, and the server's detail page must
		// then hold the text.
		assertTrue(AppTestSupport.waitFor(comment::isFinishing, 10));
		assertTrue(HttpConnUtil.getHttpContent(url).contains("收到，谢谢提醒"));
	}

	@Test
	public void aFailedCommentIsNotReportedAsSent() {
		// signed out: the server refuses a comment without a user
		Intent it = new Intent().setClassName("com.jalrolia.yqtv", WeiboRepostAcivity.class.getName()).putExtra("weiboId", "2");
		// Started directly with weiboId 2, skipping the detail screen, and with no user signed in.
		WeiboRepostAcivity comment = CommunityTests.start(WeiboRepostAcivity.class, it);
		((TextView) comment.findViewById(R.id.edit_repost)).setText("你好");
		comment.findViewById(com.example.mylib.R.id.right_btn).performClick();
		// Only the failure toast is required here; the screen is not expected to finish.
		assertTrue(AppTestSupport.waitFor(() -> "评论发布失败".equals(ShadowToast.getTextOfLatestToast()), 10));
	}
}
