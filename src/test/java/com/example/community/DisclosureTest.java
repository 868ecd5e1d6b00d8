/*
 * Robolectric tests of the disclosure screens against the server that AppTestSupport starts once
 * for the class. Screens open through their app links via CommunityTests.open or are built
 * directly, and every asynchronous load is polled with AppTestSupport.waitFor, whose result is
 * asserted. Expected counts, titles and ids come from the server's data, such as category 1
 * holding disclosure 1 and disclosure 3 having two pictures. Each test ends signed out, so the
 * shared Constant user never carries over.
 */
package com.example.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.baoliao.R;
import com.example.baoliao.activity.DisclosureCommentActivity;
import com.example.baoliao.activity.DisclosureDetailActivity;
import com.example.baoliao.activity.DisclosureMainActivity;
import com.example.baoliao.activity.DisclosureMydiscloseDetailActivity;
import com.example.baoliao.activity.DisclosurePhotoActivity;
import com.example.baoliao.activity.MyDisclosureActivity;
import com.example.baoliao.activity.NewDisclosureMainActivity;
import com.example.baoliao.activity.DisclosureSettingsActivity;
import com.example.baoliao.activity.UploadDisclosureActivity;
import com.example.model.DisclosureComment;
import com.example.model.DisclosureModel;
import com.example.mylib.base.Constant;
import com.example.views.PullToRefreshListView;
import com.synero.citymain.AppTestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Disclosures: browse by category, detail with comments, posting a comment, posting a disclosure with a picture, my own. */
@RunWith(RobolectricTestRunner.class)
public class DisclosureTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AppTestSupport.startServer();
	}

	@AfterClass
	public static void stopServer() {
		AppTestSupport.stopServer();
	}

	@After
	public void signOut() {
		CommunityTests.signOut();
	}

	@Test
	public void categoriesShowAsTabsOfReviewedDisclosures() {
		DisclosureMainActivity main = CommunityTests.open(DisclosureMainActivity.class, "disclosure://index");
		final ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
		// The pager's adapter is ready only after the categories arrive, so the wait checks both
		// that it exists and that it has three pages.
		assertTrue(AppTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, 10));
		assertEquals("民生", pager.getAdapter().getPageTitle(0));
		// The list sits inside the fragment for page 0; its rows are polled because they load
		// after the tabs.
		final ListView list = (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.mListView);
		// category 1 holds item 1
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(list).getCount() == 1, 10));
		assertEquals("解放路人行道砖松动", ((DisclosureModel) CommunityTests.rows(list).getItem(0)).getTitle());
		// the server's isend 1 (one page only) turns load-more off
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		assertEquals(View.GONE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());
		// Position 1, not 0, selects the only disclosure because the wrapped list has a header row
		// first; the detail is requested by id.
		list.performItemClick(null, 1, 0);
		assertEquals("1", CommunityTests.next().getStringExtra("DisclosureDetailActivity.BUNDLE_DISCLOSURE_MODEL"));
	}

	@Test
	public void loadMoreComesBackAfterARefresh() {
		DisclosureMainActivity main = CommunityTests.open(DisclosureMainActivity.class, "disclosure://index");
		final ViewPager pager = (ViewPager) main.findViewById(R.id.mViewPager);
		assertTrue(AppTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, 10));
		pager.setCurrentItem(2);
		// category 3 holds 11: page 1 is 10, page 2 the last one
		final ListView list = (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.mListView);
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(list).getCount() == 10, 10));
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		// A click on the footer asks for the next page; that single extra row is the last, so the
		// footer content hides.
		footer.performClick();
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(list).getCount() == 11, 10));
		assertEquals(View.GONE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());
		// pulled down from the top, the list is page 1 again and page 2 can be loaded again
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 600, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 600, 0));
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(list).getCount() == 10, 10));
		// The same footer instance is checked, so VISIBLE proves the refresh turned load-more back
		// on.
		assertEquals(View.VISIBLE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());
		footer.performClick();
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(list).getCount() == 11, 10));
	}

	@Test
	public void detailShowsItsCommentsAndTakesANewOne() {
		// Comments are posted as the signed-in user, who is set before the screen opens.
		CommunityTests.signIn();
		final DisclosureDetailActivity detail = CommunityTests.open(DisclosureDetailActivity.class, "disclosure://detail?id=1");
		final ListView list = (ListView) detail.findViewById(R.id.disclosure_detail_list1);
		// Disclosure 1 opens with two comments; a successful submit makes it three.
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(list).getCount() == 2, 10));
		assertEquals("解放路人行道砖松动", ((TextView) detail.findViewById(R.id.disclosure_list_detail_title)).getText().toString());
		((EditText) detail.findViewById(R.id.disclosure_comment_edit1)).setText("路面已经修好了");
		detail.findViewById(R.id.disclosure_comment_submit1).performClick();
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(list).getCount() == 3, 10));

		// a reply to a reply (cid 2 under cid 1) joins thread 1; a reply to a top comment starts its own
		assertEquals("1", reply(detail, list, "2", "谢谢反映").getTopid());
		assertEquals("3", reply(detail, list, "3", "修好就行").getTopid());
	}

	/** Replies to the comment with id cid through its row's reply button; returns the stored reply (newest first). */
	private static DisclosureComment.Comment reply(DisclosureDetailActivity detail, final ListView list, String cid, String text) {
		// n is read before replying so the wait can detect exactly one new row.
		final int n = CommunityTests.rows(list).getCount();
		int row = 0;
		// Scans rows from 0 for the comment whose cid matches; that comment must be in the list.
		while (!((DisclosureComment.Comment) CommunityTests.rows(list).getItem(row)).getCid().equals(cid)) {
			row++;
		}
		// Clicks the reply button on a freshly built view of that row.
		CommunityTests.rows(list).getView(row, null, list).findViewById(R.id.comment_item_replay).performClick();
		// Runs the tasks the click posted to the main looper, so they finish before the text is
		// typed.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) detail.findViewById(R.id.disclosure_comment_edit1)).setText(text);
		detail.findViewById(R.id.disclosure_comment_submit1).performClick();
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(list).getCount() == n + 1, 10));
		DisclosureComment.Comment stored = (DisclosureComment.Comment) CommunityTests.rows(list).getItem(0);
		assertEquals(text, stored.getMessage());
		return stored;
	}

	@Test
	public void aPictureOpensInThePhotoViewer() {
		// No sign-in here: disclosure 3 and its pictures are viewed anonymously, and its two
		// pictures are children of the image row.
		final DisclosureDetailActivity detail = CommunityTests.open(DisclosureDetailActivity.class, "disclosure://detail?id=3");
		final LinearLayout images = (LinearLayout) detail.findViewById(R.id.disclosure_list_detail_iamgelayout);
		assertTrue(AppTestSupport.waitFor(() -> images.getChildCount() == 2, 10));
		// Clicking the second picture opens the viewer on it, so the title reads 2/2, position
		// over total.
		images.getChildAt(1).performClick();
		DisclosurePhotoActivity photo = CommunityTests.start(DisclosurePhotoActivity.class, CommunityTests.next());
		final TextView title = (TextView) photo.findViewById(R.id.disclosure_picture_detail_top_title);
		assertTrue(AppTestSupport.waitFor(() -> title.getText().toString().equals("2/2"), 5));
		photo.findViewById(R.id.disclosure_picture_detail_top_back).performClick();
		// isFinishing shows the back button closed the viewer rather than starting something.
		assertTrue(photo.isFinishing());
	}

	@Test
	public void aDisclosureWaitingForReviewCanBeEdited() {
		// 西湖老王's own are both reviewed: they show their status and offer no edit
		AppTestSupport.signIn("13800000002", "abc123");
		// The own-disclosure list is built directly and shows the signed-in user's items.
		MyDisclosureActivity his = Robolectric.buildActivity(MyDisclosureActivity.class).setup().get();
		final ListView hisList = (ListView) his.findViewById(android.R.id.list);
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(hisList).getCount() == 2, 10));
		hisList.performItemClick(null, 1, 0);
		DisclosureMydiscloseDetailActivity reviewed = CommunityTests.start(DisclosureMydiscloseDetailActivity.class, CommunityTests.next());
		TextView status = (TextView) reviewed.findViewById(R.id.myclose_status_text);
		assertEquals("已处理", status.getText().toString());
		// A reviewed item's status click starts nothing, so the queue of started activities stays
		// empty.
		status.performClick();
		assertNull(CommunityTests.next());

		// From here on the default test user is signed in; that user's disclosure 2 still waits
		// for review.
		CommunityTests.signIn();
		MyDisclosureActivity mine = Robolectric.buildActivity(MyDisclosureActivity.class).setup().get();
		final ListView list = (ListView) mine.findViewById(android.R.id.list);
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(list).getCount() > 0, 10));
		int row = 0;
		// Disclosure 2 is found by id, not position; row is reused afterwards to read the edited
		// item, so the edit must keep the list's order.
		while (!((DisclosureModel) CommunityTests.rows(list).getItem(row)).getDisclose_id().equals("2")) {
			row++;
		}
		list.performItemClick(null, row, 0);
		DisclosureMydiscloseDetailActivity detail = CommunityTests.start(DisclosureMydiscloseDetailActivity.class, CommunityTests.next());
		// For an item waiting for review, the status text opens the editor, unlike the reviewed
		// one above.
		detail.findViewById(R.id.myclose_status_text).performClick();
		final UploadDisclosureActivity edit = CommunityTests.start(UploadDisclosureActivity.class, CommunityTests.next());
		final RadioGroup tabs = (RadioGroup) edit.findViewById(R.id.uploaddisclosure_tab_upload);
		// The editor is ready once its category tabs have loaded and one is checked; -1 means none
		// is checked.
		assertTrue(AppTestSupport.waitFor(() -> tabs.getCheckedRadioButtonId() != -1, 10));
		((EditText) edit.findViewById(R.id.uploaddisclosure_content)).setText("城东花园北门的垃圾今天仍未清运");
		edit.findViewById(R.id.uploaddisclosure_right_btn).performClick();
		// A successful save is seen as the editor finishing itself.
		assertTrue(AppTestSupport.waitFor(edit::isFinishing, 10));

		// A new list screen reads the stored content back from the server.
		mine = Robolectric.buildActivity(MyDisclosureActivity.class).setup().get();
		final ListView again = (ListView) mine.findViewById(android.R.id.list);
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(again).getCount() > 0, 10));
		assertEquals("城东花园北门的垃圾今天仍未清运", ((DisclosureModel) CommunityTests.rows(again).getItem(row)).getContent());
		// it stays in its category, 交通
		assertEquals("2", ((DisclosureModel) CommunityTests.rows(again).getItem(row)).getCateid());
	}

	@Test
	public void screensTheHostStartsDoTheirJobs() {
		// the older main screen: a row opens the detail by id
		NewDisclosureMainActivity main = Robolectric.buildActivity(NewDisclosureMainActivity.class).setup().get();
		final ViewPager pager = (ViewPager) main.findViewById(R.id.disclosure_vPager);
		assertTrue(AppTestSupport.waitFor(() -> pager.getChildCount() > 0, 10));
		// The first page child holds a PullToRefreshListView; getRefreshableView gives the
		// ListView inside it.
		final ListView rows = (ListView) ((PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.news_list_news_list)).getRefreshableView();
		// The wait covers both the adapter arriving and its single row.
		assertTrue(AppTestSupport.waitFor(() -> rows.getAdapter() != null && CommunityTests.rows(rows).getCount() == 1, 10));
		DisclosureModel first = (DisclosureModel) CommunityTests.rows(rows).getItem(0);
		// Here position 0 is the item itself, unlike the newer screen's list, where a header comes
		// first.
		rows.performItemClick(null, 0, 0);
		assertEquals("1", CommunityTests.next().getStringExtra(DisclosureDetailActivity.BUNDLE_DISCLOSURE_MODEL));

		// the comment screen, given the disclosure, lists its comments
		DisclosureCommentActivity comments = Robolectric.buildActivity(DisclosureCommentActivity.class,
				new Intent().putExtra(DisclosureDetailActivity.BUNDLE_DISCLOSURE_MODEL, first)).setup().get();
		final ListView list = (ListView) ((PullToRefreshListView) comments.findViewById(R.id.disclosure_detail_list)).getRefreshableView();
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(list).getCount() == 2, 10));
		// under its title, and its back button closes it
		assertEquals("爆料评论", ((TextView) comments.findViewById(R.id.top_title)).getText().toString());
		comments.findViewById(R.id.left_btn).performClick();
		assertTrue(comments.isFinishing());

		// the settings keep the chosen video quality
		DisclosureSettingsActivity settings = Robolectric.buildActivity(DisclosureSettingsActivity.class).setup().get();
		settings.findViewById(R.id.disclosure_setting_video).performClick();
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
		// Rebuilding the settings screen shows the choice was stored, not only displayed.
		settings = Robolectric.buildActivity(DisclosureSettingsActivity.class).setup().get();
		assertEquals("480*360", ((TextView) settings.findViewById(R.id.disclosure_setquality)).getText().toString());
	}

	@Test
	public void anUnknownDisclosureSaysSo() {
		// Id 99 has no disclosure on the server, so the detail load fails and the screen says so
		// in a toast.
		CommunityTests.open(DisclosureDetailActivity.class, "disclosure://detail?id=99");
		assertTrue(AppTestSupport.waitFor(() -> "获取爆料失败！".equals(ShadowToast.getTextOfLatestToast()), 10));
	}

	@Test
	public void anEmptyCommentIsRefusedBeforeSending() {
		CommunityTests.signIn();
		DisclosureDetailActivity detail = CommunityTests.open(DisclosureDetailActivity.class, "disclosure://detail?id=3");
		final TextView title = (TextView) detail.findViewById(R.id.disclosure_list_detail_title);
		assertTrue(AppTestSupport.waitFor(() -> title.getText().length() > 0, 10));
		detail.findViewById(R.id.disclosure_comment_submit1).performClick();
		// The toast is read right after the click with no wait, so the refusal is synchronous.
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPostWithAPictureShowsInMyDisclosures() throws Exception {
		CommunityTests.signIn();
		final UploadDisclosureActivity upload = Robolectric.buildActivity(UploadDisclosureActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UploadDisclosureActivity.class)).setup().get();
		// A condition that never holds turns waitFor into a plain pause for its whole timeout,
		// letting the screen's start-up work finish; its result is ignored.
		AppTestSupport.waitFor(() -> false, 1);
		// an empty file: the preview refuses it, says why, and it is not uploaded
		File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.png");
		empty.createNewFile();
		pick(upload, empty);
		assertEquals("图片数据无效", ShadowToast.getTextOfLatestToast());
		final View publish = upload.findViewById(R.id.uploaddisclosure_right_btn);
		// The refusal names the empty text, not an upload in progress, which shows the invalid
		// picture never began uploading.
		publish.performClick();
		assertEquals("内容不能为空，请输入后提交", ShadowToast.getTextOfLatestToast());
		// Four valid pictures are picked one at a time, each an 8 by 8 PNG in the cache directory.
		for (int i = 1; i <= 4; i++) {
			File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + i + ".png");
			FileOutputStream out = new FileOutputStream(picture);
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			pick(upload, picture);
			// while the picture uploads nothing is published; then an empty text is refused
			publish.performClick();
			assertEquals("图片正在上传，请稍后重试...", ShadowToast.getTextOfLatestToast());
			// The click is retried on every poll until the toast changes from the uploading
			// message to the empty-text one, that is, until the upload has finished.
			assertTrue(AppTestSupport.waitFor(() -> {
				publish.performClick();
				return "内容不能为空，请输入后提交".equals(ShadowToast.getTextOfLatestToast());
			}, 10));
		}
		// With four pictures in place, asking for another is refused with the four-picture limit.
		upload.findViewById(R.id.uploaddisclosure_bt_byimage).performClick();
		assertEquals("最多只可以上传4张照片哦！", ShadowToast.getTextOfLatestToast());
		((EditText) upload.findViewById(R.id.uploaddisclosure_content)).setText("文三路口的路灯坏了一周");
		publish.performClick();
		assertTrue(AppTestSupport.waitFor(upload::isFinishing, 10));

		MyDisclosureActivity mine = Robolectric.buildActivity(MyDisclosureActivity.class).setup().get();
		final ListView list = (ListView) mine.findViewById(android.R.id.list);
		// The user's list now holds the new disclosure first, beside the one already there, with
		// imgnum counting the four uploads.
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(list).getCount() == 2, 10));
		DisclosureModel mineFirst = (DisclosureModel) CommunityTests.rows(list).getItem(0);
		assertEquals("文三路口的路灯坏了一周", mineFirst.getContent());
		assertEquals("4", mineFirst.getImgnum());
	}

	/** Hands the screen a picture as the gallery does. */
	private static void pick(UploadDisclosureActivity upload, File picture) throws Exception {
		// onActivityResult is protected, so it is looked up on Activity and made accessible;
		// invoke still runs the screen's override with request code 2, RESULT_OK and the file's
		// Uri as data.
		Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
		result.setAccessible(true);
		result.invoke(upload, 2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
	}
}
