package com.jalrolia.yqtv.lists;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.synero.citymain.AppTestSupport;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the lists tests. */
final class ListsTests {
	private ListsTests() {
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
