package com.example.mylib.base;

import android.app.Activity;

import com.example.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局常量与运行时配置
 */
public class Constant {
	// 服务器地址，由 CityApps 从 city_app_* 配置读取
	public static String IP = "";
	public static String TESTIP = "";
	public static String NEWSIP = "";
	public static String URL = "";
	// 访问统计地址（writelog）
	public static String sztvURL = "";
	// 最近一次定位（百度经纬度）
	public static Double lat = 0.0;
	public static Double lng = 0.0;
	// 请求来源（客户端渠道）
	public static String source = "android";
	public static String SIGN_KEY = "";
	public static int cityId = 0;
	public static String city_weather_cityid = "";

	// 分享与第三方
	public static String mShareName = "";
	public static String mShareUrl = "";
	public static String appWeb = "";
	public static String WXAPPID = "";
	public static String QQAPPID = "";
	public static String QQAPPKEY = "";
	public static String DESCRIPTOR = "";

	// 设备信息
	public static String appVersion = "";
	public static String deviceId = "";
	public static String deviceModel = "";
	public static String osVersion = "";
	public static float density = 1.0f;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static boolean networkConnection = true;
	public static String IMAGE_CACHE_DIR = "";
	public static String DOWNLOAD_DIR = "";

	// 用户信息
	public static int userId = 0;
	public static int loginType = -1;
	public static String userName = "";
	public static String password = "";
	public static String nickname = "";
	public static String userPhoneNum = "";
	// 未读信件数
	public static String unReadNum = "";
	public static String TOUXIANG = "";
	public static UserInfo userInfo;
	public static String MOVIE_MUID = "";
	public static String ELECTRICITY_USERID = "";
	public static String localCityIdString = "";
	public static String cityIdString = "";
	public static String myCityIdString = "";

	// 第三方账号
	public static boolean[] boundWeibo = new boolean[6];
	public static String sinaToken = "";
	public static String sinaTokenSecret = "";
	public static String sinaUserId = "";
	public static String sinaUserName = "";
	public static String qqToken = "";
	public static String qqTokenSecret = "";
	public static String renrenToken = "";
	public static String renrenTokenSecret = "";
	public static String kaixinToken = "";
	public static String kaixinTokenSecret = "";
	public static String doubanToken = "";
	public static String doubanTokenSecret = "";

	// 推送
	public static String baidu_appid = "";
	public static String baidu_userid = "";
	public static String baidu_channelid = "";
	// 打车推送的订单状态与倒计时（秒）
	public static boolean ORDERCANCLEOK = false;
	public static boolean TAXICHECKOK = false;
	public static int CONNECTOUTTIME = 0;

	// 本地设置
	public static int offlineDate = 0;
	public static int NEWS_CONTENT_FONT_SIZE = 2;
	/** 新闻正文字号 0-4 对应的样式名后缀（news + 后缀） */
	public static final String[] FONT_SIZE = { "14", "16", "18", "20", "22" };
	public static int NEWS_LIST_SORT_ORDER = 3;
	public static int NEWS_LIST_SORT_ORDER_POSITION = 0;
	public static boolean needRoadSettingTip = true;
	public static boolean needRoadAddPointTip = true;
	public static boolean needRoadAddLineTip = true;
	public static boolean needNewsContentTip = true;
	public static boolean needNPersonalBillTip = true;
	public static boolean needNPersonalPAYTip = true;
	public static boolean needPersonalCollectionTip = true;
	public static boolean needWeatherMainTip = true;
	public static boolean needWeatherDetailTip = true;

	// 首页配置，由 appConf 接口返回
	public static boolean isAppStart = false;
	public static String newsmore = "";
	public static String newsmoretitle = "";
	public static String morebtn = "";
	public static int huanDengdelayTime = 5;
	public static int guangBodelayTime = 3;

	public static List<Activity> activityList = new ArrayList<Activity>();
	public static List<Activity> activityList01 = new ArrayList<Activity>();

	/** 关闭 activityList01 中登记的所有界面 */
	public static void killApp01() {
		for (Activity activity : activityList01) {
			activity.finish();
		}
		activityList01.clear();
	}

	/**
	 * 网络请求结果
	 */
	public enum NetworkFeedback {
		SUCCESS("成功"), NETWORK_FAILED("网络连接失败，请检查网络"), DATA_ERROR("数据错误"), NO_DATA("暂无数据"), NO_MORE_DATA("没有更多数据了");

		private final String value;

		NetworkFeedback(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}
}
