/*
 * Reads the brand list bundled as a JSON asset and parses it with Gson into CarTypeSelectInfor
 * objects, sorted by ComparatorCarType. The file is read again on every call. read() turns any
 * read failure into null.
 */
package com.jalrolia.yqtv.violation.cache;

import android.content.Context;

import com.example.util.JSONUtils;
import com.google.gson.reflect.TypeToken;
import com.jalrolia.yqtv.violation.entity.CarTypeSelectInfor;
import com.jalrolia.yqtv.violation.entity.ComparatorCarType;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 随应用带的车辆品牌库（assets/car_brand.json）
 */
public class ReadLocalDB {
	private static final String BRAND_FILE = "car_brand.json";
	private Context context;

	public ReadLocalDB(Context context) {
		this.context = context;
	}

	/** 品牌库是否可读 */
	public boolean isCached() {
		// Reads the whole asset just to check that it can be opened and read.
		return read() != null;
	}

	/** 全部品牌，按首字母排序 */
	public List<CarTypeSelectInfor> getAllCarType() {
		String json = read();
		List<CarTypeSelectInfor> list = json == null ? null
				: JSONUtils.fromJson(json, new TypeToken<List<CarTypeSelectInfor>>() {
				});
		// A missing asset or a null parse result gives an empty list, so callers never receive
		// null.
		if (list == null) {
			return new ArrayList<CarTypeSelectInfor>();
		}
		Collections.sort(list, new ComparatorCarType());
		return list;
	}

	private String read() {
		try {
			InputStream in = context.getAssets().open(BRAND_FILE);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
