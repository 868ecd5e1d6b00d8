/*
 * Tests the push features against the local test server: the rich media list and its detail page,
 * the links inside that page, the page's back button, and the receiver that binds to the push
 * service and turns messages into notifications. The receiver test sends broadcasts under the push
 * service's action names. message builds the JSON those broadcasts carry, with the news id reused
 * as the notification id. tearDown clears the channel and user ids that the bind writes, because
 * Constant's fields are static and would otherwise carry over into other tests.
 */
package com.jalrolia.yqtv.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.citylive.activity.LiveDetailActivity;
import com.example.mylib.base.Constant;
import com.example.model.ImageNewsListItemModel;
import com.example.util.HttpConnUtil;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.mainPage.RichPushDetailActivity;
import com.jalrolia.yqtv.news.NewNewsContentActivity;
import com.jalrolia.yqtv.news.NewsContentActivity;
import com.jalrolia.yqtv.news.NewsImageNewsDetailActivity;
import com.jalrolia.yqtv.news.NewsSubjectDetailActivity;
import com.jalrolia.yqtv.news.model.SubjectModel;
import com.jalrolia.yqtv.news.video.VideoNewsDetailsActivity;
import com.jalrolia.yqtv.news.video.VideoNewsModel;
import com.jalrolia.yqtv.setting.SettingActivity;
import com.jalrolia.yqtv.setting.SettingPushActivity;
import com.synero.citymain.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Push: the rich media list and page with its links, the receiver's binding and its notifications by message type. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		Constant.baidu_channelid = "";
		Constant.baidu_userid = "";
		AppTestSupport.stopServer();
	}

	@Test
	public void pushListOpensThePageWhoseLinksOpenTheirScreens() {
		SettingPushActivity list = Robolectric.buildActivity(SettingPushActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.setting_push_list);
		// The list is filled from the server in the background, so it is polled until it holds its
		// two rows.
		assertTrue(AppTestSupport.waitFor(() -> rows.getAdapter().getCount() == 2, 10));
		shadowOf(rows).performItemClick(0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals("901", open.getStringExtra("newsId"));
		RichPushDetailActivity page = Robolectric.buildActivity(RichPushDetailActivity.class, open).setup().get();
		assertEquals("周末城市活动早知道", ((TextView) page.findViewById(R.id.news_rich_push_detail_top_title)).getText());
		WebView web = (WebView) page.findViewById(R.id.news_rich_push_detail_webview);
		String url = shadowOf(web).getLastLoadedUrl();
		// Built from news id 901, the running app version and the type RichMedia.
		assertEquals("http://city.example/news/Clientview/901.html?appVersion=" + Constant.appVersion + "&type=RichMedia", url);

		// the page's links, in the order the server gives them: news, photo set, video, topic, programme
		List<String> links = new ArrayList<String>();
		// Fetches the same body the web view loaded and collects every href in document order;
		// links.get(i) is paired with screens[i] by index.
		Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(HttpConnUtil.getHttpContent(url));
		while (m.find()) {
			links.add(m.group(1));
		}
		Class<?>[] screens = {NewsContentActivity.class, NewsImageNewsDetailActivity.class, VideoNewsDetailsActivity.class,
				NewsSubjectDetailActivity.class, LiveDetailActivity.class};
		Intent[] started = new Intent[screens.length];
		for (int i = 0; i < screens.length; i++) {
			// Each link is passed to the page's own WebViewClient; true means the client took the
			// link and started a screen instead of loading it in the view.
			assertTrue(((ShadowWebView) shadowOf(web)).getWebViewClient().shouldOverrideUrlLoading(web, links.get(i)));
			started[i] = shadowOf(page).getNextStartedActivity();
			assertEquals(screens[i].getName(), started[i].getComponent().getClassName());
		}
		// Each screen gets its key under a different extra: a plain newsId, a serialized model,
		// subjectId or programScheduleId.
		assertEquals("801", started[0].getStringExtra("newsId"));
		assertEquals("书展现场图集", ((ImageNewsListItemModel) started[1].getSerializableExtra("ImageNewsListItemModel")).getNewsTitleString());
		assertEquals("61", ((VideoNewsModel) started[2].getSerializableExtra("model")).getId());
		assertEquals("71", started[3].getStringExtra("subjectId"));
		assertEquals("81", started[4].getStringExtra("programScheduleId"));
	}

	@Test
	public void backButtonClosesThePageWhenTheAppIsRunning() {
		// isAppStart is static, so the old value is saved and restored in finally even when an
		// assertion fails.
		boolean started = Constant.isAppStart;
		Constant.isAppStart = true;
		try {
			RichPushDetailActivity page = Robolectric.buildActivity(RichPushDetailActivity.class,
					new Intent().putExtra("newsId", "901").putExtra("newsTitle", "周末城市活动早知道")).setup().get();
			page.findViewById(R.id.news_rich_push_detail_top_back).performClick();
			assertTrue(page.isFinishing());
		} finally {
			Constant.isAppStart = started;
		}
	}

	/**
	 * Builds a push message broadcast; custom_content is a JSON object embedded as a string value,
	 * so JSONObject.quote escapes its quotes. For example, message("801", "1", "1") gives news_id
	 * 801, the link .../801.html and the title 推送标题801.
	 */
	private static Intent message(String newsId, String newsType, String style) {
		String custom = "{\"news_id\":\"" + newsId + "\",\"news_type\":\"" + newsType + "\",\"style\":\"" + style
				+ "\",\"link\":\"http://city.example/news/Clientview/" + newsId + ".html\"}";
		return new Intent("com.baidu.android.pushservice.action.MESSAGE").putExtra("message_string",
				"{\"message_title\":\"推送标题" + newsId + "\",\"message_module\":\"1\",\"custom_content\":" + org.json.JSONObject.quote(custom)
						+ ",\"message_time\":\"2026-12-16 08:00\"}");
	}

	@Test
	public void receiverBindsAndShowsEachMessageTypeWithItsScreen() {
		Context app = RuntimeEnvironment.getApplication();
		// The bind response arrives as UTF-8 bytes of JSON whose response_params hold the channel
		// and user ids copied into Constant.
		app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.RECEIVE").putExtra("method", "method_bind")
				.putExtra("content", "{\"response_params\":{\"channel_id\":\"c-42\",\"user_id\":\"u-7\"}}".getBytes(StandardCharsets.UTF_8)));
		// A condition that never holds makes waitFor run its whole timeout, which lets the
		// broadcast be delivered; the false result is ignored.
		AppTestSupport.waitFor(() -> false, 1);
		assertEquals("c-42", Constant.baidu_channelid);
		assertEquals("u-7", Constant.baidu_userid);

		// The three messages differ in news_type and style: 1/1 and 4/3 each post a notification,
		// while 2/1 posts none.
		app.sendBroadcast(message("801", "1", "1"));
		app.sendBroadcast(message("71", "4", "3"));
		app.sendBroadcast(message("72", "2", "1"));
		AppTestSupport.waitFor(() -> false, 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Looked up by the news id, which is used as the notification id.
		Notification news = shadowOf(nm).getNotification(801);
		assertEquals("推送标题801", news.tickerText);
		Intent open = shadowOf(news.contentIntent).getSavedIntent();
		assertEquals(NewNewsContentActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("http://city.example/news/Clientview/801.html", open.getStringExtra("linkUrl"));
		// The subject message opens the subject screen with a SubjectModel whose title is the
		// message title.
		open = shadowOf(shadowOf(nm).getNotification(71).contentIntent).getSavedIntent();
		assertEquals(NewsSubjectDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("推送标题71", ((SubjectModel) open.getSerializableExtra("SubjectModel")).getTitleString());
		// The type 2 message leaves no notification under its id.
		assertNull(shadowOf(nm).getNotification(72));

		// the settings switch turns pushed notifications off
		Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.sb_push_split).performClick();
		// The same kind of message that produced notification 801 produces nothing once the switch
		// has been clicked.
		app.sendBroadcast(message("802", "1", "1"));
		AppTestSupport.waitFor(() -> false, 1);
		assertNull(shadowOf(nm).getNotification(802));
	}
}
