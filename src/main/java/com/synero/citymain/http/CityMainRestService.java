/*
 * Static calls to the backend, plus preference storage for the app configuration. getUserInfo,
 * getLoadingImage, getCity and getCities block until the response string returns, so callers
 * should run them off the UI thread. They return null or an empty list when the request or parsing
 * fails. postServicePushDatas returns at once; its callback later saves the config JSON under
 * update_intro, where getIntroText reads it, and copies selected values into static Constant
 * fields. The requests that send user data read the shared Constant.userId.
 */
package com.synero.citymain.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.example.http.HttpClientPost;
import com.example.model.BaseDataModel;
import com.example.model.CityBigDataModel;
import com.example.model.InitCityModel;
import com.example.model.MainConfigModel;
import com.example.model.UserInfo;
import com.example.mylib.base.Constant;
import com.example.util.AsyncHttpClient;
import com.example.util.HttpClientUtil;
import com.example.util.JSONUtils;
import com.example.util.LoadCacheResponseLoginouthandler;
import com.example.util.LoadDatahandler;
import com.example.util.LogUtill;
import com.example.util.MD5HashUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityMainRestService {

	/**
	 * This value and DEFAULT_SOCKET_TIMEOUT are used only to build the AsyncHttpClient in
	 * postServicePushDatas.
	 */
	public static final int DEFAULT_MAX_CONNECTIONS = 10000;
	/**
	 * 连接超时时间
	 */
	private static final int CONNECTIMEOUT = 20000;

	/**
	 * 读取数据超时时间
	 */
	private static final int READTIMEOUT = 20000;
	public static final int DEFAULT_SOCKET_TIMEOUT = 10000;
	private static final String SOURCEURL = Constant.IP + "urecord/weather/";
	public static final String BASE_URL = Constant.TESTIP+"systemapi_v38/appConf/index";

	// 获取用户信息
	public static BaseDataModel<UserInfo> getUserInfo() {
		// Stays null if the request or parsing throws; the exception is only printed, so callers
		// must check for null.
		BaseDataModel<UserInfo> page = null;
		try {
			Map<String, String> params=new HashMap<String, String>();
			params.put("uid", Constant.userId + "");
			// Both uid and sign come from Constant.userId; sign is the MD5HashUtil signature of
			// the id as a string.
			params.put("sign", MD5HashUtil.sign(Constant.userId + ""));
			String jsonString = HttpClientPost.executePost(
					Constant.IP + "ucenter/user/getuserinfo", params, CONNECTIMEOUT, READTIMEOUT, "2");
			page = JSONUtils.fromJson(jsonString,
					new TypeToken<BaseDataModel<UserInfo>>() {
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return page;
	}

	public static List<Map<String, Object>> getLoadingImage() {
		List<Map<String, Object>> loadingmap = new ArrayList<Map<String, Object>>();
		JSONArray jsonArray = null;
		try {
			String result = null;
			HashMap PostData = new HashMap<String, String>();
			// This inner catch covers only IOException, which leaves result null so an empty list
			// is returned. The outer catch handles malformed JSON.
			try {
				result = HttpClientUtil.executeGet(Constant.TESTIP
						+ "systemapi_v38/loadingimg/info/", PostData);
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (result != null && result.length() > 0) {
				JSONObject jsonObject = new JSONObject(result);
				// Expects a shape like {"data":{"dataList":[...]}}: the data value is turned into
				// a string and parsed again to reach the array.
				String head = jsonObject.get("data").toString();
				JSONObject data = new JSONObject(head);
				jsonArray = data.getJSONArray("dataList");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		loadingmap.clear();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// 封装JSONObject成Map数据
				JSONObject objectOne = jsonArray.optJSONObject(i);
				// optString gives an empty string for a missing key, so every map has all seven
				// keys. img1 and img2 are stored as img_andr1 and img_andr2.
				String id = objectOne.optString("id");
				String title = objectOne.optString("title");
				String show_time = objectOne.optString("show_time");
				String img_andr1 = objectOne.optString("img1");
				String img_andr2 = objectOne.optString("img2");
				String jump_time = objectOne.optString("jump_time");
				String link = objectOne.optString("link");
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", id);
				map.put("title", title);
				map.put("show_time", show_time);
				map.put("img_andr1", img_andr1);
				map.put("img_andr2", img_andr2);
				map.put("jump_time", jump_time);
				map.put("link", link);
				loadingmap.add(map);
			}
		}
		// Logs the first entry's second image only when at least one entry was parsed.
		if (!loadingmap.isEmpty()) {
			LogUtill.d("-------->tag" + loadingmap.get(0).get("img_andr2"));
		}
		return loadingmap;
	}
	
	// 获取城市列表
	public static BaseDataModel<InitCityModel> getCity() {
		BaseDataModel<InitCityModel> page = null;
		// The city list is requested with an empty POST body.
		HashMap PostData = new HashMap<String, String>();
		try {
			String jsonString = HttpClientUtil.executePost(
					Constant.IP + "serviceapi/weather/citys", PostData);
			page = JSONUtils.fromJson(jsonString,
					new TypeToken<BaseDataModel<InitCityModel>>() {
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return page;
	}

	/**
	 * 从SharePreference读取数据
	 * 
	 * @param context
	 *            activity上下文对象
	 */
	public static String getIntroText(Context context) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Returns an empty string until setIntroText has stored something; postServicePushDatas
		// stores the config data here.
		String introData = sharedPreferences.getString("update_intro", "");
		return introData;
	}

	/**
	 * 保存数据到SharePreference
	 * 
	 * @param context
	 * @param value
	 */
	public static void setIntroText(Context context, String value) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("update_intro", value);
		// commit writes the value before it returns, blocking the calling thread.
		editor.commit();
	}

	// 获取多城市列表
	public static BaseDataModel<ArrayList<CityBigDataModel>> getCities() {
		BaseDataModel<ArrayList<CityBigDataModel>> page = null;
		// A user id of 0 returns null at once and sends no request.
		if(Constant.userId == 0){
			return page;
		}
		HashMap PostData = new HashMap<String, String>();
		PostData.put("uid", Constant.userId +"");
		PostData.put("sign", MD5HashUtil.sign(Constant.userId + ""));
		LogUtill.d("selectcity------>"+SOURCEURL + "selectcity?uid="+Constant.userId
				+"&sign="+MD5HashUtil.sign(Constant.userId + ""));
		try {
			String jsonString = HttpClientUtil.executePost(
					SOURCEURL + "selectcity", PostData);
			page = JSONUtils.fromJson(jsonString,
					new TypeToken<BaseDataModel<ArrayList<CityBigDataModel>>>() {
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return page;
	}
	
	/**
	 * 请求服务器存储配置信息
	 * 
	 * @param context
	 * @param version
	 * @param lastTime
	 */
	@SuppressWarnings("unchecked")
	public static void postServicePushDatas(final Context context,
			String version, String lastTime) {
		AsyncHttpClient fh = new AsyncHttpClient(DEFAULT_SOCKET_TIMEOUT,
				DEFAULT_MAX_CONNECTIONS);

		// 业务参数处理
		Map<String, Object> requestData = new HashMap<String, Object>();
		// platform is always 1, and lastTime is sent only when non-empty. For example, lastTime ""
		// sends just platform and version.
		requestData.put("platform", 1);
		requestData.put("version", version);
		if(lastTime != null && !"".equals(lastTime))
		{
			requestData.put("lastTime", lastTime);
		}
		// The request runs asynchronously; results arrive only in the handler below, after this
		// method has returned.
		fh.post01(context, CityMainRestService.BASE_URL, null, requestData,
				"html/text", new LoadCacheResponseLoginouthandler(context,
						new LoadDatahandler() {
							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onSuccess(String data) {
								super.onSuccess(data);
								LogUtill.i("postServicePushDatas data=" + data);
								if (data != null && !"".equals(data)) {
									try {
										JSONObject object = new JSONObject(data);
										// Only the string "0" is handled; any other errorCode is
										// ignored. A missing errorCode throws and is caught below.
										if (object.getString("errorCode").equals("0")) {
											String result = object.getString("data");
											// The raw data is saved before parsing, so
											// getIntroText returns it even if the parsing below
											// fails.
											CityMainRestService.setIntroText(context, result);
											MainConfigModel cityModel = JSONUtils.fromJson(result, new TypeToken<MainConfigModel>() {});
											if (cityModel!=null) {
												// parseInt throws on a non-numeric value, which
												// stops the assignments that follow; the intro text
												// saved earlier stays stored.
												Constant.huanDengdelayTime =	Integer.parseInt(cityModel.getDataList().getConfig().getIndex().getHuandeng());//广告时间
												Constant.guangBodelayTime =	Integer.parseInt(cityModel.getDataList().getConfig().getIndex().getGuangbo());//广播时间
												Constant.newsmore =			cityModel.getDataList().getConfig().getIndex().getNewsmore();//新闻tab
												Constant.newsmoretitle =	cityModel.getDataList().getConfig().getIndex().getNewstitle();//新闻tab
												Constant.morebtn =			cityModel.getDataList().getConfig().getIndex().getMorebtn();
												// A non-empty newsmore is saved as newspid in the
												// "newsmore" preferences. A null or empty one is
												// replaced by the last saved value, or "" if none
												// was ever saved.
												if(Constant.newsmore != null && !Constant.newsmore.equals("")){
													SharedPreferences mySharedPreferences= context.getSharedPreferences("newsmore", Context.MODE_PRIVATE); 
													SharedPreferences.Editor editor = mySharedPreferences.edit(); 
													editor.putString("newspid", Constant.newsmore); 
													editor.commit();
												}else{
													SharedPreferences settings = context.getSharedPreferences("newsmore", 0);
													String user = settings.getString("newspid", "");
													Constant.newsmore = user;
												}
											}
										
										} 
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}

							@Override
							public void onFailure(String error, String message) {
								// On failure nothing is stored, so the Constant fields keep their
								// earlier values.
								super.onFailure(error, message);
							}

							@Override
							public void onFinish() {
								super.onFinish();

							}
			
		}));
	}
	
}
