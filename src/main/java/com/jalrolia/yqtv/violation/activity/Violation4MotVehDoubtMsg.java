/*
 * Form for sending an objection message about a violation. The case id comes from the "jdsbh"
 * extra, and the "uid" extra is also read. Pressing the title's right button checks the network,
 * the phone number and the message length in order, and stops at the first check that fails with a
 * toast. When every check passes, DoubtTask sends the message, case id and phone through
 * RestService on a BaseTask. The result string is kept in a field and turned into a success or
 * failure toast.
 */
package com.jalrolia.yqtv.violation.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.BaseActivity;
import com.jalrolia.yqtv.disclosure.http.BaseTask;
import com.example.mylib.base.DialogHelper;
import com.jalrolia.yqtv.violation.util.RestService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Violation4MotVehDoubtMsg extends BaseActivity{

	private EditText mChePai, mShiBie, mName, mPhone, mMessage;
	private String mJdsbh = "";
	private String mUid = "";
	/**
	 * These fields are set when the button is clicked and read by the background task; resString
	 * is written by getData and read by the result runnable.
	 */
	private String phoneNm, messageTx,resString;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.violation_pic_doubt);
		setTitle("疑义留言");
		setRightBtnBackground(R.drawable.title_send_second);
		findView();
		initView();
	}
	
	@Override 
	protected void onResume(){     
		MobclickAgent.onResume(this);
		super.onResume();  
	} 
	@Override
	protected void onPause(){ 
		super.onPause();  
		MobclickAgent.onPause(this); 
	}
	
	private void findView() {
		mPhone = (EditText) findViewById(R.id.violation_pic_doubt_phone);
		mMessage = (EditText) findViewById(R.id.violation_pic_doubt_message);
	}
	private void initView(){
		mJdsbh = getIntent().getStringExtra("jdsbh");
		mUid=getIntent().getStringExtra("uid");
		
		setRightClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				phoneNm = mPhone.getText().toString().trim();
				messageTx = mMessage.getText().toString().trim();
				// Only the first failing check shows its toast, so a bad phone number hides any
				// message-length error.
				if (!isNetworkAvailable()) {
					DialogHelper.showToast(Violation4MotVehDoubtMsg.this,
							"请检查您的网络链接");
					
				}else if (!checkCellPhone(phoneNm)) {
					DialogHelper.showToast(Violation4MotVehDoubtMsg.this,
							"请输入正确的手机号");
					
				}else if(messageTx.length() <= 5){
					DialogHelper.showToast(Violation4MotVehDoubtMsg.this,
							"反馈信息不能少于5个字");
					
				}else if(messageTx.length() > 500){
					DialogHelper.showToast(Violation4MotVehDoubtMsg.this,
							"反馈意见最多输入500字");
					
				}else if(phoneNm.length() == 11
						&& messageTx.length() > 5
						&& messageTx.length() <= 500 
						){
					DoubtTask();
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					// The fields are cleared 1500 ms later; phoneNm and messageTx already hold the
					// submitted text.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							mPhone.setText("");
							mMessage.setText("");
							
						}
					}, 1500);
				}
				
			}
		});
		
	}
	/*提交疑义留言*/
	private void DoubtTask() {
		BaseTask task = new BaseTask(this) {
			
			@Override
			public String getData() throws Exception {
				// getData returns null and keeps the response in resString; the runnable given to
				// the task reads it and maps it: empty means the request failed, "1" means
				// success, and any other value means failure.
				resString = RestService.getDoubtMsg(messageTx, mJdsbh, phoneNm);
				return null;
			}

			@Override
			public void onStateError(String errorCode) {
			}
		};
		
		task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(resString)) {
					DialogHelper.showToast(Violation4MotVehDoubtMsg.this,"请求数据失败");
				} else {
					if (resString.equals("1")) {
						DialogHelper.showToast(Violation4MotVehDoubtMsg.this,"反馈提交成功");
					}else {
						DialogHelper.showToast(Violation4MotVehDoubtMsg.this,"反馈提交失败");
					}
				
				}
			}
		});
	}
	//检查手机号码
		private boolean checkCellPhone(String cellPhoneNr) {
			// A valid number is a "1" followed by ten digits, 11 digits in all; spaces, a "+"
			// prefix or a different first digit fail.
			String reg = "^[1][\\d]{10}";
			return startCheck(reg, cellPhoneNr);
		}
		//按正则整体匹配
		private boolean startCheck(String reg, String string) {
			Pattern pattern = Pattern.compile(reg);
			Matcher matcher = pattern.matcher(string);
			// matches() requires the whole string to fit the pattern, so trailing characters after
			// 11 digits cause a rejection.
			return matcher.matches();
		}

}
