package com.jalrolia.yqtv.lists;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import com.news.information.utils.StaticMethod;
import com.synero.citymain.AppTestSupport;
import com.synero.citymain.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the lists tests. */
final class ListsTests {
	private ListsTests() {
	}

	/** Runs the program's start until the splash has stored the video and the four government channel lists. */
	static void start() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		SharedPreferences prefs = StaticMethod.getSharedPreferences(RuntimeEnvironment.getApplication());
		AppTestSupport.waitFor(() -> prefs.contains("video_channel_list") && prefs.contains("dynamic_channel_list")
				&& prefs.contains("info_channel_list") && prefs.contains("newarea_channel_list")
				&& prefs.contains("countydynamic_channel_list"), 20);
	}

	/** The next started activity of that class, skipping others (the splash opens the home). */
	static Intent next(Class<?> type) {
		Intent[] next = new Intent[1];
		AppTestSupport.waitFor(() -> {
			Intent i;
			while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
					next[0] = i;
					return true;
				}
			}
			return false;
		}, 10);
		return next[0];
	}

	/** Rows the list's adapter holds, headers and footers aside. */
	static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
