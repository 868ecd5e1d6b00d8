/*
 * Lists five social accounts with their bind state from Constant.boundWeibo and lets the user
 * unbind a bound one after confirming. Unbinding clears the flag and tokens both in Constant
 * fields and in SharedPreferences, then refreshes the list; tapping an unbound account only shows
 * a toast.
 */
package com.jalrolia.yqtv.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.news.information.utils.StaticMethod;

/**
 * 绑定微博：各社会化账号的绑定状态，点击已绑定的账号解除绑定
 */
public class SettingBoundWeiboActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/** 下标与 Constant.loginType / Constant.boundWeibo 一致：1 新浪 2 腾讯 3 人人 4 开心 5 豆瓣 */
	private final String[] names = {"新浪微博", "腾讯微博", "人人网", "开心网", "豆瓣网"};
	/**
	 * Preference key prefixes, in the same order as names; unbind appends "Token" and
	 * "TokenSecret".
	 */
	private final String[] keys = {"sina", "qq", "renren", "kaixin", "douban"};
	private BaseAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.setting_bound_weibo_activity);
		setTitle("绑定微博");
		ListView list = (ListView) findViewById(R.id.setting_bound_weibo_list);
		adapter = new BaseAdapter() {
			public int getCount() {
				return names.length;
			}

			public Object getItem(int position) {
				return names[position];
			}

			public long getItemId(int position) {
				// Ids run 1 to 5, matching the type numbers used by Constant.boundWeibo.
				return position + 1;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(SettingBoundWeiboActivity.this).inflate(R.layout.setting_bound_weibo_item, parent, false);
				}
				((TextView) convertView.findViewById(R.id.setting_bound_weibo_item_name)).setText(names[position]);
				((TextView) convertView.findViewById(R.id.setting_bound_weibo_item_state))
						.setText(Constant.boundWeibo[position + 1] ? "已绑定" : "未绑定");
				return convertView;
			}
		};
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// Same offset: tapping the first row checks entry 1.
		if (!Constant.boundWeibo[position + 1]) {
			StaticMethod.showToast(this, "暂时无法绑定" + names[position] + "，请稍后重试");
			return;
		}
		// position is final so the dialog listener can still use it after this click handler
		// returns.
		new AlertDialog.Builder(this).setTitle("提示").setMessage("确定要解除" + names[position] + "的绑定吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						unbind(position + 1);
						// Refresh makes getView re-read the cleared flag, so the row shows the
						// unbound text at once.
						adapter.notifyDataSetChanged();
					}
				}).setNegativeButton("取消", null).show();
	}

	/** 清除该账号保存的授权，与注销时清除的键相同 */
	private void unbind(int type) {
		// type must be 1 to 5: the switch ignores other values but keys[type - 1] below would
		// throw.
		Constant.boundWeibo[type] = false;
		switch (type) {
		case 1:
			Constant.sinaToken = "";
			Constant.sinaTokenSecret = "";
			break;
		case 2:
			Constant.qqToken = "";
			Constant.qqTokenSecret = "";
			break;
		case 3:
			Constant.renrenToken = "";
			Constant.renrenTokenSecret = "";
			break;
		case 4:
			Constant.kaixinToken = "";
			Constant.kaixinTokenSecret = "";
			break;
		case 5:
			Constant.doubanToken = "";
			Constant.doubanTokenSecret = "";
			break;
		}
		SharedPreferences.Editor editor = StaticMethod.getSharedPreferences(this).edit();
		// For example type 2 gives keys[1], writing blank "qqToken" and "qqTokenSecret".
		editor.putString(keys[type - 1] + "Token", "");
		editor.putString(keys[type - 1] + "TokenSecret", "");
		// commit writes synchronously on this thread.
		editor.commit();
	}
}
