package com.jalrolia.yqtv.transport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.iconclick.Linkutil;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens transport screens as the home screen's links and the calling screens do; reads lists. */
final class TransportTests {
	private TransportTests() {
	}

	/** The screen Linkutil starts for a link, started with the intent Linkutil gave it. */
	static <T extends Activity> T open(Class<T> screen, String link) {
		Linkutil.iconClick(Robolectric.buildActivity(Activity.class).setup().get(), link, "");
		return start(screen, next());
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
			throw new AssertionError("started " + (intent == null ? null : intent.getComponent()));
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The texts of each row the list shows, a row's text views joined by spaces. */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		if (list.getAdapter() == null) {
			return rows;
		}
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			StringBuilder sb = new StringBuilder();
			collect(list.getAdapter().getView(i, null, list), sb);
			rows.add(sb.toString().trim());
		}
		return rows;
	}

	private static void collect(View v, StringBuilder sb) {
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append(' ');
		} else if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}

	static void click(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The first view of a type under a view. */
	static <V extends View> V find(View v, Class<V> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				V found = find(g.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Rows of a list's own adapter, without header and footer rows. */
	static int count(ListView list) {
		android.widget.ListAdapter adapter = list.getAdapter();
		if (adapter instanceof android.widget.HeaderViewListAdapter) {
			adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter == null ? 0 : adapter.getCount();
	}

	/** Empties the saved licences and cars (their database outlives a test). */
	static void forgetSavedCards() {
		new com.jalrolia.yqtv.violation.cache.TopTagCache(RuntimeEnvironment.getApplication());
		com.news.information.utils.SQLiteAccessHelper.getInstance(RuntimeEnvironment.getApplication())
				.execSQL("DELETE FROM T_TopTagCache");
	}

	/** Lets the app's queued background tasks finish and their results reach the screen. */
	static void settle() {
		final boolean[] done = { false };
		android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> done[0] = true);
		com.synero.citymain.AppTestSupport.waitFor(() -> done[0], 20);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
