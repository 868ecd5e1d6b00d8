/*
 * Robolectric tests of the live TV and radio screens against the server that AppTestSupport starts
 * once for the class; each test ends signed out. Schedule ids join a number, today's date and
 * another number with dashes, the form the TV list puts in its intents. detail opens a programme
 * page from such an id, and comments polls a comment list for an expected count. Radio playback
 * relies on ShadowMediaPlayer, which plays only sources registered with addMediaInfo, and pauses
 * use waitFor with a condition that never holds.
 */
package com.example.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.citylive.R;
import com.example.citylive.activity.AudioLivesActivity;
import com.example.citylive.activity.LiveCommentActivity;
import com.example.citylive.activity.LiveDetailActivity;
import com.example.citylive.activity.LiveIntroductionActivity;
import com.example.citylive.activity.LiveReplyActivity;
import com.example.citylive.activity.LivesActivity;
import com.example.citylive.model.LiveModel;
import com.example.mylib.base.Constant;
import com.example.util.HttpConnUtil;
import com.synero.citymain.AppTestSupport;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Live TV and radio: programme lists, a programme's detail, its comments, a new comment and a reply, following a column. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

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

	private static String today() {
		// The test machine's local date; ids built from it must match the server's schedule for
		// today, as the first test's intent shows.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private static LiveDetailActivity detail(String scheduleId) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class);
		it.putExtra("programScheduleId", scheduleId);
		return Robolectric.buildActivity(LiveDetailActivity.class, it).setup().get();
	}

	/**
	 * Returns the count even when the wait times out, so callers assert on the number and a
	 * failure shows the actual count.
	 */
	private static int comments(final LiveCommentActivity screen, final int n) {
		final ListView list = (ListView) screen.findViewById(R.id.news_comment_headlistvieww);
		AppTestSupport.waitFor(() -> CommunityTests.rows(list).getCount() == n, 10);
		return CommunityTests.rows(list).getCount();
	}

	@Test
	public void tvAndRadioListTheirProgrammesAndOpenADetail() {
		LivesActivity tv = CommunityTests.open(LivesActivity.class, "living://index");
		final ListView list = (ListView) tv.findViewById(R.id.live_channel);
		// TV lists three programmes; position 1 yields the schedule id of 1, today and 1.
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(list).getCount() == 3, 10));
		list.performItemClick(null, 1, 0);
		Intent it = CommunityTests.next();
		assertEquals("1-" + today() + "-1", it.getStringExtra("programScheduleId"));
		final LiveDetailActivity detail = CommunityTests.start(LiveDetailActivity.class, it);
		final TextView name = (TextView) detail.findViewById(R.id.live_detail_name);
		assertTrue(AppTestSupport.waitFor(() -> name.getText().toString().equals("城市零距离"), 10));
		// The detail page also shows a comment on the programme.
		assertEquals("这期节目很实用。", ((TextView) detail.findViewById(R.id.live_detail_comm_content)).getText().toString());

		AudioLivesActivity radio = CommunityTests.open(AudioLivesActivity.class, "guangboliving://index");
		final ListView radioList = (ListView) radio.findViewById(R.id.live_channel);
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(radioList).getCount() == 2, 10));
		assertEquals("城市之声", ((LiveModel) CommunityTests.rows(radioList).getItem(0)).getChannelName());
		// a radio programme's picture plays its stream (a player knowing only that stream)
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://city.example/radio/2.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
		radioList.performItemClick(null, 0, 0);
		final LiveDetailActivity radioDetail = CommunityTests.start(LiveDetailActivity.class, CommunityTests.next());
		final TextView radioName = (TextView) radioDetail.findViewById(R.id.live_detail_name);
		assertTrue(AppTestSupport.waitFor(() -> radioName.getText().length() > 0, 10));
		// Clicking the picture starts the stream; the play icon's background is compared by the
		// drawable resource it was created from, until it is the pause icon.
		radioDetail.findViewById(R.id.live_detail_img_layout).performClick();
		final View icon = radioDetail.findViewById(R.id.live_detail_playicon);
		assertTrue(AppTestSupport.waitFor(() -> shadowOf(icon.getBackground()).getCreatedFromResId() == R.drawable.live_icon_pause1, 5));
	}

	@Test
	public void commentsListTakeANewCommentAndAReply() {
		CommunityTests.signIn();
		final LiveDetailActivity detail = detail("1-" + today() + "-1");
		final TextView name = (TextView) detail.findViewById(R.id.live_detail_name);
		assertTrue(AppTestSupport.waitFor(() -> name.getText().length() > 0, 10));
		// The comment area opens the comment list; its intent is kept so the list can be rebuilt
		// later.
		detail.findViewById(R.id.live_detail_comm_layout).performClick();
		Intent it = CommunityTests.next();
		LiveCommentActivity list = CommunityTests.start(LiveCommentActivity.class, it);
		assertEquals(1, comments(list, 1));

		// The list's right button opens the composer for a new top-level comment.
		list.findViewById(com.example.mylib.R.id.right_btn).performClick();
		LiveReplyActivity reply = CommunityTests.start(LiveReplyActivity.class, CommunityTests.next());
		((TextView) reply.findViewById(R.id.live_reply_edit)).setText("主持人讲得好");
		reply.findViewById(com.example.mylib.R.id.right_btn).performClick();
		assertTrue(AppTestSupport.waitFor(reply::isFinishing, 10));
		// The composer hands RESULT_OK back, but no real caller refreshes, so the list is rebuilt
		// from the kept intent to see the new comment.
		assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
		list = CommunityTests.start(LiveCommentActivity.class, it);
		assertEquals(2, comments(list, 2));

		// the reply button of the older comment (row 1) answers under it
		ListView rows = (ListView) list.findViewById(R.id.news_comment_headlistvieww);
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.lives_comment_first_replay).performClick();
		// A pause so the click's work finishes before the composer is started.
		AppTestSupport.waitFor(() -> false, 1);
		reply = CommunityTests.start(LiveReplyActivity.class, CommunityTests.next());
		((TextView) reply.findViewById(R.id.live_reply_edit)).setText("同意");
		reply.findViewById(com.example.mylib.R.id.right_btn).performClick();
		assertTrue(AppTestSupport.waitFor(reply::isFinishing, 10));
		list = CommunityTests.start(LiveCommentActivity.class, it);
		// Still two top-level rows after the reply.
		comments(list, 2);
		rows = (ListView) list.findViewById(R.id.news_comment_headlistvieww);
		android.view.ViewGroup replies = (android.view.ViewGroup) rows.getAdapter().getView(1, null, rows).findViewById(R.id.childCommentLayout);
		// The nested-reply layout of that row now has two children.
		assertEquals(2, replies.getChildCount());
	}

	@Test
	public void commentsComeTenAPageUntilTheLast() {
		// twelve comments on 早间新闻 (column 11)
		for (int i = 1; i <= 12; i++) {
			// Each call posts one comment straight to the server's SaveComent method: type 2 with
			// relateId 11 ties it to column 11, and userId 1 is the author.
			HttpConnUtil.getHttpContent(Constant.URL + "?method=SaveComent&appVersion=" + Constant.appVersion
					+ "&type=2&relateId=11&userId=1&comment=c" + i);
		}
		// Opened for column 11 directly, with the name and time extras its callers pass.
		Intent it = new Intent(RuntimeEnvironment.getApplication(), LiveCommentActivity.class)
				.putExtra("programId", "11").putExtra("programName", "早间新闻").putExtra("programTime", "00:00-08:00");
		LiveCommentActivity screen = Robolectric.buildActivity(LiveCommentActivity.class, it).setup().get();
		assertEquals(10, comments(screen, 10));
		ListView list = (ListView) screen.findViewById(R.id.news_comment_headlistvieww);
		// Ten of twelve are shown, so one footer offers more.
		assertEquals(1, list.getFooterViewsCount());
		// reaching the end loads page 2 below page 1 (2 + 10 rows); the last page takes the "more" footer away
		list.setSelection(list.getCount() - 1);
		assertEquals(12, comments(screen, 12));
		assertEquals(0, list.getFooterViewsCount());
	}

	@Test
	public void aFollowedColumnShowsUnderFollowed() {
		// This test does not sign in, so the follow is made with the user signed out.
		final LiveDetailActivity detail = detail("1-" + today() + "-2");
		final TextView name = (TextView) detail.findViewById(R.id.live_detail_name);
		assertTrue(AppTestSupport.waitFor(() -> name.getText().length() > 0, 10));
		detail.findViewById(R.id.live_detail_favourite).performClick();
		// Paused so the follow request completes before the TV list is opened.
		AppTestSupport.waitFor(() -> false, 2);
		LivesActivity tv = CommunityTests.open(LivesActivity.class, "living://index");
		// The Followed tab is read without waiting, so its list is filled by the time the click
		// returns.
		tv.findViewById(R.id.live_focus_on).performClick();
		ListView focus = (ListView) tv.findViewById(R.id.live_focus_on_list);
		assertEquals(1, CommunityTests.rows(focus).getCount());
		assertEquals("晚间新闻", ((LiveModel) CommunityTests.rows(focus).getItem(0)).getTitle());
		focus.performItemClick(null, 0, 0);
		Intent it = CommunityTests.next();
		// A followed entry opens the detail in TYPE_FOCUS mode, with the column id 13 in place of
		// a dated schedule id.
		assertEquals(LiveDetailActivity.TYPE_FOCUS, it.getIntExtra("programType", -1));
		assertEquals("13", it.getStringExtra("programScheduleId"));

		// the followed column's page: its introduction, then unfollowing it empties Followed
		final LiveDetailActivity column = CommunityTests.start(LiveDetailActivity.class, it);
		final TextView columnName = (TextView) column.findViewById(R.id.live_detail_name);
		assertTrue(AppTestSupport.waitFor(() -> columnName.getText().length() > 0, 10));
		// On a followed column, the right button opens its introduction page.
		column.findViewById(com.example.mylib.R.id.right_btn).performClick();
		LiveIntroductionActivity intro = CommunityTests.start(LiveIntroductionActivity.class, CommunityTests.next());
		// The introduction loads the column page under Constant.IP with appVersion appended.
		assertEquals(Constant.IP + "column/detail/13.html?appVersion=" + Constant.appVersion,
				shadowOf((WebView) intro.findViewById(R.id.live_introd_webview)).getLastLoadedUrl());
		// On a followed column, the favourite button unfollows it and says so in a toast.
		column.findViewById(R.id.live_detail_favourite).performClick();
		assertEquals("栏目关注已经取消!", ShadowToast.getTextOfLatestToast());
		tv = CommunityTests.open(LivesActivity.class, "living://index");
		tv.findViewById(R.id.live_focus_on).performClick();
		// Reopened, Followed is empty again.
		assertEquals(0, CommunityTests.rows((ListView) tv.findViewById(R.id.live_focus_on_list)).getCount());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aProgrammesPictureShowsOnItsPage() throws Exception {
		LiveDetailActivity detail = detail("1-" + today() + "-1");
		final ImageView img = (ImageView) detail.findViewById(R.id.live_detail_img);
		assertTrue(AppTestSupport.waitFor(() -> img.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) img.getDrawable()).getBitmap() != null, 10));
		// Writes a screenshot of the rendered screen under the name live_detail.
		AppTestSupport.saveScreen(detail, "live_detail");
	}

	@Test
	public void anUnknownProgrammeShowsTheServersMessage() {
		// An id made of 9s that the server does not know; its error message is shown as a toast.
		detail("9-" + today() + "-9");
		assertTrue(AppTestSupport.waitFor(() -> "节目不存在".equals(ShadowToast.getTextOfLatestToast()), 10));
	}

	@Test
	public void programmeTimesDropSecondsAndOnlyStartedOnesPlay() {
		// getTime keeps the HH:mm of an HH:mm:ss string and gives an empty string for null.
		assertEquals("19:30", LivesActivity.getTime("19:30:00"));
		assertEquals("", LivesActivity.getTime(null));
		LiveModel model = new LiveModel();
		// isPlay compares the start with now: a start one minute ahead is not playable, and one a
		// minute past is.
		model.setStartDateAndTimeDate(new Date(System.currentTimeMillis() + 60000));
		assertFalse(LivesActivity.isPlay(model));
		model.setStartDateAndTimeDate(new Date(System.currentTimeMillis() - 60000));
		assertTrue(LivesActivity.isPlay(model));
	}
}
