/*
 * Tests the splash screen's timing against the server started once for the class, with no fixed
 * screen qualifiers. Two tests point the HTTP proxy at port 9 so fetches fail, and check that the
 * splash still starts the home. One of them measures the main looper's clock to confirm the
 * default wait. The third test lets a first splash store the splash image settings in the imgtest
 * preferences. It then starts a second splash and checks that its skip button appears and opens
 * the home at once. Every proxy change is undone in a finally block.
 */
package com.synero.citymain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;

import com.synero.citymain.activity.MainNewsListAcitvity;
import com.synero.citymain.activity.SplashActivity;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The splash's timing: the default wait on a first start, the saved splash image and its skip button. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AppTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		AppTestSupport.stopServer();
	}

	@Test
	public void unreachableServerStillOpensHomeAfterTheDefaultTime() throws Exception {
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "9");
		try {
			Robolectric.buildActivity(SplashActivity.class).setup();
			ShadowLooper looper = shadowOf(Looper.getMainLooper());
			// the local set-up runs on a worker thread; when it is done the splash schedules its timers
			long end = System.currentTimeMillis() + 20000;
			// Idles until the looper's next task lies in the future, that is, until the splash's
			// delayed timers are posted. The 20-second wall-clock limit stops the loop if that
			// never happens.
			while (looper.getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis()
					&& System.currentTimeMillis() < end) {
				looper.idle();
				Thread.sleep(50);
			}
			// Timing starts only after the timers are posted. nextStartedActivity advances the
			// looper 200 ms per round, so the uptime that passes is the splash's own delay.
			long start = SystemClock.uptimeMillis();
			Intent next = AppTestSupport.nextStartedActivity(30);
			assertNotNull(next);
			assertEquals(MainNewsListAcitvity.class.getName(), next.getComponent().getClassName());
			// 2 s for the channel lists, then the default 5 s as no splash image could be fetched
			assertTrue(SystemClock.uptimeMillis() - start >= 7000);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void savedShowTimeOfZeroStillOpensHome() throws Exception {
		// Saves a splash image pair with a show time of 0 and a skip time of 1, where the splash
		// reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("imgtest", 0).edit()
				.putString("imageurl0", "http://city.example/img/splash_small.png")
				.putString("imageurl1", "http://city.example/img/splash_large.png")
				.putInt("TIME", 0).putInt("skipTIME", 1).commit();
		// no server: the saved show time is not replaced before the splash uses it
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "9");
		try {
			Robolectric.buildActivity(SplashActivity.class).setup();
			// Even with a show time of 0, the home must be started within 30 seconds.
			Intent next = AppTestSupport.nextStartedActivity(30);
			assertNotNull(next);
			assertEquals(MainNewsListAcitvity.class.getName(), next.getComponent().getClassName());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void savedSplashImageShowsSkipThatOpensHomeAtOnce() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();
		// With the server reachable, the first splash runs on to the home and saves the splash
		// image addresses; the next wait checks for them.
		assertNotNull(AppTestSupport.nextStartedActivity(30));
		SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("imgtest", 0);
		assertTrue(AppTestSupport.waitFor(() -> saved.getString("imageurl0", "").length() > 0, 10));

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		final Button skip = (Button) splash.findViewById(R.id.skip);
		// The second splash finds the saved image. Skip starts hidden and appears later, and until
		// then nothing has been started.
		assertTrue(skip.getVisibility() != View.VISIBLE);
		assertTrue(AppTestSupport.waitFor(() -> skip.getVisibility() == View.VISIBLE, 30));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Skip starts the home at once and finishes the splash.
		skip.performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(MainNewsListAcitvity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
