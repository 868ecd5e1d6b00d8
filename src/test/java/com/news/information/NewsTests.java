package com.news.information;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.iconclick.Linkutil;
import com.example.mylib.base.Constant;
import com.synero.citymain.AppTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Opens news screens the way the home screen's links do, signs the seed user in and out, reads lists. */
final class NewsTests {
	private NewsTests() {
	}

	/** The screen Linkutil starts for a link, started with the intent Linkutil gave it. */
	static <T extends Activity> T open(Class<T> screen, String link) {
		Linkutil.iconClick(Robolectric.buildActivity(Activity.class).setup().get(), link, "");
		return start(screen, next());
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		if (!intent.getComponent().getClassName().equals(screen.getName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName());
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Seed user 1 of the stand-in, signed in on the login screen. */
	static void signIn() {
		AppTestSupport.signIn("13800000001", "123456");
	}

	static void signOut() {
		Constant.userId = 0;
		Constant.userName = "";
		Constant.nickname = "";
		Constant.userPhoneNum = "";
		Constant.TOUXIANG = "";
	}

	/** How many favourite checks the screen has had answered (it logs each answer). */
	static int favouriteChecks() {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("tag")) {
			n += item.msg.startsWith("检查收藏:") ? 1 : 0;
		}
		return n;
	}

	/** The rows of a list's own adapter, without header and footer rows. */
	static int rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter.getCount();
	}

	/** Whether an XListView offers "load more" (its footer shows). */
	static boolean canLoadMore(View list) {
		return list.findViewById(R.id.xlistview_footer_content).getVisibility() == View.VISIBLE;
	}

	/** Taps an XListView's footer, as the user asks for the next page. */
	static void loadMore(View list) {
		((View) list.findViewById(R.id.xlistview_footer_content).getParent()).performClick();
	}
}
