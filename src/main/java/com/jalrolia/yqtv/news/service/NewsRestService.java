/*
 * Static helpers for the news server: one fetches article JSON from a full URL, and three call the
 * collect actions under NEWS_SERVER_URL with URLs built by collectUrl.
 */
package com.jalrolia.yqtv.news.service;

import com.example.model.BaseModel;
import com.example.mylib.base.Constant;
import com.example.util.HttpConnUtil;
import com.example.util.MD5HashUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 新闻接口：新闻正文、用户收藏
 */
public class NewsRestService {
	private static final String NEWS_SERVER_URL = Constant.IP + "news/main/";

	/**
	 * 新闻正文（JSON），失败时返回空串
	 */
	public static String getNewsDetailContent(String url) {
		return HttpConnUtil.getHttpContent(url);
	}

	public static boolean isCollectedNews(String newsId, String newsType, String type) throws Exception {
		String response = HttpConnUtil.getHttpContent(collectUrl("iscollect", newsId, newsType, type));
		JSONObject jsonObject = new JSONObject(response);
		// The data object is only read when errorCode is "0", through short-circuit evaluation; a
		// response that is not a JSON object makes the constructor throw, which reaches the
		// caller.
		return "0".equals(jsonObject.optString("errorCode")) && jsonObject.getJSONObject("data").optInt("iscollect") == 1;
	}

	public static BaseModel collectNews(String newsId, String newsType, String type) {
		return new Gson().fromJson(HttpConnUtil.getHttpContent(collectUrl("collect", newsId, newsType, type)), BaseModel.class);
	}

	public static BaseModel deleteCollectedNews(String newsId, String newsType, String type) {
		return new Gson().fromJson(HttpConnUtil.getHttpContent(collectUrl("delcollect", newsId, newsType, type)), BaseModel.class);
	}

	private static String collectUrl(String action, String newsId, String newsType, String type) {
		// Values are appended without encoding, so ids must be URL-safe; e.g. action "collect", id
		// 12, newstype 0, type 1 gives NEWS_SERVER_URL +
		// "collect?newsid=12&newstype=0&type=1&uid=" plus the user id and its MD5HashUtil
		// signature.
		return NEWS_SERVER_URL + action + "?newsid=" + newsId + "&newstype=" + newsType + "&type=" + type + "&uid="
				+ Constant.userId + "&sign=" + MD5HashUtil.sign(Constant.userId + "");
	}
}
