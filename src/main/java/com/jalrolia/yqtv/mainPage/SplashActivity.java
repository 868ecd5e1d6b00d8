/*
 * Runs the launch screen: onCreate records device details, starts push, location and analytics,
 * shows the stored splash image, clears the skin caches on the first start and launches
 * ApplicationPrepareTask. That task runs in the background. It checks the skin status with the
 * server and reloads the skin list when the status changed. It also copies saved user and city
 * settings into Constant, prunes old read-news rows and refreshes the splash image and live data.
 * When the task ends, the handler checks the network. If connected, it starts the channel-list
 * fetches and schedules the jump to MainPageActivity after Time seconds. Otherwise it shows a
 * dialog whose settings button leads back into the same check. Each fetch thread posts its raw
 * JSON to the handler, which saves it under a key in share and rebuilds the matching channel cache
 * when the text changed.
 */
package com.jalrolia.yqtv.mainPage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.mobclick.android.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.utils.Log;
import com.jalrolia.yqtv.R;
import com.example.model.BaseDataModel;
import com.jalrolia.yqtv.disclosure.http.BaseTask;
import com.jalrolia.yqtv.down.DownRestService;
import com.jalrolia.yqtv.gamecenter.utils.StatisticsUtils;
import com.jalrolia.yqtv.news.ChannelCache;
import com.jalrolia.yqtv.news.model.ChannelImpl;
import com.jalrolia.yqtv.news.model.VideoChannelImpl;
import com.jalrolia.yqtv.news.video.VidChannelCache;
import com.jalrolia.yqtv.setting.PifuUesrTagCache;
import com.jalrolia.yqtv.subway.entity.LogImage;
import com.example.mylib.base.AbstractActivity;
import com.example.mylib.base.AppUtils;
import com.jalrolia.yqtv.subway.util.RestService;
import com.jalrolia.yqtv.subway.vote.ImageThreadLoader;
import com.example.util.AsyncTaskUtil;
import com.example.util.BaiduMapUtil;
import com.example.mylib.base.Constant;
import com.example.sqlite.DatabaseHelper;
import com.example.util.FileUtil;
import com.example.util.HttpConnUtil;
import com.example.util.LogUtill;
import com.example.util.SharedprefUtil;
import com.news.information.utils.StaticMethod;
import com.jalrolia.yqtv.util.share.um.SocialDemoConfig;
import com.jalrolia.yqtv.util.widget.MyApplication;
import com.synero.citymain.baidupush.BaiduPushUtil;
import com.example.model.CityData;
import com.example.model.CityBigDataModel;
import com.example.model.InitCityModel;
import com.jalrolia.yqtv.zhengwu.CountyDynamicChannelCache;
import com.jalrolia.yqtv.zhengwu.DynamicChannelCache;
import com.jalrolia.yqtv.zhengwu.InfoChannelCache;
import com.jalrolia.yqtv.zhengwu.NewareaChannelCache;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AbstractActivity {
	private Context context;
	/**
	 * Key in the "first_start" preferences file; it reads true until the first-start cleanup in
	 * onCreate has run once.
	 */
	private static final String FIRST_TAG = "SplashActivity.first_tag";
	/**
	 * Shared editor. Several handler cases replace it with share.edit(), while
	 * initSharedPreferences creates one from userInfo only while it is still null.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Handler message that calls gotoMainPage.
	 */
	private static final int GO_TO_MAINPAGE = 99;
	/**
	 * Handler message that schedules GO_TO_MAINPAGE Time seconds later.
	 */
	private static final int READY_TO_GO = 98;
	/**
	 * Request code for the wireless settings screen, matched in onActivityResult.
	 */
	private static final int REQCODE_SET_NETWORK = 88;
	/**
	 * Posted by ApplicationPrepareTask.onPostExecute and again after returning from network
	 * settings; it starts the network check.
	 */
	private static final int MSG_LOCAL_INIT_COMPLETE = 1;
	/**
	 * Last prepare task; doPrepare starts a new one only after AsyncTaskUtil reports this one
	 * finished.
	 */
	private ApplicationPrepareTask prepareTask;
	/**
	 * Seconds the splash stays up; 2 by default, replaced in loadimage by the "TIME" value saved
	 * from the previous launch.
	 */
	private int Time = 2;
	private ImageThreadLoader imageLoader;
	/**
	 * gotoMainPage navigates only while this is false.
	 */
	private boolean isAuto = false;
	/**
	 * Live data text saved from the last run, read in onCreate so that downLoadLiveData can tell
	 * whether the new response differs.
	 */
	private String mainpage_live = "";
	private int onFouseCount = 1;
	MyApplication appContext = null;
	/**
	 * Preferences from StaticMethod, set lazily by initSharedPreferences before getLocalPropteis
	 * reads them.
	 */
	private SharedPreferences userInfo;
	// ##########渠道的相关信息#########
	private static final String source = "google官网";
	/**
	 * Channel result codes. All of them share one handler switch with READY_TO_GO, GO_TO_MAINPAGE
	 * and MSG_LOCAL_INIT_COMPLETE, so every what value must stay distinct.
	 */
	private static final int MSG_GET_CHANNEL_LIST_SUCC = 0;
	private static final int MSG_GET_VIDEO_CHANNEL_LIST_SUCC = 2;
	private static final int MSG_GET_WATER_CHANNEL_LIST_SUCC = 5;
	private static final int MSG_GET_ELECTRICITY_CHANNEL_LIST_SUCC = 4;
	private static final int MSG_GET_ZHENGWU_DYNAMIC_CHANNELLIST_SUCC = 1001;
	private static final int MSG_GET_VID_CHANNEL_LIST_SUCC = 6;
	private static final int MSG_GET_ZHENGWU_INFO_CHANNELLIST_SUCC = 1002;
	private static final int MSG_GET_ZHENGWU_NEWAREA_CHANNELLIST_SUCC = 1003;
	private static final int MSG_GET_ZHENGWU_COUNTYDYNAMIC_CHANNELLIST_SUCC = 1004;
	/**
	 * Preferences holding the raw JSON of each last accepted channel list under keys such as
	 * CHANNEL_LIST; comparing against them decides whether a cache is rebuilt.
	 */
	private SharedPreferences share;
	/**
	 * Density bucket "1", "2" or "3" chosen in loadBround and sent with the skin-list request.
	 */
	private String tag = null;
	private LocationClient mLocClient;

	/**
	 * Created on the main thread, so handleMessage runs on the UI thread; fetch threads and the
	 * prepare task hand their results over by posting messages here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case MSG_GET_CHANNEL_LIST_SUCC:
				// 回apk频道接口
				String newsBackChannelList = (String) msg.obj;		
				// Starts at -1, so a body that is not JSON or has no errorCode leaves it non-zero
				// and nothing is cached or saved.
				int errorCode = -1;
				try {
					JSONObject json01 = new JSONObject(newsBackChannelList);
					errorCode = json01.getInt("errorCode");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (errorCode == 0) {
					String tempChannel = share.getString(
							"CHANNEL_LIST", "");
					LogUtill.e("share tempChannel:" + tempChannel);
					LogUtill.e("newsBackChannelList" + newsBackChannelList);
					ChannelCache cache = new ChannelCache(SplashActivity.this);
					List<ChannelImpl> list = new ArrayList<ChannelImpl>();
					list = parseChannelList(newsBackChannelList);
					// The cache is rebuilt only when the text differs from the saved copy. For
					// example, an identical response twice in a row parses but leaves the database
					// alone.
					if (!newsBackChannelList.equals(tempChannel)) {
						// With an existing cache, rows are replaced only when queryAll returns
						// some. With no cache, rows are inserted only when the parse gave at least
						// one channel.
						if (cache.isCache() == 1) {
							List<ChannelImpl> list01 = cache.queryAll();
							if (list01 != null && list01.size() > 0) {
								cache.delContonData();
								cache.insterSkin(list);
							}
						} else {
							if (list.size() > 0) {
								cache.insterSkin(list);
							}
						}

					}
					// The raw text is saved even when unchanged, so the next launch compares
					// against this response.
					editor = share.edit();
					editor.putString("CHANNEL_LIST",
							newsBackChannelList);
					editor.commit();

				}
				break;
			case READY_TO_GO:
				// For example, a saved Time of 3 delays the jump by 3000 ms.
				handler.sendEmptyMessageDelayed(GO_TO_MAINPAGE, Time*1000);
				break;
			case GO_TO_MAINPAGE:
				gotoMainPage();
			
				break;
			case MSG_LOCAL_INIT_COMPLETE:
				// Refreshes the global network flag that other code reads through Constant.
				Constant.networkConnection = HttpConnUtil
						.checkNetworkConnectionState(context);
				if (Constant.networkConnection) {
					doGetChannelList();
					doGetVideoChannelList();
					doGetElectricityChannelList();
					doGetWaterChannelList();
					// 如果网络正常就什么也不说，让数据加载自己去提示
					handler.sendEmptyMessage(READY_TO_GO);

				} else {
					// Offline: the dialog decides between opening settings and going straight to
					// the main page.
					showNoNetworkDialog();
				}
				break;
			case MSG_GET_VIDEO_CHANNEL_LIST_SUCC:
				String videoBackChannelList = (String) msg.obj;
				try {
					JSONObject s = new JSONObject(videoBackChannelList);
					int errorCode01 = s.getInt("errorCode");
					// Only an errorCode of 0 saves the list; getInt throwing on a missing or
					// non-numeric errorCode lands in the catch and saves nothing.
					if (errorCode01 == 0) {
						editor.putString(
								"video_channel_list",
								videoBackChannelList);
						editor.commit();
					}
				} catch (JSONException e) {
					LogUtill.e("MSG_GET_VIDEO_CHANNEL_LIST_SUCC error!!!");
					e.printStackTrace();
				}
				break;
			case MSG_GET_ELECTRICITY_CHANNEL_LIST_SUCC:
				String electricityChannelList = (String) msg.obj;
				try {
					JSONObject s = new JSONObject(electricityChannelList);
					// Compared as text; org.json's getString also turns a numeric 0 into "0", so
					// both forms pass.
					if (s.getString("errorCode").equals("0")) {
						// Makes sure editor exists before writing when no earlier case has set it.
						initSharedPreferences();
						editor.putString(
								"electricity_channel_list",
								electricityChannelList);
						editor.commit();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case MSG_GET_WATER_CHANNEL_LIST_SUCC:
				String waterChannelList = (String) msg.obj;
				try {
					JSONObject s = new JSONObject(waterChannelList);
					if (s.getString("errorCode").equals("0")) {
						initSharedPreferences();
						editor.putString(
								"water_channel_list",
								waterChannelList);
						editor.commit();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case MSG_GET_VID_CHANNEL_LIST_SUCC:
				// 城市（VID）回apk频道接口
				String newsBackChannelList2 = (String) msg.obj;		
				int errorCode2 = -1;
				try {
					JSONObject json02 = new JSONObject(newsBackChannelList2);
					errorCode2 = json02.getInt("errorCode");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (errorCode2 == 0) {
					String tempChannel = share.getString(
							"CITYCHANNEL_LIST", "");
					LogUtill.e("share tempChannel:" + tempChannel);
					LogUtill.e("newsBackChannelList" + newsBackChannelList2);
					VidChannelCache cache = new VidChannelCache(SplashActivity.this);
					List<VideoChannelImpl> list = new ArrayList<VideoChannelImpl>();
					list = parseVidChannelList(newsBackChannelList2);
					if (!newsBackChannelList2.equals(tempChannel)) {
						if (cache.isCache() == 1) {
							List<VideoChannelImpl> list02 = cache.queryAll();
							if (list02 != null && list02.size() > 0) {
								cache.delContonData();
								cache.insterSkin(list);
							}
						} else {
							if (list.size() > 0) {
								cache.insterSkin(list);
							}
						}

					}
					editor = share.edit();
					editor.putString("CITYCHANNEL_LIST",
							newsBackChannelList2);
					editor.commit();

				}
				break;
			case MSG_GET_ZHENGWU_DYNAMIC_CHANNELLIST_SUCC:
				String dynamicBackChannelList = (String) msg.obj;
				try {
					JSONObject s = new JSONObject(dynamicBackChannelList);
					// In these cases a JSONException from getInt jumps past the whole block, so
					// neither the cache nor the saved text changes.
					int errorCode01 = s.getInt("errorCode");
					if (errorCode01 == 0) {
						String tempChannel = share.getString(
								"dynamic_channel_list", "");
						LogUtill.e("share tempChannel:" + tempChannel);
						LogUtill.e("newsBackChannelList" + dynamicBackChannelList);
						DynamicChannelCache cache = new DynamicChannelCache(SplashActivity.this);
						List<ChannelImpl> list = new ArrayList<ChannelImpl>();
						// All four of these cases share parseZhengwuChannelList and differ only in
						// cache class and preference key.
						list = parseZhengwuChannelList(dynamicBackChannelList);
						if (!dynamicBackChannelList.equals(tempChannel)) {
							if (cache.isCache() == 1) {
								List<ChannelImpl> list01 = cache.queryAll();
								if (list01 != null && list01.size() > 0) {
									cache.delContonData();
									cache.insterSkin(list);
								}
							} else {
								if (list.size() > 0) {
									cache.insterSkin(list);
								}
							}

						}
						editor = share.edit();
						editor.putString(
								"dynamic_channel_list",
								dynamicBackChannelList);
						editor.commit();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case MSG_GET_ZHENGWU_INFO_CHANNELLIST_SUCC:
				String infoBackChannelList = (String) msg.obj;
				try {
					JSONObject s = new JSONObject(infoBackChannelList);
					int errorCode01 = s.getInt("errorCode");
					if (errorCode01 == 0) {
						String tempChannel = share.getString(
								"info_channel_list", "");
						LogUtill.e("share tempChannel:" + tempChannel);
						LogUtill.e("newsBackChannelList" + infoBackChannelList);
						InfoChannelCache cache = new InfoChannelCache(SplashActivity.this);
						List<ChannelImpl> list = new ArrayList<ChannelImpl>();
						list = parseZhengwuChannelList(infoBackChannelList);
						if (!infoBackChannelList.equals(tempChannel)) {
							if (cache.isCache() == 1) {
								List<ChannelImpl> list01 = cache.queryAll();
								if (list01 != null && list01.size() > 0) {
									cache.delContonData();
									cache.insterSkin(list);
								}
							} else {
								if (list.size() > 0) {
									cache.insterSkin(list);
								}
							}

						}
						editor = share.edit();
						editor.putString("info_channel_list",
								infoBackChannelList);
						editor.commit();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case MSG_GET_ZHENGWU_NEWAREA_CHANNELLIST_SUCC:
				String newareaBackChannelList = (String) msg.obj;
				try {
					JSONObject s = new JSONObject(newareaBackChannelList);
					int errorCode01 = s.getInt("errorCode");
					if (errorCode01 == 0) {
						String tempChannel = share.getString(
								"newarea_channel_list", "");
						LogUtill.e("share tempChannel:" + tempChannel);
						LogUtill.e("newsBackChannelList" + newareaBackChannelList);
						NewareaChannelCache cache = new NewareaChannelCache(SplashActivity.this);
						List<ChannelImpl> list = new ArrayList<ChannelImpl>();
						list = parseZhengwuChannelList(newareaBackChannelList);
						if (!newareaBackChannelList.equals(tempChannel)) {
							if (cache.isCache() == 1) {
								List<ChannelImpl> list01 = cache.queryAll();
								if (list01 != null && list01.size() > 0) {
									cache.delContonData();
									cache.insterSkin(list);
								}
							} else {
								if (list.size() > 0) {
									cache.insterSkin(list);
								}
							}

						}
						editor = share.edit();
						editor.putString(
								"newarea_channel_list",
								newareaBackChannelList);
						editor.commit();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case MSG_GET_ZHENGWU_COUNTYDYNAMIC_CHANNELLIST_SUCC:
				String countydynamicBackChannelList = (String) msg.obj;
				try {
					JSONObject s = new JSONObject(countydynamicBackChannelList);
					int errorCode01 = s.getInt("errorCode");
					if (errorCode01 == 0) {
						String tempChannel = share.getString(
								"countydynamic_channel_list", "");
						LogUtill.e("share tempChannel:" + tempChannel);
						LogUtill.e("newsBackChannelList" + countydynamicBackChannelList);
						CountyDynamicChannelCache cache = new CountyDynamicChannelCache(SplashActivity.this);
						List<ChannelImpl> list = new ArrayList<ChannelImpl>();
						list = parseZhengwuChannelList(countydynamicBackChannelList);
						if (!countydynamicBackChannelList.equals(tempChannel)) {
							if (cache.isCache() == 1) {
								List<ChannelImpl> list01 = cache.queryAll();
								if (list01 != null && list01.size() > 0) {
									cache.delContonData();
									cache.insterSkin(list);
								}
							} else {
								if (list.size() > 0) {
									cache.insterSkin(list);
								}
							}

						}
						editor = share.edit();
						editor.putString(
								"countydynamic_channel_list",
								countydynamicBackChannelList);
						editor.commit();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	/**
	 * Callback with an empty body: loads started with it only fill the loader's cache, and nothing
	 * happens on screen when an image arrives.
	 */
	private class ImageLoadStartListener implements ImageThreadLoader.ImageLoadedListener {
		@Override
		public void imageLoaded(Drawable imageBitmap) {
		}
	}

	/**
	 * Filled by the BaseTask in getLocalPropteis and read by the runnable passed to its execute.
	 */
	private BaseDataModel<InitCityModel> mInitCityModels;
	/**
	 * 获取城市大库
	 * */
	private BaseDataModel<ArrayList<CityBigDataModel>> mCityBigDataModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// getDeviceInfos must run before update, because update's thread posts
		// Constant.appVersion, which getDeviceInfos sets.
		super.onCreate(savedInstanceState);
		getDeviceInfos();
		BaiduPushUtil.startWork(this);
		context = this;
		MobclickAgent.onError(this);
		Log.LOG = true;
		setContentView(R.layout.splash);
		appContext = (MyApplication) getApplicationContext();
		update();
		// share must be set before mainpage_live is read and before doPrepare, because the prepare
		// task writes through it.
		share = StaticMethod.getSharedPreferences(SplashActivity.this);

		SharedPreferences shared = context.getSharedPreferences("first_start", Context.MODE_PRIVATE);
		boolean isFirstStart = shared.getBoolean(FIRST_TAG, true);
		// On the first launch the image files and every skin-related cache are cleared so no
		// leftovers are reused.
		if (isFirstStart) {
			cleanImage(SplashActivity.this);
			SkinListCache cache = new SkinListCache(SplashActivity.this);
			ItemNameCache itemCache = new ItemNameCache(SplashActivity.this);
			itemCache.delContonData();
			CheckSkinStatusCache checkCache = new CheckSkinStatusCache(context);
			checkCache.delContonData();
			SkinProgrambackgroundCache bgcCache = new SkinProgrambackgroundCache(
					SplashActivity.this);
			PifuUesrTagCache pftCache = new PifuUesrTagCache(SplashActivity.this);
			SkinProgramIconCache iconCache = new SkinProgramIconCache(
					SplashActivity.this);
			cache.delContonData();
			bgcCache.delContonData();
			pftCache.delContonData();
			iconCache.delContonData();
			// The flag is written only after the cleanup, so a start that ends before this commit
			// repeats the cleanup next time.
			shared.edit().putBoolean(FIRST_TAG, false).commit();
		}
		// Stores the first non-null fix in Constant.lat and Constant.lng and then stops updates.
		// chickLog reads these globals, so it sends whatever values they hold at that moment.
		mLocClient = BaiduMapUtil.getLocationClient(new BDLocationListener() {
			@Override
			public void onReceivePoi(BDLocation arg0) {
			}

			@Override
			public void onReceiveLocation(BDLocation arg0) {
				if (arg0 != null) {
					Constant.lat = arg0.getLatitude();
					Constant.lng = arg0.getLongitude();
					mLocClient.stop();
				}
			}
		});
		mLocClient.start();
		mainpage_live = share.getString("mainpage_live", "");
		loadimage();
		doPrepare();
		UMServiceFactory
				.getUMSocialService("com.umeng.share", RequestType.SOCIAL)
				.setGlobalConfig(SocialDemoConfig.getSocialConfig(this));
	}

	private void loadimage() {
		// Stored URL and duration come from the previous launch's doImageLoading, so a new image
		// first appears on the following start.
		imageLoader = ImageThreadLoader.getOnDiskInstance(context);
		SharedPreferences sharedata = getSharedPreferences("loadimage", 0);
		String imageurl = sharedata.getString("imageurl", null);
		int tempTime = sharedata.getInt("TIME", Time);
		// tempTime + "" is never blank, so the check always passes and Time takes the stored
		// value, or 2 when none was saved.
		if (!AppUtils.isBlank(tempTime + "")) {
			Time=tempTime;
		}
		if (imageurl != null && imageurl.length() > 0) {
			// Only a drawable the loader returns right away is used; when it returns null the
			// layout keeps its own background.
			Drawable cachedImage = imageLoader.loadImage(imageurl,new ImageLoadStartListener());
			if (cachedImage != null) {
				LinearLayout imagelinera = (LinearLayout) findViewById(R.id.splash_linear);
				imagelinera.setBackgroundDrawable(cachedImage);

			}
		}
	}

	/**
	 * 选择服务器，用户测试
	 * 
	 * */
	private void chooseServer() {
		// Server picker: tapping item 1 or 0 rewrites Constant.URL and Constant.IP, and the button
		// then runs doPrepare. The preselected item 0 does not fire onClick, so without a tap
		// Constant keeps its current values.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle("请选择服务器");
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setSingleChoiceItems(new String[] { "上线服务器", "测试服务器" }, 0,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 1:
							Constant.URL = "http://203.0.113.2:8080/Json";
							Constant.IP = "http://203.0.113.2:8080/";
							break;
						case 0:
							Constant.URL = "http://203.0.113.1/Json";
							Constant.IP = "http://203.0.113.1/";
							break;
						}
					}
				});
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				doPrepare();
			}
		});
		builder.create().show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		onFouseCount = 1;
		// Fixed path of a downloaded apk; it is deleted on every resume so an old update package
		// is not kept.
		String apkFileStr = "/data/data/com.wxlz.lanzhoutv/files/sztv.apk";
		CheckVersionUpdateUtils checkVersionUpdateUtils = new CheckVersionUpdateUtils(
				SplashActivity.this, 0);
		checkVersionUpdateUtils.delFile(apkFileStr);
		MobclickAgent.onResume(context);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onDestroy() {
		// Stops location updates in case no fix arrived before the splash closed.
		if (mLocClient != null) {
			mLocClient.stop();
		}
		super.onDestroy();
	}

	private void doPrepare() {
		// Guards against running two prepare tasks at once, for example when chooseServer's button
		// is pressed after onCreate already started one.
		if (AsyncTaskUtil.isAsyncTaskFinished(prepareTask)) {
			prepareTask = new ApplicationPrepareTask();
			prepareTask.execute();
		}
	}

	private void loadBround() {
		// Density buckets: 0.75 or 1.0 gives "1", 1.5 gives "2", and 2.0 gives "3".
		// Constant.density must already be set, which getDispInfos does at the start of the
		// prepare task.
		if (Constant.density <= 1) {
			tag = "1";
		} else {
			if (1 < Constant.density && Constant.density <= 1.5) {
				tag = "2";
			} else {
				if (1.5 < Constant.density) {
					tag = "3";
				}
			}
		}
		// Runs on the prepare task's thread, so this network call stays off the UI thread.
		SkinListImpl impl = RestService.getSkinList(tag);
		if (impl != null) {
			List<SkinImpl> list = impl.getProgram();
			if (list.size() > 0) {
				SkinListCache cache = new SkinListCache(SplashActivity.this);
				// Rows are inserted only into an empty cache; every image is still requested so
				// the loader's cache is warmed.
				if (cache.isCache() <= 0) {
					cache.insterSkin(list);
				}
				for (SkinImpl obj : list) {
					imageLoader.loadImage(obj.getImage() + "",
							new ImageLoadStartListener());
				}

			}
		}
	}

	// 获取系统缓存的一个方法
	public static String getCachePath(Context context) {
		File path = null;
		// Uses external storage only when a card exists and its remaining-space figure divided by
		// 1024*1024 exceeds 5; otherwise it uses the app cache dir. The folder is named after the
		// loader class and created when missing.
		if (AppUtils.isExistSDCard()
				&& AppUtils.getSDCardRemainingSpace() / (1024 * 1024) > 5) {
			path = new File(Environment.getExternalStorageDirectory(),
					ImageThreadLoader.class.getName());

		} else {
			path = new File(context.getCacheDir(),
					ImageThreadLoader.class.getName());
		}
		if (!path.exists()) {
			path.mkdirs();
		}
		return path.getAbsolutePath();
	}

	// 遍历删除匹配模式的文件名
	private void removeFiles(String path, String filePattern) {
		// String.matches tests the whole file name; a missing folder means nothing to delete.
		File folder = new File(path);
		if (folder.exists()) {
			String[] filenames = folder.list();
			for (String filename : filenames) {
				if (filename.matches(filePattern)) {
					File file = new File(path, filename);
					file.delete();
				}
			}
		} else {
			return;
		}
	}

	// 删除文件目录和缓存目录中名称匹配的图片文件
	private void cleanImage(Context ontext) {
		String oldPath = context.getFilesDir().getAbsolutePath();
		// Pattern ".{22}==$" selects names exactly 24 characters long ending in "==", in both the
		// files dir and the image cache path.
		removeFiles(oldPath, ".{22}==$");
		removeFiles(getCachePath(context), ".{22}==$");
	}

	private void downLoadLiveData() {
		// Called from the prepare task's background thread, so the blocking request is allowed
		// here.
		if (HttpConnUtil.checkNetworkConnectionState(SplashActivity.this)) {
			String backData = HttpRequest.getInstance().getLive(5, 3, 5, 3, 5,
					5);
			SharedPreferences.Editor editor = share.edit();

			// An empty response keeps the old cached images and saved text.
			if (!backData.equals("")) {
				if (!backData.equals(mainpage_live)) {
					File folder = new File(Constant.IMAGE_CACHE_DIR);
					File[] files = folder.listFiles();
					try {
						// On a change, cached files whose names contain "mainpage_" are deleted
						// before the new text is saved. If the folder is absent, listFiles gives
						// null, the loop throws into the catch and the new text is not saved.
						for (File f : files) {
							if (f.getName().contains("mainpage_")) {
								f.delete();
							}
						}
						editor.putString("mainpage_live", backData);
						editor.commit();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 这个方法是下载启动屏图片
	 * */
	private void doImageLoading() {
		if (HttpConnUtil.checkNetworkConnectionState(SplashActivity.this)) {
			// A separate thread, so the image request does not delay the prepare task.
			new Thread() {
				@Override
				public void run() {
					try {
						BaseDataModel<LogImage> logimage = RestService
								.getLoadingImage();
						if (logimage.getData().getAndroid_img_url() != null) {
							imageLoader.loadImage(logimage.getData()
									.getAndroid_img_url(),
									new ImageLoadStartListener());
							SharedPreferences settings = getSharedPreferences(
									"loadimage", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = settings.edit();
							editor.putString("imageurl", logimage.getData()
									.getAndroid_img_url());
							// The URL and TIME are committed together. A time that is not numeric
							// makes Integer.valueOf throw before commit, so neither value is saved
							// and the old image stays.
							editor.putInt("TIME", Integer.valueOf(logimage.getData().getTime()));
							editor.commit();
						}

					} catch (Exception e) {
					}
				}
			}.start();

		}
	}

	// 调用首页频道列表的接口
	private void doGetChannelList() {
		new Thread() {
			public void run() {
				String backChannelList = HttpRequest.getInstance().getChannelList();			
				LogUtill.e("doGetChannelList channelList:" + backChannelList);
				// An empty response posts nothing, so the saved list and cache stay as they were.
				if (!("").equals(backChannelList)) {
					Message msg = new Message();
					msg.what = MSG_GET_CHANNEL_LIST_SUCC;
					msg.obj = backChannelList;
					handler.sendMessage(msg);
				}
			}
		}.start();
	}

	private void doGetElectricityChannelList() {
		// No network check of its own: it is only called after the handler's
		// MSG_LOCAL_INIT_COMPLETE check passed.
		new Thread() {
			public void run() {

				String backChannelList = HttpRequest.getInstance()
						.getElectricityChannelList();
				if (!("").equals(backChannelList)) {
					Message msg = new Message();
					msg.what = MSG_GET_ELECTRICITY_CHANNEL_LIST_SUCC;
					msg.obj = backChannelList;
					handler.sendMessage(msg);
				}

			}
		}.start();
	}

	private void doGetWaterChannelList() {
		// Same as the electricity fetch: unchecked here, and empty responses are dropped.
		new Thread() {
			public void run() {
				String backChannelList = HttpRequest.getInstance()
						.getWaterChannelList();
				if (!("").equals(backChannelList)) {
					Message msg = new Message();
					msg.what = MSG_GET_WATER_CHANNEL_LIST_SUCC;
					msg.obj = backChannelList;
					handler.sendMessage(msg);
				}
			}
		}.start();
	}

	private void doGetVideoChannelList() {
		// Posts MSG_GET_VID_CHANNEL_LIST_SUCC, so its result goes through VidChannelCache and the
		// CITYCHANNEL_LIST key.
		if (HttpConnUtil.checkNetworkConnectionState(SplashActivity.this)) {

			new Thread() {
				public void run() {

					String backChannelList = HttpRequest.getInstance()
							.GetVideoNewsChannelList();
					LogUtill.e("doGetVideoChannelList backChannelList:"
							+ backChannelList);

					if (!backChannelList.equals("")) {
						Message msg = new Message();
						msg.what = MSG_GET_VID_CHANNEL_LIST_SUCC;
						msg.obj = backChannelList;
						handler.sendMessage(msg);
					}

				}
			}.start();
		}
	}

	private void doGetZhengwuDynamicChannelList() {
		// Each Zhengwu fetch checks the network, runs on its own thread and posts only non-empty
		// text to its own handler case.
		if (HttpConnUtil.checkNetworkConnectionState(SplashActivity.this)) {

			new Thread() {
				public void run() {

					String backChannelList = HttpRequest.getInstance()
							.GetZhengwuDynamicChannelList();
					LogUtill.e("doGetZhengwuDynamicChannelList backChannelList:"
							+ backChannelList);

					if (!backChannelList.equals("")) {
						Message msg = new Message();
						msg.what = MSG_GET_ZHENGWU_DYNAMIC_CHANNELLIST_SUCC;
						msg.obj = backChannelList;
						handler.sendMessage(msg);
					}

				}
			}.start();
		}
	}

	private void doGetZhengwuInfoChannelList() {
		// Result is handled by the info case, which uses InfoChannelCache and the
		// info_channel_list key.
		if (HttpConnUtil.checkNetworkConnectionState(SplashActivity.this)) {

			new Thread() {
				public void run() {

					String backChannelList = HttpRequest.getInstance()
							.GetZhengwuInfoChannelList();
					LogUtill.e("doGetZhengwuInfoChannelList backChannelList:"
							+ backChannelList);

					if (!backChannelList.equals("")) {
						Message msg = new Message();
						msg.what = MSG_GET_ZHENGWU_INFO_CHANNELLIST_SUCC;
						msg.obj = backChannelList;
						handler.sendMessage(msg);
					}

				}
			}.start();
		}
	}

	private void doGetZhengwuNewareaChannelList() {
		// Result is handled by the new-area case, which uses NewareaChannelCache and the
		// newarea_channel_list key.
		if (HttpConnUtil.checkNetworkConnectionState(SplashActivity.this)) {

			new Thread() {
				public void run() {

					String backChannelList = HttpRequest.getInstance()
							.GetZhengwuNewareaChannelList();
					LogUtill.e("doGetZhengwuNewareaChannelList backChannelList:"
							+ backChannelList);

					if (!backChannelList.equals("")) {
						Message msg = new Message();
						msg.what = MSG_GET_ZHENGWU_NEWAREA_CHANNELLIST_SUCC;
						msg.obj = backChannelList;
						handler.sendMessage(msg);
					}

				}
			}.start();
		}
	}

	private void doGetZhengwuCountyDynamicChannelList() {
		// Result is handled by the county case, which uses CountyDynamicChannelCache and the
		// countydynamic_channel_list key.
		if (HttpConnUtil.checkNetworkConnectionState(SplashActivity.this)) {

			new Thread() {
				public void run() {

					String backChannelList = HttpRequest.getInstance()
							.GetZhengwuCountydynamicChannelList();
					LogUtill.e("doGetZhengwuDynamicChannelList backChannelList:"
							+ backChannelList);

					if (!backChannelList.equals("")) {
						Message msg = new Message();
						msg.what = MSG_GET_ZHENGWU_COUNTYDYNAMIC_CHANNELLIST_SUCC;
						msg.obj = backChannelList;
						handler.sendMessage(msg);
					}

				}
			}.start();
		}
	}

	// 获取分辨率信息
	private void getDispInfos() {
		// Runs first in the prepare task so loadBround sees the real density; gotoMainPage reads
		// the metrics again on the UI thread before leaving.
		DisplayMetrics metric = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(metric);
		Constant.density = metric.density;
		Constant.screenWidth = display.getWidth();
		Constant.screenHeight = display.getHeight();
		// Sends the visit log with Constant.lat and Constant.lng as they stand, which may still be
		// unset if no location fix has arrived.
		chickLog();
	}

	// 获取设备信息。
	private void getDeviceInfos() {
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// TelephonyManager.getDeviceId needs the phone-state permission on Android.
		Constant.deviceId = telManager.getDeviceId();
		Constant.deviceModel = Build.MODEL;
		Constant.osVersion = Build.VERSION.RELEASE;
		Constant.appVersion = getResources().getString(R.string.app_version);

	}

	private void initSharedPreferences() {
		// Idempotent: both objects are created once and reused by later callers and the handler.
		if (null == userInfo) {
			userInfo = StaticMethod.getSharedPreferences(context);
		}
		if (null == editor) {
			editor = userInfo.edit();
		}
	}

	private void chickLog() {
		// Reports the launch with the device IMEI and the current coordinates through RestService.
		RestService.writelog01("1", AppUtils.getImei(SplashActivity.this), Constant.lat
				+ "", Constant.lng + "", "1","google官网");
	}

	/**
	 * 本地数据存储初始化
	 */
	private void getLocalPropteis() {
		// Runs on the prepare task's thread; it copies stored settings and account data into
		// Constant fields that later screens read.
		initSharedPreferences();

		String gameCenterUserName = userInfo.getString("gameCenterUserName",
				"");
		String gameCenterPassword = userInfo.getString("gameCenterPassword",
				"");
		String gameCenterToken = userInfo.getString("gameCenterToken", "");
		// A saved game-center user with no token triggers a fresh login using the saved password.
		if (!com.jalrolia.yqtv.gamecenter.utils.AppUtils
				.isBlank(gameCenterUserName)
				&& com.jalrolia.yqtv.gamecenter.utils.AppUtils
						.isBlank(gameCenterToken)) {
			StatisticsUtils.getInstance().userLogin(SplashActivity.this,
					gameCenterUserName, gameCenterPassword);
		}

		Constant.needRoadSettingTip = userInfo.getBoolean("needRoadSettingTip",
				true);
		Constant.needRoadAddPointTip = userInfo.getBoolean(
				"needRoadAddPointTip", true);
		Constant.needRoadAddLineTip = userInfo.getBoolean("needRoadAddLineTip",
				true);
		Constant.needNewsContentTip = userInfo.getBoolean(
				"needNewsContentTip", true);
		Constant.needNPersonalBillTip = userInfo.getBoolean(
				"needNPersonalBillTip", true);

		Constant.localCityIdString = userInfo.getString("localCityId",
				"101050901");
		Constant.cityIdString = userInfo.getString("cityId", "");
		Constant.myCityIdString= userInfo.getString("myCityId", "");

		// 天气信息，保存默认城市信息
		CityData cityData = new CityData(SplashActivity.this);
		// The city library is fetched only when CityData holds none. getData stores the result,
		// and the runnable checks each level for null before saving the list.
		if(!cityData.hasCitys()){
			// 获取城市库信息，并保存到数据库
			BaseTask baseTask = new BaseTask(SplashActivity.this) {
				@Override
				public void onStateError(String resString) {
				}

				@Override
				public String getData() throws Exception {
					// 获取城市库
					mInitCityModels = com.jalrolia.yqtv.weather.http.RestService
							.getCity();
					return null;
				}
			};
			baseTask.execute(new Runnable() {
				@Override
				public void run() {
					if (null != mInitCityModels
							&& null != mInitCityModels.getData()
							&& null != mInitCityModels.getData().getList()) {
						// 保存城市库数据到到数据库
						cityData.saveCitys(mInitCityModels.getData().getList());
					}
				}
			});
		}
		
		//天气保存大不城市
		String cityIds= SharedprefUtil.get(SplashActivity.this, "weather_city","");
		// When no weather city IDs are saved, GetCityTask fetches them and the runnable joins them
		// with a leading comma. For example, IDs A and B are saved as ",A,B".
		if(TextUtils.isEmpty(cityIds)){
			GetCityTask task=new GetCityTask(SplashActivity.this);
			task.execute(new Runnable() {
				@Override
				public void run() {
					if(null!=mCityBigDataModel&& null!=mCityBigDataModel.getData() && mCityBigDataModel.getData().size()>0){
						String cityIdString = "";
						for (CityBigDataModel model : mCityBigDataModel.getData()) {
							cityIdString+=","+model.getCityIdString();
						}
						SharedprefUtil.save(appContext, "weather_city", cityIdString);
					}else{
						return;
					}
				}
			});
		}
		
		

		Constant.loginType = userInfo.getInt("login_type", -1);
		Constant.userId = userInfo.getInt("userId", 0);
		Constant.MOVIE_MUID = userInfo.getString("moviemuid", "");
		Constant.userName = userInfo.getString("userName", "");
		Constant.password = userInfo.getString("password", "");
		Constant.nickname = userInfo.getString("nickname", "");
		Constant.userPhoneNum = userInfo.getString("phoneNum", "");
		Constant.sinaToken = userInfo.getString("sinaToken", "");
		Constant.sinaTokenSecret = userInfo.getString("sinaTokenSecret", "");
		Constant.sinaUserId = userInfo.getString("sinaUserId", "");
		// The Sina user name key includes the token, so a changed token reads a different,
		// possibly empty, name.
		Constant.sinaUserName = userInfo.getString("sinaUserName"
				+ Constant.sinaToken, "");
		// Each stored token marks boundWeibo slots 1 to 5; slot 0 is not touched here.
		if (!Constant.sinaToken.equals(""))
			Constant.boundWeibo[1] = true;
		Constant.qqToken = userInfo.getString("qqToken", "");
		if (!Constant.qqToken.equals(""))
			Constant.boundWeibo[2] = true;
		Constant.renrenToken = userInfo.getString("renrenToken", "");
		if (!Constant.renrenToken.equals(""))
			Constant.boundWeibo[3] = true;
		Constant.kaixinToken = userInfo.getString("kaixinToken", "");
		Constant.kaixinTokenSecret = userInfo
				.getString("kaixinTokenSecret", "");
		if (!Constant.kaixinToken.equals(""))
			Constant.boundWeibo[4] = true;
		Constant.doubanToken = userInfo.getString("doubanToken", "");
		Constant.doubanTokenSecret = userInfo.getString("doubanTokenSecret", "");
		if (!Constant.doubanToken.equals(""))
			Constant.boundWeibo[5] = true;

		Constant.offlineDate = userInfo.getInt("offlineDate", 0);
		Constant.NEWS_CONTENT_FONT_SIZE = userInfo.getInt("newsContentFontSize",
				1);
		Constant.NEWS_LIST_SORT_ORDER = userInfo.getInt("newsListSortOrder",
				3);
		Constant.NEWS_LIST_SORT_ORDER_POSITION = userInfo
				.getInt("newsListSortOrderPosition", 0);
		Constant.ELECTRICITY_USERID = userInfo.getString("electricity_userid",
				"");
	}

	private void initLocalFileSystem() {
		FileUtil.initImageCache(SplashActivity.this);
	}

	private void deleteReadedNewsId() {
		// Removes read-news rows older than 30 days so the table does not keep growing.
		DatabaseHelper databaseHelper = new DatabaseHelper(SplashActivity.this);
		SQLiteDatabase sql = databaseHelper.getWritableDatabase();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, -30);
		// The cutoff is the date 30 days back written as an eight-digit yyyyMMdd number, so
		// comparing numbers matches calendar order.
		int date = Integer.parseInt(simpleDateFormat.format(calendar.getTime()));
		sql.execSQL("DELETE FROM IS_READED_NEWS WHERE date <" + date);
		if (sql.isOpen()) {
			sql.close();
		}
	}

	private void showNoNetworkDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		// The dialog cannot be dismissed, so the user must pick settings or continue; continuing
		// goes straight to the main page without fetching channel lists.
		dialogBuilder.setCancelable(false);
		dialogBuilder.setTitle(R.string.tip);
		dialogBuilder.setMessage(R.string.sztv_no_network);
		dialogBuilder.setPositiveButton(R.string.settings,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						gotoNetworkSettings();
					}
				});
		dialogBuilder.setNegativeButton(R.string.keep_on,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.sendEmptyMessage(GO_TO_MAINPAGE);
					}
				});
		dialogBuilder.show();
	}

	/**
	 * Reads the "data" array into title and ID pairs. A JSONException stops the loop, so items
	 * parsed before the bad one are still returned; for example, a third item missing channel_name
	 * yields two channels.
	 */
	private List<ChannelImpl> parseChannelList(String channelListString) {
		List<ChannelImpl> list = new ArrayList<ChannelImpl>();
		try {
			JSONObject object = new JSONObject(channelListString);
			JSONArray listArray = (JSONArray) object.get("data");
			JSONObject channelObj;
			for (int i = 0; i < listArray.length(); i++) {
				ChannelImpl impl = new ChannelImpl();
				channelObj = listArray.getJSONObject(i);
				impl.setTitle(channelObj.getString("channel_name"));
				impl.setChannelId(channelObj.getString("channel_id"));
				list.add(impl);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Same parse as parseChannelList, filling VideoChannelImpl through its own setters.
	 */
	private List<VideoChannelImpl> parseVidChannelList(
			String channelListString) {
		List<VideoChannelImpl> list = new ArrayList<VideoChannelImpl>();
		try {
			JSONObject object = new JSONObject(channelListString);
			JSONArray listArray = (JSONArray) object.get("data");
			JSONObject channelObj;
			for (int i = 0; i < listArray.length(); i++) {
				VideoChannelImpl impl = new VideoChannelImpl();
				channelObj = listArray.getJSONObject(i);
				impl.setChannel_name(channelObj.getString("channel_name"));
				impl.setChannel_id(channelObj.getString("channel_id"));
				list.add(impl);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Same data and result as parseChannelList, used by the four Zhengwu handler cases.
	 */
	private List<ChannelImpl> parseZhengwuChannelList(String channelListString) {
		List<ChannelImpl> list = new ArrayList<ChannelImpl>();

		try {
			JSONObject jsObj = new JSONObject(channelListString);
			JSONArray resultArray = (JSONArray) jsObj.get("data");

			int len = resultArray.length();
			for (int i = 0; i < len; i++) {

				ChannelImpl model = new ChannelImpl();
				JSONObject obj = resultArray.getJSONObject(i);
				String channelId = obj.getString("channel_id");
				String title = obj.getString("channel_name");
				model.setChannelId(channelId);
				model.setTitle(title);
				list.add(model);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	private void gotoMainPage() {
		// Finishing the splash after starting MainPageActivity removes it from the back stack, so
		// Back cannot return here.
		if (!isAuto) {
			DisplayMetrics metric = new DisplayMetrics();
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(metric);
			Constant.density = metric.density;
			Constant.screenWidth = display.getWidth();
			Constant.screenHeight = display.getHeight();
			Intent intent = new Intent(context, MainPageActivity.class);
			startActivity(intent);
			finish();

		}
	}

	/**
	 * 读取介绍信息中的 lastTime，并上报推送数据
	 */
	private void update() {
		// Runs off the UI thread because both DownRestService calls may block. lastTime is read
		// only for the log, and the push data is posted whether or not the intro text parsed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = DownRestService.getIntroText(context);
				String lastTime = null;
				if (!(null == json || "".equals(json))) {
					try {
						JSONObject sonObject = new JSONObject(json);
						if (sonObject.has("lastTime")) {
							lastTime = sonObject.getString("lastTime");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				LogUtill.i("splashactivity update lastTime=" + lastTime);
				DownRestService.postServicePushDatas(SplashActivity.this,
						Constant.appVersion);
			}
		}).start();
	}

	private void gotoNetworkSettings() {
		// Opened for a result so that returning from settings triggers a new network check.
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		startActivityForResult(intent, REQCODE_SET_NETWORK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQCODE_SET_NETWORK) {
			// Waits 500 ms after returning, whatever the result code, then repeats the network
			// check; still offline means the dialog appears again.
			handler.sendEmptyMessageDelayed(MSG_LOCAL_INIT_COMPLETE, 500);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 启动页屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Skipping super.onKeyDown means the default back handling never starts, so Back does
			// not close the splash.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Background preparation: display info, the skin status check and skin reload, local settings,
	 * file cache, cleanup of read news, and splash and live data refresh, in that order.
	 */
	class ApplicationPrepareTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			String CheckList = null;
			// Sent as the check parameter when nothing is cached; otherwise the previously stored
			// status text is sent instead.
			String density = "1";
			getDispInfos();

			CheckSkinStatusCache checkCache = new CheckSkinStatusCache(
					SplashActivity.this);
			if (checkCache.isCache() == 1) {
				density = checkCache.querrByall();

			}
			CheckList = RestService.checkSkinStatus(density);
			// A null status skips the skin work, but the rest of the preparation still runs.
			if (CheckList != null) {
				// First status seen: store it and load the skin list.
				if (checkCache.isCache() != 1) {
					if (CheckList != null) {
						checkCache.inseterData(CheckList);
						loadBround();
					}

				} else {

					if (!TextUtils.isEmpty(CheckList)) {
						// A changed status clears image files and all skin caches before storing
						// it and reloading, so old skin images are not mixed with new ones.
						if (!CheckList.equals(checkCache.querrByall())) {

							cleanImage(SplashActivity.this);
							SkinListCache cache = new SkinListCache(
									SplashActivity.this);

							SkinProgrambackgroundCache bgcCache = new SkinProgrambackgroundCache(
									SplashActivity.this);
							PifuUesrTagCache pftCache = new PifuUesrTagCache(
									SplashActivity.this);
							SkinProgramIconCache iconCache = new SkinProgramIconCache(
									SplashActivity.this);
							cache.delContonData();
							bgcCache.delContonData();
							pftCache.delContonData();
							iconCache.delContonData();
							checkCache.inseterData(CheckList);
							loadBround();
						}
					}
				}
			}
			getLocalPropteis();
			initLocalFileSystem();
			initSharedPreferences();
			deleteReadedNewsId();
			doImageLoading();
			downLoadLiveData();
			try {
				// Adds a 900 ms floor to the preparation time before the network check starts.
				Thread.sleep(900);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// onPostExecute runs on the UI thread, which posts the message that starts the network
			// check.
			handler.sendEmptyMessage(MSG_LOCAL_INIT_COMPLETE);
			super.onPostExecute(result);
		}
	}
	/**
	 * getData stores the weather city list in mCityBigDataModel, where the runnable in
	 * getLocalPropteis reads it.
	 */
	class GetCityTask extends BaseTask {
		private Context mContext;
		public GetCityTask(Context context) {
			super(context);
			mContext = context;
		}
		@Override
		public String getData() throws Exception {
			mCityBigDataModel = com.jalrolia.yqtv.weather.http.RestService.getCities();
			return null;
		}

		@Override
		public void onStateError(String resString) {
		}
	}
}
