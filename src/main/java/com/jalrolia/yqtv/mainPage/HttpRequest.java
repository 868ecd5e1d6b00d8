/*
 * Builds the app's data requests and returns each server reply as a raw string from HttpConnUtil,
 * leaving parsing to callers. The channel-list methods post to two paths under Constant.IP and
 * differ only in the code they send: newstype 1 or 2 for news, and type 1 to 4 for the zhengwu
 * lists. The electricity and water lists are GET requests that carry the method and app version in
 * the query string. getLive and getEmail post a method name, together with their counts or user
 * id, to Constant.URL. One shared instance is created on the first getInstance call.
 */
package com.jalrolia.yqtv.mainPage;

import android.util.Log;

import com.example.mylib.base.Constant;
import com.example.util.HttpConnUtil;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
	private static HttpRequest instance;
	
	public static HttpRequest getInstance(){
		// Created on the first call and reused afterwards.
		if(instance == null){
			instance = new HttpRequest();
		}
		return instance;
	}

	public String getChannelList(){
		String result = null;
		
		Map<String, Object> map = new HashMap<String,Object>();
		// newstype "1" here and "2" in GetVideoNewsChannelList select which channel list the same
		// endpoint returns.
		map.put("newstype", "1");
		result = HttpConnUtil.postHttpContent(Constant.IP+"news/main/channellist", map);
		
		return result;
	}

	public String getElectricityChannelList(){
		String responseString = null;
		// Method and appVersion are appended to the URL without encoding, so appVersion must not
		// contain URL-reserved characters.
		String urlString = Constant.ELECTRICITY_NEWS_URL +"?method=GetNewsChannelList"
				+"&appVersion="+Constant.appVersion;
		responseString =HttpConnUtil.getHttpContent(urlString);
		// Logs the request URL and the raw reply under the method name.
		Log.i("getElectricityChannelList",urlString);
		Log.i("getElectricityChannelList",responseString);
		return responseString;

	}
	/**
	 * 供水
	 * @return
	 */
	public String getWaterChannelList(){
		String responseString = null;
		String urlString = Constant.WARTER_NEWS_URL +"?method=GetNewsChannelList"
				+"&appVersion="+Constant.appVersion;
		responseString =HttpConnUtil.getHttpContent(urlString);
		return responseString;

	}

	public String GetVideoNewsChannelList(){
		String result = null;
		
		Map<String, Object> map = new HashMap<String,Object>();
		map.put("newstype", "2");
		result = HttpConnUtil.postHttpContent(Constant.IP+"news/main/channellist", map);
		
		return result;
	}
	
	public String getImageNewsList(String page){
		String result = null;
		
		Map<String, Object> map = new HashMap<String,Object>();
		// The page number is sent as the caller's string, unchanged.
		map.put("page", page);
		result = HttpConnUtil.postHttpContent(Constant.IP+"news/main/imageNewsList", map);
		
		return result;
	}
	
	/**
	 * 政务动态 栏目列表
	 */
	public String GetZhengwuDynamicChannelList(){
		String result = null;
		
		Map<String, Object> map = new HashMap<String,Object>();
		map.put("type", "1");
		result = HttpConnUtil.postHttpContent(Constant.IP+"zhengwu/main/channellist", map);
		
		return result;
	}
	/**
	 * 政务信息 栏目列表
	 */
	public String GetZhengwuInfoChannelList(){
		String result = null;
		
		Map<String, Object> map = new HashMap<String,Object>();
		map.put("type", "2");
		result = HttpConnUtil.postHttpContent(Constant.IP+"zhengwu/main/channellist", map);
		
		return result;
	}
	/**
	 * 政务新区 栏目列表
	 */
	public String GetZhengwuNewareaChannelList(){
		String result = null;
		
		Map<String, Object> map = new HashMap<String,Object>();
		map.put("type", "3");
		result = HttpConnUtil.postHttpContent(Constant.IP+"zhengwu/main/channellist", map);
		
		return result;
	}
	/**
	 * 政务县市动态 栏目列表
	 */
	public String GetZhengwuCountydynamicChannelList(){
		String result = null;
		
		Map<String, Object> map = new HashMap<String,Object>();
		map.put("type", "4");
		result = HttpConnUtil.postHttpContent(Constant.IP+"zhengwu/main/channellist", map);
		
		return result;
	}
	/**
	 * 首页直播
	 * @param pNum 直播频道个数
	 * @param adNum 广告的个数
	 * @param nNum 点播最新节目个数
	 * @param sNum 点播专题的个数
	 * @param inNum 互动点播最新节目
	 * @param vnNum 直播新闻个数
	 * @return
	 */
	public String getLive(int pNum,int adNum,int nNum,int sNum,int inNum,int vnNum){
		String result = null;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("method", "GetColumnWithAds");
		// Counts are put as Integer values in the Object map, so HttpConnUtil decides how they are
		// written into the form.
		map.put("pNum", pNum);
		map.put("adNum", adNum);
		map.put("sNum", sNum);
		map.put("nNum", nNum);
		map.put("inNum", inNum);
		map.put("vnNum", vnNum);
		map.put("appVersion", Constant.appVersion);
		result = HttpConnUtil.postHttpContent(Constant.URL,map);
		return result;
	}

	public String getEmail(int userId) {
		String result = null;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("method", "GetMyNotice");
		map.put("userId", userId);
		map.put("isRetrunTotalCount", 1);
		map.put("appVersion", Constant.appVersion);
		result = HttpConnUtil.postHttpContent(
				Constant.URL, map);
		return result;
	}
}
