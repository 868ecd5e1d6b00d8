/*
 * Drives the metro line screen against the test server, which is started before each test. The
 * test waits for the banner that the screen fills from the server. Clicking the banner must start
 * the topic detail screen with the subject's link. The line list must hold three rows: one row
 * only shows a toast, and the first row starts the line screen with its ID. After each test,
 * TransportTests.settle runs before the server stops, so the screen's queued background tasks
 * finish while the server is still up.
 */
package com.jalrolia.yqtv.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.news.NewsSubjectDetailActivity;
import com.jalrolia.yqtv.news.model.SubjectModel;
import com.jalrolia.yqtv.subway.MainActivity;
import com.jalrolia.yqtv.subway.MetroLineAcitivity;
import com.synero.citymain.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The metro's first screen, as the host starts it: the lines under the server's banner. */
@RunWith(RobolectricTestRunner.class)
public class MetroLineTest {

	@Before
	public void setUp() throws Exception {
		// Runs before the activity is built, so the requests the screen sends while it sets up
		// have a server to answer them.
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		TransportTests.settle();
		AppTestSupport.stopServer();
	}

	@Test
	public void linesUnderTheBannerOpenTheLineOrTheTopic() {
		MetroLineAcitivity metro = Robolectric.buildActivity(MetroLineAcitivity.class).setup().get();
		View banner = metro.findViewById(R.id.ui_metro_line_linearLaryout);
		// The banner is only made visible once its data has arrived, so the test polls for that;
		// waitFor returns false if the limit of 10 passes first.
		assertTrue(AppTestSupport.waitFor(() -> banner.getVisibility() == View.VISIBLE, 10));
		assertEquals("地铁1号线运营时间调整", ((TextView) metro.findViewById(R.id.ui_metro_line_name_head)).getText().toString());
		banner.performClick();
		// getNextStartedActivity takes the intent off the queue, so later reads see only the
		// intents started after this one.
		Intent topic = shadowOf(metro).getNextStartedActivity();
		assertEquals(NewsSubjectDetailActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals("http://city.example/subject/subway.html", ((SubjectModel) topic.getSerializableExtra("SubjectModel")).getLink());

		ListView lines = (ListView) metro.findViewById(R.id.ui_motro_line_list);
		assertEquals(3, lines.getCount());
		// Row 1 starts no screen and only shows a toast; the test passes no row view because the
		// item click listener gets by without one.
		lines.performItemClick(null, 1, 1);
		assertEquals("地铁建设中...", ShadowToast.getTextOfLatestToast());
		lines.performItemClick(null, 0, 0);
		// Row 0 starts the line screen; the line ID is passed as the string "1", not as an int.
		Intent line = shadowOf(metro).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), line.getComponent().getClassName());
		assertEquals("1", line.getStringExtra("ID"));
	}
}
