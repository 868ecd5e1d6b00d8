/*
 * Client for a single JSON endpoint. Each public method builds a PublicParams subclass, sets its
 * action and params, and passes it to post, which adds the module, serializes the request with
 * Gson, sends it as a UTF-8 POST and returns the body text. The typed overload then parses that
 * text through JSONUtils with a TypeToken. Non-200 replies and exceptions are logged and turned
 * into null, so callers must check every result for null. These calls block on the network, so run
 * them off the UI thread.
 */
package com.jalrolia.yqtv.violation.util;

import android.content.Context;
import android.util.Log;

import com.example.model.BaseDataModel;
import com.example.mylib.base.Constant;
import com.example.util.JSONUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrolia.yqtv.violation.entity.AdvAllList;
import com.jalrolia.yqtv.violation.entity.DLByRecordCodeAccept;
import com.jalrolia.yqtv.violation.entity.DLVLByCodeRecordParams;
import com.jalrolia.yqtv.violation.entity.DLVLByCodeRecordParamsPost;
import com.jalrolia.yqtv.violation.entity.DealAddressAccept;
import com.jalrolia.yqtv.violation.entity.DriverNecessaryTitle;
import com.jalrolia.yqtv.violation.entity.DriverViolateParams;
import com.jalrolia.yqtv.violation.entity.DriverViolateParamsPost;
import com.jalrolia.yqtv.violation.entity.MotorAdvModel;
import com.jalrolia.yqtv.violation.entity.MotorAndDrivingLicenceAccept;
import com.jalrolia.yqtv.violation.entity.PublicParams;
import com.jalrolia.yqtv.violation.entity.RecodModel;
import com.jalrolia.yqtv.violation.entity.VLByCodeRecordAccept;
import com.jalrolia.yqtv.violation.entity.ViolateImgParamsPost;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

/**
 * 违章查询接口：请求是 {action, module, params} 的 JSON，应答是 JSON；失败时返回 null
 */
public class RestService {
	private static final String TAG = "ViolateRestService";
	/**
	 * Built once when the class loads, so a later change to Constant.IP does not reach this URL.
	 */
	private static final String violateUrl = Constant.IP + "api/violate/index";
	/**
	 * post writes this into every request and replaces any module the caller set.
	 */
	private static final String MODULE = "violate";

	/**
	 * Returns the body text, or null on a non-200 status or on any exception; exceptions are
	 * logged, not thrown.
	 */
	private static String post(PublicParams request) {
		HttpURLConnection conn = null;
		try {
			request.setModule(MODULE);
			conn = (HttpURLConnection) new URL(violateUrl).openConnection();
			// The read timeout applies to each read separately, so a slowly arriving body can take
			// longer than 40 s in all.
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			// Gson serializes the runtime class, so a subclass's params field goes into the body
			// even though the parameter type is PublicParams.
			out.write(new Gson().toJson(request).getBytes("UTF-8"));
			out.close();
			// Any other status, including other 2xx codes, gives null, and the error body is not
			// read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// Copies only the len bytes filled on each pass, until read returns -1 at the end of
			// the stream.
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			in.close();
			conn.disconnect();
			// Decoded as UTF-8 whatever charset the server declares.
			return body.toString("UTF-8");
		} catch (Exception e) {
			// Appending "" turns a null message into the text "null".
			Log.v(TAG, e.getMessage() + "");
			return null;
		} finally {
			// Also runs on the early return for a bad status, so the connection is released on
			// every path.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * A parse exception is logged and becomes null, the same result as a failed request.
	 */
	private static <T> T post(PublicParams request, TypeToken<T> type) {
		try {
			return JSONUtils.fromJson(post(request), type);
		} catch (Exception e) {
			Log.v(TAG, e.getMessage() + "");
			return null;
		}
	}

	/**
	 * Shared builder for the four licence and vehicle lookups, which differ only in their action
	 * name and in which params fields are filled.
	 */
	private static DLVLByCodeRecordParamsPost codeRecord(String action, DLVLByCodeRecordParams params) {
		DLVLByCodeRecordParamsPost post = new DLVLByCodeRecordParamsPost();
		post.setAction(action);
		post.setParams(params);
		return post;
	}

	/** 广告位的广告 */
	public static MotorAdvModel getAd(String position, String type) {
		AdParamsPost post = new AdParamsPost();
		post.setAction("getAd");
		post.params = new AdParams(position, type);
		// The anonymous TypeToken subclass keeps the full generic type at runtime, which the
		// parser needs to build MotorAdvModel or a List<...>.
		return post(post, new TypeToken<MotorAdvModel>() {
		});
	}

	/** 按驾驶证条码查驾驶证 */
	public static DLByRecordCodeAccept getDLByCode(Context context, String code) {
		return post(codeRecord("getDLByCode", new DLVLByCodeRecordParams(code)),
				new TypeToken<DLByRecordCodeAccept>() {
				});
	}

	/** 按驾驶证号和档案编号查驾驶证 */
	public static DLByRecordCodeAccept getDLByRecord(Context context, String jszh, String dabh) {
		// The licence pair fills the first two constructor slots and the vehicle slots are null;
		// getVLByRecord does the reverse.
		return post(codeRecord("getDLByRecord", new DLVLByCodeRecordParams(jszh, dabh, null, null)),
				new TypeToken<DLByRecordCodeAccept>() {
				});
	}

	/** 按行驶证条码查车辆 */
	public static VLByCodeRecordAccept getVLByCode(Context context, String code) {
		return post(codeRecord("getVLByCode", new DLVLByCodeRecordParams(code)),
				new TypeToken<VLByCodeRecordAccept>() {
				});
	}

	/** 按车牌号和车架号查车辆 */
	public static VLByCodeRecordAccept getVLByRecord(Context context, String hphm, String clsbdh) {
		return post(codeRecord("getVLByRecord", new DLVLByCodeRecordParams(null, null, hphm, clsbdh)),
				new TypeToken<VLByCodeRecordAccept>() {
				});
	}

	/** 某车辆的违章，type：2 全部、1 已交款、0 未交款；start、end 为从 1 起的记录范围 */
	public static MotorAndDrivingLicenceAccept searchDriverViolateByHPHM(Context context, String CLSBDH,
			String HPHM, int type, int start, int end, int uid, String deviceId) {
		// The arguments are positional, and HPHM and CLSBDH are both Strings, so swapping them
		// would compile but put each value in the other's field.
		return searchDriverViolate(new DriverViolateParams(type, start, end, null, null, HPHM, CLSBDH, uid,
				deviceId, Constant.source));
	}

	/** 某驾驶证的违章，参数同 searchDriverViolateByHPHM */
	public static MotorAndDrivingLicenceAccept searchDriverViolateByDJ(Context context, String JSZH, String DABH,
			int type, int start, int end, int uid, String deviceId) {
		// DABH is passed before JSZH here, the reverse of this method's own parameter order, and
		// the vehicle pair is null.
		return searchDriverViolate(new DriverViolateParams(type, start, end, DABH, JSZH, null, null, uid,
				deviceId, Constant.source));
	}

	private static MotorAndDrivingLicenceAccept searchDriverViolate(DriverViolateParams params) {
		DriverViolateParamsPost post = new DriverViolateParamsPost();
		post.setAction("searchDriverViolate");
		post.setParams(params);
		return post(post, new TypeToken<MotorAndDrivingLicenceAccept>() {
		});
	}

	/** 用户在服务器上保存的车辆和驾驶证 */
	public static BaseDataModel<RecodModel> getrecord() {
		UserParamsPost post = new UserParamsPost();
		post.setAction("getRecord");
		// Sends whatever Constant.userId and Constant.deviceId hold at the moment of the call.
		post.params = new UserParams(Constant.userId, Constant.deviceId);
		return post(post, new TypeToken<BaseDataModel<RecodModel>>() {
		});
	}

	/** 首页下方的卡片：天气、油价、车险、广告 */
	public static List<AdvAllList> getAdvInfo4Get() {
		PublicParams post = new PublicParams();
		post.setAction("getAdvInfo");
		// These calls send no params object, only the action plus the module added by post, and
		// this reply is parsed as a bare JSON array.
		return post(post, new TypeToken<List<AdvAllList>>() {
		});
	}

	/** 驾驶员必备的栏目 */
	public static List<DriverNecessaryTitle> getDriverDefaultTitles4get() {
		PublicParams post = new PublicParams();
		post.setAction("getDriverDefaultTitles");
		return post(post, new TypeToken<List<DriverNecessaryTitle>>() {
		});
	}

	/** 某品牌的车型，每项有 name、img */
	public static List<HashMap<String, String>> getCarModels(String carid) {
		ValueParamsPost post = new ValueParamsPost();
		post.setAction("getCarModels");
		post.params = new ValueParams(carid);
		// Each item becomes a HashMap of strings, so fields are read by key lookup.
		return post(post, new TypeToken<List<HashMap<String, String>>>() {
		});
	}

	/**
	 * 某点附近的加油站，每项有 gasStationName、gasStationAddress、oliMoney、gastypepic、
	 * gasStationDistance（公里）、lat、lng
	 */
	public static List<HashMap<String, String>> getGasStation(String lat, String lng) {
		PointParamsPost post = new PointParamsPost();
		post.setAction("getGasStation");
		post.params = new PointParams(lat, lng);
		return post(post, new TypeToken<List<HashMap<String, String>>>() {
		});
	}

	/** 违章处理点 */
	public static DealAddressAccept getDealAddress() {
		PublicParams post = new PublicParams();
		post.setAction("getDealAddress");
		return post(post, new TypeToken<DealAddressAccept>() {
		});
	}

	/** 违章图片，应答原文 */
	public static String getSearchViolateImage(ViolateImgParamsPost post) {
		// Nothing here sets the action, so the caller must set it on the request; only module is
		// added by post.
		return post(post);
	}

	/** 对违章提出异议，应答 "1" 表示已受理 */
	public static String getDoubtMsg(String msg, String jdsbh, String phone) {
		DoubtParamsPost post = new DoubtParamsPost();
		post.setAction("doubt");
		post.params = new DoubtParams(msg, jdsbh, phone);
		// The reply is returned unparsed; null means the request failed, as opposed to any reply
		// text.
		return post(post);
	}

	/**
	 * new Gson() in post uses field names as the JSON keys, so renaming a field in these holder
	 * classes changes what is sent.
	 */
	static class AdParams {
		String position;
		String type;

		AdParams(String position, String type) {
			this.position = position;
			this.type = type;
		}
	}

	/**
	 * Each *Post class adds a package-private params field next to the inherited fields; the
	 * public methods above assign it directly.
	 */
	static class AdParamsPost extends PublicParams {
		AdParams params;
	}

	static class ValueParams {
		String carid;

		ValueParams(String carid) {
			this.carid = carid;
		}
	}

	static class ValueParamsPost extends PublicParams {
		ValueParams params;
	}

	static class PointParams {
		String lat;
		String lng;

		PointParams(String lat, String lng) {
			this.lat = lat;
			this.lng = lng;
		}
	}

	static class PointParamsPost extends PublicParams {
		PointParams params;
	}

	static class UserParams {
		int uid;
		String deviceId;

		UserParams(int uid, String deviceId) {
			this.uid = uid;
			this.deviceId = deviceId;
		}
	}

	static class UserParamsPost extends PublicParams {
		UserParams params;
	}

	static class DoubtParams {
		String msg;
		String jdsbh;
		String phone;

		DoubtParams(String msg, String jdsbh, String phone) {
			this.msg = msg;
			this.jdsbh = jdsbh;
			this.phone = phone;
		}
	}

	static class DoubtParamsPost extends PublicParams {
		DoubtParams params;
	}
}
