package com.jalrolia.yqtv.lists;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import com.news.information.utils.SQLiteAccessHelper;
import com.synero.citymain.AppTestSupport;
import com.synero.citymain.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the lists tests. */
final class ListsTests {
	private ListsTests() {
	}

	/** Runs the program's start until the splash has cached the video and the four government channel lists. */
	static void start() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		AppTestSupport.waitFor(() -> {
			for (String table : new String[] { "T_CityChannelCache", "T_DynamicChannelCache", "T_InfoChannelCache",
					"T_NewareaChannelCache", "T_CountyDynamicChannelCache" }) {
				Cursor c = SQLiteAccessHelper.getInstance(RuntimeEnvironment.getApplication()).rawQuery("SELECT * FROM " + table);
				int n = c.getCount();
				c.close();
				if (n == 0) {
					return false;
				}
			}
			return true;
		}, 20);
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
