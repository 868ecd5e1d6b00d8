/*
 * Builds the security-center screen, where only the login-password row is left in use. onCreate
 * sets the layout and title, then runs findView, updateView and initView in that order. findView
 * must run first, because the other two use the fields it fills. Tapping the login-password row
 * sends the user to LoginActivity when no user id is set, or to PersonalPasswordLogin otherwise.
 */
package com.example.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.citypersonal.R;
import com.example.model.BaseDataModel;
import com.example.model.PayPasswordModel;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;

//安全中心activity
public class PersonalSecurityActivity extends BaseActivity {
    private RelativeLayout mLoginPassword;
    private Context mContext;
    private int mSwitchState = 2;
	private RelativeLayout mPayPassword;
	private RelativeLayout mPayPasswordFind;
	private RelativeLayout mPayPasswordChange;
	BaseDataModel<PayPasswordModel> mPayPasswordBase;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setInitSecondLayout(R.layout.personal_security);
        setTitle("安全中心");
        mContext = this; // 设置上下文环境 
        findView();
        updateView();
        initView();
    }
    protected void onResume() {
    	super.onResume();
    }
    /**
     * Hides the three pay-password rows, so mLoginPassword is the only one of the four bound rows
     * that stays visible.
     */
    private void updateView(){
    	mPayPassword.setVisibility(View.GONE);
    	mPayPasswordFind.setVisibility(View.GONE);
    	mPayPasswordChange.setVisibility(View.GONE);
    }

    private void findView(){
    	// Field names and view ids differ: the login-password row uses security_flow_control and
    	// the pay-password row uses security_push_control.
    	mLoginPassword = (RelativeLayout) findViewById(R.id.security_flow_control);
    	mPayPasswordChange = (RelativeLayout) findViewById(R.id.security_change_password);
        mPayPassword = (RelativeLayout) findViewById(R.id.security_push_control);
        mPayPasswordFind = (RelativeLayout) findViewById(R.id.security_find_password);
    }

    private void initView() {
    	// The listener has an empty body, so the row does nothing when tapped, even if it is made
    	// visible again.
    	mPayPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

    	mPayPasswordBase = new BaseDataModel<PayPasswordModel>();
    	mLoginPassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A userId of 0 is treated as not logged in, so the user goes to LoginActivity
				// instead of the password screen.
				if(Constant.userId == 0){
					Intent intent = new Intent();
					intent.setClass(PersonalSecurityActivity.this, LoginActivity.class);
					PersonalSecurityActivity.this.startActivity(intent);
				}else{
				    Intent intent = new Intent();
		            intent.setClass(PersonalSecurityActivity.this, PersonalPasswordLogin.class);
		            PersonalSecurityActivity.this.startActivity(intent);	
				}
			}
		});
    }

}
