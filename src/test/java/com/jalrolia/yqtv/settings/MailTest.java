/*
 * Signs in before each test and resets Constant.userId to 0 after it, then checks the mailbox
 * screen. letters() builds a fresh PersonInfoEmailActivity and waits for its two letters, and
 * row() builds one row view from the adapter. The test reads the first letter's title and unread
 * marker, then opens it by a click. It builds the detail screen from that intent and waits for its
 * content. Last, it rebuilds the list and expects the first letter unmarked while the second still
 * carries the marker.
 */
package com.jalrolia.yqtv.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mylib.base.Constant;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.personInfo.PersonInfoEmailActivity;
import com.jalrolia.yqtv.personInfo.PersonInfoEmailDetailActivity;
import com.synero.citymain.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mailbox list: the signed-in user's letters, unread ones marked, a letter opened from it. */
@RunWith(RobolectricTestRunner.class)
public class MailTest {

	@Before
	public void signIn() throws Exception {
		AppTestSupport.startServer();
		AppTestSupport.signIn("13800000001", "123456");
	}

	@After
	public void tearDown() {
		Constant.userId = 0;
		AppTestSupport.stopServer();
	}

	/**
	 * Each call builds a new screen, so the letters are loaded again. The wait expects exactly 2
	 * letters from the server.
	 */
	private static ListView letters() {
		PersonInfoEmailActivity screen = Robolectric.buildActivity(PersonInfoEmailActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.person_info_email_list_view);
		assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2, 10));
		return list;
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void lettersAreListedAndOpenedAndThenRead() {
		ListView list = letters();
		View first = row(list, 0);
		assertEquals("您的评论有了新回复", ((TextView) first.findViewById(R.id.person_info_adapter_title)).getText().toString());
		// The unread marker is present in a row view only while the letter is unread, so its
		// absence later stands for the read state.
		assertNotNull(first.findViewById(R.id.person_have_email));

		shadowOf(list).performItemClick(0);
		// The list's context is the activity that started the detail, so its shadow holds the
		// intent. 302 is the notice id of the first letter.
		Intent open = shadowOf((PersonInfoEmailActivity) list.getContext()).getNextStartedActivity();
		assertEquals(PersonInfoEmailDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(302L, open.getLongExtra("noticeId", 0));
		PersonInfoEmailDetailActivity letter = Robolectric.buildActivity(PersonInfoEmailDetailActivity.class, open).setup().get();
		// The test waits for the detail's body rows to appear before rebuilding the list and
		// checking which letters are still marked.
		assertTrue(AppTestSupport.waitFor(() -> ((android.view.ViewGroup) letter.findViewById(R.id.person_info_email_linear)).getChildCount() > 0, 10));

		list = letters();
		assertNull(row(list, 0).findViewById(R.id.person_have_email));
		assertNotNull(row(list, 1).findViewById(R.id.person_have_email));
	}
}
