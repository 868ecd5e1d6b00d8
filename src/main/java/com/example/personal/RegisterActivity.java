/*
 * Registers a new account. A tap on the register button checks the account, password,
 * confirmation, agreement checkbox and verification code, in that order, on the main thread.
 * requestServer then calls PersonalRestService.register on a worker thread and reports the outcome
 * through handler message codes. On success, the user data is written to Constant static fields
 * and SharedPreferences. A separate button requests an SMS code through BaseTask and starts a
 * countdown on that button. accountStr, passwordStr, codeStr and pleaseCode are shared by the
 * click handler and the worker thread, so they must all be set before requestServer runs.
 */
package com.example.personal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.example.citypersonal.R;
import com.example.http.BaseTask;
import com.example.model.BaseDataModel;
import com.example.model.BaseModel;
import com.example.model.PersonalInfo;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.example.mylib.base.DialogHelper;
import com.news.information.utils.StaticMethod;
import com.example.personal.http.PersonalRestService;
import com.example.util.Utils;
import com.example.views.BaseAdWeb;
import com.example.views.MyCountTime;

import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity {
    private String accountStr;
    private String passwordStr;
    private String surePasswordStr;
    private ProgressDialog progressDialog;
    private BaseDataModel<PersonalInfo> mModel;
    private Animation shake;
    private EditText account;
    private EditText password;
    private EditText surePassword;
    private Button register;
    private String backInfo;
    private CheckBox mCheckBox;
    /**
     * Stays null until the code-request task's first Runnable creates a new countdown, one per
     * request.
     */
    private MyCountTime mMyCountTime = null;
	private Context mContext = this;
	private Button codeBt;
	private EditText code;
	private String mMobilePhone;
	private String codeStr;
	/**
	 * Holds the server message from a failed code request; it is written in getData and shown by
	 * handler case 99.
	 */
	private String errorcode;
	private LinearLayout code_layout;
	private TextView personal_regist_privacy;
	private EditText register_please_code;
    private String pleaseCode;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setInitSecondLayout(R.layout.register_activity);
        setTitle("注 册");
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        personal_regist_privacy = (TextView) findViewById(R.id.personal_regist_privacy);
        account = (EditText) findViewById(R.id.register_account);
        password = (EditText) findViewById(R.id.register_password);
        surePassword = (EditText) findViewById(R.id.register_sure_password);
        register_please_code = (EditText) findViewById(R.id.register_please_code);
        register = (Button) findViewById(R.id.register_button);
        mCheckBox = (CheckBox) findViewById(R.id.bind_checkbox);
        codeBt = (Button) findViewById(R.id.register_code_bt);
        code = (EditText) findViewById(R.id.register_code_et);
		code_layout = (LinearLayout) findViewById(R.id.code_layout);
		
		// For these two share names, the code row is hidden. The check in the register listener
		// skips the empty-code rule for the same two names, so both places must list the same
		// names.
		if(Constant.mShareName.equals("掌上大庆") || Constant.mShareName.equals("无线石家庄")){
			code_layout.setVisibility(View.GONE);
		}
		
		codeBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				new Timer();
				getCheckCode();
			}
		});
        register.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The push service is restarted on every tap, before any input is checked, so it
                // runs even when validation fails.
                restartPushService();
                accountStr = account.getText().toString().trim();
                if (accountStr.equals("")) {
                    StaticMethod.showToast(RegisterActivity.this, "账号不能为空");
                    account.requestFocus();  
                    account.startAnimation(shake);
                	return;
                }
                
                if (!checkCellPhone(accountStr) && !checkEmail(accountStr)) {
                    StaticMethod.showToast(RegisterActivity.this, "账号必须为手机号码或者电子邮件");
                    account.requestFocus();  
                    account.startAnimation(shake);
                    return;
                } else {
                    passwordStr = password.getText().toString().trim();
                    if (passwordStr.equals("")) {
                        StaticMethod.showToast(RegisterActivity.this, "密码不能为空");
                        password.requestFocus();  
                        password.startAnimation(shake);
                        return;
                    } else if (passwordStr.length() < 6) {
                        StaticMethod.showToast(RegisterActivity.this, "密码长度不符合要求");
                        password.requestFocus();  
                        password.startAnimation(shake);
                        return;
                    } else {
                        surePasswordStr = surePassword.getText().toString().trim();
                        // Both values are trimmed before they are compared, so surrounding spaces
                        // do not count as a mismatch.
                        if (!surePasswordStr.equals(passwordStr)) {
                            StaticMethod.showToast(RegisterActivity.this, "两次输入的密码不一致");
                            surePassword.requestFocus();
                            surePassword.startAnimation(shake);
                            return;
                        }
                        if(mCheckBox.isChecked() == false){
                        	StaticMethod.showToast(RegisterActivity.this, "请先同意服务条款再进行注册");
                            return;
                        }else{
                        	codeStr = code.getText().toString().trim();
                        	// An empty code blocks registration only for share names other than
                        	// the two whose code row is hidden.
                        	if(codeStr.equals("")&&!Constant.mShareName.equals("掌上大庆") && !Constant.mShareName.equals("无线石家庄")){
                        		StaticMethod.showToast(RegisterActivity.this, "请输入验证码");
                    		}else{

               		        // The value of register_please_code is read with no checks and may be
               		        // empty when it is sent.
               		        pleaseCode = register_please_code.getText().toString().trim();
                                requestServer();
                    		}
                        }
                    }
                }
            }
        });
        personal_regist_privacy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bindUrlRules();
            }
        });
    }
	
	private void bindUrlRules() {
		Intent intent = new Intent(this, BaseAdWeb.class);
		// The agreement page path is appended to Constant.IP, so Constant.IP must end with a
		// slash.
		intent.putExtra("URL", Constant.IP + "html/agreement.html");
		startActivity(intent);
	}

    private void restartPushService() {
        // Passes 0 as the second argument and the value of the "api_key" meta entry read by
        // Utils.getMetaValue.
        PushManager.startWork(getApplicationContext(), 0, 
                Utils.getMetaValue(this, "api_key"));
    }

    protected void onResume() {
        super.onResume();
    }
    
    protected void onPause() {
        super.onPause();
    }
    
    /** 
     * 检查是否为电话号码 
     */  
    private boolean checkCellPhone(String cellPhoneNr) {  
        // Requires a 1 followed by exactly ten digits, eleven digits in all. "+8613800000000"
        // fails because matches() must cover the whole string.
        String reg = "^[1][\\d]{10}";  
          
        return startCheck(reg, cellPhoneNr);  
    }
    
    private boolean checkEmail(String email) {
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        
        return startCheck(regex, email);
    }
    
    /**
     * matches() tests the whole input, so the patterns need no trailing anchor. The pattern is
     * compiled again on each call.
     */
    private boolean startCheck(String reg, String string)  {  
        boolean tem = false;  
        Pattern pattern = Pattern.compile(reg);  
        Matcher matcher = pattern.matcher(string);  
      
        tem = matcher.matches();  
        return tem;  
    } 
    
    private void requestServer() {
        // The dialog is created before the thread starts. The worker's first message, -4,
        // dismisses it before any outcome is shown.
        progressDialog = StaticMethod.createProgressDialog(this, "正在为您注册，请稍候...");

        new Thread() {
            public void run() {
                // passwordStr is sent twice, as both password and confirmation, because the two
                // were already checked to be equal.
                mModel = PersonalRestService.register(accountStr, passwordStr, passwordStr,codeStr,pleaseCode);
                
                // Codes sent: -4 to close the dialog, then exactly one of 0 (success), 2 (server
                // message) or 44 (null model).
                Message message = new Message();
                message.what = -4;
                handler.sendMessage(message);
                
                if (mModel != null) {
                    // Success needs errorCode "0" and an empty errorMsg. An "0" response that
                    // carries a message takes the code-2 path, and the message is shown as a
                    // toast.
                    if (mModel.getErrorCode().equals("0")) {
                        // 注册成功
                        if (TextUtils.isEmpty(mModel.getErrorMsg())) {
                            // The uid string must be numeric for Integer.parseInt. These Constant
                            // fields are written before message 0 is sent, so the handler reads
                            // them already filled.
                            Constant.userId = Integer.parseInt(mModel.getData().getUid());
                            Constant.userName = mModel.getData().getUname();
                            Constant.userPhoneNum = accountStr;
                            
                            Message message1 = new Message();
                            message1.what = 0;
                            
                            handler.sendMessage(message1);
                        } else {
                        	Message message1 = new Message();
                            message1.what = 2;
                            handler.sendMessage(message1);
                        }
                    } else {
                        Message message1 = new Message();
                        message1.what = 2;
                        handler.sendMessage(message1);
                    }
                } else {
                	Message message1 = new Message();
                    message1.what = 44;
                    handler.sendMessage(message1);
                }
            }
        }.start();
    }
    
	private void getCheckCode() {
		 // The code is requested for the account field's contents, and only a phone number is
		 // accepted here. An email fails the phone check, and the field is cleared.
		 mMobilePhone = account.getText().toString().trim();
			if (TextUtils.isEmpty(mMobilePhone)) {
                DialogHelper.showToast(this, "手机号码不能为空");
                return;
            }
            if (!checkCellPhone(mMobilePhone)) {
                DialogHelper.showToast(this, "请填写正确的手机号码");
                account.setText("");;
                return;
            }
            BaseTask task = new BaseTask(this) {
                
                @Override
                public void onStateError(String resString) {
                }
                
                @Override
                public String getData() throws Exception {
            	    BaseModel baseModel = PersonalRestService.getMobileCode(mMobilePhone);
        	        if (baseModel.getErrorCode().equals("0") && TextUtils.isEmpty(baseModel.getErrorMsg())) {
        	            return null;
        			}
        	        errorcode = baseModel.getErrorMsg();
        	        handler.sendEmptyMessage(99);
        	        return "1";
                }
            };
            task.execute(new Runnable[]{new Runnable() {
                public void run() {
               	 // Counts down 60000 ms in 1000 ms ticks on codeBt. The keyboard is then hidden
               	 // and focus moves to the code field.
               	 mMyCountTime = new MyCountTime(mContext, 60 * 1000,
               			 1 * 1000, codeBt, "重新获取", "重试", null, false);
               	 mMyCountTime.start();
               	 
            		InputMethodManager mInputMethodManager = (InputMethodManager)mContext
                  		  .getSystemService(Context.INPUT_METHOD_SERVICE);
            	    	mInputMethodManager.hideSoftInputFromWindow(codeBt.getWindowToken(), 0);
                     code.requestFocus();
                }
            }, new Runnable() {
                // The second Runnable passed to the task has an empty body.
                public void run(){
                   
                }
            }});
	}
	/**
	 * The Handler is built without a Looper argument while the activity is constructed, so it runs
	 * on that thread. Codes 0, 2, 44 and -4 come from requestServer; 99 comes from the code
	 * request.
	 */
	private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
        	switch (msg.what) {
			case 0:
                StaticMethod.showToastShort(RegisterActivity.this, "注册成功，下次将帮您自动登录。");
                
                SharedPreferences setting = StaticMethod.getSharedPreferences(RegisterActivity.this);
                SharedPreferences.Editor editor = setting.edit();
                
                // Saves login type 0, the user name, id and phone so the next launch can log in
                // automatically. commit() writes them before finish() runs.
                editor.putInt("login_type", 0);
                editor.putString("userName", Constant.userName);
                
                editor.putInt("userId", Constant.userId);
                editor.putString("phoneNum", Constant.userPhoneNum);
                editor.commit();
                Constant.loginType = 0;

                Intent intent = new Intent();
                // Returns RESULT_OK with isRegist=true, so the calling screen can tell that
                // registration completed.
                intent.putExtra("isRegist",true);
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_left_out);
				break;
			case 1:
                StaticMethod.showToast(RegisterActivity.this, backInfo);

                // 注册不通过
                Animation shake = AnimationUtils.loadAnimation(RegisterActivity.this, R.anim.shake);
                account.requestFocus();  
                account.startAnimation(shake);
				break;
			case 2:
				// Reads mModel, which the worker assigned before sending this message.
				DialogHelper.showToast(RegisterActivity.this, mModel.getErrorMsg());
				break;
			case 44:
				StaticMethod.showToast(RegisterActivity.this, "网络连接错误，请重试");
				break;
			case 99:
				StaticMethod.showToast(RegisterActivity.this, errorcode);
				break;
			case -4:
            	// The isShowing check keeps dismiss from running on a dialog that is already
            	// closed.
            	if (progressDialog.isShowing()) {
            		progressDialog.dismiss();
            	}
            	break;
			default:
				break;
			}
        	}
	};
}
