/*
 * Lets a signed-in user change the login password. The submit button reads and trims the three
 * fields, checks them in order and, when all checks pass, runs UpdatePasswordTask. The task's
 * getData sends the fields through PersonalRestService. The completion callback then shows a toast
 * and closes the screen on success.
 */
package com.example.personal;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.citypersonal.R;
import com.example.http.BaseTask;
import com.example.model.BaseModel;
import com.example.mylib.base.BaseActivity;
import com.news.information.utils.StaticMethod;
import com.example.personal.http.PersonalRestService;
import com.example.util.AsyncTaskUtil;

/**
 * 修改登录密码
 * 
 */
public class PersonalPasswordLogin extends BaseActivity {

	// 声明控件
	private EditText mOldPassword;
	private EditText mNewPassword;
	private EditText mNewPasswordAgain;
	private Button mCommit;

	// 声明上下文
	private Context mContext;
	// 接口数据模型
	private BaseModel mBase;
	// 动画
	private Animation shake;
	// 密码字符串
	private String mOld;
	private String mNew;
	private String mNewAgain;

	private UpdatePasswordTask mUpdatePasswordTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.personal_login_password);
		setTitle("修改登录密码");
		mContext = this;
		findView();
		initView();
	}

	// 控件定位
	private void findView() {
		mOldPassword = (EditText) findViewById(R.id.personal_login_old_password);
		mNewPassword = (EditText) findViewById(R.id.personal_login_password);
		mNewPasswordAgain = (EditText) findViewById(R.id.personal_login_password_again);
		mCommit = (Button) findViewById(R.id.personal_login_password_button);

		// The same shake animation is reused on whichever field fails validation.
		shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
	}

	// 设置
	private void initView() {

		// 提交按钮
		mCommit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 密码字符串
				mOld = mOldPassword.getText().toString().trim();
				mNew = mNewPassword.getText().toString().trim();
				// This field is trimmed like the new password, so "abc123 " here matches
				// "abc123".
				mNewAgain = mNewPasswordAgain.getText().toString().trim();

				// The checks run in order and stop at the first failure. That field gets a toast,
				// focus and the shake, so only one message shows per tap.
				if (mOld.equals("")) {
					StaticMethod.showToast(mContext, "原登录密码不能为空");
					mOldPassword.requestFocus();
					mOldPassword.startAnimation(shake);
				} else if (mNew.equals("")) {
					StaticMethod.showToast(mContext, "新登录密码不能为空");
					mNewPassword.requestFocus();
					mNewPassword.startAnimation(shake);
				} else if (mNew.length() < 6 || mNew.length() > 20) {
					StaticMethod.showToast(mContext, "密码长度不能小于6位或长于20位");
					mNewPassword.requestFocus();
					mNewPassword.startAnimation(shake);
				} else if (!mNewAgain.equals(mNew)) {
					StaticMethod.showToast(mContext, "确认密码错误，请重新输入");
					mNewPasswordAgain.requestFocus();
					mNewPasswordAgain.startAnimation(shake);
				} else {
					// 密码提交
					getUpdatePasswordTask();
				}
			}
		});

	}

	// 提交密码数据
	private void getUpdatePasswordTask() {
		// A new task starts only when the previous one is reported finished, so repeated taps
		// while a request is running do not send it twice.
		if (AsyncTaskUtil.isAsyncTaskFinished(mUpdatePasswordTask)) {

			mUpdatePasswordTask = new UpdatePasswordTask("正在提交，请稍后", mContext);
			mUpdatePasswordTask.execute(new Runnable[] { new Runnable() {

				@Override
				public void run() {
					// Success needs errorCode "0" and an empty errorMsg. An errorCode of "0" with
					// a message shows that message and keeps the screen open. Anything else,
					// including a null result, shows the generic failure toast.
					if (mBase != null && mBase.getErrorCode().equals("0")) {
						if (TextUtils.isEmpty(mBase.getErrorMsg())) {
							// The duration 0 is the value of Toast.LENGTH_SHORT.
							Toast.makeText(mContext, "登录密码修改成功", 0).show();
							finish();
						} else {
							Toast.makeText(mContext, mBase.getErrorMsg(), 0).show();
							Log.e("ErrorMessage-->", mBase.getErrorMsg());
						}
					} else {
						Toast.makeText(mContext, "登录密码修改失败，请稍后重试", 0).show();
					}
				}
			}, new Runnable() {

				@Override
				public void run() {

				}
			} });

		}
	}

	// 内部任务加载类
	class UpdatePasswordTask extends BaseTask {
		public UpdatePasswordTask(String preDialogMessage, Context context) {
			super(preDialogMessage, context);
		}

		@Override
		public String getData() throws Exception {
			// Reads the fields the click handler filled just before the task started, and stores
			// the reply in mBase for the completion callback.
			mBase = PersonalRestService.updateLoginPassword(mOld, mNew,
					mNewAgain);
			return null;
		}

		@Override
		public void onStateError(String resString) {

		}
	}

}
