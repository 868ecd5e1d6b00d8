/*
 * Walks the skin picker at hdpi density from start to finish. It opens the picker from settings,
 * waits for three skins from the server, downloads one and applies it. It then checks that the
 * local caches and a freshly built settings hub both record the applied skin. The picker's single
 * button names the state of the selected skin — in use, download or apply — and one click carries
 * each step forward.
 */
package com.jalrolia.yqtv.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.mainPage.SkinProgramIconCache;
import com.jalrolia.yqtv.setting.PifuUesrTagCache;
import com.jalrolia.yqtv.setting.SetingChangItemImageActivity;
import com.jalrolia.yqtv.setting.SettingActivity;
import com.synero.citymain.AppTestSupport;
import com.synero.citymain.activity.MainNewsListAcitvity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The skin picker: skins from the server, download one, apply it; the caches keep it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class SkinTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	@Test
	public void skinIsDownloadedAppliedAndKept() {
		// the settings screen seeds the original skin as the one in use before it opens the picker
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.setting_change_view_rel).performClick();
		// Built from the intent the settings click started, so the picker gets the extras settings
		// puts there.
		SetingChangItemImageActivity screen = Robolectric.buildActivity(SetingChangItemImageActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		Gallery gallery = (Gallery) screen.findViewById(R.id.gallery);
		assertTrue(AppTestSupport.waitFor(() -> gallery.getAdapter() != null && gallery.getAdapter().getCount() == 3, 10));
		Button change = (Button) screen.findViewById(R.id.change_item_name_btn);

		// The selection callback is called directly; position 0 is the skin already in use.
		gallery.getOnItemSelectedListener().onItemSelected(gallery, null, 0, 0);
		assertEquals("使用中", change.getText().toString());
		gallery.getOnItemSelectedListener().onItemSelected(gallery, null, 1, 1);
		assertEquals("下载", change.getText().toString());
		// Starts the background download; the button turns to 应用 when it finishes, so it is polled
		// for up to 15.
		change.performClick();
		assertTrue(AppTestSupport.waitFor(() -> "应用".equals(change.getText().toString()), 15));
		// The download fills 16 program icons under key "5".
		assertEquals(16, new SkinProgramIconCache(screen).querrByall("5").size());

		change.performClick();
		// Applying the skin restarts the main news list.
		assertEquals(MainNewsListAcitvity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		PifuUesrTagCache cache = new PifuUesrTagCache(screen);
		// The tag for "3" changes to "2" in the background after apply, so it is polled; "5" reads
		// "1" by then.
		assertTrue(AppTestSupport.waitFor(() -> "2".equals(cache.dowTag("3")), 5));
		assertEquals("1", cache.dowTag("5"));
		assertEquals("清新蓝", cache.querrByName("1"));
		SettingActivity hub = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// A new hub reads the applied skin's name from the cache.
		assertEquals("清新蓝", ((TextView) hub.findViewById(R.id.setting_change_view_name)).getText().toString());
	}
}
