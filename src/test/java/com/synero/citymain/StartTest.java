/*
 * Drives the app's start end to end under Robolectric. It resolves whichever activity the manifest
 * marks as launcher, runs it, follows the intent it starts to MainNewsListAcitvity, then clicks
 * icon_title8 through to ChannelActivity. A test server started once for the whole class feeds the
 * screens, and the test waits for that data to show before it checks any text. Native graphics
 * mode and the fixed 360x640dp xhdpi qualifiers make the saved images render at one phone size.
 */
package com.synero.citymain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.example.model.CityData;
import com.example.mylib.base.Constant;
import com.synero.citymain.activity.ChannelActivity;
import com.synero.citymain.activity.MainNewsListAcitvity;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the manifest's launcher under the stand-in server, through the splash to the home screen
 * and its module editor.
 * Saves a PNG of each screen under target/screens/ and prints the texts they show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

	/**
	 * Started once for the class rather than per test, so every screen in the single test talks to
	 * the same server.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		AppTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		AppTestSupport.stopServer();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void launcherOpensHomeFilledFromServer() throws Exception {
		// The launcher is looked up through the package manager instead of being named, so the
		// test follows whatever activity the manifest declares.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		assertNotNull("the manifest names a launcher", info);
		// The resolved name is only a string, so it is loaded by reflection; the cast to an
		// Activity class is unchecked, hence the suppression on the method.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		show(splash, "1-splash");

		Intent next = AppTestSupport.nextStartedActivity(30);
		assertNotNull("the splash hands over", next);
		assertEquals(MainNewsListAcitvity.class.getName(), next.getComponent().getClassName());
		final Activity home = Robolectric.buildActivity(MainNewsListAcitvity.class, next).setup().get();
		final TextView firstModule = (TextView) home.findViewById(R.id.icon_title1);
		// The first module title is empty until the server's module list arrives, so the test
		// polls for up to 30 before it reads the screen.
		AppTestSupport.waitFor(() -> firstModule.getText().length() > 0, 30);
		// This condition never holds, so the wait only lets its full span pass before the home
		// screen is captured.
		AppTestSupport.waitFor(() -> false, 2);
		List<String> texts = show(home, "2-home");
		assertTrue(texts.toString(), texts.contains("新闻"));
		assertTrue(texts.toString(), texts.contains("爆料"));
		// the splash also loaded the app config and the city list
		assertEquals("1", Constant.newsmore);
		assertTrue(new CityData(home).hasCitys());

		// The intent is read from the for-result queue, so this click must start the editor for a
		// result; otherwise intent would be read off null.
		home.findViewById(R.id.icon_title8).performClick();
		Intent more = shadowOf(home).getNextStartedActivityForResult().intent;
		Activity editor = Robolectric.buildActivity(ChannelActivity.class, more).setup().get();
		AppTestSupport.waitFor(() -> false, 1);
		assertTrue(show(editor, "3-editor").contains("全部分类"));
	}

	/**
	 * Prints where the screenshot was saved and each visible text, then returns those texts so
	 * that callers can assert on what the screen shows.
	 */
	private static List<String> show(Activity activity, String name) throws Exception {
		System.out.println("== " + activity.getClass().getSimpleName() + " -> "
				+ AppTestSupport.saveScreen(activity, name));
		List<String> texts = AppTestSupport.texts(activity);
		for (String text : texts) {
			System.out.println("   " + text);
		}
		return texts;
	}
}
