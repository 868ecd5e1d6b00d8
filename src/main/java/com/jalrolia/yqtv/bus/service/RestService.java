/*
 * Syncs bus favorites with the server by POST. getRecord fetches and parses the saved record on
 * the calling thread, while the create and delete calls build a form with the user and device ids
 * and queue it. Queued posts run one at a time on a single background thread in order of
 * submission, and their failures are only logged.
 */
package com.jalrolia.yqtv.bus.service;

import android.util.Log;

import com.example.http.HttpClientPost;
import com.example.model.BaseDataModel;
import com.example.mylib.base.Constant;
import com.example.util.JSONUtils;
import com.google.gson.reflect.TypeToken;
import com.jalrolia.yqtv.bus.model.BusRecordModel;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 公交收藏与服务器同步：读取收藏记录，新增和删除收藏的站点、线路（按用户和设备保存）
 */
public class RestService {
	private static final String TAG = "BusRestService";
	private static final String collectUrl = Constant.IP + "api/bus/collect/";
	/**
	 * One thread keeps changes in order, so a delete queued after a create reaches the server
	 * after it.
	 */
	private static final ExecutorService SYNC = Executors.newSingleThreadExecutor();

	/** 服务器上的收藏记录，失败时为 null */
	public static BaseDataModel<BusRecordModel> getRecord() {
		BaseDataModel<BusRecordModel> record = null;
		try {
			// Blocks the calling thread for up to the 20000 ms limits, so it should run off the UI
			// thread.
			String json = HttpClientPost.executePost(collectUrl + "getRecord", user(), 20000, 20000);
			record = JSONUtils.fromJson(json, new TypeToken<BaseDataModel<BusRecordModel>>() {
			});
		} catch (Exception e) {
			// Concatenation turns a null message into text; any failure, including bad JSON,
			// leaves record null.
			Log.v(TAG, e.getMessage() + "");
		}
		return record;
	}

	public static void createStation(String title, String keyword) {
		HashMap<String, String> map = user();
		map.put("name", title);
		map.put("guid", keyword);
		send("createStation", map);
	}

	public static void createline(String title, String keyword, String start, String end) {
		HashMap<String, String> map = user();
		map.put("name", title);
		map.put("guid", keyword);
		map.put("start", start);
		map.put("end", end);
		send("createLine", map);
	}

	/** keyword 为空串时删除全部 */
	public static void deleteStation(String keyword) {
		HashMap<String, String> map = user();
		map.put("guid", keyword);
		send("deleteStation", map);
	}

	/** keyword 为空串时删除全部 */
	public static void deleteLine(String keyword) {
		HashMap<String, String> map = user();
		map.put("guid", keyword);
		send("deleteLine", map);
	}

	/**
	 * Each call builds a new map, so queued requests never share parameters.
	 */
	private static HashMap<String, String> user() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", Constant.userId + "");
		map.put("deviceId", Constant.deviceId);
		return map;
	}

	/** 收藏在界面线程上改动，按先后顺序同步到后台线程，结果不等待 */
	private static void send(final String method, final HashMap<String, String> map) {
		SYNC.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpClientPost.executePost(collectUrl + method, map, 20000, 20000);
				} catch (Exception e) {
					Log.v(TAG, e.getMessage() + "");
				}
			}
		});
	}
}
