package com.jalrolia.yqtv.subway;

import android.view.View;

import com.jalrolia.yqtv.common.BaseActivity;

/**
 * Registers as a click listener, but onClick ignores every click.
 */
public class StationDetailActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
	}

}
