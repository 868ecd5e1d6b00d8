/*
 * Static test helpers. open fires a link through Linkutil from a throwaway activity and builds the
 * screen that link started, failing through start if a different one was started. next pops the
 * application's next started intent, signIn and signOut set or clear the shared Constant user, and
 * rows unwraps a list's adapter.
 */
package com.example.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.iconclick.Linkutil;
import com.example.mylib.base.Constant;
import com.synero.citymain.AppTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens community screens the way the home screen's links do; signs the seed user in and out; reads lists. */
final class CommunityTests {
	private CommunityTests() {
	}

	static <T extends Activity> T open(Class<T> screen, String link) {
		Linkutil.iconClick(Robolectric.buildActivity(Activity.class).setup().get(), link, "");
		return start(screen, next());
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
			throw new AssertionError("started " + (intent == null ? null : intent.getComponent().getClassName()));
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static Intent next() {
		// Robolectric removes the intent it returns, so each started activity is seen once and
		// null means none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void signIn() {
		AppTestSupport.signIn("13800000001", "123456");
	}

	static void signOut() {
		Constant.userId = 0;
		Constant.userName = "";
		Constant.nickname = "";
	}

	static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// Headers and footers wrap the adapter; unwrapping counts data rows only, so one header
		// and one row give 2 wrapped but 1 here.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}
}
