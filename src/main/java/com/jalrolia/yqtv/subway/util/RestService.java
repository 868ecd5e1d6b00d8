/*
 * Wraps the app's HTTP calls for the subway, bus, bicycle, skin, voting and logging features as
 * static methods that build a parameter map, send it through one of several HTTP helper classes
 * and, for most methods, turn the JSON reply into a model with JSONUtils and a Gson TypeToken. The
 * class keeps no mutable state; it shares only constant base addresses and timeouts. Failures
 * inside the request are caught and logged or dropped, so most callers get null instead of an
 * exception, while the writelog methods return nothing. No call order is required.
 */
package com.jalrolia.yqtv.subway.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.jalrolia.yqtv.bicycle.FindNearTrafficImp;
import com.jalrolia.yqtv.bicycle.PublicBicycleListImp;
import com.jalrolia.yqtv.bus.model.BusRouteDetailModel;
import com.jalrolia.yqtv.bus.model.BusRouteDetailModels;
import com.jalrolia.yqtv.bus.model.BusRouteStationModel;
import com.jalrolia.yqtv.bus.model.BusRouteStationModels;
import com.example.model.BaseDataModel;
import com.jalrolia.yqtv.mainPage.SkinListImpl;
import com.jalrolia.yqtv.mainPage.SkinProgramListImpl;
import com.jalrolia.yqtv.subway.entity.BusStopMessageImp;
import com.jalrolia.yqtv.subway.entity.ExitMessageImp;
import com.jalrolia.yqtv.subway.entity.ListVoteidImp;
import com.jalrolia.yqtv.subway.entity.LogImage;
import com.jalrolia.yqtv.subway.entity.MobileVoteImp;
import com.jalrolia.yqtv.subway.entity.NewMetroLineImpl;
import com.jalrolia.yqtv.subway.entity.ShopMessageImp;
import com.jalrolia.yqtv.subway.entity.StationImpData;
import com.example.util.BaiduMapUtil;
import com.example.mylib.base.Constant;
import com.example.http.HttpClientPost;
import com.example.mylib.base.AppUtils;
import com.example.util.JSONUtils;
import com.example.util.HttpClientUtil;
import com.example.util.HttpConnUtil;
import com.example.util.LogUtill;
import com.example.http.MapBarHttpClientPost;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instances or state; each method builds its own request map, so the static methods can
 * be called from any thread independently.
 */
public class RestService {
	private static final String TAG = "RestService";
	/**
	 * Base address for the station exit, bus stop and shop queries; the endpoint name is appended,
	 * as in getExitMessage appending "getExits".
	 */
	private static final String url = "http://webservice.metro.example:80/service/gettraininfo.asmx/";
	private static final String logimage = "http://webservice.metro.example/service/GetLoadingImg.asmx/";
	/**
	 * Base for the two bicycle methods, which append "selectPubicBicycleList" or
	 * "findNearTraffic".
	 */
	private static final String BicycleUrl = Constant.IP + "api/bike/bike/";
	/**
	 * Base for the voting GET requests, to which a path and query string are appended directly.
	 */
	private static final String voitedUrl = Constant.IP + "news/main/";
	/**
	 * Base for the skin methods, which append "getSkinList", "checkSkinStatus" or
	 * "getSkinProgram".
	 */
	private static final String changeImagUrl = Constant.IP + "api/bike/skin/";
	/**
	 * Sent as appVersion by the bicycle methods only; the other methods send Constant.appVersion
	 * instead.
	 */
	private static final String BicycleAppVersion = "1.0";
	private static final String BicycleAppName = "android";
	/**
	 * Base for the map keyword and bus route queries, posted through MapBarHttpClientPost.
	 */
	private static final String MAPBARURL = Constant.IP + "api/map/map/";

	/**
	 * Passed as the read and connect timeout arguments to the helpers that take them; some methods
	 * pass the literal 20000 instead, which gives the same value.
	 */
	private static final int readTimeout = 20000;
	private static final int connectTimeout = 20000;

	/**
	 * Posts a fixed keyword, city, type, size and paging query and discards the reply; any
	 * exception is dropped, so the caller learns nothing about success.
	 */
	public static void mapBarGetPoiByKeyword(String Lat, String Lng) {
		try {
			final HashMap<String, String> PostData = new HashMap<String, String>();
			String city = "阳泉";
			String keyword = "东吴塔";
			String type = "公交车站";
			String width = "600";
			String height = "400";
			String nlimit = "10";
			String pn = "2";
			String cn = "1";
			String customer = "2";
			String encode = "UTF-8";
			String apiurl = MAPBARURL + "getPoiNameByKeyword";
			PostData.put("keyword", keyword);
			PostData.put("city", city);
			PostData.put("type", type);
			PostData.put("width", width);
			PostData.put("height", height);
			PostData.put("nlimit", nlimit);
			PostData.put("pn", pn);
			PostData.put("cn", cn);
			PostData.put("customer", customer);
			PostData.put("encode", encode);
			MapBarHttpClientPost.executePost(apiurl, PostData, readTimeout, connectTimeout);
		} catch (Exception e) {
		}
	}

	/**
	 * 记录地铁模块进入次数
	 * 
	 * @param mid
	 *            :地铁进来id
	 * @param deviceId
	 * @param Lat
	 * @param Lng
	 * @param source
	 */
	public static void writelog01(String mid, String deviceId, String Lat,
			String Lng, String userId, String source) {
		// Records a subway module entry by posting to Constant.sztvURL plus "writelog"; appName is
		// always "1", and the reply string is not read.
		final HashMap<String, String> PostData = new HashMap<String, String>();
		PostData.put("mid", mid);
		PostData.put("deviceId", deviceId);
		PostData.put("appVersion", Constant.appVersion);
		PostData.put("appName", "1");
		PostData.put("Lat", Lat);
		PostData.put("Lng", Lng);
		PostData.put("userId", userId);
		PostData.put("source", source);
		try {
			String str = HttpClientPost.executePost(
					Constant.sztvURL + "writelog", PostData,readTimeout,connectTimeout);
		} catch (Exception e) {
		}
	}

	/**
	 * 地铁模块其他频道进入
	 * 
	 * @param mid
	 *            :地铁进来id
	 * @param deviceId
	 * @param Lat
	 * @param Lng
	 */
	public static void writelog02(String mid, String deviceId, String Lat,
			String Lng, String userId) {
		// Same log post as writelog01 but without the source field.
		final HashMap<String, String> PostData = new HashMap<String, String>();
		PostData.put("mid", mid);
		PostData.put("deviceId", deviceId);
		PostData.put("appVersion", Constant.appVersion);
		PostData.put("appName", "1");
		PostData.put("Lat", Lat);
		PostData.put("Lng", Lng);
		PostData.put("userId", userId);
		try {
			String str = HttpClientPost.executePost(
					Constant.sztvURL + "writelog", PostData,readTimeout,connectTimeout);
		} catch (Exception e) {
		}
	}

	/**
	 * 直接进入地铁节目
	 * 
	 * @param mid
	 *            :地铁进来id
	 * @param deviceId
	 * @param Lat
	 * @param Lng
	 */
	public static void writelog03(String mid, String deviceId, String Lat,
			String Lng, String userId) {
		// Sends nid and fid as empty strings, so the log entry always carries those keys even when
		// entering by mid alone.
		final HashMap<String, String> PostData = new HashMap<String, String>();
		PostData.put("mid", mid);
		PostData.put("nid", "");
		PostData.put("fid", "");
		PostData.put("deviceId", deviceId);
		PostData.put("appVersion", Constant.appVersion);
		PostData.put("appName", "1");
		PostData.put("Lat", Lat);
		PostData.put("Lng", Lng);
		PostData.put("userId", userId);
		try {
			String str = HttpClientPost.executePost(
					Constant.sztvURL + "writelog", PostData,readTimeout,connectTimeout);
		} catch (Exception e) {
		}
	}

	/**
	 * 直接进入地铁节目
	 * 
	 * @param nid
	 * @param fid
	 * @param deviceId
	 * @param Lat
	 * @param Lng
	 */
	public static void writelog03(String nid, String fid, String deviceId,
			String Lat, String Lng, String userId) {
		// Overload chosen by argument count: six Strings select this one, five select the mid
		// version. Here mid is fixed to "18" and the caller supplies nid and fid.
		final HashMap<String, String> PostData = new HashMap<String, String>();
		PostData.put("mid", "18");
		PostData.put("nid", nid);
		PostData.put("fid", fid);
		PostData.put("deviceId", deviceId);
		PostData.put("appVersion", Constant.appVersion);
		PostData.put("appName", "1");
		PostData.put("Lat", Lat);
		PostData.put("Lng", Lng);
		PostData.put("userId", userId);
		try {
			String str = HttpClientPost.executePost(
					Constant.sztvURL + "writelog", PostData,readTimeout,connectTimeout);
		} catch (Exception e) {
		}
	}

	// 获取logo
	public static BaseDataModel<LogImage> getLoadingImage() {
		// Stays null if the post, the parse or the reply fails, so callers must check for null
		// before reading the image data.
		BaseDataModel<LogImage> logimages = null;
		try {
			// An empty map is posted because this endpoint takes no parameters.
			final HashMap<String, String> PostData = new HashMap<String, String>();
			String str = HttpClientUtil.executePost(Constant.IP
					+ "main/startupImage/getimage", PostData);
			// The anonymous subclass keeps the full generic type BaseDataModel<LogImage> at
			// runtime so the JSON parser can build the nested LogImage type.
			TypeToken<BaseDataModel<LogImage>> token = new TypeToken<BaseDataModel<LogImage>>() {
			};
			logimages = JSONUtils.fromJson(str, token);
			Log.e("pic==>>", "LogImage:" + str);
		} catch (Exception e) {
		}
		return logimages;
	}

	/**
	 * Posts hvga and the app version and parses the reply into SkinListImpl; returns null on any
	 * exception, after logging its message.
	 */
	public static SkinListImpl getSkinList(String hvga) {
		SkinListImpl skinListImpl = null;
		try {
			final HashMap<String, String> PostData = new HashMap<String, String>();
			PostData.put("hvga", hvga);
			PostData.put("version", Constant.appVersion);
			String str = HttpClientPost.executePost(changeImagUrl
					+ "getSkinList", PostData,readTimeout,connectTimeout);
			TypeToken<SkinListImpl> typeToken = new TypeToken<SkinListImpl>() {
			};
			skinListImpl = JSONUtils.fromJson(str, typeToken);
		} catch (Exception e) {
			Log.v("TAG", e.getMessage() + "");
		}
		return skinListImpl;
	}
	
	/**
	 * Returns the raw JSON reply without parsing, or null if the post throws; callers interpret
	 * the status text themselves.
	 */
	public static String checkSkinStatus(String hvgaType){
		String json = null;
		try {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("hvga", hvgaType);
			map.put("version", Constant.appVersion);
			json = HttpClientPost.executePost(
					changeImagUrl + "checkSkinStatus", map,readTimeout,connectTimeout);
		} catch (Exception e) {
			Log.v("TAG", e.getMessage() + "");
		}
		return json;
	}

	/**
	 * Like getSkinList but also sends pid, so the reply is scoped to one program entry.
	 */
	public static SkinProgramListImpl getSkinProgram(String pid, String hvga) {
		SkinProgramListImpl skinProgramListImpl = null;
		try {
			final HashMap<String, String> PostData = new HashMap<String, String>();
			PostData.put("pid", pid);
			PostData.put("hvga", hvga);
			PostData.put("version", Constant.appVersion);
			String str = HttpClientPost.executePost(changeImagUrl
					+ "getSkinProgram", PostData,readTimeout,connectTimeout);
			TypeToken<SkinProgramListImpl> typeToken = new TypeToken<SkinProgramListImpl>() {
			};
			skinProgramListImpl = JSONUtils.fromJson(str, typeToken);
		} catch (Exception e) {
			Log.v("TAG", e.getMessage() + "");
		}
		return skinProgramListImpl;
	}

	/**
	 * Posts with a null parameter map rather than an empty one, so the helper must accept null
	 * data for this call to work.
	 */
	public static NewMetroLineImpl getNewMetroLine() {
		NewMetroLineImpl metroLineImpl = null;
		try {
			String str = HttpClientPost.executePost(Constant.IP
					+ "main/banner/subway", null,readTimeout,connectTimeout);
			TypeToken<NewMetroLineImpl> type = new TypeToken<NewMetroLineImpl>() {
			};
			metroLineImpl = (NewMetroLineImpl) JSONUtils.fromJson(str, type);
		} catch (Exception e) {
			Log.v("TAG", e.getMessage() + "");
		}
		return metroLineImpl;
	}

	/**
	 * 根据经纬度获取站点信息
	 * 
	 * @param LineID
	 * @param Lat
	 *            :30.234134(示例)
	 * @param Lng
	 *            :120.12345(示例)
	 * @param reverOrder
	 *            :1 正序, 0 倒序
	 * @return
	 */
	public static StationImpData getStation(String LineID, String Lat,
			String Lng, String reverOrder) {
		// Lat must be non-null: equals is called before the blank check and outside the try, so a
		// null Lat throws to the caller.
		StationImpData stationImpData = null;
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("line_id", LineID);
		// When Lat is "0.0" or blank, both coordinates are replaced by a fixed pair, even if Lng
		// held a value; for example Lat "0.0" with any Lng sends the fixed pair after conversion.
		if (Lat.equals("0.0") || AppUtils.isBlank(Lat)) {
			Lat = "31.2988611";
			Lng = "120.5853194";
		}
		// Converts the pair with BaiduMapUtil.changeToGps before sending; index 0 is taken as
		// latitude and index 1 as longitude, and concatenating with "" turns each double into its
		// string form.
		double[] pointDouble = BaiduMapUtil.changeToGps(Lat, Lng);
		hashMap.put("lat", pointDouble[0] + "");
		hashMap.put("lng", pointDouble[1] + "");
		// reverOrder is passed through unchanged as "order"; per the method's doc, 1 is forward
		// and 0 reverse.
		hashMap.put("order", reverOrder);
		try {
			// This call uses the five-argument HttpClientPost, with a trailing type argument.
			String json = com.example.http.HttpClientPost
					.executePost(Constant.IP + "subway/station/getstation",
							hashMap, 20000, 20000, "2");
			// Parses into StationImpData; on any failure the method logs and returns null.
			TypeToken<StationImpData> typeToken = new TypeToken<StationImpData>() {
			};
			stationImpData = (StationImpData) JSONUtils.fromJson(json,
					typeToken);
			Log.v(TAG, "StationImp:" + json);
		} catch (Exception e) {
			Log.v("TAG", e.getMessage() + "");
		}
		return stationImpData;
	}

	/**
	 * 到站时间
	 * 
	 * @param line_id
	 * @param station_id
	 * @param direct
	 * @return
	 */
	public static String getArriveTime(String line_id, String station_id,
			String direct) {
		// Returns the unparsed JSON reply, or null when the post throws; this helper is called
		// without timeout arguments.
		String json = null;
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("line_id", line_id);
		hashMap.put("station_id", station_id);
		hashMap.put("direct", direct);
		try {
			json = HttpClientUtil.executePost(Constant.IP
					+ "subway/timecard/index", hashMap);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 票价
	 * 
	 * @param start_id
	 * @param end_id
	 * @return
	 */
	public static String getTicketPrice(String start_id, String end_id) {
		// Posts the start and end station ids and returns the raw JSON price reply, or null on
		// failure.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("start_id", start_id);
		hashMap.put("end_id", end_id);
		String json = null;
		try {
			json = HttpClientUtil.executePost(Constant.IP
					+ "subway/price/index", hashMap);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Queries exits by F_StationID and parses a JSON array into a list; null means the request or
	 * parse failed.
	 */
	public static List<ExitMessageImp> getExitMessage(String station) {
		List<ExitMessageImp> listImp = null;
		try {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("F_StationID", station);
			String json = HttpClientPost.executePost(url + "getExits",
					hashMap, 20000, 20000);
			TypeToken<List<ExitMessageImp>> token = new TypeToken<List<ExitMessageImp>>() {
			};
			listImp = (List<ExitMessageImp>) JSONUtils.fromJson(json, token);
			Log.v(TAG, "StationImp:" + json);
		} catch (Exception e) {
			Log.v("TAG", e.getMessage() + "");
		}
		return listImp;
	}

	/**
	 * 公车信息
	 * 
	 * @param station
	 * @return
	 */
	public static List<BusStopMessageImp> getBusStopMessage(String station) {
		// Same request shape as getExitMessage, against getBusStopMessage, returning a
		// BusStopMessageImp list or null.
		List<BusStopMessageImp> listImp = null;
		try {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("F_StationID", station);
			String json = HttpClientPost.executePost(url
					+ "getBusStopMessage", hashMap, 20000, 20000);
			TypeToken<List<BusStopMessageImp>> token = new TypeToken<List<BusStopMessageImp>>() {
			};
			listImp = (List<BusStopMessageImp>) JSONUtils.fromJson(json, token);
			Log.v(TAG, "StationImp:" + json);
		} catch (Exception e) {
			Log.v("TAG", e.getMessage() + "");
		}
		return listImp;
	}

	/**
	 * Same request shape as getExitMessage, against getShopMessage, returning a ShopMessageImp
	 * list or null.
	 */
	public static List<ShopMessageImp> getShopMessage(String station) {
		List<ShopMessageImp> listImp = null;
		try {
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("F_StationID", station);
			String json = HttpClientPost.executePost(url
					+ "getShopMessage", hashMap, 20000, 20000);
			TypeToken<List<ShopMessageImp>> token = new TypeToken<List<ShopMessageImp>>() {
			};
			listImp = (List<ShopMessageImp>) JSONUtils.fromJson(json, token);
			Log.v(TAG, "StationImp:" + json);
		} catch (Exception e) {
			Log.v("TAG", e.getMessage() + "");
		}
		return listImp;
	}

	/**
	 * Uses a GET request whose query string is built by concatenating deviceid and density as
	 * given, without encoding.
	 */
	public static ListVoteidImp getListVoteid(String deviceid, String density) {

		LogUtill.i("getListVoteid voitedUrl:" + voitedUrl + "PollNewsList?deviceid=" + deviceid + "&density=" + density);

		ListVoteidImp voteid = null;
		try {
			final String str = HttpConnUtil.getHttpContent(voitedUrl
					+ "PollNewsList?deviceid=" + deviceid + "&density=" + density);
			LogUtill.i("getListVoteid response:" + str);
			final TypeToken<ListVoteidImp> type = new TypeToken<ListVoteidImp>() {
			};
			voteid = JSONUtils.fromJson(str, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return voteid;
	}

	/**
	 * synchronized on the class, so concurrent getVoteid calls run one at a time; no other method
	 * here shares that lock.
	 */
	public synchronized static ListVoteidImp getVoteid(String deviceid, String density,
			String voteid) {
		ListVoteidImp lv = null;
		try {
			// Adds voteid to the same query that getListVoteid sends, and parses into the same
			// ListVoteidImp type.
			String str = "";
			str = HttpConnUtil.getHttpContent(voitedUrl
					+ "PollNewsList?deviceid=" + deviceid + "&density=" + density
					+ "&voteid=" + voteid);
			LogUtill.i("getVoteid response:" + str);
			TypeToken<ListVoteidImp> type = new TypeToken<ListVoteidImp>() {
			};
			lv = (ListVoteidImp) JSONUtils.fromJson(str, type);
		} catch (Exception e) {
			Log.v("TAG", e.getMessage() + "");
		}
		return lv;
	}

	/**
	 * Sends a vote as a GET with deviceid, voteitemid and voteid in the query, and parses the
	 * reply into MobileVoteImp; returns null on failure.
	 */
	public static MobileVoteImp getmobileVote(String voteid, String voteitemid,
			String deviceid) {
		MobileVoteImp mobileVoteImp = null;
		try {
			String str = HttpConnUtil
					.getHttpContent(voitedUrl + "vote?deviceid=" + deviceid
					+ "&voteitemid=" + voteitemid + "&voteid=" + voteid);
			LogUtill.i("getmobileVote response:" + str);
			TypeToken<MobileVoteImp> type = new TypeToken<MobileVoteImp>() {
			};
			mobileVoteImp = (MobileVoteImp) JSONUtils.fromJson(str, type);
		} catch (Exception e) {
			Log.v("TAG", e.getMessage() + "");
		}
		return mobileVoteImp;
	}

	/**
	 * 站点名称模糊查询
	 * 
	 * @param keyword
	 * @return
	 */
	public static List<BusRouteStationModel> getPoiNameByKeyword(String keyword) {
		// Returns null when the reply cannot be parsed or has no result list; otherwise it returns
		// the list from getResult as is.
		List<BusRouteStationModel> busRouteStationModels = null;
		final HashMap<String, String> PostData = new HashMap<String, String>();
		// A fixed city string is sent with every search, so results are limited to that city
		// regardless of the keyword.
		String city = "阳泉市";
		String customer = "2";
		String encode = "UTF-8";
		String apiurl = MAPBARURL + "getPoiNameByKeyword";
		PostData.put("city", city);
		PostData.put("keyword", keyword);
		PostData.put("customer", customer);
		PostData.put("encode", encode);
		try {
			String json = MapBarHttpClientPost.executePost(apiurl, PostData,20000,20000);
			TypeToken<BusRouteStationModels> type = new TypeToken<BusRouteStationModels>() {
			};
			BusRouteStationModels busRouteStationModel = (BusRouteStationModels) JSONUtils
					.fromJson(json, type);
			// This early return inside the try skips the log line and leaves the result null, the
			// same outcome as an exception.
			if (busRouteStationModel == null
					|| busRouteStationModel.getResult() == null) {
				return busRouteStationModels;
			}
			Log.v(TAG, "StationImp:" + json);
			busRouteStationModels = busRouteStationModel.getResult();
		} catch (Exception e) {
			Log.v("TAG", e.getMessage() + "");
		}
		return busRouteStationModels;
	}

	/**
	 * 阳泉市内公车线路查询
	 * 
	 * @param orig
	 * @param dest
	 * @return
	 */
	public static List<BusRouteDetailModel> getBusBigCity(String orig,
			String dest) {
		// Finds bus routes between orig and dest; "all" is sent as "1" alongside the same fixed
		// city, customer and encode values used by getPoiNameByKeyword.
		final HashMap<String, String> PostData = new HashMap<String, String>();
		List<BusRouteDetailModel> detailModels = null;
		String city = "阳泉市";
		PostData.put("city", city);
		PostData.put("orig", orig);
		PostData.put("dest", dest);
		PostData.put("all", "1");
		PostData.put("customer", "2");
		PostData.put("encode", "UTF-8");
		try {
			String apiurl = MAPBARURL + "getBusBigCity";
			String json = MapBarHttpClientPost.executePost(apiurl, PostData,20000,20000);
			TypeToken<BusRouteDetailModels> type = new TypeToken<BusRouteDetailModels>() {
			};
			BusRouteDetailModels busRouteDetailModel = (BusRouteDetailModels) JSONUtils
					.fromJson(json, type);
			// Returns null when the model or its result is missing, so an empty reply and a failed
			// request look the same to the caller.
			if (busRouteDetailModel == null
					|| busRouteDetailModel.getResult() == null) {
				return detailModels;
			}
			Log.v(TAG, "StationImp:" + json);
			detailModels = busRouteDetailModel.getResult();
		} catch (Exception e) {
			Log.v("TAG", e.getMessage() + "");
		}
		return detailModels;
	}

	// ******************************公共自行车*****************************//
	public static PublicBicycleListImp selectPubicBicycleList(String cityId,
			String localeName, String distance, String Lat, String Lng,
			String startNumber, String endNumber, Context c) {
		// Queries bicycle stations within a distance of Lat and Lng; startNumber and endNumber are
		// passed through as the paging range.
		PublicBicycleListImp publicBicycleListImp = null;
		final HashMap<String, String> PostData = new HashMap<String, String>();
		PostData.put("cityId", cityId);
		PostData.put("localeName", localeName);
		PostData.put("distance", distance);
		PostData.put("Lat", Lat);
		PostData.put("Lng", Lng);
		PostData.put("startNumber", startNumber);
		PostData.put("endNumber", endNumber);
		PostData.put("appVersion", BicycleAppVersion);
		PostData.put("appName", BicycleAppName);
		// The device id is read from the Context before the try, so an exception from getImei
		// reaches the caller instead of being logged.
		String divecld = AppUtils.getImei(c);
		PostData.put("divecId", divecld);
		try {
			String str = HttpClientPost.executePost(BicycleUrl
					+ "selectPubicBicycleList", PostData,readTimeout,connectTimeout);
			TypeToken<PublicBicycleListImp> type = new TypeToken<PublicBicycleListImp>() {
			};
			publicBicycleListImp = (PublicBicycleListImp) JSONUtils.fromJson(
					str, type);
		} catch (Exception e) {
			Log.v("TAG", e.getMessage() + "");
		}
		return publicBicycleListImp;
	}

	/**
	 * Posts location and type with the same app and device fields as selectPubicBicycleList, and
	 * returns the parsed FindNearTrafficImp or null on failure.
	 */
	public static FindNearTrafficImp findNearTraffic(String Lat, String Lng,
			String type, Context c) {
		FindNearTrafficImp findNearTrafficImp = null;
		final HashMap<String, String> PostData = new HashMap<String, String>();
		PostData.put("Lat", Lat);
		PostData.put("Lng", Lng);
		PostData.put("type", type);
		PostData.put("appVersion", BicycleAppVersion);
		PostData.put("appName", BicycleAppName);
		String divecld = AppUtils.getImei(c);
		PostData.put("divecId", divecld);
		try {
			String str = HttpClientPost.executePost(BicycleUrl + "findNearTraffic",
					PostData,readTimeout,connectTimeout);
			TypeToken<FindNearTrafficImp> typeToken = new TypeToken<FindNearTrafficImp>() {
			};
			findNearTrafficImp = (FindNearTrafficImp) JSONUtils.fromJson(str,
					typeToken);
		} catch (Exception e) {
			Log.v("TAG", e.getMessage() + "");
		}
		return findNearTrafficImp;
	}
}
