/*
 * Builds the news article screens directly from the intents and extras their callers would send,
 * against the local test server, and checks what they show through the screen texts returned by
 * AppTestSupport.texts. Content arrives asynchronously, so each check polls with waitFor and each
 * click that starts a screen is read with nextStartedActivity. Favourites are checked two ways: by
 * the toasts of the server-backed flow and by rows in the app's SQLite database, counted by the
 * count helper through DatabaseHelper. Constant.userId is cleared before and after every test;
 * tests sign in only where a user is needed, and the comments test signs in midway so posting is
 * seen first to demand a login.
 */
package com.jalrolia.yqtv.articles;

import static com.synero.citymain.AppTestSupport.nextStartedActivity;
import static com.synero.citymain.AppTestSupport.texts;
import static com.synero.citymain.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.webkit.WebView;

import com.example.model.ImageNewsListItemModel;
import com.example.mylib.base.Constant;
import com.example.personal.LoginActivity;
import com.example.sqlite.DatabaseHelper;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.news.NewNewsContentActivity;
import com.jalrolia.yqtv.news.NewsCommentActivity;
import com.jalrolia.yqtv.news.NewsContentActivity;
import com.jalrolia.yqtv.news.NewsContentDetailActivity;
import com.jalrolia.yqtv.news.NewsImageNewsDetailActivity;
import com.jalrolia.yqtv.news.NewsSubjectDetailActivity;
import com.jalrolia.yqtv.news.model.SubjectModel;
import com.news.information.utils.StaticMethod;
import com.news.information.video.wedget.MatrixGallery;
import com.synero.citymain.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The other version's article screens, started as push, rich push, favourites and the subway banner start them. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
	/**
	 * Prefix of the article content addresses on the test server; the pushed article appends its
	 * id and ".json".
	 */
	private static final String ARTICLE = "http://city.example/news/content/";

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		Constant.userId = 0;
	}

	@After
	public void tearDown() {
		// Cleared here as well, since most tests sign in and Constant is static.
		Constant.userId = 0;
		AppTestSupport.stopServer();
	}

	private static void signIn() {
		AppTestSupport.signIn("13800000001", "123456");
	}

	private static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/**
	 * Counts the rows of a query with exactly one bound argument, so the SQL must hold a single
	 * "?"; the cursor is closed once counted.
	 */
	private static int count(String sql, String arg) {
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { arg });
		int n = cursor.getCount();
		cursor.close();
		return n;
	}

	/** The pushed article (PushMessageReceiver): text, picture, video entry, comment count; a picture opens the picture pager; favourite. */
	@Test
	public void pushedArticleShowsTextPicturesVideoAndCommentCount() {
		signIn();
		// The extras are those a pushed article carries: its content address, content type 0, news
		// id and channel name.
		Intent push = intent(NewNewsContentActivity.class).putExtra("linkUrl", ARTICLE + "9001.json").putExtra("contentType", 0)
				.putExtra("newsId", "9001").putExtra("channelName", "富媒体消息");
		final NewNewsContentActivity screen = Robolectric.buildActivity(NewNewsContentActivity.class, push).setup().get();
		// The title and the comment count must both be shown before the rest of the page is read.
		assertTrue(waitFor(() -> texts(screen).contains("市民公园改造完工 周末正式开放") && texts(screen).contains("12评论"), 10));
		// Joining with "|" lets the checks assert adjacency, such as a caption followed directly
		// by the paragraph after it.
		String shown = String.join("|", texts(screen));
		assertTrue(shown.contains("|来源：城市日报|"));
		assertTrue(shown.contains("|改造后的公园入口|"));
		assertTrue(shown.contains("|公园航拍|公园管理处提醒，开放首周游客较多，请错峰游览。"));

		ViewGroup body = (ViewGroup) ((ScrollView) screen.findViewById(R.id.news_content_scrollview)).getChildAt(0);
		View picture = null;
		View play = null;
		// Each media block has a play view; the first such block is taken as the picture and any
		// later one's play button as the video, so with only one media block play stays null and
		// the next check throws.
		for (int i = 0; i < body.getChildCount(); i++) {
			View v = body.getChildAt(i).findViewById(R.id.new_news_content_imageview_play);
			if (v != null && picture == null) {
				picture = body.getChildAt(i).findViewById(R.id.new_news_content_imageview_view);
			} else if (v != null) {
				play = v;
			}
		}
		// A visible play button marks the block as a video.
		assertEquals(View.VISIBLE, play.getVisibility());
		play.performClick();
		Intent video = nextStartedActivity(5);
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		// The video opens as ACTION_VIEW on its file address rather than in an app screen.
		assertEquals("http://city.example/video/park.mp4", video.getDataString());

		picture.performClick();
		Intent pager = nextStartedActivity(5);
		assertEquals(NewsContentDetailActivity.class.getName(), pager.getComponent().getClassName());
		NewsContentDetailActivity detail = Robolectric.buildActivity(NewsContentDetailActivity.class, pager).setup().get();
		// The picture pager holds both pictures of the article, not just the one tapped.
		assertEquals(2, ((MatrixGallery) detail.findViewById(R.id.news_image_news_detail_image_gallery)).getCount());

		// Favourite toggles: the first click adds and the second removes, each confirmed by its
		// own toast.
		screen.findViewById(R.id.news_content_buttom_favourite).performClick();
		assertTrue(waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10));
		screen.findViewById(R.id.news_content_buttom_favourite).performClick();
		assertTrue(waitFor(() -> "已经取消收藏".equals(ShadowToast.getTextOfLatestToast()), 10));
	}

	/** The rich push article page (RichPushDetailActivity): comment count, font size kept, favourite stored locally and removed, a comment sent through the old API counts. */
	@Test
	public void pageArticleFontSizeAndLocalFavourite() {
		signIn();
		Intent rich = intent(NewsContentActivity.class).putExtra("newsId", "9001").putExtra("newsTitle", "市民公园改造完工 周末正式开放")
				.putExtra("channelName", "推送");
		final NewsContentActivity screen = Robolectric.buildActivity(NewsContentActivity.class, rich).setup().get();
		assertTrue(waitFor(() -> texts(screen).contains("12评论"), 10));

		WebView page = (WebView) screen.findViewById(R.id.news_content_webview);
		// The title bar's right button, from the shared library, opens the font popup.
		screen.findViewById(com.example.mylib.R.id.right_btn).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.new_fontchange_up).performClick();
		// One step up reloads the page with a script ending in the news18 class and stores level 2
		// under newsContentFontSize, so level 2 maps to news18.
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("className='news18'"));
		assertEquals(2, StaticMethod.getSharedPreferences(screen).getInt("newsContentFontSize", 0));

		// Local favourites live in news_context_sztv, one row per news id with favorite set to 1.
		String stored = "SELECT news_context FROM news_context_sztv WHERE favorite=1 AND news_id=?";
		screen.findViewById(R.id.news_content_buttom_favourite).performClick();
		// The extra LIKE checks the stored context holds "contid", showing the article body itself
		// was saved; it adds no placeholder, so the single argument still binds.
		assertTrue(waitFor(() -> count(stored + " AND news_context LIKE '%contid%'", "9001") == 1, 10));
		screen.findViewById(R.id.news_content_buttom_favourite).performClick();
		// The removal is local, so the row is gone without a wait.
		assertEquals(0, count(stored, "9001"));
		assertEquals("已经取消收藏", ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.news_content_buttom_comment).performClick();
		((EditText) screen.findViewById(R.id.news_content_buttom_submit_layout_edittext)).setText("供暖很及时");
		screen.findViewById(R.id.news_content_buttom_submit_layout_submit).performClick();
		// A sent comment raises the shown count from 12 to 13.
		assertTrue(waitFor(() -> texts(screen).contains("13评论"), 10));
	}

	/** Comments as the article opens them: newest first, ten a page, the end flag stops paging; posting needs a user. */
	@Test
	public void commentsPageToTheEndAndASignedInUserPosts() {
		// Opened logged out, so the first submit below must send the user to login.
		Intent open = intent(NewsCommentActivity.class).putExtra("newsId", "9001").putExtra("title", "市民公园改造完工 周末正式开放")
				.putExtra("contentType", 0);
		final NewsCommentActivity screen = Robolectric.buildActivity(NewsCommentActivity.class, open).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.news_comment_list);
		// Comments arrive newest first, so the twelfth appears on the first page.
		assertTrue(waitFor(() -> texts(screen).contains("第12条评论：公园改得真不错。"), 10));
		assertEquals(12, list.getCount());
		// The footer's parent view is the clickable part that loads the next page.
		View footer = (View) screen.findViewById(com.example.weibo.R.id.xlistview_footer_content).getParent();
		footer.performClick();
		assertTrue(waitFor(() -> list.getCount() == 14, 10));
		// Once the server reports the end, the footer content hides and paging stops.
		assertEquals(View.GONE, screen.findViewById(com.example.weibo.R.id.xlistview_footer_content).getVisibility());

		((EditText) screen.findViewById(R.id.news_comment_edittext)).setText("新步道很好走");
		screen.findViewById(R.id.news_comment_submit).performClick();
		assertEquals(LoginActivity.class.getName(), nextStartedActivity(5).getComponent().getClassName());
		signIn();
		// The text typed before the login prompt is still in the field, so the same comment is
		// sent.
		screen.findViewById(R.id.news_comment_submit).performClick();
		assertTrue(waitFor(() -> "评论发表成功!".equals(ShadowToast.getTextOfLatestToast()), 10));
		// After posting, the list reloads from the first page, so the count is back to 12 with the
		// new comment among them.
		assertTrue(waitFor(() -> texts(screen).contains("新步道很好走") && list.getCount() == 12, 10));
		assertTrue(texts(screen).contains("城东小明"));
		// RESULT_OK tells the caller a comment was added.
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	/** A photo set as rich push and favourites open it: pictures with captions, n/N, favourite in NEWS_STORE. */
	@Test
	public void photoSetPagesCaptionsAndIsKeptAsFavourite() {
		signIn();
		ImageNewsListItemModel model = new ImageNewsListItemModel();
		model.setNewsIdString("7001");
		model.setNewsTitleString("初雪中的古城");
		// No list picture is passed; the pictures come from the server.
		model.setImageSrcString("");
		model.setType(0);
		final NewsImageNewsDetailActivity screen = Robolectric.buildActivity(NewsImageNewsDetailActivity.class,
				intent(NewsImageNewsDetailActivity.class).putExtra("ImageNewsListItemModel", model)).setup().get();
		// The counter reads n/N; selecting the second picture must move it to 2/3 and change the
		// caption.
		assertTrue(waitFor(() -> texts(screen).contains("1/3") && texts(screen).contains("清晨的城门"), 10));
		((MatrixGallery) screen.findViewById(R.id.news_image_news_detail_image_gallery)).setSelection(1);
		assertTrue(waitFor(() -> texts(screen).contains("2/3") && texts(screen).contains("雪中的石桥"), 5));

		screen.findViewById(R.id.news_image_news_detail_buttom_favourite).performClick();
		// The favourite is stored locally at once in NEWS_STORE with type 0 and the title inside
		// NEWS_DATA, so the LIKE pattern is passed as the bound argument.
		assertEquals(1, count("SELECT _id FROM NEWS_STORE WHERE TYPE=0 AND NEWS_DATA LIKE ?", "%初雪中的古城%"));
	}

	/** A topic as the subway banner opens it: its digest and articles; a row opens the article pager on that article. */
	@Test
	public void topicListsItsArticlesAndOpensOne() {
		SubjectModel subject = new SubjectModel();
		// The topic's link carries the subject id the screen loads.
		subject.setLink("http://city.example/news/main/subjectDetail?subjectid=5001");
		subject.setTitleString("城市更新进行时");
		final NewsSubjectDetailActivity screen = Robolectric.buildActivity(NewsSubjectDetailActivity.class,
				intent(NewsSubjectDetailActivity.class).putExtra("SubjectModel", subject)).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.news_subject_detail_list);
		assertTrue(waitFor(() -> list.getCount() == 3, 10));
		assertTrue(texts(screen).contains("公园、交通、供暖：今年冬天城市的新变化。"));
		// The row opens the article pager with the subject content type and the topic's full list
		// of three articles, so the pager can move between them.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent article = nextStartedActivity(5);
		assertEquals(NewNewsContentActivity.CONTENT_TYPE_SUBJECT, article.getIntExtra("contentType", -1));
		assertEquals(3, ((ArrayList<?>) article.getSerializableExtra("NewsModelArrayList")).size());
		final NewNewsContentActivity pager = Robolectric.buildActivity(NewNewsContentActivity.class, article).setup().get();
		assertTrue(waitFor(() -> texts(pager).contains("地铁三号线南延段开始试运行"), 10));
	}
}
