package com.example.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baoliao.R;
import com.example.baoliao.activity.DisclosureDetailActivity;
import com.example.baoliao.activity.DisclosureMainActivity;
import com.example.baoliao.activity.DisclosureMydiscloseDetailActivity;
import com.example.baoliao.activity.DisclosurePhotoActivity;
import com.example.baoliao.activity.MyDisclosureActivity;
import com.example.baoliao.activity.UploadDisclosureActivity;
import com.example.model.DisclosureModel;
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
		assertTrue(AppTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, 10));
		assertEquals("民生", pager.getAdapter().getPageTitle(0));
		final ListView list = (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.mListView);
		// category 1 holds items 1 and 2; item 2 still waits for review
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(list).getCount() == 1, 10));
		assertEquals("解放路人行道砖松动", ((DisclosureModel) CommunityTests.rows(list).getItem(0)).getTitle());
		list.performItemClick(null, 1, 0);
		assertEquals("1", CommunityTests.next().getStringExtra("DisclosureDetailActivity.BUNDLE_DISCLOSURE_MODEL"));
	}

	@Test
	public void detailShowsItsCommentsAndTakesANewOne() {
		CommunityTests.signIn();
		final DisclosureDetailActivity detail = CommunityTests.open(DisclosureDetailActivity.class, "disclosure://detail?id=1");
		final ListView list = (ListView) detail.findViewById(R.id.disclosure_detail_list1);
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(list).getCount() == 2, 10));
		assertEquals("解放路人行道砖松动", ((TextView) detail.findViewById(R.id.disclosure_list_detail_title)).getText().toString());
		((EditText) detail.findViewById(R.id.disclosure_comment_edit1)).setText("路面已经修好了");
		detail.findViewById(R.id.disclosure_comment_submit1).performClick();
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(list).getCount() == 3, 10));
	}

	@Test
	public void aPictureOpensInThePhotoViewer() {
		final DisclosureDetailActivity detail = CommunityTests.open(DisclosureDetailActivity.class, "disclosure://detail?id=3");
		final LinearLayout images = (LinearLayout) detail.findViewById(R.id.disclosure_list_detail_iamgelayout);
		assertTrue(AppTestSupport.waitFor(() -> images.getChildCount() == 2, 10));
		images.getChildAt(1).performClick();
		DisclosurePhotoActivity photo = CommunityTests.start(DisclosurePhotoActivity.class, CommunityTests.next());
		final TextView title = (TextView) photo.findViewById(R.id.disclosure_picture_detail_top_title);
		assertTrue(AppTestSupport.waitFor(() -> title.getText().toString().equals("2/2"), 5));
		photo.findViewById(R.id.disclosure_picture_detail_top_back).performClick();
		assertTrue(photo.isFinishing());
	}

	@Test
	public void aDisclosureWaitingForReviewCanBeEdited() {
		CommunityTests.signIn();
		MyDisclosureActivity mine = Robolectric.buildActivity(MyDisclosureActivity.class).setup().get();
		final ListView list = (ListView) mine.findViewById(android.R.id.list);
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(list).getCount() > 0, 10));
		int row = 0;
		while (!((DisclosureModel) CommunityTests.rows(list).getItem(row)).getDisclose_id().equals("2")) {
			row++;
		}
		list.performItemClick(null, row, 0);
		DisclosureMydiscloseDetailActivity detail = CommunityTests.start(DisclosureMydiscloseDetailActivity.class, CommunityTests.next());
		detail.findViewById(R.id.myclose_status_text).performClick();
		final UploadDisclosureActivity edit = CommunityTests.start(UploadDisclosureActivity.class, CommunityTests.next());
		AppTestSupport.waitFor(() -> false, 1);
		((EditText) edit.findViewById(R.id.uploaddisclosure_content)).setText("城东花园北门的垃圾今天仍未清运");
		edit.findViewById(R.id.uploaddisclosure_right_btn).performClick();
		assertTrue(AppTestSupport.waitFor(edit::isFinishing, 10));

		mine = Robolectric.buildActivity(MyDisclosureActivity.class).setup().get();
		final ListView again = (ListView) mine.findViewById(android.R.id.list);
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(again).getCount() > 0, 10));
		assertEquals("城东花园北门的垃圾今天仍未清运", ((DisclosureModel) CommunityTests.rows(again).getItem(row)).getContent());
	}

	@Test
	public void anEmptyCommentIsRefusedBeforeSending() {
		CommunityTests.signIn();
		DisclosureDetailActivity detail = CommunityTests.open(DisclosureDetailActivity.class, "disclosure://detail?id=3");
		detail.findViewById(R.id.disclosure_comment_submit1).performClick();
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPostWithAPictureShowsInMyDisclosures() throws Exception {
		CommunityTests.signIn();
		final UploadDisclosureActivity upload = Robolectric.buildActivity(UploadDisclosureActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UploadDisclosureActivity.class)).setup().get();
		AppTestSupport.waitFor(() -> false, 1);
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
		result.setAccessible(true);
		result.invoke(upload, 2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		AppTestSupport.waitFor(() -> false, 2);
		((EditText) upload.findViewById(R.id.uploaddisclosure_content)).setText("文三路口的路灯坏了一周");
		upload.findViewById(R.id.uploaddisclosure_right_btn).performClick();
		assertTrue(AppTestSupport.waitFor(upload::isFinishing, 10));

		MyDisclosureActivity mine = Robolectric.buildActivity(MyDisclosureActivity.class).setup().get();
		final ListView list = (ListView) mine.findViewById(android.R.id.list);
		assertTrue(AppTestSupport.waitFor(() -> CommunityTests.rows(list).getCount() == 2, 10));
		DisclosureModel mineFirst = (DisclosureModel) CommunityTests.rows(list).getItem(0);
		assertEquals("文三路口的路灯坏了一周", mineFirst.getContent());
		assertEquals("1", mineFirst.getImgnum());
	}
}
