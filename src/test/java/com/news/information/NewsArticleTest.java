/*
 * Robolectric tests that drive the article page and its comment page against a local server,
 * started once per class by AppTestSupport, with the user signed in before each test and signed
 * out after it. Each test opens an activity through NewsTests and acts on it with clicks, key
 * events or calls on the page's bridge. It then polls with AppTestSupport.waitFor until views,
 * toasts or the next started intent show the server's answer. Comment counts carry over from step
 * to step within a test, so the steps must run in the order written.
 */
package com.news.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.javaiInterface.JavascriptInterface;
import com.news.information.activity.NewsCommmetActivity;
import com.news.information.activity.NewsDetailActivity;
import com.news.information.video.wedget.MediaHelp;
import com.synero.citymain.AppTestSupport;
import com.synero.citymain.activity.LoginWebActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** An article: its page, favourite and share; its comments: pages, posting, replying, reporting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsArticleTest {

	/**
	 * Runs once for the class; every test needs this server for article, favourite and comment
	 * replies.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		AppTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		AppTestSupport.stopServer();
	}

	/**
	 * Every test starts signed in; signedOutCommentOpensTheLoginPage signs out again itself.
	 */
	@Before
	public void signIn() {
		NewsTests.signIn();
	}

	/**
	 * Signing out after each test keeps the next test from inheriting this one's session.
	 */
	@After
	public void signOut() {
		NewsTests.signOut();
	}

	/**
	 * Reads, through the drawable's Robolectric shadow, which resource the ImageView's drawable
	 * was created from, so the star state can be compared with R.drawable.btn_star_1 or
	 * btn_star_2.
	 */
	private static int star(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Casts the view to TextView, so an id that names another kind of view fails with
	 * ClassCastException.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void articleShowsItsPageAndTogglesTheFavourite() {
		final NewsDetailActivity detail = NewsTests.open(NewsDetailActivity.class, "news://regular?id=1001");
		final WebView web = (WebView) detail.findViewById(R.id.news_web);
		// The page loads asynchronously, so the test polls until the WebView's last loaded URL is
		// the article's show address.
		assertTrue(AppTestSupport.waitFor(() -> "http://news.city.example/news/show?id=1001".equals(shadowOf(web).getLastLoadedUrl()), 20));
		// The label starts at one comment, which the posting steps at the end raise to two.
		assertTrue(AppTestSupport.waitFor(() -> text(detail, R.id.comment).equals("1评论"), 20));
		// the page's play call hands the chosen video to the player
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://news.city.example/video/b.mp4"),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		((JavascriptInterface) shadowOf(web).getJavascriptInterface("web2ciciClient"))
				.playVideo("http://news.city.example/video/a.mp4,http://news.city.example/video/b.mp4", 1);
		// playVideo was given a comma-separated list and index 1, so the second address, b.mp4,
		// must reach the shared MediaHelp player; its media info was registered first because
		// Robolectric's player needs a known source.
		assertTrue(AppTestSupport.waitFor(() -> DataSource.toDataSource("http://news.city.example/video/b.mp4")
				.equals(shadowOf(MediaHelp.getInstance()).getDataSource()), 5));
		// both favourite checks (start and resume) answer: not yet a favourite
		assertTrue(AppTestSupport.waitFor(() -> NewsTests.favouriteChecks() == 2 && star(detail, R.id.video_news_details_favourite) == R.drawable.btn_star_1, 20));

		// The first click makes the article a favourite (btn_star_2) and the second clears it
		// again (btn_star_1); each change is awaited because the drawable updates asynchronously.
		detail.findViewById(R.id.video_news_details_favourite).performClick();
		assertTrue(AppTestSupport.waitFor(() -> star(detail, R.id.video_news_details_favourite) == R.drawable.btn_star_2, 20));
		detail.findViewById(R.id.video_news_details_favourite).performClick();
		assertTrue(AppTestSupport.waitFor(() -> star(detail, R.id.video_news_details_favourite) == R.drawable.btn_star_1, 20));

		// share goes to the share service (a stand-in that is not there) without leaving the page
		detail.findViewById(R.id.video_news_details_share).performClick();
		assertTrue(!detail.isFinishing());

		detail.findViewById(R.id.comment).performClick();
		// NewsTests.next returns the next started intent, here the one fired by the comment
		// button.
		Intent comments = NewsTests.next();
		assertEquals(NewsCommmetActivity.class.getName(), comments.getComponent().getClassName());
		// The comment page receives the news id and the article title as string extras.
		assertEquals("1001", comments.getStringExtra("newsid"));
		assertEquals("城市新闻早知道：地铁三号线今日试运行", comments.getStringExtra("titleString"));

		// the article's view carries the app's bridge: a link to another site opens in the browser
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/x.html");
		// An off-site link starts an ACTION_VIEW intent and leaves the WebView on the article.
		assertEquals(Intent.ACTION_VIEW, NewsTests.next().getAction());
		assertEquals("http://news.city.example/news/show?id=1001", shadowOf(web).getLastLoadedUrl());
		// A link on the news host is loaded in the same WebView instead.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://news.city.example/news/show?id=1002");
		assertEquals("http://news.city.example/news/show?id=1002", shadowOf(web).getLastLoadedUrl());

		// a comment that can't reach the server is neither announced nor counted; one that is taken is both
		String port = System.getProperty("http.proxyPort");
		// Pointing the HTTP proxy at port 9 makes the comment request fail to connect; the finally
		// block puts the saved port back so the second send reaches the server.
		System.setProperty("http.proxyPort", "9");
		try {
			send(detail, "试运行票价多少");
			// An always-false condition simply waits out the limit, giving the failed request time
			// to finish before the label and toast are checked.
			AppTestSupport.waitFor(() -> false, 2);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		assertEquals("1评论", text(detail, R.id.comment));
		assertTrue(!"评论提交成功".equals(ShadowToast.getTextOfLatestToast()));
		// The same text sent again succeeds, which raises the label to 2 and shows the success
		// toast.
		send(detail, "试运行票价多少");
		assertTrue(AppTestSupport.waitFor(() -> text(detail, R.id.comment).equals("2评论"), 20));
		assertEquals("评论提交成功", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Starts the comment page directly with the same extras the article page sends.
	 */
	private static NewsCommmetActivity comments(String newsId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsCommmetActivity.class);
		intent.putExtra("newsid", newsId);
		intent.putExtra("titleString", "标题");
		return NewsTests.start(NewsCommmetActivity.class, intent);
	}

	/**
	 * Tapping comment_txt opens the input, the text is typed, and comment_sure submits it; when
	 * signed out, the login dialog is shown instead.
	 */
	private static void send(Activity a, String text) {
		a.findViewById(R.id.comment_txt).performClick();
		((EditText) a.findViewById(R.id.comment_edit)).setText(text);
		a.findViewById(R.id.comment_sure).performClick();
	}

	@Test
	public void commentsArePostedRepliedToAndReported() {
		// News 1006 starts with no comments, so the empty-list tip must become visible.
		final NewsCommmetActivity page = comments("1006");
		final ListView list = (ListView) page.findViewById(R.id.news_comment_headlistvieww);
		assertTrue(AppTestSupport.waitFor(() -> page.findViewById(R.id.no_comment_tip).getVisibility() == View.VISIBLE, 20));

		send(page, "绕行线路请提前公布");
		// rows counts the comment rows in the list, and headTV holds the count label.
		assertTrue(AppTestSupport.waitFor(() -> NewsTests.rows(list) == 1 && text(page, R.id.headTV).equals("1评论"), 20));
		// This page's success toast ends in "！", unlike the article page's.
		assertEquals("评论提交成功！", ShadowToast.getTextOfLatestToast());

		// reply to that comment: it shows under it
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.news_comment_first_item_repy_replay).performClick();
		// The one-unit pause lets the reply input open before text is entered.
		AppTestSupport.waitFor(() -> false, 1);
		// the reply opens the input itself (the comment bar is hidden meanwhile)
		((EditText) page.findViewById(R.id.comment_edit)).setText("已经公布了");
		page.findViewById(R.id.comment_sure).performClick();
		// the input keeps the text until the server has answered, so the reply is looked for once it is emptied
		assertTrue(AppTestSupport.waitFor(() -> ((EditText) page.findViewById(R.id.comment_edit)).length() == 0
				&& AppTestSupport.texts(page).contains("已经公布了"), 20));
		// A reply shows under its comment but leaves the count of comments on the news at 1.
		assertEquals("1评论", text(page, R.id.headTV));

		// report names the comment: the server knows it
		list.getAdapter().getView(1, null, list).findViewById(R.id.news_comment_first_item_report).performClick();
		assertTrue(AppTestSupport.waitFor(() -> "举报成功！".equals(ShadowToast.getTextOfLatestToast()), 20));

		// a reply closed with back leaves the next comment on the news itself
		list.getAdapter().getView(1, null, list).findViewById(R.id.news_comment_first_item_repy_replay).performClick();
		AppTestSupport.waitFor(() -> false, 1);
		// Back while the reply input is open closes it, so the following send posts a second
		// comment on the news, giving two rows and "2评论".
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppTestSupport.waitFor(() -> false, 1);
		send(page, "何时恢复");
		assertTrue(AppTestSupport.waitFor(() -> NewsTests.rows(list) == 2 && text(page, R.id.headTV).equals("2评论"), 20));
		AppTestSupport.waitFor(() -> false, 1);

		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The second back leaves the page with a result whose "back" extra is the current count,
		// 2; -1 would mean the extra is missing.
		assertEquals(2, shadowOf(page).getResultIntent().getIntExtra("back", -1));
	}

	@Test
	public void commentsPageByPageAndBackBeforeTheyLoad() {
		// Backing out before anything loads still sets a result, with "back" equal to 0.
		NewsCommmetActivity early = comments("1008");
		early.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, shadowOf(early).getResultIntent().getIntExtra("back", -1));

		final NewsCommmetActivity page = comments("1008");
		// Each of six comments is awaited before the next, so the label steps from 1 to 6 in
		// order.
		for (int i = 1; i <= 6; i++) {
			final int n = i;
			send(page, "第" + i + "条");
			assertTrue(AppTestSupport.waitFor(() -> text(page, R.id.headTV).equals(n + "评论"), 20));
		}
		final ListView list = (ListView) page.findViewById(R.id.news_comment_headlistvieww);
		// Only five of the six rows show at first; loading more adds the sixth and then reports
		// nothing left to load.
		assertEquals(5, NewsTests.rows(list));
		assertTrue(NewsTests.canLoadMore(list));
		NewsTests.loadMore(list);
		assertTrue(AppTestSupport.waitFor(() -> NewsTests.rows(list) == 6, 20));
		assertTrue(!NewsTests.canLoadMore(list));
	}

	@Test
	public void signedOutCommentOpensTheLoginPage() {
		// Undoes the sign-in made by @Before.
		NewsTests.signOut();
		NewsCommmetActivity page = comments("1001");
		send(page, "你好");
		// With no user, send shows a dialog asking the user to log in rather than posting.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您还没有登录，请登录后继续", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
		// The positive button starts the login intent that NewsTests.next picks up.
		dialog.findViewById(R.id.btn_pos).performClick();
		Intent login = NewsTests.next();
		assertEquals("com.synero.citymain.activity.LoginWebActivity", login.getComponent().getClassName());
		// Starting LoginWebActivity with that intent checks the login address its WebView loads.
		Activity web = NewsTests.start(LoginWebActivity.class, login);
		assertEquals("http://app2.portal.example/systemapi_v38/UnionUcenter/login",
				shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
