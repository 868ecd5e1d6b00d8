/*
 * Static HTTP client for weather and city data. Each method posts a form map through
 * HttpClientUtil, and those that return data parse the response with JSONUtils into a
 * BaseDataModel via a TypeToken. Exceptions are printed and swallowed, so callers get null on
 * failure. createCity, getCities and delCity run only when Constant.userId is non-zero and send
 * the uid with its MD5HashUtil signature; the rest choose between weather/main and
 * serviceapi/weather paths by Constant.mShareName.
 */
package com.example.tianqi.http;

import com.example.model.BaseDataModel;
import com.example.model.CityBigDataModel;
import com.example.model.CityModel;
import com.example.model.InitCityModel;
import com.example.model.WeatherModel;
import com.example.mylib.base.AppUtils;
import com.example.mylib.base.Constant;
import com.example.util.HttpClientUtil;
import com.example.util.JSONUtils;
import com.example.util.LogUtill;
import com.example.util.MD5HashUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.codec.binary.Base64;

public class TianqiRestService {

	private static final int CONNECTIMEOUT = 20000;
	private static final int READTIMEOUT = 20000;
	/**
	 * Base URL for the per-user city endpoints createcity, selectcity and deletecity.
	 */
	private static final String SOURCEURL = Constant.IP + "urecord/weather/";

	/**
	 * 获取天气信息
	 */
	public static BaseDataModel<ArrayList<WeatherModel>> getWeatherData(
			String cityids) {
		BaseDataModel<ArrayList<WeatherModel>> model = null;
		HashMap<String, String> PostData = new HashMap<String, String>();
		// The ids arrive as one caller-built string and are sent unchanged in the cityids field.
		PostData.put("cityids", cityids);
		
		try {
			// http请求地址
			String response;
			// Five specific share names use the weather/main endpoints, and every other value uses
			// serviceapi/weather; getHotCity and getCity repeat the same list, so all three must
			// be kept in step.
			if (Constant.mShareName.equals("爱兰州") || Constant.mShareName.equals("无线阳泉")
					|| Constant.mShareName.equals("无线石家庄")
					|| Constant.mShareName.equals("无线合肥")
					|| Constant.mShareName.equals("智慧萧山")) {
				response = HttpClientUtil
						.executePost(Constant.IP + "weather/main/getweather",
								PostData);
			} else {
				response = HttpClientUtil.executePost(Constant.IP
						+ "serviceapi/weather/index", PostData);
			}
			String MDStr  = AppUtils.obfuscate(response, "5");
			String base64Str = new  String(Base64.decodeBase64(MDStr.getBytes()));
			LogUtill.i("getWeatherData base64Str:" + base64Str + cityids + "constant cityid="+Constant.localCityIdString);
			// 解析
			model = JSONUtils.fromJson(
					base64Str,
					new TypeToken<BaseDataModel<ArrayList<WeatherModel>>>() {
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stays null if the request, the decoding or the parsing threw.
		return model;
	}

	/**
	 * 增加城市
	 */
	public static void createCity(String city_code, String city_name) {
		// With userId 0, nothing is sent and the call returns silently.
		if (Constant.userId != 0) {
			HashMap<String, String> PostData = new HashMap<String, String>();
			PostData.put("uid", Constant.userId + "");
			// The signature covers only the decimal user id, not the city fields.
			PostData.put("sign", MD5HashUtil.sign(Constant.userId + ""));
			PostData.put("city_code", city_code);
			PostData.put("city_name", city_name);

			try {
				// http请求地址
				HttpClientUtil.executePost(SOURCEURL + "createcity", PostData);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 已选择的城市
	 */
	public static BaseDataModel<ArrayList<CityBigDataModel>> getCities() {
		BaseDataModel<ArrayList<CityBigDataModel>> model = null;
		// Without a logged-in user (userId 0), no request is made and null is returned.
		if (Constant.userId != 0) {
			HashMap<String, String> PostData = new HashMap<String, String>();
			PostData.put("uid", Constant.userId + "");
			PostData.put("sign", MD5HashUtil.sign(Constant.userId + ""));

			try {
				// http请求地址
				String response = HttpClientUtil.executePost(SOURCEURL
						+ "selectcity", PostData);
				model = JSONUtils
						.fromJson(
								response,
								new TypeToken<BaseDataModel<ArrayList<CityBigDataModel>>>() {
								});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return model;
	}

	/**
	 * 删除城市
	 */
	public static void delCity(String city_code) {
		// The settings screen calls this on a background thread; failures are only printed, so the
		// server list can drift from the local preference.
		if (Constant.userId != 0) {
			HashMap<String, String> PostData = new HashMap<String, String>();
			PostData.put("uid", Constant.userId + "");
			PostData.put("sign", MD5HashUtil.sign(Constant.userId + ""));

			PostData.put("city_code", city_code);

			try {
				// http请求地址
				HttpClientUtil.executePost(SOURCEURL + "deletecity", PostData);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取城市选择中的热点城市
	 */
	public static BaseDataModel<ArrayList<CityModel>> getHotCity() {
		BaseDataModel<ArrayList<CityModel>> model = null;
		// No parameters are added; the empty map is still passed to executePost.
		HashMap<String, String> PostData = new HashMap<String, String>();
		try {
			// http请求地址
			String response;
			if (Constant.mShareName.equals("爱兰州") || Constant.mShareName.equals("无线阳泉")
					|| Constant.mShareName.equals("无线石家庄")
					|| Constant.mShareName.equals("无线合肥")
					|| Constant.mShareName.equals("智慧萧山")) {
				response = HttpClientUtil.executePost(Constant.IP
						+ "weather/main/gethotcity", PostData);
			} else {
				response = HttpClientUtil.executePost(Constant.IP
						+ "serviceapi/weather/hotcitys", PostData);
			}
			// 解析
			model = JSONUtils
					.fromJson(
							response,
							new TypeToken<BaseDataModel<ArrayList<CityModel>>>() {
							});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * 获取城市选择中的城市列表
	 */
	public static BaseDataModel<InitCityModel> getCity() {
		BaseDataModel<InitCityModel> model = null;
		// This request also sends an empty map, and the share-name check below picks the endpoint.
		HashMap<String, String> PostData = new HashMap<String, String>();

		try {
			// http请求地址
			String response;
			if (Constant.mShareName.equals("爱兰州") || Constant.mShareName.equals("无线阳泉")
					|| Constant.mShareName.equals("无线石家庄")
					|| Constant.mShareName.equals("无线合肥")
					|| Constant.mShareName.equals("智慧萧山")) {
				response = HttpClientUtil.executePost(Constant.IP
						+ "weather/main/getcity", PostData);
			} else {
				response = HttpClientUtil
						.executePost(Constant.IP + "serviceapi/weather/citys",
								PostData);
			}
			// 解析
			model = JSONUtils
					.fromJson(response,
							new TypeToken<BaseDataModel<InitCityModel>>() {
							});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}
}
