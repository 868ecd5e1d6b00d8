package com.jalrolia.yqtv.subway;

import android.view.View;

import com.example.mylib.base.BaseActivity;

/**
 * Registers as a click listener, but onClick ignores every click.
 */
public class StationDetailActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
	}

}
