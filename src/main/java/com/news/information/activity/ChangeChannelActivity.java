/*
 * Lets the user reorder one category's channels in a drag grid and hands the outcome back to the
 * caller as an activity result. onCreate reads the saved channel list as JSON from the private
 * preferences entry keyed by city id, the "newpid" extra and "channel", records where the
 * recommended items sit, and binds the list to the adapter. Each drag the grid reports moves the
 * item within that same list. Leaving by back writes the adapter's list to the same key only when
 * the adapter reports a change, while tapping a channel always writes it and returns that
 * channel's id.
 */
package com.news.information.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.news.information.R;
import com.news.information.adapter.ChannelCache;
import com.news.information.adapter.DragAdapter;
import com.news.information.bean.ChannelBean;
import com.example.util.JSONUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChangeChannelActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ArrayList<String> tgarry;
	private DragGridView mDragGridView;
	private List<ChannelBean> list = new ArrayList<ChannelBean>();
	private DragAdapter adapter;
	private SharedPreferences sharedPreferences;
	private Gson mgson;
	private ChannelCache cache = null;
	private String newpid;
	boolean isMove = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.news_change_channel_layout);
		setTitle("栏目排序");
		mgson = new Gson();
		sharedPreferences = getSharedPreferences(
				"ChannelsharedPreferences", Context.MODE_PRIVATE);
		// getExtras() is read without a check, so the activity must be started with a "newpid"
		// extra, as NewMainActivity does.
		newpid = getIntent().getExtras().getString("newpid");
		String chennaljson = sharedPreferences.getString(Constant.cityId+"" + newpid
				+ "channel", "");
		Log.d("tag", "chennaljson result:" + chennaljson);
		Log.d("chennaljson--------->", chennaljson);
		tgarry = new ArrayList<String>();
		list = new ArrayList<ChannelBean>();
		list.clear();
		tgarry.clear();

		// An empty entry leaves list empty, and a parse failure is only logged, so the grid can
		// open with no channels.
		if (chennaljson != null && !chennaljson.equals("")) {
			try {
				list = JSONUtils.fromJson(chennaljson,
						new TypeToken<List<ChannelBean>>() {
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		mDragGridView = (DragGridView) findViewById(R.id.pagedragdropgridview);

		// 记录推荐栏目的位置
		for (int i = 0; i < list.size(); i++) {
			// Positions are kept as index strings, so with items 0 and 2 recommended the grid gets
			// ["0", "2"] through settjposition.
			if (list.get(i).getTj().equals("1")) {

				tgarry.add(i+"");

			}
		}

		mDragGridView.settjposition(tgarry);

		adapter = new DragAdapter(this, list);
		mDragGridView.setAdapter(adapter);
		mDragGridView.setOnItemClickListener(this);

		setBackClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finishactivity();
			}
		});
		 mDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {

             @Override
             public void onChange(int from, int to) {

                     // The adjacent swaps slide the items in between by one place: with [A,B,C,D],
                     // from 1 and to 3, swap(1,2) gives [A,C,B,D] and swap(2,3) gives [A,C,D,B],
                     // leaving B at index 3.
                     ChannelBean temp = list.get(from);
                     //将from位置的项移动到to位置
                     if (from < to) {
                             for (int i = from; i < to; i++) {
                                     Collections.swap(list, i, i + 1);
                             }
                     } else if (from > to) {
                             for (int i = from; i > to; i--) {
                                     Collections.swap(list, i, i - 1);
                             }
                     }
                     list.set(to, temp);
                     adapter.setItemHide(to);
             }
     });
	}

	private void finishactivity() {
		// Without a change no result is set, so the caller gets the default cancelled result and
		// leaves its tabs as they are.
		if (adapter.isListChanged()) {
			List<ChannelBean> list01 = new ArrayList<ChannelBean>();
			list01.clear();
			list01.addAll(adapter.getLists());
			if (list01.size() > 0) {
				SharedPreferences.Editor editor = sharedPreferences.edit();
				String newchennaljson = mgson.toJson(list01)
						.toString();
				editor.putString(Constant.cityId+"" + newpid
						+ "channel", newchennaljson);
				editor.commit();
			}
			Bundle bundle = new Bundle();
			Intent intent = new Intent(getApplicationContext(),
					NewMainActivity.class);
			// "move" makes NewMainActivity rebuild its tabs from the saved order and select the
			// first one.
			bundle.putString("result", "move");
			intent.putExtras(bundle);
			setResult(NewMainActivity.CHANNELRESULT, intent);
		}
		finish();
		overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isFly = true;
		// Only the first back event goes through finishactivity, so the saved order and the result
		// are set once; repeats fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) // 表示按返回键 时的操作
				&& (event.getRepeatCount() == 0)) {
			finishactivity();
		} else {
			isFly = super.onKeyDown(keyCode, event);
		}
		return isFly;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int postion,
                            long arg3) {

		if (!isMove) {
			List<ChannelBean> list01 = new ArrayList<ChannelBean>();
			list01.clear();
			list01.addAll(adapter.getLists());
			// The list is saved even when unchanged, because the caller rebuilds from the stored
			// entry on any "click" result.
			if (list01.size() > 0) {
				SharedPreferences.Editor editor = sharedPreferences.edit();
				String newchennaljson = mgson.toJson(list01)
						.toString();
				editor.putString(Constant.cityId + "" + newpid
						+ "channel", newchennaljson);
				editor.commit();
			}
			Bundle bundle = new Bundle();

			bundle.putString("result", "click");
			 // The tapped position indexes the list just saved, and its id goes back as
			 // "actioncid" so the caller selects that channel after rebuilding.
			 bundle.putString("actioncid",list01.get(postion).getId());
			Intent mIntent = new Intent(getApplicationContext(),
					NewMainActivity.class);
			mIntent.putExtras(bundle);

			setResult(NewMainActivity.CHANNELRESULT, mIntent);
			this.finish();
		}

	}

}
