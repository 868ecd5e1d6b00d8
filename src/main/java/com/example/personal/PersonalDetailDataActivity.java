/*
 * Edits the signed-in user's profile, first filling the fields from Constant.userName and
 * Constant.userInfo. The user picks sex from a popup, vocation from a single-choice dialog and
 * birth date from a date picker. An avatar comes from the gallery or camera and then goes through
 * a crop step. The cropped avatar is uploaded at once, while the other fields are sent together by
 * submit through PersonalRestService.updateUserInfo. mShowDialog holds whichever popup was shown
 * last, and mSex and mVocationid keep the codes that submit sends.
 */
package com.example.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.citypersonal.R;
import com.example.http.BaseTask;
import com.example.model.BaseModel;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.example.mylib.base.DialogHelper;
import com.news.information.utils.StaticMethod;
import com.example.personal.http.PersonalRestService;
import com.example.util.MD5HashUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONObject;

public class PersonalDetailDataActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView mBirth;// 生日
	private TextView mSubmit;// 提交

	private EditText mUserName;
	private EditText mRealName;
	private EditText mIdCard;
	private TextView mSexTV;
	private ImageView mPicHead;

	/**
	 * Holds the most recently shown popup, either the sex chooser or the photo source chooser;
	 * onClick and onActivityResult dismiss it, so those paths expect a popup to have been shown
	 * first.
	 */
	private PopupWindow mShowDialog;
	private TextView personalVocation;

	/**
	 * Passed to showDialog and matched in onCreateDialog to build the vocation chooser.
	 */
	private final int SING_CHOICE_DIALOG = 1;
	/**
	 * 1-based vocation code sent on submit; it stays null unless the profile already has a
	 * vocation or the user confirms the vocation dialog.
	 */
	private String mVocationid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.person_detail_activity);
		setTitle("个人资料");

		findView();
	}

	private void findView() {
		mSexTV = (TextView) findViewById(R.id.person_sex);
		personalVocation = (TextView) findViewById(R.id.personal_vocation_tv);
		mSubmit = (TextView) findViewById(R.id.personal_detail_data_submit);
		mBirth = (TextView) findViewById(R.id.personal_detail_data_birth);
		mUserName = (EditText) findViewById(R.id.personla_data_username);
		mRealName = (EditText) findViewById(R.id.personal_data_name);
		mIdCard = (EditText) findViewById(R.id.personal_data_card);
		mPicHead = (ImageView) findViewById(R.id.personla_pic_head);

		mBirth.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
		personalVocation.setOnClickListener(this);
		mSexTV.setOnClickListener(this);
		mPicHead.setOnClickListener(this);

		// Runs after every view above is found, because it writes into them.
		initViewData();
	}

	private void initViewData() {
		mUserName.setText(Constant.userName);
		mRealName.setText(Constant.userInfo.getRealname());
		mRealName.requestFocus();
		mIdCard.setText(Constant.userInfo.getIdcard());
		// Birth is shown as year-month-day joined by '-', which submit later splits; for example
		// 1990, 5, 7 gives "1990-5-7".
		mBirth.setText(Constant.userInfo.getByear() + "-"
				+ Constant.userInfo.getBmonth() + "-"
				+ Constant.userInfo.getBday());

		if (!TextUtils.isEmpty(Constant.userInfo.getVocation())) {
			mVocationid = Constant.userInfo.getVocation_id();
			// The stored id is 1-based, so an id of "3" selects career[2].
			int vocationID = Integer.parseInt(mVocationid);

			String[] stringArray = getResources().getStringArray(
					R.array.career);

			String hobbyStr = stringArray[(vocationID - 1)];
			personalVocation.setText(hobbyStr);
		}

		// Gender "1" shows 男 and "2" shows 女; any other value leaves the label as laid out, while
		// mSex keeps that value for submit.
		mSex = Constant.userInfo.getGender();
		if (mSex != null && mSex.equals("2")) {
			mSexTV.setText("女");
		} else if (mSex != null && mSex.equals("1")) {
			mSexTV.setText("男");
		}

		if (!TextUtils.isEmpty(Constant.userInfo.getAvatar())) {
			mPicHead.setVisibility(View.VISIBLE);

			FinalBitmap fbitmap = FinalBitmap.create(this);
			fbitmap.display(mPicHead, Constant.userInfo.getAvatar());
		}
	}

	private String mSex = "1"; // 1是男2是女

	@Override
	public void onClick(View v) {
		// Popup buttons share this listener too, since showPop and showSEXPop register this
		// activity on them.
		if (v.getId() == R.id.personla_pic_head) {// 显示选择照片的Dialog
			showPop();

		} else if (v.getId() == R.id.person_sex) {// 显示选择性别的Dialog
			mUserName.clearFocus();
			showSEXPop();

		} else if (v.getId() == R.id.personal_vocation_tv) {// 显示选择职业的Dialog
			showDialog(SING_CHOICE_DIALOG);

		} else if (v.getId() == R.id.persinal_data_pop_nan) {// 男
			mSexTV.setText("男");
			mSex = "1";
			mShowDialog.dismiss();

		} else if (v.getId() == R.id.persinal_data_pop_nv) {// 女
			mSexTV.setText("女");
			mSex = "2";
			mShowDialog.dismiss();

		} else if (v.getId() == R.id.persinal_data_pop_cancel) {// 取消
			mShowDialog.dismiss();

		} else if (v.getId() == R.id.persinal_data_pop_cancel) {// 取消
			mShowDialog.dismiss();

		} else if (v.getId() == R.id.persinal_data_pop_gallery) {// 从相册选择
			takePic();

		} else if (v.getId() == R.id.persinal_data_pop_camera) {// 拍照
			pickGallery();

		} else if (v.getId() == R.id.personal_detail_data_submit) {// 提交
			submit();

		} else if (v.getId() == R.id.personal_detail_data_birth) {// 选择生日
			mUserName.clearFocus();
			Calendar calendar = Calendar.getInstance();
			// The picker opens on today's date, not on the birth date already shown.
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					// monthOfYear is 0-based, so picking March 15, 2000 shows "2000-3-15".
					mBirth.setText(year + "-" + (monthOfYear + 1) + "-"
							+ dayOfMonth);
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();
		}
	}

	private BaseModel mUpdateNickModel;

	// 修改昵称
	private void submitNickName() {
		// Sends only the nickname.
		if (TextUtils.isEmpty(mUserName.getText().toString().trim())) {
			DialogHelper.showToast(this, "昵称不能为空");
		} else {
			BaseTask task = new BaseTask(" ", this) {

				@Override
				public void onStateError(String resString) {

				}

				@Override
				public String getData() throws Exception {
					mUpdateNickModel = PersonalRestService
							.updateNickName(mUserName.getText().toString());
					return null;
				}
			};
			task.execute(new Runnable() {
				@Override
				public void run() {
					// A zero errorCode with a non-empty errorMsg shows that message instead of
					// updating the cached nickname.
					if (mUpdateNickModel.getErrorCode().equals("0")) {
						if (TextUtils.isEmpty(mUpdateNickModel.getErrorMsg())) {
							Constant.userName = mUserName.getText().toString();
						} else {
							DialogHelper.showToast(PersonalDetailDataActivity.this, mUpdateNickModel.getErrorMsg());
						}
					}
				}
			}, new Runnable() {
				@Override
				public void run() {
				}
			});
		}
	}

	private void showPop() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.personal_data_show_pop, null);

		// Full-screen focusable popup; tapping its background dismisses it, and its buttons route
		// to onClick.
		mShowDialog = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		mShowDialog.setOutsideTouchable(true);// 触碰外部可以消失
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mShowDialog.dismiss();
			}
		});
		view.findViewById(R.id.persinal_data_pop_camera).setOnClickListener(
				this);
		view.findViewById(R.id.persinal_data_pop_gallery).setOnClickListener(
				this);
		view.findViewById(R.id.persinal_data_pop_cancel).setOnClickListener(
				this);

		// Anchored to mSubmit for its window, with the content placed at the bottom.
		mShowDialog.showAtLocation(mSubmit, Gravity.BOTTOM, 0, 0);
	}

	private void submit() {
		if (TextUtils.isEmpty(mUserName.getText().toString().trim())) {
			DialogHelper.showToast(this, "昵称不能为空");
		} else {
			BaseTask task = new BaseTask("数据提交中，请稍后", this) {

				@Override
				public void onStateError(String resString) {

				}

				@Override
				public String getData() throws Exception {
					// Parses the text shown in mBirth, defaulting to 1900-01-01 when empty;
					// "1990-5-7" is sent as "1990", "5", "7" without zero padding.
					String birth = mBirth.getText().toString().trim();
					String byear = "1900";
					String bmonth = "01";
					String bday = "01";
					if (!TextUtils.isEmpty(birth)) {
						String[] b = birth.split("-");
						byear = b[0];
						bmonth = b[1];
						bday = b[2];
					}
					
					// On this branch mModel is not assigned; if no earlier submit set it, it stays
					// null and the result handler shows the retry toast.
					if(mUserName.getText().toString().trim().equals("")){
						StaticMethod.showToastShort(PersonalDetailDataActivity.this, "昵称不能为空！");
					}else{
						// Sex and vocation go as codes; the nickname is sent untrimmed while the
						// other text fields are trimmed.
						mModel = PersonalRestService.updateUserInfo(
								mRealName.getText().toString().trim(), mSex, byear,
								bmonth, bday, mIdCard.getText().toString().trim(),
								mVocationid, mUserName.getText().toString());
					}
					return null;
				}

			};
			task.execute(new Runnable() {
				@Override
				public void run() {
					// null model gives the retry toast; errorCode "0" caches the nickname and
					// closes the screen; any other code reports that nothing was changed.
					if (mModel != null) {
						if (mModel.getErrorCode().equals("0")) {
							DialogHelper.showToast(
									PersonalDetailDataActivity.this, "修改成功");
							Constant.userName = mUserName.getText().toString();
							finish();
						} else {
							DialogHelper.showToast(
									PersonalDetailDataActivity.this, "您没有修改个人资料！");
						}
					} else {
						DialogHelper.showToast(PersonalDetailDataActivity.this,
								"修改资料失败，请重试");
					}
				}
			}, new Runnable() {
				@Override
				public void run() {

				}
			});
		}
	}

	private BaseModel mModel;

	private void takePic() {
		// The picked image's URI comes back as the result data for request 1 and is handed to the
		// crop step.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, 1);
	}

	private void pickGallery() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the photo to this fixed file in the external storage root; case 2 of
		// onActivityResult rebuilds the same path to find it.
		File f = new File(android.os.Environment.getExternalStorageDirectory(),
				"canglaoshi.jpg");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		startActivityForResult(intent, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes are 1 for gallery, 2 for camera and 3 for crop; case 1 checks only that
		// data is present, case 2 only the result code.
		switch (requestCode) {
		case 1:
			if (data != null) {
				startPhotoZoom(data.getData());
				mShowDialog.dismiss();
			} else {
				mShowDialog.dismiss();
			}
			break;
		case 2:
			if (resultCode == Activity.RESULT_OK) {
				File temp = new File(Environment.getExternalStorageDirectory()
						+ "/canglaoshi.jpg");
				startPhotoZoom(Uri.fromFile(temp));
			}
			mShowDialog.dismiss();
			break;
		case 3:
			if (data != null) {
				setPicToView(data);
				mShowDialog.dismiss();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void startPhotoZoom(Uri uri) {
		// Asks the crop activity for a 1:1 area scaled to 200x200, returned inline as the "data"
		// extra that setPicToView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
		// The popup is dismissed here and again in onActivityResult once the chooser or crop
		// returns.
		mShowDialog.dismiss();
	}

	private BitmapDrawable drawable;// 头像Drawable

	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// The cropped bitmap arrives in the "data" extra because return-data was requested.
			final Bitmap photo = extras.getParcelable("data");
			if (photo != null) {
				BaseTask task = new BaseTask(this) {

					@Override
					public void onStateError(String resString) {
						DialogHelper.showToast(PersonalDetailDataActivity.this,
								resString);
					}

					@Override
					public String getData() throws Exception {
						// The form fields sent with the bitmap are uid and a sign computed by
						// MD5HashUtil.sign over the same uid text.
						List<String[]> stringParams = new ArrayList<String[]>();
						stringParams.add(new String[] { "uid",
								Constant.userId + "" });
						stringParams.add(new String[] { "sign",
								MD5HashUtil.sign(Constant.userId + "") });
						String temp = PersonalRestService.sendPost(
								PersonalDetailDataActivity.this, photo,
								stringParams);
						JSONObject json = new JSONObject(temp);
						String errorcode = json.getString("errorCode");
						String errorMsg = json.getString("errorMsg");
						// The upload counts as failed when errorCode is not "0" or errorMsg is
						// non-empty, and a failure message is returned instead of null.
						if (!errorcode.equals("0")
								|| !TextUtils.isEmpty(errorMsg)) {
							return "上传头像失败";
						}

						return null;
					}
				};
				task.execute(new Runnable() {
					@Override
					public void run() {
						// 头像Drawable
						drawable = new BitmapDrawable(photo);
						mPicHead.setVisibility(View.VISIBLE);
						mPicHead.setImageDrawable(drawable);
						mShowDialog.dismiss();
						DialogHelper.showToast(PersonalDetailDataActivity.this,
								"头像更换成功");
					}
				}, new Runnable() {
					@Override
					public void run() {

					}
				});
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Managed dialogs are built once per id and reused, so the listener below and its last
		// choice carry over when the dialog opens again.
		case SING_CHOICE_DIALOG: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("职业选择");
			final ChoiceOnClickListener choiceListener = new ChoiceOnClickListener();
			builder.setSingleChoiceItems(R.array.career, 0, choiceListener);

			DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					// The listener starts at 0, matching the initially checked item, so confirming
					// without tapping picks the first career.
					int choiceWhich = choiceListener.getWhich();// 获得选择的单选项
					String[] stringArray = getResources().getStringArray(
							R.array.career);

					String hobbyStr = stringArray[choiceWhich];
					personalVocation.setText(hobbyStr);
					// Stores the index plus one, e.g. index 4 becomes "5", matching how
					// initViewData subtracts one.
					mVocationid = (choiceWhich + 1) + "";
					mUserName.clearFocus();
				}
			};
			builder.setPositiveButton("确定", btnListener);
			dialog = builder.create();
		}
			break;
		}
		return dialog;
	}

	/**
	 * Remembers the index of the last tapped item so the positive button can read it.
	 */
	private class ChoiceOnClickListener implements DialogInterface.OnClickListener {
		private int which = 0;

		@Override
		public void onClick(DialogInterface dialogInterface, int which) {
			this.which = which;
		}

		public int getWhich() {
			return which;
		}
	}

	/**
	 * Same popup pattern as showPop with the sex layout; its 男 and 女 buttons set mSex in onClick.
	 */
	private void showSEXPop() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.personal_data_show_pop_sex, null);

		mShowDialog = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		mShowDialog.setOutsideTouchable(true);// 触碰外部可以消失
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mShowDialog.dismiss();
			}
		});
		view.findViewById(R.id.persinal_data_pop_nan).setOnClickListener(this);
		view.findViewById(R.id.persinal_data_pop_nv).setOnClickListener(this);
		view.findViewById(R.id.persinal_data_pop_cancel).setOnClickListener(
				this);

		mShowDialog.showAtLocation(mSubmit, Gravity.BOTTOM, 0, 0);
	}
}
