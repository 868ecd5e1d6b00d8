package com.synero.citymain.activity;

import com.synero.citymain.R;

/**
 * 网页登录：登录页由 weburl 给出，页面通过 web2ciciClient 与应用交互
 */
public class LoginWebActivity extends WebComActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.web_one_activity;
	}
}
