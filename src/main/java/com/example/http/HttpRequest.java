/*
 * Builds request parameter maps for the news, channel and notice endpoints, passes them to
 * HttpConnUtil, and returns the raw response text for callers to parse. Most methods POST to a
 * path under Constant.IP. getLive and getEmail instead POST to Constant.URL, with a "method" key
 * naming the server action plus the app version. The electricity and water lists send a GET to a
 * fixed full URL. Apart from the singleton, the class keeps no state, so each call is independent.
 */
package com.example.http;

import android.util.Log;

import com.example.mylib.base.Constant;
import com.example.util.HttpConnUtil;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
	
    private static HttpRequest instance;
    /**
     * The instance is created lazily on first call, without synchronization.
     */
    public static HttpRequest getInstance() {
        if (instance == null) {
            instance = new HttpRequest();
        }
        return instance;
    }
	
    public String getChannelList() {
		Map<String, Object> request = new HashMap<String, Object>();
		return HttpConnUtil.postHttpContent(Constant.IP + "serviceapi/openNews/Channel", request);
	}

    public String getCityChannelList() {
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("newstype", "1");
		return HttpConnUtil.postHttpContent(Constant.IP + "cityfocus/main/ChannelList", request);
	}

    public String getElectricityChannelList() {
		String url="http://203.0.113.10:2203/electricity/news/main/channellist";
    	String response = HttpConnUtil.getHttpContent(url);
	    Log.i("getElectricityChannelList", url);
	    Log.i("getElectricityChannelList", response);
		return response;
	}
    
    public String getWaterChannelList() {
		String url="http://203.0.113.10:2203/wateraffair/news/main/channellist";
    	String response = HttpConnUtil.getHttpContent(url);
		return response;
	}

	/**
	 * This calls the same channel path as getChannelList, written in lower case, and adds type 2.
	 */
	public String GetVideoNewsChannelList() {
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("type", "2");
		return HttpConnUtil.postHttpContent(Constant.IP + "serviceapi/opennews/channel", request);
	}
	
	//获取标头新闻图片列表
    public String getImageNewsList(String pageIndex) {
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("page", pageIndex);
		return HttpConnUtil.postHttpContent(Constant.IP + "news/main/imageNewsList", request);
	}
	
	/**
	 * The four zhengwu methods share one endpoint and differ only in the "type" value, which runs
	 * from 1 to 4.
	 */
	public String GetZhengwuDynamicChannelList() {
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("type", "1");
		return HttpConnUtil.postHttpContent(Constant.IP + "zhengwu/main/channellist", request);
	}
	
	public String GetZhengwuInfoChannelList() {
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("type", "2");
		return HttpConnUtil.postHttpContent(Constant.IP + "zhengwu/main/channellist", request);
	}

	public String GetZhengwuNewareaChannelList() {
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("type", "3");
		return HttpConnUtil.postHttpContent(Constant.IP + "zhengwu/main/channellist", request);
	}

	public String GetZhengwuCountydynamicChannelList() {
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("type", "4");
		return HttpConnUtil.postHttpContent(Constant.IP + "zhengwu/main/channellist", request);
	}
	
	//获取带广告的栏目
	public String getLive(int pNum, int adNum, int nNum, int sNum, int inNum, int vnNum) {
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("method", "GetColumnWithAds");
		request.put("pNum", pNum);
		request.put("adNum", adNum);
		request.put("sNum", sNum);
		request.put("nNum", nNum);
		request.put("inNum", inNum);
		request.put("vnNum", vnNum);
		request.put("appVersion", Constant.appVersion);
		return HttpConnUtil.postHttpContent(Constant.URL, request);
	}
	
	//获取我的通知
	public String getEmail(int userId) {
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("method", "GetMyNotice");
		request.put("userId", userId);
		// This flag is fixed at 1 for every call.
		request.put("isRetrunTotalCount", 1);
		request.put("appVersion", Constant.appVersion);
		return HttpConnUtil.postHttpContent(Constant.URL, request);
	}
	
}
