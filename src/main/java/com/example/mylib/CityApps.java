/*
 * Application subclass that runs once when the process starts and fills the static fields of
 * Constant. It copies city and service settings from string resources, registers with the WeChat
 * SDK, starts Baidu location, and reads device data and saved user preferences. It then starts a
 * background fetch of the book version and initializes the X5 browser core. The order inside
 * onCreate matters: Constant.IP and Constant.WXAPPID must be set before regToWx and getBookVersion
 * read them, and mcontext must be set before getDeviceInfos uses it. The instance also holds
 * app-wide mutable state reached through getApp(), and offers Glide helpers that skip finishing
 * activities and resolve relative image paths against Constant.IP.
 */
package com.example.mylib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.example.model.CityData;
import com.example.mylib.base.Constant;
import com.news.information.utils.StaticMethod;
import com.example.mylib.base.voteitemImp;
import com.example.util.BaiduMapUtil;
import com.example.util.FileUtil;
import com.example.util.HttpClientUtil;
import com.example.util.SharedprefUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CityApps extends Application {
    private List<voteitemImp> mvoteitem = null;
    /**
     * Static handle returned by getApp(); it stays null until onCreate has run.
     */
    private static CityApps mAppApplication = null;
    private String payOrderInfo;
    private IWXAPI api = null;
    private final static String APP_ID = "YOUR_WX_APP_ID";

    /**
     * Created lazily by initSharedPreferences; the preference readers below depend on that method
     * having run first.
     */
    private SharedPreferences userInfo;
    private SharedPreferences.Editor editor;

    private Context mcontext = null;

    private LocationClient mLocClient = null;
    private BaiduMapUtil mBaiduMapUtil = null;
    /**
     * Latest coordinates as set by callers through the setters; the location callback in onCreate
     * never writes them.
     */
    private boolean isGetLocal;

    private Double lat = 0.0;
    private Double lng = 0.0;

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so that code run later in this method, or any caller of getApp(), gets the
        // live instance.
        mAppApplication = this;

        // 城市配置信息
        Constant.IP = getResources().getString(R.string.city_app_ip);
        Constant.TESTIP = getResources().getString(R.string.city_app_testip);
        Constant.NEWSIP = getResources().getString(R.string.city_app_newsip);
        // The resource must hold a plain integer, because Integer.parseInt throws
        // NumberFormatException and onCreate would abort.
        String cityid = getResources().getString(R.string.city_app_cityid);
        Constant.cityId = Integer.parseInt(cityid);
        Constant.SIGN_KEY = getResources().getString(R.string.city_app_signkey);
        Constant.mShareUrl = getResources().getString(
                R.string.city_app_mShareUrl);
        // Plain string concatenation with no separator added, so the IP resource must already end
        // with whatever separator the server path needs.
        Constant.URL = Constant.IP + "Json";
        Constant.mShareName = getResources()
                .getString(R.string.city_app_name);
        // Provisional value only; getDeviceInfos later overwrites it with the versionName from the
        // package manifest.
        Constant.appVersion = getResources().getString(
                R.string.city_app_version);
        Constant.appWeb = getResources().getString(R.string.city_app_text_web);
        Constant.WXAPPID = getResources()
                .getString(R.string.city_app_wxappid);
        Constant.DESCRIPTOR = getResources().getString(
                R.string.city_app_descriptor);
        Constant.QQAPPID = getResources().getString(R.string.city_app_qqappid);
        Constant.QQAPPKEY = getResources()
                .getString(R.string.city_app_qqappkey);
        Constant.city_weather_cityid =getResources().getString(R.string.city_weather_cityid);


        // Runs after the resource block because it reads Constant.WXAPPID, which is filled just
        // above.
        regToWx();

        // Has to be assigned before getDeviceInfos and the location callback, which pass mcontext
        // to getVersionName, the preference helpers and CityData.
        mcontext = this;
        super.onCreate();

        BaiduMapUtil.initEngineManager(this);

        mBaiduMapUtil = new BaiduMapUtil();

        // On each location fix, the callback reads the saved city name (with a fixed default id),
        // strips the 市 character, maps the name to an id through CityData and saves the id under
        // the same key.
        mBaiduMapUtil.getLocationClient(new BaiduMapUtil.LocationListener() {

            @Override
            public void onReceiveLocation(double lat, double lng) {
                String city = SharedprefUtil.get(mcontext, "location_city", "101190401");
                CityData cityData = new CityData(mcontext);
                try {
                    if (!TextUtils.isEmpty(city)) {
                        SharedprefUtil.save(mcontext, "location_city", cityData.getCityId(city.replace("市", "")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        SDKInitializer.initialize(this);
        // Fills the device fields, loads the saved preferences into Constant and prepares the
        // image cache, all on the main thread.
        getDeviceInfos();
        // Starts a separate thread and returns at once; the version becomes available in shared
        // preferences later.
        getBookVersion();

        //初始化X5浏览器
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // Logs only; the flag reports whether the X5 view layer finished initializing.
                Log.d("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }


    /**
     * Returns the instance captured in onCreate, or null if called before onCreate has run.
     */
    public static CityApps getApp() {
        return mAppApplication;
    }

    private void getDeviceInfos() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId comes from TelephonyManager and its result is stored as is, including a null
        // result.
        Constant.deviceId = telephonyManager.getDeviceId();
        Constant.deviceModel = android.os.Build.MODEL;
        Constant.osVersion = android.os.Build.VERSION.RELEASE;
        // Replaces the resource-based version set in onCreate with the installed package's
        // versionName, or with "" if the lookup fails.
        Constant.appVersion = getVersionName(mcontext);
        getLocalPropteis();

        initLocalFileSystem();
    }

    private void regToWx() {
        // The final true argument asks the SDK to check the app signature; the same id is then
        // registered.
        api = WXAPIFactory.createWXAPI(this, Constant.WXAPPID, true);
        api.registerApp(Constant.WXAPPID);
    }

    /**
     * 获得当前的版本号
     *
     * @param ctx
     * @return String
     */
    public static String getVersionName(Context ctx) {
        PackageManager manager = ctx.getPackageManager();
        String version = "";
        // Flag 0 requests only the basic PackageInfo, which is enough to read versionName.
        try {
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * Idempotent: each object is built only once, so repeated calls reuse the same preferences and
     * editor.
     */
    private void initSharedPreferences() {
        if (userInfo == null) {
            userInfo = StaticMethod.getSharedPreferences(mcontext);
        }
        if (editor == null) {
            editor = userInfo.edit();
        }
    }

    private void getLocalPropteis() {
        // Ensures userInfo is non-null before the reads below.
        initSharedPreferences();

        // Each tip flag defaults to true, so a fresh install shows every tip until its flag is
        // saved as false.
        Constant.needRoadSettingTip = userInfo.getBoolean("needRoadSettingTip",
                true);
        Constant.needRoadAddPointTip = userInfo.getBoolean(
                "needRoadAddPointTip", true);
        Constant.needRoadAddLineTip = userInfo.getBoolean("needRoadAddLineTip",
                true);

        Constant.needNPersonalBillTip = userInfo.getBoolean(
                "needNPersonalBillTip", true);
        Constant.needPersonalCollectionTip = userInfo.getBoolean(
                "needPersonalCollectionTip", true);
        Constant.needNPersonalPAYTip = userInfo.getBoolean(
                "needNPersonalPAYTip", true);

        // The defaults are fixed city id strings; cityIdString is a comma-led list of ids.
        Constant.localCityIdString = userInfo.getString("localCityId",
                "101050901");
        Constant.cityIdString = userInfo.getString("cityId",
                ",101050201,101050101,101050501");
        Constant.myCityIdString = userInfo.getString("myCityId", "");

        // With no saved data, loginType is -1 and userId is 0.
        Constant.loginType = userInfo.getInt("login_type", -1);
        Constant.userId = userInfo.getInt("userId", 0);
        Constant.userName = userInfo.getString("userName", "");
        Constant.password = userInfo.getString("password", "");
        Constant.nickname = userInfo.getString("nickname", "");

        Constant.userPhoneNum = userInfo.getString("userPhoneNum", "");
        Constant.sinaToken = userInfo.getString("sinaToken", "");
        Constant.sinaTokenSecret = userInfo.getString("sinaTokenSecret", "");
        Constant.sinaUserId = userInfo.getString("sinaUserId", "");
        // The key is built from the token, so a token "abc" reads "sinaUserNameabc"; an empty
        // token reads plain "sinaUserName".
        Constant.sinaUserName = userInfo.getString("sinaUserName"
                + Constant.sinaToken, "");
        // boundWeibo slots 1 to 5 are only set true here, one per stored token, and never cleared
        // back to false; slot 0 is untouched.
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
        Constant.doubanTokenSecret = userInfo
                .getString("doubanTokenSecret", "");
        if (!Constant.doubanToken.equals("")) {
            Constant.boundWeibo[5] = true;
        }

        Constant.offlineDate = userInfo.getInt("offlineDate", 0);
        // Without saved values, font size is 1, sort order is 3 and sort position is 0.
        Constant.NEWS_CONTENT_FONT_SIZE = userInfo.getInt("newsContentFontSize",
                1);
        Constant.NEWS_LIST_SORT_ORDER = userInfo.getInt("newsListSortOrder", 3);
        Constant.NEWS_LIST_SORT_ORDER_POSITION = userInfo.getInt(
                "newsListSortOrderPosition", 0);

        // 用户电费户号设置
        Constant.ELECTRICITY_USERID = userInfo.getString("electricity_userid", "");
    }

    private void initLocalFileSystem() {
        FileUtil.initImageCache(mcontext);
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCarJiaNum() {
        return carJiaNum;
    }

    public void setCarJiaNum(String carJiaNum) {
        this.carJiaNum = carJiaNum;
    }

    /**
     * Set by callers through the setters above; they stay null until then.
     */
    private String carNum = null;
    private String carJiaNum = null;

    @Override
    public void onTerminate() {

        // Releases the Baidu map engine before the framework's own teardown.
        BaiduMapUtil.destroy();
        super.onTerminate();
    }

    public List<voteitemImp> getMvoteitem() {
        return mvoteitem;
    }

    public void setMvoteitem(List<voteitemImp> mvoteitem) {
        this.mvoteitem = mvoteitem;
    }

    public String getPayOrderInfo() {
        return payOrderInfo;
    }

    public void setPayOrderInfo(String payOrderInfo) {
        this.payOrderInfo = payOrderInfo;
    }

    /**
     * Receives the decoded image's intrinsic size once Glide has a resource.
     */
    public interface ReadyListener {
        void onReady(int width, int height);
    }

    public interface PreLoadListener {
        void onReady(Bitmap bitmap);

        void onLoadFailed();
    }

    /**
     * Only a FragmentActivity is checked for isFinishing; any other Context goes straight to
     * Glide.
     */
    public void displayImage(Context context, ImageView image, int resId) {
        if (context instanceof FragmentActivity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }
        Glide.with(context)
                .load(resId)
                .dontAnimate().into(image);
    }

    public void displayImage(Context context, ImageView image, String url, int defailtId) {
        if (context instanceof FragmentActivity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }
        // With no URL, the default is set as the view's background, not as its image, and Glide is
        // not called.
        if (!TextUtils.isEmpty(url)) {
            // A relative path such as "img/a.jpg" becomes Constant.IP + "img/a.jpg"; full http or
            // https URLs are left unchanged.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = Constant.IP + url;
            }
            RequestManager manager = Glide.with(context);
            // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk, and
            // the default is shown while loading.
            manager.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(defailtId).dontAnimate().into(image);
        } else {
            image.setBackgroundResource(defailtId);
        }
    }

    public void displayImageError(Context context, ImageView image, String url, int defailtId) {
        if (context instanceof FragmentActivity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }

        // With an empty URL nothing happens, so the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = Constant.IP + url;
            }
            RequestManager manager = Glide.with(context);
            // error() in place of placeholder() shows the default only after a failed load, not
            // during it.
            manager.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).error(defailtId).dontAnimate().into(image);
        }
    }

    /**
     * Loads at exactly width by height and center-crops to fill the view; an empty URL is ignored.
     */
    public void displayImage(Context context, ImageView image, String url, int defailtId, int width, int height) {
        if (context instanceof FragmentActivity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }

        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = Constant.IP + url;
            }
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(defailtId).override(width, height).dontAnimate().centerCrop().into(image);
        }
    }

    public void displayImage(Context context, ImageView image, String url, final ReadyListener listener) {
        if (context instanceof FragmentActivity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }

        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = Constant.IP + url;
            }
            RequestManager manager = Glide.with(context);
            // The listener only reports the size; returning false in both callbacks lets Glide
            // still place the image or handle the error.
            manager.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // A zero or negative intrinsic height, as some drawables report, suppresses
                    // the callback.
                    if (listener != null && resource != null && resource.getIntrinsicHeight() > 0) {
                        listener.onReady(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                    }
                    return false;
                }
            }).into(image);
        }
    }

    /**
     * Same as the listener variant above, but a placeholder is shown while loading.
     */
    public void displayImage(Context context, ImageView image, String url, int defailtId, final ReadyListener listener) {
        if (context instanceof FragmentActivity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }

        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = Constant.IP + url;
            }
            RequestManager manager = Glide.with(context);
            manager.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(defailtId).dontAnimate().listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (listener != null && resource != null && resource.getIntrinsicHeight() > 0) {
                        listener.onReady(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                    }
                    return false;
                }
            }).into(image);
        }
    }

    /**
     * Combines placeholder, a fixed override size and the size listener; unlike the sized variant
     * without a listener, it does not center-crop.
     */
    public void displayImage(Context context, ImageView image, String url, int defailtId, int width, int height, final ReadyListener listener) {
        if (context instanceof FragmentActivity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = Constant.IP + url;
            }
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(defailtId).override(width, height).dontAnimate().listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (listener != null && resource != null && resource.getIntrinsicHeight() > 0) {
                        listener.onReady(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                    }
                    return false;
                }
            }).into(image);
        }
    }

    /**
     * Unlike the other helpers, this one checks only for null, does not check for a finishing
     * activity and does not prefix relative paths, so url must already be absolute.
     */
    public void displayImage2(final Context context, final ImageView image, String url, final ProgressBar prg) {
        if (url != null) {
            RequestManager manager = Glide.with(context);
            // Loaded as a Bitmap into a SimpleTarget, so this code sets the image itself and no
            // Glide view sizing applies.
            manager.load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The progress bar is hidden only when a bitmap with positive height arrives;
                    // otherwise it stays visible.
                    if (resource != null && resource.getHeight() > 0) {
                        image.setImageBitmap(resource);
                        prg.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // On failure, the bundled fallback drawable is decoded and shown, and the
                    // progress bar is hidden; prg must be non-null here.
                    super.onLoadFailed(e, errorDrawable);
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.main_default3);
                    image.setImageBitmap(bitmap);
                    prg.setVisibility(View.GONE);
                }
            });
        }
    }

    private void getBookVersion() {
        // Network I/O runs on a new thread so onCreate is not blocked; the thread is not kept or
        // cancelled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = Constant.IP + "book/index.php/bookApi/getBookVersion";
                    // A null or empty response skips parsing and leaves the stored version
                    // unchanged.
                    String respones = HttpClientUtil.executeGet(url, null);
                    if (!TextUtils.isEmpty(respones)) {
                        JSONObject jsonObj = new JSONObject(respones);
                        // The response must hold a "result" field that is itself JSON with an
                        // integer "version"; getString also returns a nested object as text, so
                        // either form parses.
                        String result = jsonObj.getString("result");

                        JSONObject obj = new JSONObject(result);
                        int version = obj.getInt("version");
                        // Saved under "xfsk_version" for other code to compare against.
                        SharedprefUtil.save(mcontext, "xfsk_version", version);
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
