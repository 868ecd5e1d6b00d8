/*
 * Builds the traffic-control settings screen, where onClick sends each row either to a dialog, to
 * OffLineDataService, or to a confirmed delete of offline news in the local SQLite tables. Dialog
 * 0 maps the stored image_quality preference (100, 75 or 50) to a radio choice and writes the
 * chosen value back. Dialog 1 writes the auto-download flag into both Constant.offlineDate and the
 * offlineDate preference, and starts the service when the flag is turned on and a connection is
 * found. Both dialogs read and write the shared preferences returned by
 * StaticMethod.getSharedPreferences.
 */
package com.jalrolia.yqtv.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.BaseActivity;
import com.jalrolia.yqtv.news.service.OffLineDataService;
import com.example.mylib.base.Constant;
import com.example.sqlite.DatabaseHelper;
import com.example.util.HttpConnUtil;
import com.news.information.utils.StaticMethod;

/**
 * 流量控制设置界面
 */
public class SettingFlowControlActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Row views for the four settings; offlineDate holds the Wi-Fi auto-download row and logout
	 * holds the clear-offline-data row.
	 */
	private RelativeLayout offlineDate, offlineData, picQuality, logout;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitLayout(R.layout.setting_flow_control_activity);
		setTitle("流量控制");
		initViews();

	}

	protected void onResume() {
		// MobclickAgent onResume here is paired with onPause below to track the screen's session.
		MobclickAgent.onResume(this);
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initViews() {
		offlineDate = (RelativeLayout) findViewById(R.id.setting_flow_control_wifi_auto_download);
		offlineData = (RelativeLayout) findViewById(R.id.setting_flow_control_download_offline);
		picQuality = (RelativeLayout) findViewById(R.id.setting_pic_quality);
		logout = (RelativeLayout) findViewById(R.id.setting_flow_control_clear_history_data);

		offlineDate.setOnClickListener(this);
		offlineData.setOnClickListener(this);
		picQuality.setOnClickListener(this);
		logout.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// 流量控制
		case R.id.setting_flow_control_wifi_auto_download:
			// The ids passed to showDialog match the cases in onCreateDialog: 1 is the
			// auto-download choice and 0 is the image-quality choice.
			showDialog(1);
			break;
		case R.id.setting_flow_control_download_offline:
			// The Wi-Fi check only warns the user; the download service below starts on any
			// network type.
			if (!HttpConnUtil.isWifiAvailable(SettingFlowControlActivity.this)) {
				StaticMethod
						.showToast(SettingFlowControlActivity.this,
								"您当前应用非wifi网络， 建议您在wifi网络下使用该功能。");
			}
			Intent serviceIntent = new Intent(
					SettingFlowControlActivity.this,
					OffLineDataService.class);
			startService(serviceIntent);
			break;
		case R.id.setting_pic_quality:
			showDialog(0);
			break;
		case R.id.setting_flow_control_clear_history_data:
			// Counts offline-flagged title rows first, so the confirmation appears only when there
			// is something to delete.
			final DatabaseHelper databaseHelper = new DatabaseHelper(this);
			SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
			Cursor cursor = sqLiteDatabase
					.rawQuery("SELECT news_title FROM news_title_sztv WHERE offline=1", null);
			if (cursor.getCount() > 0) {
				cursor.close();
				AlertDialog.Builder builderOffline = new AlertDialog.Builder(SettingFlowControlActivity.this);
		    	builderOffline.setTitle("提醒");
		    	builderOffline.setMessage("您确定要清除离线新闻内容吗?");
		    	builderOffline.setPositiveButton("是的",new DialogInterface.OnClickListener() {
		    		public void onClick(DialogInterface dialog, int which) {
		    			// Opens the database again because the outer connection is closed right
		    			// after the dialog is shown, before the user can press the button.
		    			SQLiteDatabase sql = databaseHelper.getReadableDatabase();
		    			sql.execSQL("DELETE FROM news_title_sztv WHERE offline=1");
		    			// Context rows still marked as favorite are kept, so saved favorites
		    			// survive the cleanup.
		    			sql.execSQL("DELETE FROM news_context_sztv WHERE favorite=0");
		    			StaticMethod.showToast(SettingFlowControlActivity.this,"离线新闻数据已经删除");
		    			if(sql.isOpen())
		    				sql.close();
		    		}
		    	});
		    	builderOffline.setNegativeButton("暂不", null);
		    	builderOffline.show();
			} else {
				StaticMethod.showToast(SettingFlowControlActivity.this, "暂时没有历史数据了");
			}
			cursor.close();
			sqLiteDatabase.close();
			break;
		default:
			break;
		}
	}

	/**
	 * The framework calls this only on the first showDialog for each id and reuses the dialog
	 * afterward, so the preselected item reflects the preferences at that first call.
	 */
	public Dialog onCreateDialog(int id) {
		Dialog dialog;
		final SharedPreferences share = StaticMethod.getSharedPreferences(this);
		switch (id) {			
			// Dialog 0:设置上传图片的质量
			case 0:
				int checkedItem = 0;
				// Maps the stored percentage to a list index: 100 gives 0, 75 gives 1 and 50 gives
				// 2. A missing key defaults to 100, and any other stored value leaves index 0
				// selected.
				switch (StaticMethod.getSharedPreferences(SettingFlowControlActivity.this).getInt("image_quality", 100)) {
				case 100:
					checkedItem = 0;
					break;

				case 75:
					checkedItem = 1;
					break;

				case 50:
					checkedItem = 2;
					break;

				}
				AlertDialog.Builder builderPic = new AlertDialog.Builder(
						SettingFlowControlActivity.this);
				builderPic.setTitle("设置上传图片的质量");
				builderPic.setSingleChoiceItems(new String[] { "高清（建议3G或Wi-Fi网络使用）", "普通", "低画质（上传速度最快）" }, checkedItem,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								case 0:
									// commit writes the preference synchronously before the dialog
									// closes.
									share.edit().putInt(
											"image_quality", 100).commit();
									break;

								case 1:
									share.edit().putInt(
											"image_quality", 75).commit();
									break;

								case 2:
									share.edit().putInt(
											"image_quality", 50).commit();
									break;

								}
								dialog.dismiss();
							}
						});
				dialog = builderPic.create();
				break;
			// Dialog 1:wifi情况下是否自动下载设置
			case 1:
				AlertDialog.Builder builderWifi = new AlertDialog.Builder(this);
				builderWifi.setTitle("是否自动下载");
				// Constant.offlineDate doubles as the checked index, where 0 means no and 1 means
				// yes.
				builderWifi.setSingleChoiceItems(new String[] { "否", "是" },
						Constant.offlineDate,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								case 0:
									Constant.offlineDate = 0;
									break;

								case 1:
									Constant.offlineDate = 1;
									// Choosing yes only records the flag when there is no
									// connection; the service is started only if the connection
									// check passes.
									if (HttpConnUtil.checkNetworkConnectionState(SettingFlowControlActivity.this)) {
										Intent serviceIntent = new Intent(
												SettingFlowControlActivity.this,
												OffLineDataService.class);
										startService(serviceIntent);
									}
									break;
								}
								// Runs after the switch for both choices, so the preference always
								// matches Constant.offlineDate.
								SharedPreferences.Editor editor = share.edit();
								editor.putInt("offlineDate",
										Constant.offlineDate);
								editor.commit();
								dialog.dismiss();
							}
						});
				dialog = builderWifi.create();
				break;

			default:
				// Ids other than 0 and 1 are left to the base implementation.
				dialog = super.onCreateDialog(id);
				break;
		}
		return dialog;
	}

}
