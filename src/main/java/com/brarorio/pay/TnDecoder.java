/*
 * Decodes a tn string with Client.uc_authcode, reads pay_sn, city_id and pay_source from the
 * resulting JSON, and opens PayListActivity for a result with those values plus the raw tn; an
 * empty tn does nothing.
 */
package com.brarorio.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import tool.Client;

/**
 * 获取tn解密内容
 * 
 */
public class TnDecoder {
	/**
	 * 解析tn内容
	 * @param tn
	 * @param context
	 */
	public static void decodeTn(String tn,Activity context) {
		if (!TextUtils.isEmpty(tn)) {
			Client client = new Client();
			String key="YOUR_AUTHCODE_KEY";
			String tn_decode = client.uc_authcode(tn, "DECODE", key);
			Log.e("tn_decode", "tn_decode:"+tn_decode);
			try {
				JSONObject payInfo = new JSONObject(tn_decode);
				String pay_sn=payInfo.optString("pay_sn");
				String city_id=payInfo.optString("city_id");
				// Missing keys give an empty string or 0 rather than an exception.
				int pay_source=payInfo.optInt("pay_source");
				Intent intent = new Intent(context, PayListActivity.class);
				intent.putExtra("pay_sn", pay_sn);
				intent.putExtra("pay_source", pay_source);
				intent.putExtra("city_id", city_id);
				intent.putExtra("tn", tn);
				// Request code 1002; if the JSON fails to parse, nothing opens.
				context.startActivityForResult(intent, 1002);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
