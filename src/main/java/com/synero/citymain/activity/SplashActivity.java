/*
 * Shows the launch screen: it fills the shared Constant values with device, display and stored
 * user settings, clears skin caches on the first start, and then decides when to open the main
 * news list. onCreate starts ApplicationPrepareTask. Its background work loads local settings,
 * prunes old read-news rows and refreshes the stored splash image config, and its completion posts
 * MSG_LOCAL_INIT_COMPLETE to the main-thread handler. With a network, that message starts parallel
 * channel-list downloads, whose replies come back as handler messages and replace cached lists
 * only when changed; two seconds later READY_TO_GO runs loadimage. loadimage either shows a stored
 * splash image with a progress bar, a touch link and a delayed skip button, or schedules the main
 * page after Time seconds. Without a network, a dialog offers the settings screen or continuing.
 */
package com.synero.citymain.activity;

import android.content.Context;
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
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.baidu.location.LocationClient;
import com.jalrolia.yqtv.mainPage.CheckSkinStatusCache;
import com.jalrolia.yqtv.mainPage.ItemNameCache;
import com.jalrolia.yqtv.mainPage.SkinListCache;
import com.jalrolia.yqtv.mainPage.SkinProgramIconCache;
import com.jalrolia.yqtv.mainPage.SkinProgrambackgroundCache;
import com.jalrolia.yqtv.news.model.ChannelImpl;
import com.jalrolia.yqtv.news.model.VideoChannelImpl;
import com.jalrolia.yqtv.news.video.VidChannelCache;
import com.jalrolia.yqtv.zhengwu.CountyDynamicChannelCache;
import com.jalrolia.yqtv.zhengwu.DynamicChannelCache;
import com.jalrolia.yqtv.zhengwu.InfoChannelCache;
import com.jalrolia.yqtv.zhengwu.NewareaChannelCache;
import com.jalrolia.yqtv.zhengwu.ZhengwuChannelCache;
import com.example.http.BaseTask;
import com.example.http.HttpRequest;
import com.example.iconclick.Linkutil;
import com.example.model.BaseDataModel;
import com.example.model.CityBigDataModel;
import com.example.model.CityData;
import com.example.model.InitCityModel;
import com.example.mylib.CityApps;
import com.example.mylib.base.AbstractActivity;
import com.example.mylib.base.AppUtils;
import com.example.mylib.base.Constant;
import com.news.information.utils.StaticMethod;
import com.example.sqlite.DatabaseHelper;
import com.jalrolia.yqtv.setting.PifuUesrTagCache;
import com.example.util.AsyncTaskUtil;
import com.example.util.FileUtil;
import com.example.util.HttpConnUtil;
import com.example.util.LogUtill;
import com.example.util.SharedprefUtil;
import com.example.util.SystemUtil;
import com.example.views.AlertDialog;
import com.synero.citymain.R;
import com.synero.citymain.baidupush.BaiduPushUtil;
import com.synero.citymain.http.CityMainRestService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪屏界面
 */
public class SplashActivity extends AbstractActivity {
    /**
     * Default preferences from StaticMethod, read once in onCreate for the live address.
     */
    private SharedPreferences share;
    private FinalBitmap fb;
    /**
     * Seconds before the skip button appears; defaults to 3 and is replaced by the stored skipTIME
     * value in loadimage.
     */
    private int SkipTime = 3;
    /**
     * Seconds the splash lasts, default 5; replaced by the stored TIME value, and it also sets the
     * progress step of 100 / Time per second.
     */
    private int Time = 5;
    /**
     * Once true, gotoMainPage does nothing, so the timer, the skip button and the dialog no longer
     * open the main list.
     */
    private boolean isAuto = false;// 是否触摸跳转界面
    private String mainpage_live = "";

    private ImageView splash_img;
    private Button skipbtn;
    /**
     * Counts touches on the splash image while online; only the touch that finds it at 1 opens the
     * link, and onResume puts it back to 1.
     */
    private int onFouseCount = 1;
    private Context context;
    /**
     * Key in the first_start preferences; it reads true (the default) until the first launch has
     * cleared the skin caches.
     */
    private static final String FIRST_TAG = "SplashActivity.first_tag";
    /**
     * Message codes for handler; each what value is distinct, so one switch can route both timer
     * events and download results.
     */
    private static final int READY_TO_GO = 98;
    private static final int GO_TO_MAINPAGE = 99;
    private static final int SHOW_SKIPBUTTON = 100;
    private static final int MSG_LOCAL_INIT_COMPLETE = 1;
    private static final int MSG_GET_CHANNEL_LIST_SUCC = 0;
    private static final int MSG_GET_VIDEO_CHANNEL_LIST_SUCC = 2;
    private static final int MSG_GET_ELECTRICITY_CHANNEL_LIST_SUCC = 4;
    private static final int MSG_GET_WATER_CHANNEL_LIST_SUCC = 5;
    private static final int MSG_GET_CITYCHANNEL_LIST_SUCC = 6;
    private static final int MSG_GET_MJCHANNEL_LIST_SUCC = 7;
    private static final int MSG_GET_KYCHANNEL_LIST_SUCC = 8;
    private static final int MSG_GET_ZWCHANNEL_LIST_SUCC = 9;
    private static final int MSG_GET_FCCHANNEL_LIST_SUCC = 10;
    private static final int MSG_GET_ZHENGWU_DYNAMIC_CHANNELLIST_SUCC = 1001;
    private static final int MSG_GET_ZHENGWU_INFO_CHANNELLIST_SUCC = 1002;
    private static final int MSG_GET_ZHENGWU_NEWAREA_CHANNELLIST_SUCC = 1003;
    private static final int MSG_GET_ZHENGWU_COUNTYDYNAMIC_CHANNELLIST_SUCC = 1004;

    /**
     * Request code for the wireless settings screen; onActivityResult matches it to rerun the
     * network check.
     */
    private static final int REQCODE_SET_NETWORK = 88;
    /**
     * Background preparation started by doPrepare; a new one is created only when AsyncTaskUtil
     * reports the previous one finished.
     */
    private ApplicationPrepareTask prepareTask;
    /**
     * Created lazily by initSharedPreferences and shared, with editor, by every preference write
     * in this class.
     */
    private SharedPreferences userInfo;
    private SharedPreferences.Editor editor;
    private String tag = null;
    /**
     * Entries of the splash image list fetched in doImageLoading; only the first entry is read.
     */
    private List<Map<String, Object>> splashlist = new ArrayList<Map<String, Object>>();
    private DisplayMetrics dm;
    private static final String source = "google官网";
    private ProgressBar pb;
    private int prolength = 0;
    /**
     * Drives the progress runnable add; separate from handler, which carries the message codes.
     */
    Handler handle = new Handler();

    private LocationClient mLocClient = null;

    /**
     * Filled by the city init task's getData and read by its success runnable.
     */
    private BaseDataModel<InitCityModel> mInitCityModels;

    /**
     * Filled by GetCityTask.getData and read by the weather city success runnable.
     */
    private BaseDataModel<ArrayList<CityBigDataModel>> mCityBigDataModel;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Device model, OS version and device id go into Constant before the push setup and the
        // layout.
        getDeviceInfos();

        BaiduPushUtil.startWork(this);

        context = this;
        setContentView(R.layout.splash);

        fb = FinalBitmap.create(this);

        // 首先创建一个SharedPreferences对象share
        share = StaticMethod.getSharedPreferences(this);
        splash_img = (ImageView) findViewById(R.id.splash_img);
        pb = (ProgressBar) findViewById(R.id.pb);
        Drawable drawable = context.getResources().getDrawable(R.drawable.progress_bar_states);
        pb.setProgressDrawable(drawable);

        // 首次启动时清空皮肤相关的缓存数据
        SharedPreferences image_sp = context.getSharedPreferences("first_start", 0);
        // A missing key yields true, so a fresh install runs the clearing block once before the
        // flag is written false.
        boolean firsttag = image_sp.getBoolean(FIRST_TAG, true);
        if (firsttag) {
            // 1 皮肤列表
            SkinListCache mskincache = new SkinListCache(this);
            ItemNameCache itemcache = new ItemNameCache(this);

            itemcache.delContonData();
            // 3 选择开关
            CheckSkinStatusCache mCheckSkinStatusCache = new CheckSkinStatusCache(context);
            mCheckSkinStatusCache.delContonData();
            // 4 背景图片
            SkinProgrambackgroundCache mskinbgcache = new SkinProgrambackgroundCache(this);
            // 5 选中状态
            PifuUesrTagCache mtagcache = new PifuUesrTagCache(this);
            // 6选中的图标
            SkinProgramIconCache micon = new SkinProgramIconCache(this);

            // 删除之前的缓存数据
            mskincache.delContonData();
            mskinbgcache.delContonData();
            mtagcache.delContonData();
            micon.delContonData();
            // 只执行一次
            image_sp.edit().putBoolean(FIRST_TAG, false).commit();
        }
        // When Constant.mShareName matches this fixed name, an APK bundled in assets is copied to
        // the external storage root on a separate thread, so onCreate does not wait for the file
        // copy.
        if (Constant.mShareName.equals("爱兰州")) {
            new Thread() {
                @Override
                public void run() {
                    FileUtil.copyApkFromAssets(SplashActivity.this, "lukuangshipin.apk",
                            Environment.getExternalStorageDirectory().getAbsolutePath() + "/lukuangshipin.apk");

                }

            }.start();
        }

        mainpage_live = share.getString("mainpage_live", "");// 直播地址

        // Start time for the elapsed-time logs in ApplicationPrepareTask, which resets t after
        // each step.
        t = System.currentTimeMillis();
        skipbtn = (Button) findViewById(R.id.skip);
        skipbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both pending routes to the main list are cancelled first, so neither the
                // progress runnable nor the delayed message can start the main list again after
                // the skip.
                handle.removeCallbacks(add);

                handler.removeMessages(GO_TO_MAINPAGE);

                gotoMainPage();

            }
        });
        // Starts the chain: the prepare task ends by posting MSG_LOCAL_INIT_COMPLETE, which leads
        // to READY_TO_GO and loadimage.
        doPrepare(); // 加载本地配置文件
        update();

    }

    /**
     * Reads the stored intro text, takes its lastTime value when the text is JSON with that key,
     * and posts it with the app version; lastTime stays null when the text is empty, lacks the key
     * or fails to parse.
     */
    private void update() {
        String introText = CityMainRestService.getIntroText(context);
        String lastTime = null;
        if(introText != null && !"".equals(introText)) {
            try {
                JSONObject obj = new JSONObject(introText);
                if(obj.has("lastTime")) {
                    lastTime = obj.getString("lastTime");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        CityMainRestService.postServicePushDatas(this, Constant.appVersion, lastTime);
    }

    /**
     * Runs on READY_TO_GO and uses whatever splash settings doImageLoading has stored in the
     * imgtest preferences by then; a download committed after this point only shows on a later
     * launch.
     */
    private void loadimage() {
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenheight = dm.widthPixels;
        screenwidth = dm.heightPixels;
        SharedPreferences sharedata = getSharedPreferences("imgtest", 0);
        sharedata.getString("imageid", "");

        String imageurl = "";

        // screenheight holds widthPixels here, so widths of 640 or less take imageurl0 (from
        // img_andr1) and wider screens take imageurl1 (from img_andr2).
        if (screenheight <= 640) {
            imageurl = sharedata.getString("imageurl0", "");
        } else {
            imageurl = sharedata.getString("imageurl1", "");
        }

        // Missing keys keep the defaults Time = 5 and SkipTime = 3.
        int tempTime = sharedata.getInt("TIME", Time);

        int skipTime = sharedata.getInt("skipTIME", SkipTime);

        // Link opened when the image is touched; null when no splash config has been stored.
        final String tempUrl = sharedata.getString("URL", null);

        if (!AppUtils.isBlank(tempTime + ""))
            Time = tempTime;
        if (!AppUtils.isBlank(skipTime + ""))
            SkipTime = skipTime;
        // With an image: show it, start the progress bar and arm the touch link; the main list
        // then opens from the runnable add once the progress passes 100.
        if (imageurl != null && imageurl.length() > 0) {
            CityApps.getApp().displayImage(context, splash_img, imageurl, 0);
            Log.d("", "***********************" + imageurl);
            // Progress steps are 100 / Time. With Time 5 the runnable sets 20, 40, 60, 80 and 100
            // one second apart, and the sixth run computes 120, so gotoMainPage runs about 5
            // seconds after this post.
            handle.post(add);
            splash_img.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View in, MotionEvent event) {
                    // Offline touches neither open the link nor count, so a later online touch
                    // still acts as the first.
                    if (SystemUtil.checkNetworkConnectionState(context)) {
                        String urlStr = tempUrl;
                        if (!AppUtils.isBlank(urlStr)) {
                            // Set before the count check, so any online touch on a linked image,
                            // first or not, keeps gotoMainPage from leaving the splash.
                            isAuto = true;
                            // Returning true below keeps every event of the gesture coming here,
                            // and each one raises the count, so the link opens on the first event
                            // only.
                            if (onFouseCount == 1) {
                                if (urlStr != null && !urlStr.equals("")) {
                                    Linkutil.iconClick(SplashActivity.this, urlStr, "fromloading");
                                    // The link target takes over from the splash, so the main list
                                    // is not started here.
                                    SplashActivity.this.finish();
                                }
                            }
                        }
                        onFouseCount++;

                    }
                    return true;
                }
            });
            // With the defaults, the skip button appears after 3 seconds, before the 5-second
            // progress finishes.
            handler.sendEmptyMessageDelayed(SHOW_SKIPBUTTON, SkipTime * 1000);
        } else {
            Log.d("", "***********************" + imageurl);
            // With no stored image, the progress bar stays hidden and the main list opens after
            // Time seconds, 5 by default.
            handler.sendEmptyMessageDelayed(GO_TO_MAINPAGE, Time * 1000);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from a screen opened by the link re-arms the touch link.
        onFouseCount = 1;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Keeps two prepare tasks from running at once; a call while prepareTask is still running does
     * nothing.
     */
    private void doPrepare() {
        if (AsyncTaskUtil.isAsyncTaskFinished(prepareTask)) {
            prepareTask = new ApplicationPrepareTask();
            prepareTask.execute();
        }
    }

    /**
     * 加载闪屏页面
     */
    private void doImageLoading() {
        // Fetches the splash image list on its own thread and stores the first entry's image URLs,
        // id and link, plus show_time and jump_time as ints, in the imgtest preferences.
        new Thread() {

            @Override
            public void run() {
                try {

                    splashlist.clear();
                    splashlist = CityMainRestService.getLoadingImage();

                    // An empty list, a missing key or a non-numeric time throws here or below and
                    // ends the thread through the catch, leaving the previously stored values.
                    String imgurl = splashlist.get(0).get("img_andr1").toString();
                    String imgurl2 = splashlist.get(0).get("img_andr2").toString();
                    final String id = splashlist.get(0).get("id").toString();
                    final String URL = splashlist.get(0).get("link").toString();
                    LogUtill.d("++++++++++++++++" + imgurl);
                    // Values are written only when img_andr1 is non-empty; otherwise the old image
                    // stays configured.
                    if (imgurl != null && imgurl.length() > 0) {

                        SharedPreferences settings = getSharedPreferences("imgtest", 0);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("imageid", id);
                        editor.putString("imageurl0", imgurl);
                        editor.putString("imageurl1", imgurl2);
                        editor.putString("URL", URL);
                        editor.putInt("TIME", Integer.valueOf(splashlist.get(0).get("show_time").toString()));
                        editor.putInt("skipTIME", Integer.valueOf(splashlist.get(0).get("jump_time").toString()));
                        editor.commit();
                    }

                } catch (Exception e) {

                }
            }
        }.start();
    }

    // 多城市
    private void doGetCityChannelList() {
        // Downloads the channel list on a new thread and hands the raw JSON to handler as
        // MSG_GET_CITYCHANNEL_LIST_SUCC; an empty string sends nothing, so the cached list stays
        // as it was.
        new Thread() {
            @Override
            public void run() {
                String backChannelList = HttpRequest.getInstance().getChannelList();
                if (!"".equals(backChannelList)) {
                    Message message = new Message();
                    message.what = MSG_GET_CITYCHANNEL_LIST_SUCC;
                    message.obj = backChannelList;
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

    /**
     * Same getChannelList request as doGetCityChannelList, reported under
     * MSG_GET_KYCHANNEL_LIST_SUCC.
     */
    private void doGetKyChannelList() {
        new Thread() {
            @Override
            public void run() {
                String backChannelList = HttpRequest.getInstance().getChannelList();
                if (!"".equals(backChannelList)) {
                    Message message = new Message();
                    message.what = MSG_GET_KYCHANNEL_LIST_SUCC;
                    message.obj = backChannelList;
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

    // 民间
    private void doGetMjChannelList() {
        new Thread() {
            @Override
            public void run() {
                String backChannelList = HttpRequest.getInstance().getChannelList();
                if (!"".equals(backChannelList)) {
                    Message message = new Message();
                    message.what = MSG_GET_MJCHANNEL_LIST_SUCC;
                    message.obj = backChannelList;
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

    // 政务
    private void doGetZwChannelList() {
        new Thread() {
            @Override
            public void run() {
                String backChannelList = HttpRequest.getInstance().getChannelList();
                if (!"".equals(backChannelList)) {
                    Message message = new Message();
                    message.what = MSG_GET_ZWCHANNEL_LIST_SUCC;
                    message.obj = backChannelList;
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

    // 房产
    private void doGetFcChannelList() {
        new Thread() {
            @Override
            public void run() {
                String backChannelList = HttpRequest.getInstance().getChannelList();
                if (!"".equals(backChannelList)) {
                    Message message = new Message();
                    message.what = MSG_GET_FCCHANNEL_LIST_SUCC;
                    message.obj = backChannelList;
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

    /**
     * Electricity and water lists use their own requests; handler stores each reply whole in the
     * preferences when its errorCode is "0".
     */
    private void doGetElectricityChannelList() {
        new Thread() {
            @Override
            public void run() {
                String backChannelList = HttpRequest.getInstance().getElectricityChannelList();
                if (!"".equals(backChannelList)) {
                    Message message = new Message();
                    message.what = MSG_GET_ELECTRICITY_CHANNEL_LIST_SUCC;
                    message.obj = backChannelList;
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

    private void doGetWaterChannelList() {
        new Thread() {
            @Override
            public void run() {
                String backChannelList = HttpRequest.getInstance().getWaterChannelList();
                if (!"".equals(backChannelList)) {
                    Message message = new Message();
                    message.what = MSG_GET_WATER_CHANNEL_LIST_SUCC;
                    message.obj = backChannelList;
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

    /**
     * Returns without starting a thread when offline, so no message is sent and the cached video
     * channels remain.
     */
    private void doGetVideoChannelList() {
        if (!HttpConnUtil.checkNetworkConnectionState(SplashActivity.this)) {
            return;
        }

        new Thread() {
            @Override
            public void run() {
                String backChannelList = HttpRequest.getInstance().GetVideoNewsChannelList();
                LogUtill.e("doGetVideoChannelList backChannelList:" + backChannelList);

                if (!backChannelList.equals("")) {
                    Message message = new Message();
                    message.what = MSG_GET_VIDEO_CHANNEL_LIST_SUCC;
                    message.obj = backChannelList;
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

    /**
     * The four Zhengwu fetchers share this pattern: a network check, the request on a new thread,
     * and a message only for a non-empty reply. handler passes each reply to
     * saveZhengwuChannelList with its own preference key and cache.
     */
    private void doGetZhengwuDynamicChannelList() {
        if (!HttpConnUtil.checkNetworkConnectionState(SplashActivity.this)) {
            return;
        }

        new Thread() {
            @Override
            public void run() {
                String backChannelList = HttpRequest.getInstance().GetZhengwuDynamicChannelList();
                LogUtill.e("doGetZhengwuDynamicChannelList backChannelList:" + backChannelList);

                if (!backChannelList.equals("")) {
                    Message message = new Message();
                    message.what = MSG_GET_ZHENGWU_DYNAMIC_CHANNELLIST_SUCC;
                    message.obj = backChannelList;
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

    private void doGetZhengwuInfoChannelList() {
        if (!HttpConnUtil.checkNetworkConnectionState(SplashActivity.this)) {
            return;
        }

        new Thread() {
            @Override
            public void run() {
                String backChannelList = HttpRequest.getInstance().GetZhengwuInfoChannelList();
                LogUtill.e("doGetZhengwuInfoChannelList backChannelList:" + backChannelList);

                if (!backChannelList.equals("")) {
                    Message message = new Message();
                    message.what = MSG_GET_ZHENGWU_INFO_CHANNELLIST_SUCC;
                    message.obj = backChannelList;
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

    private void doGetZhengwuNewareaChannelList() {
        if (!HttpConnUtil.checkNetworkConnectionState(SplashActivity.this)) {
            return;
        }

        new Thread() {
            @Override
            public void run() {
                String backChannelList = HttpRequest.getInstance().GetZhengwuNewareaChannelList();
                LogUtill.e("doGetZhengwuNewareaChannelList backChannelList:" + backChannelList);

                if (!backChannelList.equals("")) {
                    Message message = new Message();
                    message.what = MSG_GET_ZHENGWU_NEWAREA_CHANNELLIST_SUCC;
                    message.obj = backChannelList;
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

    private void doGetZhengwuCountyDynamicChannelList() {
        if (!HttpConnUtil.checkNetworkConnectionState(SplashActivity.this)) {
            return;
        }

        new Thread() {
            @Override
            public void run() {
                String backChannelList = HttpRequest.getInstance().GetZhengwuCountydynamicChannelList();
                LogUtill.e("doGetZhengwuDynamicChannelList backChannelList:" + backChannelList);

                if (!backChannelList.equals("")) {
                    Message message = new Message();
                    message.what = MSG_GET_ZHENGWU_COUNTYDYNAMIC_CHANNELLIST_SUCC;
                    message.obj = backChannelList;
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

    /**
     * Copies density and display size into Constant; called from the prepare task and repeated by
     * gotoMainPage before the launch.
     */
    private void getDispInfos() {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        Constant.density = dm.density;
        Constant.screenWidth = display.getWidth();
        Constant.screenHeight = display.getHeight();
    }

    private void getDeviceInfos() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        Constant.deviceId = telephonyManager.getDeviceId();
        Constant.deviceModel = Build.MODEL;
        Constant.osVersion = Build.VERSION.RELEASE;
    }

    /**
     * Creates one preferences object and one editor for the whole activity; every write path calls
     * this first, so editor is never used before it exists.
     */
    private void initSharedPreferences() {
        if (userInfo == null) {
            userInfo = StaticMethod.getSharedPreferences(context);
        }

        if (editor == null) {
            editor = userInfo.edit();
        }
    }

    /**
     * Runs on the prepare task's background thread and copies stored tip flags, city ids, login
     * data, tokens and reading options into Constant; missing keys give the defaults shown, such
     * as tips on (true).
     */
    private void getLocalPropteis() {
        initSharedPreferences();

        userInfo.getString("gameCenterUserName", "");
        userInfo.getString("gameCenterPassword", "");
        userInfo.getString("gameCenterToken", "");
        Constant.needRoadSettingTip = userInfo.getBoolean("needRoadSettingTip", true);
        Constant.needRoadAddPointTip = userInfo.getBoolean("needRoadAddPointTip", true);
        Constant.needRoadAddLineTip = userInfo.getBoolean("needRoadAddLineTip", true);
        Constant.needNewsContentTip = userInfo.getBoolean("needNewsContentTip", true);
        Constant.needNPersonalBillTip = userInfo.getBoolean("needNPersonalBillTip", true);
        Constant.localCityIdString = userInfo.getString("localCityId", "101280401");
        Constant.cityIdString = userInfo.getString("cityId", "");
        Constant.myCityIdString = userInfo.getString("myCityId", "");

        // When the local city table is empty, a BaseTask fetches the city list into
        // mInitCityModels. The success runnable saves its list only if every level of the result
        // is non-null. Failure does nothing, so a later launch finds the table still empty and
        // tries again.
        final CityData cityData = new CityData(this);
        if (!cityData.hasCitys()) {
            BaseTask mInitTask = new BaseTask(this) {
                @Override
                public String getData() throws Exception {
                    mInitCityModels = CityMainRestService.getCity();
                    return null;
                }

                @Override
                public void onStateError(String errString) {
                }
            };
            Runnable mInitOnSuccess = new Runnable() {
                @Override
                public void run() {
                    if (mInitCityModels != null && mInitCityModels.getData() != null
                            && mInitCityModels.getData().getList() != null)
                        cityData.saveCitys(mInitCityModels.getData().getList());
                }
            };
            Runnable mInitOnFailed = new Runnable() {

                @Override
                public void run() {

                }
            };
            mInitTask.execute(mInitOnSuccess, mInitOnFailed);
        }

        String szCity = SharedprefUtil.get(this, "weather_city", "");
        // Weather city ids are fetched only while none are stored.
        if (TextUtils.isEmpty(szCity)) {
            GetCityTask mBigTask = new GetCityTask(this);
            Runnable mOnSuccess = new Runnable() {

                @Override
                public void run() {
                    if (mCityBigDataModel != null && mCityBigDataModel.getData() != null
                            && mCityBigDataModel.getData().size() > 0) {
                        String cityID = "";
                        for (CityBigDataModel city : mCityBigDataModel.getData()) {
                            // Ids are joined with a leading comma: ids 1 and 2 give ",1,2", and
                            // that string is what gets saved.
                            cityID = cityID + "," + city.getCityIdString();
                        }
                        SharedprefUtil.save(SplashActivity.this, "weather_city", cityID);
                    }
                }
            };

            Runnable mOnFailed = new Runnable() {

                @Override
                public void run() {

                }
            };
            mBigTask.execute(mOnSuccess, mOnFailed);
        }

        // login_type -1 and userId 0 are the values used when nothing was stored.
        Constant.loginType = userInfo.getInt("login_type", -1);
        Constant.userId = userInfo.getInt("userId", 0);
        Constant.MOVIE_MUID = userInfo.getString("moviemuid", "");
        Constant.userName = userInfo.getString("userName", "");
        Constant.password = userInfo.getString("password", "");
        Constant.nickname = userInfo.getString("nickname", "");
        Constant.userPhoneNum = userInfo.getString("userPhoneNum", "");

        Constant.TOUXIANG = userInfo.getString("touxiang", "");

        Constant.sinaToken = userInfo.getString("sinaToken", "");
        Constant.sinaTokenSecret = userInfo.getString("sinaTokenSecret", "");
        Constant.sinaUserId = userInfo.getString("sinaUserId", "");
        // The user name key is a fixed prefix followed by the token, so it must be read after the
        // token; with no token the key is just the prefix.
        Constant.sinaUserName = userInfo.getString("sinaUserName" + Constant.sinaToken, "");
        // Each non-empty token sets its own boundWeibo slot, 1 to 5; this method only sets slots
        // to true and never clears them.
        if (!Constant.sinaToken.equals("")) {
            Constant.boundWeibo[1] = true;
        }

        Constant.qqToken = userInfo.getString("qqToken", "");
        if (!Constant.qqToken.equals("")) {
            Constant.boundWeibo[2] = true;
        }

        Constant.renrenToken = userInfo.getString("renrenToken", "");
        if (!Constant.renrenToken.equals("")) {
            Constant.boundWeibo[3] = true;
        }

        Constant.kaixinToken = userInfo.getString("kaixinToken", "");
        Constant.kaixinTokenSecret = userInfo.getString("kaixinTokenSecret", "");
        if (!Constant.kaixinToken.equals("")) {
            Constant.boundWeibo[4] = true;
        }

        Constant.doubanToken = userInfo.getString("doubanToken", "");
        Constant.doubanTokenSecret = userInfo.getString("doubanTokenSecret", "");
        if (!Constant.doubanToken.equals("")) {
            Constant.boundWeibo[5] = true;
        }

        // Reading options default to offlineDate 0, font size 1, sort order 3 and sort position 0
        // when unset.
        Constant.offlineDate = userInfo.getInt("offlineDate", 0);
        Constant.NEWS_CONTENT_FONT_SIZE = userInfo.getInt("newsContentFontSize", 1);
        Constant.NEWS_LIST_SORT_ORDER = userInfo.getInt("newsListSortOrder", 3);
        Constant.NEWS_LIST_SORT_ORDER_POSITION = userInfo.getInt("newsListSortOrderPosition", 0);
        Constant.ELECTRICITY_USERID = userInfo.getString("electricity_userid", "");
    }

    private void initLocalFileSystem() {
        FileUtil.initImageCache(context);
    }

    /**
     * Removes IS_READED_NEWS rows whose date is older than 30 days; dates are compared as yyyyMMdd
     * integers, which sort in the same order as the days they encode.
     */
    private void deleteReadedNewsId() {
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMdd");

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -30);
        int monthAgoDate = Integer.parseInt(simpleFormat.format(calendar.getTime()));

        db.execSQL("DELETE FROM IS_READED_NEWS WHERE date <" + monthAgoDate);

        if (db.isOpen()) {
            db.close();
        }
    }

    /**
     * Runs the startup work off the main thread and logs the elapsed milliseconds of each step
     * using t. It sleeps 900 ms at the end, then onPostExecute posts MSG_LOCAL_INIT_COMPLETE on
     * the main thread.
     */
    class ApplicationPrepareTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... unused) {
            LogUtill.i(System.currentTimeMillis() - t + "");
            t = System.currentTimeMillis();
            getDispInfos();
            LogUtill.i(System.currentTimeMillis() - t + "----");
            t = System.currentTimeMillis();
            CheckSkinStatusCache mcache = new CheckSkinStatusCache(SplashActivity.this);
            // Skin choices are loaded only when the cache reports 1; on a first start, onCreate
            // has just cleared this cache.
            if (mcache.isCache() == 1) {
                mcache.querrByall();
            }
            LogUtill.i(System.currentTimeMillis() - t + "----2");
            t = System.currentTimeMillis();

            LogUtill.i(System.currentTimeMillis() - t + "----4");
            t = System.currentTimeMillis();
            getLocalPropteis();
            initLocalFileSystem();
            initSharedPreferences();
            deleteReadedNewsId();
            // Starts its own thread and returns at once, so the sleep below does not wait for the
            // splash config download.
            doImageLoading(); // 闪动页面的图片加载
            LogUtill.i(System.currentTimeMillis() - t + "----5");
            try {
                // This pause pushes back the network check and the channel downloads that follow
                // local init.
                Thread.sleep(900);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            handler.sendEmptyMessage(MSG_LOCAL_INIT_COMPLETE);
            super.onPostExecute(unused);
        }
    }

    /**
     * Timestamp shared by the timing logs; set in onCreate and reset between steps.
     */
    long t;
    /**
     * Progress runnable: each run adds 100 / max(Time, 1) to the bar and reschedules itself one
     * second later until the value passes 100, then pins the bar at 100 and calls gotoMainPage.
     * Time 0 gives a step of 100, so the main list opens on the second run.
     */
    Runnable add = new Runnable() {
        public void run() {
            pb.setVisibility(View.VISIBLE);
            prolength = pb.getProgress() + 100 / Math.max(Time, 1);
            pb.setProgress(prolength);
            if (prolength > 100) {
                pb.setProgress(100);
                gotoMainPage();
            } else {
                handle.postDelayed(add, 1000);
            }

        }
    };

    /**
     * Main-thread handler for every message code; downloads post here from their threads, so cache
     * and preference writes for channel lists happen on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JSONObject object;
            switch (msg.what) {
                case MSG_LOCAL_INIT_COMPLETE:
                    // 判断网络是否可用
                    Constant.networkConnection = HttpConnUtil.checkNetworkConnectionState(context);
                    if (Constant.networkConnection) {
                        doGetCityChannelList();
                        doGetWaterChannelList();
                        doGetVideoChannelList();
                        doGetZhengwuDynamicChannelList();
                        doGetZhengwuInfoChannelList();
                        doGetZhengwuNewareaChannelList();
                        doGetZhengwuCountyDynamicChannelList();
                        // READY_TO_GO fires 2000 ms later whether or not the downloads have
                        // answered; replies that come after it are still handled when they arrive.
                        handler.sendEmptyMessageDelayed(READY_TO_GO, 2000); // 启动加载图片界面
                    } else {
                        showNoNetworkDialog();
                    }
                    break;

                case MSG_GET_CITYCHANNEL_LIST_SUCC:
                    // Only stores the new list string under CHANNEL_LIST; no cache is rewritten
                    // for it.
                    isNewChannelList("CHANNEL_LIST", (String) msg.obj);
                    break;
                case MSG_GET_VIDEO_CHANNEL_LIST_SUCC:
                    // Video channels are converted from the parsed ChannelImpl items and replace
                    // the cache only when the stored string changed.
                    if (isNewChannelList("video_channel_list", (String) msg.obj)) {
                        VidChannelCache vidCache = new VidChannelCache(context);
                        List<VideoChannelImpl> vidList = new ArrayList<VideoChannelImpl>();
                        for (ChannelImpl channel : parseChannelList((String) msg.obj)) {
                            VideoChannelImpl impl = new VideoChannelImpl();
                            impl.setChannel_id(channel.getChannelId());
                            impl.setChannel_name(channel.getTitle());
                            vidList.add(impl);
                        }
                        // Delete, then insert, so the cache holds exactly the new list; a list
                        // parsed as empty leaves the cache empty.
                        vidCache.delContonData();
                        vidCache.insterSkin(vidList);
                    }
                    break;
                case MSG_GET_ZHENGWU_DYNAMIC_CHANNELLIST_SUCC:
                    saveZhengwuChannelList("dynamic_channel_list", (String) msg.obj, new DynamicChannelCache(context));
                    break;
                case MSG_GET_ZHENGWU_INFO_CHANNELLIST_SUCC:
                    saveZhengwuChannelList("info_channel_list", (String) msg.obj, new InfoChannelCache(context));
                    break;
                case MSG_GET_ZHENGWU_NEWAREA_CHANNELLIST_SUCC:
                    saveZhengwuChannelList("newarea_channel_list", (String) msg.obj, new NewareaChannelCache(context));
                    break;
                case MSG_GET_ZHENGWU_COUNTYDYNAMIC_CHANNELLIST_SUCC:
                    saveZhengwuChannelList("countydynamic_channel_list", (String) msg.obj, new CountyDynamicChannelCache(context));
                    break;
                case MSG_GET_ELECTRICITY_CHANNEL_LIST_SUCC:
                    String backElectricityChannelList = (String) msg.obj;
                    try {
                        object = new JSONObject(backElectricityChannelList);
                        // getString reads errorCode as text, so a numeric 0 and the string "0"
                        // both pass; a missing key throws and nothing is saved.
                        String errorCode = object.getString("errorCode");
                        if (errorCode.equals("0")) {
                            initSharedPreferences();
                            editor.putString("electricity_channel_list", backElectricityChannelList);
                            editor.commit();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    break;
                case MSG_GET_WATER_CHANNEL_LIST_SUCC:
                    String backWaterChannelList = (String) msg.obj;
                    try {
                        object = new JSONObject(backWaterChannelList);
                        String errorCode = object.getString("errorCode");
                        if (errorCode.equals("0")) {
                            initSharedPreferences();
                            editor.putString("water_channel_list", backWaterChannelList);
                            editor.commit();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    break;

                // Runs loadimage to choose between the image with progress and the plain timed
                // wait.
                case READY_TO_GO:
                    loadimage();

                    break;
                case GO_TO_MAINPAGE:
                    gotoMainPage();

                    break;
                case SHOW_SKIPBUTTON:
                    skipbtn.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;

            }
        }
    };

    /**
     * Shared by the four Zhengwu cases: when isNewChannelList accepts the reply, the given cache
     * is emptied and refilled with the parsed channels.
     */
    private void saveZhengwuChannelList(String key, String backChannelList, ZhengwuChannelCache cache) {
        if (isNewChannelList(key, backChannelList)) {
            cache.delContonData();
            cache.insterSkin(parseChannelList(backChannelList));
        }
    }

    /**
     * 频道列表与上次保存的不同时才替换本地缓存，用户排好的顺序因此保留
     */
    private boolean isNewChannelList(String key, String backChannelList) {
        // A reply whose errorCode is not 0, or that is not JSON with an errorCode, is rejected
        // without touching the stored string.
        try {
            if (new JSONObject(backChannelList).getInt("errorCode") != 0) {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        initSharedPreferences();
        // For the same reply on two launches, the first returns true and saves it and the second
        // returns false; the new string is committed before true is returned, so the caller's
        // cache rewrite follows the save.
        if (backChannelList.equals(userInfo.getString(key, ""))) {
            return false;
        }
        editor.putString(key, backChannelList);
        editor.commit();
        return true;
    }

    /**
     * Reads channel_id and channel_name from each element of data; on a JSON error the items
     * parsed before it are returned, and a reply without data yields an empty list.
     */
    private List<ChannelImpl> parseChannelList(String backChannelList) {
        List<ChannelImpl> list = new ArrayList<ChannelImpl>();
        try {
            JSONArray array = new JSONObject(backChannelList).getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                ChannelImpl channel = new ChannelImpl();
                channel.setChannelId(array.getJSONObject(i).getString("channel_id"));
                channel.setTitle(array.getJSONObject(i).getString("channel_name"));
                list.add(channel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The settings button opens the wireless settings, whose return reruns the network check
     * through onActivityResult; the continue button goes straight to the main list via
     * GO_TO_MAINPAGE.
     */
    private void showNoNetworkDialog() {
        AlertDialog dialog = new AlertDialog(this);
        dialog.setTitle("提示");
        dialog.setMsg("检测到没有可用的网络，您可以在设置里面打开WIFI或者3G网络，否则程序中的部分功能将不可用");
        dialog.setNegativeButton("设置", new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                gotoNetworkSettings();
            }
        });
        dialog.setPositiveButton("继续", new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                handler.sendEmptyMessage(GO_TO_MAINPAGE);
            }
        });
        dialog.show();
    }

    /**
     * Refreshes the display values in Constant, starts MainNewsListAcitvity and finishes the
     * splash so it is no longer on the back stack; does nothing once a touch has set isAuto.
     */
    private void gotoMainPage() {
        if (!isAuto) {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = getWindowManager().getDefaultDisplay();
            display.getMetrics(dm);
            Constant.density = dm.density;
            Constant.screenWidth = display.getWidth();
            Constant.screenHeight = display.getHeight();
            Intent intent = new Intent(context, MainNewsListAcitvity.class);

            startActivity(intent);
            finish();
        }
    }

    /**
     * Started for a result so that onActivityResult runs when the user comes back.
     */
    private void gotoNetworkSettings() {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        startActivityForResult(intent, REQCODE_SET_NETWORK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Network state is checked again 500 ms after returning: if it is still offline the dialog
        // shows again, and if online the downloads start.
        if (requestCode == REQCODE_SET_NETWORK) {
            handler.sendEmptyMessageDelayed(MSG_LOCAL_INIT_COMPLETE, 500);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not passed to the superclass, so it does not leave the splash through
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * BaseTask whose getData only stores the result of CityMainRestService.getCities() in
     * mCityBigDataModel and returns null; the success runnable passed to execute reads that field,
     * and onStateError ignores errors.
     */
    class GetCityTask extends BaseTask {

        public GetCityTask(Context context) {
            super(context);
            mContext = context;
        }

        private Context mContext;

        @Override
        public String getData() throws Exception {
            mCityBigDataModel = CityMainRestService.getCities();
            return null;
        }

        @Override
        public void onStateError(String errString) {
        }
    }
}
