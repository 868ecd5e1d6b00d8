/*
 * Wraps personal-centre server calls as static blocking methods. Most build a parameter map, often
 * add a "sign" value from MD5HashUtil.sign, and post it through HttpClientPost.executePost with
 * 20-second timeouts. JSONUtils.fromJson then turns the reply into a BaseModel or BaseDataModel.
 * Exceptions are caught and printed, so callers get null or the raw string instead of an
 * exception. sendPost writes its multipart avatar body by hand over HttpURLConnection, which
 * Android forbids on the main thread. getIntroText only reads shared preferences.
 */
package com.example.personal.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.example.http.HttpClientPost;
import com.example.model.AdModel;
import com.example.model.BaseDataModel;
import com.example.model.BaseModel;
import com.example.model.NewCollectedNewsModel;
import com.example.model.PersonalInfo;
import com.example.model.UserInfo;
import com.example.mylib.base.Constant;
import com.example.util.JSONUtils;
import com.example.util.LogUtill;
import com.example.util.MD5HashUtil;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心网络数据层
 */
public class PersonalRestService {

	/**
	 * Multipart boundary shared by sendPost and createTextParamsInfo. Both must write the same
	 * value or the body's parts will not line up.
	 */
	static final String BOUNDARY = "----------";
	
	/**
	 * Connect and read timeouts in milliseconds, passed to every executePost call.
	 */
	private static final int CONNECTIMEOUT = 20000;
	private static final int READTIMEOUT = 20000;

	/**
	 * 个人中心-获取用户信息
	 * 
	 * @return
	 */
	public static BaseDataModel<UserInfo> getUserInfo() {
		// Stays null if the request or the parse throws, so callers must check for null.
		BaseDataModel<UserInfo> userInfoModel = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", Constant.userId + "");
			// The signature covers only the user id.
			params.put("sign", MD5HashUtil.sign(Constant.userId + ""));
			String json = HttpClientPost.executePost(Constant.IP + "ucenter/user/getuserinfo", params, CONNECTIMEOUT, READTIMEOUT, "2");
			userInfoModel = JSONUtils.fromJson(json,
					new TypeToken<BaseDataModel<UserInfo>>() {
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return userInfoModel;

	}
	
	/**
	 * 根据token注册
	 * @param token 第三方账号的token
	 * @param tokentype token类型
	 * @param uname 用户名
	 * @return
	 */
	public static BaseDataModel<PersonalInfo> registerByToken(String token,String tokentype,String uname) {
		BaseDataModel<PersonalInfo> userInfoModel = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", token);
			// The hashed token is sent as the password and is also the last piece of the signed
			// string token + tokentype + hash.
			params.put("password", MD5HashUtil.hashCode(token));
			params.put("tokentype", tokentype);
			params.put("uname", uname);
			
			String st = token + tokentype + MD5HashUtil.hashCode(token);
			String sign = MD5HashUtil.sign(st);
			params.put("sign", sign);
			String json = HttpClientPost.executePost(Constant.IP + "ucenter/user/registerbytoken", params, CONNECTIMEOUT, READTIMEOUT, "2");
			userInfoModel = JSONUtils.fromJson(json,
					new TypeToken<BaseDataModel<PersonalInfo>>() {
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return userInfoModel;

	}
	
	/**
	 * 修改用户名
	 * @param uname 要修改的用户名
	 * @return
	 */
	public static BaseModel updateNickName(String uname) {
		BaseModel baseModel = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", Constant.userId + "");
			params.put("uname", uname);
			params.put("sign", MD5HashUtil.sign(Constant.userId + ""));
			String json = HttpClientPost.executePost(Constant.IP + "ucenter/user/updateuname", params, CONNECTIMEOUT, READTIMEOUT, "2");
			baseModel = JSONUtils.fromJson(json,
					new TypeToken<BaseModel>() {
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseModel;

	}
	
	/**
	 * @param mRealName 修改的真实姓名
	 * @param mGender 性别
	 * @param mYear 出生年
	 * @param mMonth 出生月
	 * @param mDay 出生日
	 * @param mId 身份证
	 * @param mProfessionId 职业ID
	 * @param uname 用户名
	 * @return
	 */
	public static BaseModel updateUserInfo(String mRealName, String mGender, String mYear, String mMonth, String mDay, String mId, String mProfessionId,String uname) {
		BaseModel baseModel = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", Constant.userId + "");
			// Real name and profession id are added only when non-empty; the other fields are put
			// in the map unconditionally.
			if(!TextUtils.isEmpty(mRealName))
				params.put("realname", mRealName);
			params.put("gender", mGender);
			params.put("byear",mYear);
			params.put("bmonth", mMonth);
			params.put("bday", mDay);
			params.put("idcard", mId);
			params.put("uname", uname);
			if(!TextUtils.isEmpty(mProfessionId))
				params.put("vocationid", mProfessionId);
			params.put("sign", MD5HashUtil.sign(Constant.userId + ""));
			String json = HttpClientPost.executePost(Constant.IP + "ucenter/user/updateuserinfo", params, CONNECTIMEOUT, READTIMEOUT, "2");
			baseModel = JSONUtils.fromJson(json,
					new TypeToken<BaseModel>() {
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseModel;

	}
	
	/**
	 * 个人中心公告
	 * @return
	 */
	public static BaseDataModel<AdModel> getAd() {
		BaseDataModel<AdModel> mAdModel = null;
		// This request carries no sign.
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", Constant.userId + "");
		try {
			String json = HttpClientPost.executePost(Constant.IP+ "ucenter/productNotice/getnotice", params, CONNECTIMEOUT, READTIMEOUT, "2");
			mAdModel = JSONUtils.fromJson(json, new TypeToken<BaseDataModel<AdModel>>() {});
			Log.e("uCenterCreatedRechargeOrder ---> ", json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mAdModel;
	}
	
	/**
	 * 绑定手机号
	 * 
	 * @param phone 手机号
	 * @param code 收到的验证码
	 * @return
	 */
	public static BaseModel bindMobile(String phone,String code) {
		BaseModel baseModel = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", Constant.userId + "");
			params.put("mobile", phone);
			params.put("verifycode", code);
			// The signed string is the user id, phone and code joined in that order with no
			// separator.
			String st = Constant.userId + phone + code;
			String sign = MD5HashUtil.sign(st);
			params.put("sign", sign);
			String json = HttpClientPost.executePost(Constant.IP + "ucenter/user/bindmobile", params, CONNECTIMEOUT, READTIMEOUT, "2");
			baseModel = JSONUtils.fromJson(json,new TypeToken<BaseModel>() {});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseModel;

	}
	
	/**
	 * 根据手机获取验证码
	 * 
	 * @param phone 手机号
	 * @return
	 */
	public static BaseModel getMobileCode(String phone) {
		BaseModel baseModel = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile", phone);
			// The signature covers only the phone number.
			String sign = MD5HashUtil.sign(phone);
			params.put("sign", sign);
			String json = HttpClientPost.executePost(Constant.IP + "ucenter/user/getverifycode/",params, CONNECTIMEOUT, READTIMEOUT, "2");
			
			LogUtill.d("------>" + Constant.IP + "ucenter/user/getverifycode/?mobile=" + phone + "&sign=" + sign);
			
			baseModel = JSONUtils.fromJson(json,new TypeToken<BaseModel>() {});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseModel;

	}
	
	/**
	 * 获取我的收藏新闻列表
	 * 
	 * @return
	 */
	public static BaseDataModel<NewCollectedNewsModel> getCollectedNews() {
		if (TextUtils.isEmpty(Constant.userId + "")) {
			return null;
		}
		BaseDataModel<NewCollectedNewsModel> mCollectedNewsModel = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", Constant.userId + "");
		params.put("sign", MD5HashUtil.sign(Constant.userId + ""));
		try {
			String json = HttpClientPost.executePost(Constant.IP + "serviceapi/favs/myfav", params, CONNECTIMEOUT, READTIMEOUT, "2");
			// On success the reply is also logged at error level.
			mCollectedNewsModel = JSONUtils.fromJson(json, new TypeToken<BaseDataModel<NewCollectedNewsModel>>() {});
			Log.e("getCollectedNews ---> ", json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCollectedNewsModel;
	}
	
	/**
	 * 获取我的有数据的收藏新闻列表数量
	 * 
	 * @return
	 */
	public static String getCollectedNewsByTimeLine() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", Constant.userId + "");
		params.put("sign", MD5HashUtil.sign(Constant.userId + ""));
		// Same endpoint and sign as getCollectedNews; the timeline flag is the only difference.
		params.put("timeline", "1");
		// If executePost throws, this empty string is returned; otherwise the raw reply is
		// returned unparsed.
		String json = "";
		try {
			json = HttpClientPost.executePost(Constant.IP + "serviceapi/favs/myfav", params, CONNECTIMEOUT, READTIMEOUT, "2");
			Log.e("getCollectedNewsByTimeLine ---> ", json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * 修改登录密码
	 * @param mOld 旧密码
	 * @param mNew 新密码
	 * @param mNewAgain 确认新密码
	 * @return
	 */
	public static BaseModel updateLoginPassword(String mOld, String mNew, String mNewAgain) {
		BaseModel baseModel = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", String.valueOf(Constant.userId));
			params.put("oldpwd",mOld);
			params.put("newpwd1",mNew);
			params.put("newpwd2", mNewAgain);
			// The signature covers the user id and the three password strings in this order. The
			// passwords are sent as given, while register and login send MD5HashUtil.hashCode
			// values.
			String _sign1 = String.valueOf(Constant.userId) + mOld + mNew + mNewAgain;
			String _sign = MD5HashUtil.sign(_sign1);
			params.put("sign", _sign);
			// Posts to a fixed absolute address rather than a path under Constant.IP.
			String json = HttpClientPost.executePost("http://app2.portal.example/systemapi_v38/UnionUcenter/editPwd/", params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			baseModel = JSONUtils.fromJson(json, new TypeToken<BaseModel>() {
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseModel;
	}
	
	/**
	 * 会员注册
	 * 
	 * @param mobile 手机号
	 * @param pwd1 登录密码
	 * @param pwd2 确认登录密码
	 * @param verifycode 验证码
	 * @param invitecode 邀请码
	 * @return
	 */
	public static BaseDataModel<PersonalInfo> register(String mobile,String pwd1,String pwd2,String verifycode,String invitecode) {
		BaseDataModel<PersonalInfo> baseModel = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile", mobile);
			// Both passwords are hashed before sending, and the signature is taken over the mobile
			// number followed by both hashes.
			params.put("pwd1", MD5HashUtil.hashCode(pwd1));
			params.put("pwd2", MD5HashUtil.hashCode(pwd2));
			params.put("verifycode", verifycode);
			params.put("invitecode", invitecode);
			// The device brand from Build.BRAND is sent as device_id.
			params.put("device_id", Build.BRAND);

			String st = mobile + MD5HashUtil.hashCode(pwd1)
					+ MD5HashUtil.hashCode(pwd2);
			String sign = MD5HashUtil.sign(st);
			params.put("sign", sign);
			String json = HttpClientPost.executePost(Constant.IP + "ucenter/user/register", params, CONNECTIMEOUT, READTIMEOUT, "2");
			
			LogUtill.d("---->" + json + Constant.IP + "ucenter/user/register" + "&mobile=" + mobile + "&verifycode=" + verifycode + "&invitecode=" + invitecode + "&device_id=" +Build.BRAND + "&sign=" + MD5HashUtil.sign(st));

			baseModel = JSONUtils.fromJson(json,new TypeToken<BaseDataModel<PersonalInfo>>() {});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseModel;
	}
	
	/**
	 * Returns the raw login reply without parsing, or null if the request throws. The password is
	 * sent as its MD5HashUtil.hashCode value.
	 */
	public static String login(String account, String password) {
		String json = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("account", account);
			params.put("password", MD5HashUtil.hashCode(password));
			json = HttpClientPost.executePost(Constant.IP + "ucenter/user/login", params, CONNECTIMEOUT, READTIMEOUT, "2");
			LogUtill.i("login response:" + json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 以multipart表单上传头像，返回服务器响应
	 */
	public static String sendPost(Context context,Bitmap bitmap,List<String[]> str){
		final String enter = "\r\n";
		final String doubleHyphen = "--";
		final String boundary = BOUNDARY;
		// Filled only after the full response is read, so any earlier failure leaves it empty.
		StringBuffer result = new StringBuffer();
		HttpURLConnection con = null;
		DataOutputStream ds = null;
		InputStream is = null;
		try {
			URL url = new URL(Constant.IP + "ucenter/user/avatar");
			con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type", "multipart/form-data;"+"boundary=" + boundary);
			// Getting the output stream connects, so every request property must be set above this
			// line.
			ds = new DataOutputStream(con.getOutputStream());
			StringBuffer resSB = new StringBuffer();
			// Starts the text section. The body opens with "--" + boundary and CRLF. Each pair
			// then adds a Content-Disposition header, a blank line, the value, CRLF and "--" +
			// boundary + CRLF, so each text part ends by opening the next part.
			resSB.append(enter);
			final String endline = enter+doubleHyphen+boundary+doubleHyphen+enter;
			String key;
			String value;
			if (str != null) {
				// Each array must hold at least two strings: the key at index 0 and the value at
				// index 1.
				for(String[] parsm:str){
					key = parsm[0]; //获取key
					value = parsm[1];//获取value
					resSB.append("Content-Disposition: form-data; name=\"")
						 .append(key).append("\"").append(enter)
						 .append(enter).append(value).append(enter).append("--")
						 .append(boundary).append(enter);
				}
			}
			String boundaryMessage = resSB.toString();
			ds.write(("--" + boundary + boundaryMessage).getBytes("utf-8"));
			
			
			// The image part header follows the boundary line left by the loop, or the opening one
			// when str is null or empty.
			ds.writeBytes("Content-Disposition: form-data; name=\"imgFile\";filename=\"hehe.jpg\"" + enter);
			ds.writeBytes(enter);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// JPEG at quality 80; the whole image is compressed into memory before it is written.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);

			ds.write(baos.toByteArray());
			ds.writeBytes(enter);
			        // uid and its sign are sent as extra parts after the image. The boundary line
			        // that createTextParamsInfo writes first also closes the image part.
			        Map<String, String> textParams = new HashMap<String, String>();
	                textParams.put("uid", Constant.userId + ""); 
	                textParams.put("sign", MD5HashUtil.sign(Constant.userId + ""));
				    ds.writeBytes(createTextParamsInfo(textParams));
			// The closing delimiter, "--" + boundary + "--", ends the body.
			ds.writeBytes(doubleHyphen + boundary + doubleHyphen + enter);
			ds.flush();
			is = con.getInputStream();
			ByteArrayOutputStream resBytes = new ByteArrayOutputStream();
			int ch;
			while ((ch = is.read()) != -1) {
				resBytes.write(ch);
			}
			result.append(new String(resBytes.toByteArray(), "UTF-8"));
			ds.close();
			Log.e("HHHHHHHHH-->", result.toString());
		} catch (Exception e) {
			Log.e("AAAAA-->", e+"");
		} finally {
			// Each close is guarded on its own so one failure does not skip the others; closing ds
			// a second time after the close in the try block has no further effect.
			try {
				if (ds != null) ds.close();
			} catch (Exception e) {
			}
			try {
				if (is != null) is.close();
			} catch (Exception e) {
			}
			if (con != null) con.disconnect();
		}
		return result.toString();
	}
	/**
	 * 循环添加文本参数
	 * @param textParams
	 * @return
	 */
    private static String createTextParamsInfo(Map<String, String> textParams) {
        StringBuilder textInfoEntity = new StringBuilder();
        // Each entry becomes "--" + BOUNDARY, CRLF, a Content-Disposition line naming the key, a
        // blank line, then the value and CRLF. Parts follow HashMap iteration order, which is
        // unspecified.
        for(Map.Entry<String, String> param: textParams.entrySet()) {     
        	textInfoEntity.append("--" + BOUNDARY + "\r\n");
        	textInfoEntity.append("Content-Disposition: form-data; name=\"" + param.getKey() + "\"" + "\r\n");
        	textInfoEntity.append("\r\n");
        	textInfoEntity.append(param.getValue() + "\r\n");
        }        
		return textInfoEntity.toString();
	}
	
	/**
	 * 获取更新说明
	 * @param context
	 * @return
	 */
	public static String getIntroText(Context context) {
		// Reads update_intro from the default preferences and returns "" when it is unset; no
		// network call is made.
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		String strUpdate = spf.getString("update_intro", "");
		return strUpdate;
	}
}
