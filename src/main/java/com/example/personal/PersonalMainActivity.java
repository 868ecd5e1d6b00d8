/*
 * Shows the user-center screen: a header with avatar and name, plus rows that lead to collections,
 * security, settings and sharing. onResume decides what the header shows. When Constant.userId is
 * non-zero it fetches the profile through PersonalRestService; otherwise it resets the header to a
 * logged-out look. Rows that need an account go through isLogin, which opens LoginActivity when no
 * user is set; when that screen closes, onResume runs again and refreshes. setViewData copies the
 * fetched profile into shared Constant fields and SharedPreferences, so other screens read the
 * same user. A static instance lets the settings screen close this one after logout.
 */
package com.example.personal;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.citypersonal.R;
import com.example.http.BaseTask;
import com.example.model.AdModel;
import com.example.model.BaseDataModel;
import com.example.model.UserInfo;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.news.information.utils.StaticMethod;
import com.example.personal.http.PersonalRestService;
import com.example.util.HttpConnUtil;
import com.example.util.UMShareUtil;
import com.example.views.CircularImage;

import net.tsz.afinal.FinalBitmap;

/**
 * 个人主界面
 * 
 */
public class PersonalMainActivity extends BaseActivity implements
		View.OnClickListener {

	// 声明控件
	private CircularImage mImagePic;// 用户头像
	private TextView mUserName;// 用户名称
	private LinearLayout mAdLayout;// 广告栏位置

	// 声明列表控件图标
	private RelativeLayout personal_my_safe;// 我的安全
	private RelativeLayout personal_my_setting;// 更多设置
	private RelativeLayout personal_my_collection;// 我的收藏
	private RelativeLayout personal_friends;
	// 安全中心
	private LinearLayout iv_security;
	private LinearLayout iv_bund_mobile;

	// 是否显示加载进度框
	private boolean isNeedProgress;

	// 接口数据模型
	private BaseDataModel<UserInfo> mUserInfo;
	/**
	 * Holds the last profile response. The task's getData writes it and the completion callback
	 * reads it, putting a wrapper around Constant.userInfo in its place when the response is null.
	 */
	private BaseDataModel<AdModel> mAdModel;

	/**
	 * Set in onCreate so PersonalMoreActivity can close this screen after logout; it is cleared
	 * when this activity is destroyed.
	 */
	public static Activity instance = null;

	@Override
	protected void onDestroy() {
		// The reference is cleared only if it still points at this object, so when an older
		// instance is destroyed it cannot wipe the pointer held for a newer one.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.new_personal_main);
		setTitle("用户中心");
		instance = this;
		// The first profile load after creation shows a progress dialog. The getUserInfo callback
		// clears this flag, so later onResume refreshes run without a dialog.
		isNeedProgress = true;

		findViewAndLinsten();
	}

	private void findViewAndLinsten() {
		// 安全中心
		iv_bund_mobile = (LinearLayout) findViewById(R.id.personal_bund_mobile);
		iv_bund_mobile.setOnClickListener(this);
		iv_security = (LinearLayout) findViewById(R.id.personal_security);
		iv_security.setOnClickListener(this);

		// 我的安全

		personal_my_safe = (RelativeLayout) findViewById(R.id.personal_my_safe);
		personal_my_safe.setOnClickListener(this);

		// 更多设置
		personal_my_setting = (RelativeLayout) findViewById(R.id.personal_my_setting);
		personal_my_setting.setOnClickListener(this);

		// 我的收藏
		personal_my_collection = (RelativeLayout) findViewById(R.id.personal_my_collection);
		personal_my_collection.setOnClickListener(this);

		// 分享给好友
		personal_friends = (RelativeLayout) findViewById(R.id.personal_friends);
		personal_friends.setOnClickListener(this);

		// 用户头像
		mImagePic = (CircularImage) findViewById(R.id.personal_main_pic);
		mImagePic.setOnClickListener(this);
		// 用户名称
		mUserName = (TextView) findViewById(R.id.personal_main_name);

		// 用户广告位置
		mAdLayout = (LinearLayout) findViewById(R.id.persinal_main_ad_layout);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.personal_main_pic) {

			// 判断是否登录状态，传递跳转登录接口
			isLogin();
			// 我的收藏列表
		} else if (v.getId() == R.id.personal_my_collection) {
			// The collection, security and safety rows all check the network first and then login.
			// With no network only a toast is shown and the login screen is not opened.
			if (HttpConnUtil.checkNetworkConnectionState(PersonalMainActivity.this)) {
				// 判断是否登录状态，传递跳转登录接口
				if (isLogin()) {
					Intent newintent = new Intent();
					newintent.setClassName(PersonalMainActivity.this,
							"com.news.information.activity.MyCollectionsActivity");
					startActivity(newintent);
				}
			} else {
				Toast.makeText(PersonalMainActivity.this, "当前网络不可用",
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.personal_friends) {
			
			UMShareUtil.getInstance().share("快来下载" + Constant.mShareName + "——第一手机APP",
					PersonalMainActivity.this, Constant.mShareUrl, "读资讯、看视频、发爆料、查天气......"
							+ Constant.mShareName + "一网打尽，欢迎下载"
							+ Constant.mShareName + "客户端!",
					UMShareUtil.ShareType.Other);

		} else if (v.getId() == R.id.personal_security) {

			if (HttpConnUtil.checkNetworkConnectionState(PersonalMainActivity.this)) {
				// 判断是否登录状态，传递跳转登录接口
				if (isLogin()) {
					// 安全中心
					Intent intent = new Intent(PersonalMainActivity.this,
							PersonalSecurityActivity.class);
					startActivity(intent);
				}
			} else {
				Toast.makeText(PersonalMainActivity.this, "当前网络不可用",
						Toast.LENGTH_SHORT).show();
			}

		} else if (v.getId() == R.id.personal_my_safe) {
			// 我的安全
			if (HttpConnUtil.checkNetworkConnectionState(PersonalMainActivity.this)) {
				// 判断是否登录状态，传递跳转登录接口
				if (isLogin()) {
					// 安全中心
					Intent intent = new Intent(PersonalMainActivity.this,
							PersonalSecurityActivity.class);
					startActivity(intent);
				}
			} else {
				Toast.makeText(PersonalMainActivity.this, "当前网络不可用",
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.personal_my_setting) {
			// 更多设置
			Intent intent = new Intent(this, PersonalMoreActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.personal_bund_mobile) {
		}
	}

	/**
	 * 是否已经登录，如果没有登录，则进入到登录页面
	 */
	@Override
	protected boolean isLogin() {
		boolean result = false;
		// A userId of 0 means no user is signed in. Callers go on only when this returns true. On
		// false the login screen is launched with request code 0 and the caller does nothing more.
		if (Constant.userId == 0) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 0);
		} else {
			result = true;
		}
		return result;
	}

	@Override
	protected void onResume() {
		// This runs on every return to the screen, including after LoginActivity closes, so a
		// successful login is picked up here and not in onActivityResult.
		if (Constant.userId != 0) {
			getUserInfo();
		} else {
			isNeedProgress = false;
			resetView();
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (Constant.loginType != -1) {
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 获取用户信息
	private void getUserInfo() {

		BaseTask task;
		// Both branches build the same task. The only difference is whether a progress message is
		// passed, which decides whether a dialog appears.
		if (isNeedProgress) {
			task = new BaseTask("获取用户信息中,请稍后", this) {
				@Override
				public String getData() throws Exception {
					mUserInfo = PersonalRestService.getUserInfo();
					return null;
				}

				@Override
				public void onStateError(String resString) {

				}
			};
		} else {
			task = new BaseTask(this) {

				@Override
				public String getData() throws Exception {
					mUserInfo = PersonalRestService.getUserInfo();
					return null;
				}

				@Override
				public void onStateError(String resString) {

				}
			};
		}
		task.execute(new Runnable[] { new Runnable() {

			@Override
			public void run() {
				isNeedProgress = false;
				// A response is accepted only when errorCode is "0", errorMessage is empty and
				// data is present; it then replaces Constant.userInfo. A null response is replaced
				// by a model wrapping the cached Constant.userInfo, so the header can still show
				// the last known user.
				if (mUserInfo != null) {
					if (mUserInfo.getErrorCode().equals("0")) {
						if (TextUtils.isEmpty(mUserInfo.getErrorMessage())) {
							if (mUserInfo.getData() != null) {
								Constant.userInfo = mUserInfo.getData();
							}
						}
					}
				} else {
					mUserInfo = new BaseDataModel<UserInfo>();
					mUserInfo.setData(Constant.userInfo);
				}
				if (mUserInfo.getData() != null) {
					setViewData();
				}

			}
		}, new Runnable() {

			@Override
			public void run() {

			}
		} });
	}

	// 设置数据
	private void setViewData() {

		// The currency value is read from Constant.userInfo, while the other fields come from
		// mUserInfo. They are the same object only when the accepted-response path in getUserInfo
		// ran.
		String icons = Constant.userInfo.getUser_currency();
		Constant.userPhoneNum = mUserInfo.getData().getMobile();
		SharedPreferences sharedPreferences = StaticMethod
				.getSharedPreferences(PersonalMainActivity.this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("userPhoneNum", mUserInfo.getData().getMobile());
		// commit writes the phone number synchronously, so later reads of "userPhoneNum" see it at
		// once.
		editor.commit();

		if (!TextUtils.isEmpty(mUserInfo.getData().getUid())) {
			// An empty uid keeps the current Constant.userId, and a non-numeric uid makes parseInt
			// throw NumberFormatException.
			Constant.userId = Integer.parseInt(mUserInfo.getData().getUid());
		}

		Constant.userName = mUserInfo.getData().getUname();
		mUserName.setText(Constant.userName);
		int allLength = 4;
		int shouldAddLength = allLength;
		// A non-numeric currency string makes parseInt throw here. For "123" the loop visits
		// indexes 2, 1 and 0, all below 5, so shouldAddLength goes from 4 down to 1. For "123456"
		// index 5 is skipped and the value ends at -1.
		if (!TextUtils.isEmpty(icons) && Integer.parseInt(icons) > 0) {

			for (int i = icons.length() - 1; i >= 0; i--) {
				char cha = icons.charAt(i);
				@SuppressWarnings("unused")
				int id = cha - 48;
				if (i < 5) {

					shouldAddLength--;
				}
			}
		}

		if ("0".equals(mUserInfo.getData().getMobilecheck())) {

		}
		// 加载头像图片
		FinalBitmap bitmap = FinalBitmap.create(this);
		// Loads the avatar URL into the circular image through the afinal bitmap loader.
		bitmap.display(mImagePic, mUserInfo.getData().getAvatar());



	}

	// 重置数据
	private void resetView() {
		// This is the logged-out state: a placeholder name and the default avatar, so neither the
		// name nor the avatar of a previous user stays on screen.
		mUserName.setText("未登录");
		mImagePic.setImageResource(R.drawable.personal_icon_user);
	}

}
