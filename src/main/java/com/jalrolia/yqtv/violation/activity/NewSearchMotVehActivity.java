/*
 * Collects a plate number, a vehicle type and an identification code, checks them, and opens the
 * result screen with them as intent extras. The vehicle type comes from a dialog over
 * R.array.Dialog and is mapped to a two-digit code. checkData tests the fields in order and stops
 * with a toast at the first failure.
 */
package com.jalrolia.yqtv.violation.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrolia.yqtv.R;
import com.example.mylib.base.AbstractActivity;
import com.example.mylib.base.AppUtils;

public class NewSearchMotVehActivity extends AbstractActivity implements View.OnClickListener {
	private Button carTypeBtn=null;
	/**
	 * Stays "" until an item is picked in the type dialog, and in that case "" is what gets passed
	 * on.
	 */
	private String carTypeStr="";
	private EditText carNumEditText=null;
	private EditText shibieEditText=null;
	private String checkCode="";
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.violation_search_motveh_layout);
		initView();
	}
	
	private void initView() {
		carNumEditText=(EditText)findViewById(R.id.et_jszbh);
		shibieEditText=(EditText)findViewById(R.id.violation_show_shibie_ed);
		Button btnBack=(Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		Button btnSumbit=(Button)findViewById(R.id.btnDealWith);
		btnSumbit.setOnClickListener(this);
		carTypeBtn=(Button)findViewById(R.id.violation_car_type_bt);
		carTypeBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(NewSearchMotVehActivity.this).setTitle("请选择").setItems(R.array.Dialog, new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which indexes the same array the dialog shows. "小型车" maps to "02" and
						// every other item maps to "01".
						String[] aryShop = getResources().getStringArray(R.array.Dialog);
						carTypeBtn.setText(aryShop[which]);
						if(aryShop[which].equals("小型车")){
							carTypeStr="02";
						}else{
							carTypeStr="01";
						}
						dialog.dismiss();
					}
					
				}).setNegativeButton("取消", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnDealWith:		//确定按钮
			checkData();
			break;
		}
	}
	
	/**
	 * 验证数据
	 */
	private void checkData(){
		// The plate is trimmed first, so input made only of spaces counts as empty.
		String carNumStr=carNumEditText.getText().toString().trim();
		if(TextUtils.isEmpty(carNumStr)){
			Toast.makeText(NewSearchMotVehActivity.this, "车牌号不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		// The province prefix plus the input must be 7 characters, so the input needs 6, for
		// example "ABC123". The input is trimmed at both ends before it is counted.
		if(("甘"+carNumStr).length()!=7){
			Toast.makeText(NewSearchMotVehActivity.this, "您输入的车牌号不正确!!!", Toast.LENGTH_LONG).show();
			return;
		}
		// The identification code is trimmed as well and must pass AppUtils.isBlank before the
		// next screen opens.
		String shibieStr=shibieEditText.getText().toString().trim();
		if(AppUtils.isBlank(shibieStr)){	//验证车架号
			Toast.makeText(NewSearchMotVehActivity.this, "您输入的识别码不正能为空!!!", Toast.LENGTH_LONG).show();
			return;
		}
		// The values are passed under the keys CARNUM, CARTYPE, SHIBIE and CHECKCODE, and the
		// plate is passed without the province prefix.
		Intent intent=new Intent(NewSearchMotVehActivity.this,NewSearchResult4MotVehActivity.class);
		intent.putExtra("CARNUM", carNumStr);
		intent.putExtra("CARTYPE", carTypeStr);
		intent.putExtra("SHIBIE", shibieStr+"");
		
		intent.putExtra("CHECKCODE", checkCode+"");
		startActivity(intent);
	}
	
}
