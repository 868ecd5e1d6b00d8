/*
 * Collects a vehicle type, plate number and frame number for a motor-vehicle check, then opens a
 * result screen or a barcode scanner. onCreate builds the views with empty inputs. Only when the
 * TYPE extra is "1" does it fill the type name, picture and saved numbers from the intent and the
 * application object. Tapping the type field first stores the typed numbers in MyApplication, then
 * opens the brand list. Submit runs checkData, whose checks go in a fixed order and stop at the
 * first failure with a toast.
 */
package com.jalrolia.yqtv.violation.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.thotino.sztv.zxing.CaptureActivity;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.AppUtils;
import com.jalrolia.yqtv.subway.vote.ImageThreadLoader;
import com.example.mylib.base.Constant;
import com.jalrolia.yqtv.util.widget.MyApplication;

public class MotorVehicleCheckActivity extends Activity implements
		android.view.View.OnClickListener {
	private Button  btnscan;
	private Button  btnBack;
	private EditText chooseBack;   //车型
	private Button  btnSumbit;
	private EditText edtCarNum;
	private EditText edtCarJia;
	private ImageView imgCar = null;
	
	private ImageThreadLoader imageLoader;
	
	/**
	 * imgurl and carName are set only by initData from the carurl and carname extras. They stay
	 * null otherwise, yet checkData and checkScan still forward them.
	 */
	private String imgurl;
	private String carName;
	
	/**
	 * Shared application object that carries the plate and frame numbers between visits: saveData
	 * writes them and initData reads them back.
	 */
	MyApplication appContext = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.motor_vehicle_check);
		 appContext = (MyApplication)getApplication();
		// Joins Constant.activityList01, the same list NewBrandChoiceActivity adds itself to.
		Constant.activityList01.add(this);
		initView();
		
		String type = getIntent().getStringExtra("TYPE");
		
		// Any TYPE other than "1", or none, keeps the empty values set in initView.
		if(!AppUtils.isBlank(type)) {
			if(type.equals("1")) {
				initData();
			}
		}
		
		
	}
	private void initView() {
		btnscan = (Button) findViewById(R.id.btnscan);
		btnscan.setOnClickListener(this);
		// 返回键
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		chooseBack = (EditText) findViewById(R.id.ui_choose_car_btn);
		chooseBack.setOnClickListener(this);
		btnSumbit = (Button) findViewById(R.id.btnDealWith);
		btnSumbit.setOnClickListener(this);
		
	
		edtCarNum = (EditText) findViewById(R.id.et_car_number);
		
		edtCarJia = (EditText) findViewById(R.id.et_carjia);
		
		
		imgCar = (ImageView) findViewById(R.id.img_photocar);
		// These empty values stand unless initData runs later in onCreate and replaces them.
		edtCarNum.setText("");
		edtCarJia.setText("");
	}
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
	private void initData() {
		imgurl = getIntent().getStringExtra("carurl");
		carName = getIntent().getStringExtra("carname");
		// If either extra is blank, only the toast shows, and the type field, picture and number
		// fields keep their empty state.
		if(AppUtils.isBlank(imgurl) || AppUtils.isBlank(carName)) {
			Toast.makeText(this, "您选择车型失败，请您重新选择!!!", Toast.LENGTH_LONG).show();
		} else {
			imageLoader = ImageThreadLoader.getOnDiskInstance(this);
			// A non-null result is shown at once; a null one means the picture arrives later
			// through ImageLoadStartListener.
			Drawable imgDrawable = imageLoader.loadImage(imgurl,
					new ImageLoadStartListener());
			if (imgDrawable != null) {
				imgCar.setImageDrawable(null);
				imgCar.setBackgroundDrawable(imgDrawable);
			} else {
				imageLoader.loadImage(imgurl, new ImageLoadStartListener());
			}
			
			chooseBack.setText(carName);
			
			// Appending "" turns whatever the getter returns into text. These values are the ones
			// saveData stored before the brand list opened.
			edtCarJia.setText(appContext.getCarJiaNum() + "" );
			
			edtCarNum.setText(appContext.getCarNum() + "");
		}
	}
	private class ImageLoadStartListener implements
			ImageThreadLoader.ImageLoadedListener {
		/**
		 * Runs when the loader delivers the picture and shows it as the background, the same way
		 * initData does.
		 */
		public void imageLoaded(Drawable bmpCache) {
			imgCar.setImageDrawable(null);
			imgCar.setBackgroundDrawable(bmpCache);
		}
	}
	
	private void checkData() {
		// Order of checks: type present, plate present, plate length, frame number present.
		// Nothing is started until all of them pass.
		String typeName = chooseBack.getText().toString().trim();
		if (TextUtils.isEmpty(typeName)) {
			Toast.makeText(MotorVehicleCheckActivity.this, "请选择车型！",
					Toast.LENGTH_LONG).show();
		} else {
			String strCar = edtCarNum.getText().toString().trim();
			if (TextUtils.isEmpty(strCar)) {
				Toast.makeText(MotorVehicleCheckActivity.this, "车牌号不能为空",
						Toast.LENGTH_LONG).show();
			} else {
				// The prefix plus the input must come to 7 characters, so the input must be 6. For
				// example, "AKT201" gives 7. The input is trimmed at both ends first.
				int length = ("甘" + strCar).trim()
						.length();
				if (length != 7) {
					Toast.makeText(MotorVehicleCheckActivity.this,
							"您输入的车牌号不正确!!!", Toast.LENGTH_LONG).show();
				}else if(AppUtils.isBlank(edtCarJia.getText().toString().trim()))
				{
					Toast.makeText(MotorVehicleCheckActivity.this,
							"您输入的车架号不正能为空!!!", Toast.LENGTH_LONG).show();
				}
				else {
					// The checks used trimmed text, and the trimmed plate is what gets forwarded.
					String carNum = edtCarNum.getText().toString().trim();
					// The frame number goes out untrimmed as SHIBIE, although the blank check
					// above used trimmed text.
					String token = edtCarJia.getText().toString();
					Intent intent = new Intent(MotorVehicleCheckActivity.this,
							NewSearchResult4MotVehActivity.class);
					intent.putExtra("CARNUM", carNum);
					intent.putExtra("CARTYPE", "1");
					intent.putExtra("SHIBIE", token);
					intent.putExtra("carimg", imgurl);
					intent.putExtra("carName", carName);
					intent.putExtra("TYPE", "3");
					startActivity(intent);
				}
			}
		}

	}
	private void checkScan() {
		String str1 = "请选择车型";
		String cartypeName = chooseBack.getText().toString().trim();
		// Only the literal prompt text blocks scanning. An empty field does not equal it, so the
		// scanner still opens.
		if (str1.equals(cartypeName)) {
			Toast.makeText(MotorVehicleCheckActivity.this, "请选择车型！！！",
					Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent(MotorVehicleCheckActivity.this,
					CaptureActivity.class);
			intent.putExtra("TAG", "2");
			intent.putExtra("scan_type", "1");
			intent.putExtra("carName", carName);
			intent.putExtra("carimg", imgurl);
			startActivity(intent);
			
		}
	}
	
	
	private void activityFinish() {
		// Both the back button and the back key leave through Constant.killApp01 rather than
		// finish().
		Constant.killApp01();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnscan:
			checkScan();
			break;
		case R.id.btnBack:
			activityFinish();
			break;
			
		case R.id.ui_choose_car_btn:
			// Saving first keeps the typed plate and frame numbers in MyApplication while the
			// brand list is open.
			saveData();
			Intent intent = new Intent(MotorVehicleCheckActivity.this,NewBrandChoiceActivity.class);
			startActivity(intent);
			break;
		case R.id.btnDealWith:
			checkData();
			
			break;
		default:
			break;
		}
	}
	// 保存已输入的车牌号和车架号
	private void saveData() {
		appContext.setCarNum(edtCarNum.getText().toString().trim());
		appContext.setCarJiaNum(edtCarJia.getText().toString().trim());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// Only the first back event is consumed. Repeats while the key is held, and all other
		// keys, go to the default handling.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			activityFinish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
