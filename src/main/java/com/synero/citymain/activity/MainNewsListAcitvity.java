/*
 * Home news screen: a pull-to-refresh list whose header holds a paged banner, a rotating one-line
 * ticker, two recommendation tiles, a feature image, a three-picture news block and a grid of
 * seven data-driven shortcut icons plus a fixed eighth icon, with the news feed rows below. init
 * builds the views and calls loadData, which resets page state and starts GetNewsListTask; its
 * background step fetches the icon list when needed and then the news JSON, and onPostExecute
 * fills the icon grid and hands the response to parseNewsData, which rebuilds each header section
 * and the feed. Several fields are shared across threads: the static mIconModels, mErrorCode
 * written by both parsers, and the static sCount advanced by a Timer and read on the main thread
 * through mHandler. onResume and onPause pair the update broadcast receiver and the ticker timer,
 * while static helpers read and write the local news tables and report icon taps.
 */
package com.synero.citymain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.util.Util;
import com.example.http.BaseTask;
import com.example.http.UpdateManager;
import com.example.iconclick.Linkutil;
import com.example.model.BaseDataModel;
import com.example.model.IconModel;
import com.example.model.MainConfigModel;
import com.example.model.MainNewsModel;
import com.example.model.UserInfo;
import com.example.mylib.CityApps;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.news.information.utils.StaticMethod;
import com.example.sqlite.DatabaseHelper;
import com.example.util.AsyncTaskUtil;
import com.example.util.DataTools;
import com.example.util.DensityUtil;
import com.example.util.FileUtil;
import com.example.util.HttpClientUtil;
import com.example.util.JSONUtils;
import com.example.util.LogUtill;
import com.example.util.MD5HashUtil;
import com.example.util.SystemUtil;
import com.example.views.AutoScrollViewPager;
import com.example.views.CircularImage;
import com.example.views.CustomProgress;
import com.example.views.GroupLocation;
import com.example.views.ImagePagerAdapter;
import com.example.views.PaomaTextView;
import com.example.views.UpdateTipsDialog;
import com.example.xlistview.XListView;
import com.google.gson.reflect.TypeToken;
import com.mobclick.android.MobclickAgent;
import com.tencent.stat.StatService;
import com.synero.citymain.R;
import com.synero.citymain.adapter.MainNewsAdapter;
import com.synero.citymain.http.CityMainRestService;
import com.synero.citymain.model.NewsAdModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own XListView listener for pull-to-refresh and as the click listener for the
 * eighth icon and its title.
 */
public class MainNewsListAcitvity extends BaseActivity implements
        XListView.IXListViewListener, View.OnClickListener {

    public static final int LOAD_PROGRESS = 0;
    /**
     * Static, so it outlives this instance and is visible to other classes; onCreate clears it,
     * doInBackground refetches only while it is empty or ChannelActivity.iconRefresh is set, and
     * parseIcon swaps a new list in on the main thread.
     */
    public static ArrayList<IconModel> mIconModels = new ArrayList<IconModel>(); // 通栏列表数据
    private XListView mListView; // 列表控件
    /**
     * Set true when pos5 or pos6 in a response has at least one entry; parseNewsData then shows
     * the more row with Constant.newsmoretitle as its text.
     */
    private Boolean ishasmore = false;

    private MainNewsAdapter mNewsAdapter; // 新闻列表适配器
    private ArrayList<MainNewsModel> mNewsModelArrayList; // 新闻列表数据
    /**
     * Filled from pos1 during parsing and cleared by loadData before each reload.
     */
    private ArrayList<MainNewsModel> mNewsADsArrayList; // 轮播数据
    /**
     * Copy of the pos1 slides handed to the banner adapter, so clearing mNewsADsArrayList in
     * loadData does not empty the pager's data while a request runs.
     */
    private ArrayList<MainNewsModel> mNewsADsArrayList2; // 轮播数据2
    /**
     * Replaced by a new list on each pos2 parse rather than cleared; read by mHandler and by the
     * ticker click listener to map sCount to an item.
     */
    private ArrayList<MainNewsModel> mPaomaArrayList; // 字幕数据

    /**
     * Starts at 1, set back to 1 by loadData and incremented once for each parse that reaches
     * dataList.
     */
    private int mPageNum = 1; // 页码
    private GetNewsListTask mGetNewsListTask; // 获取新闻列表的任务

    /**
     * Already carries a query string, so doInBackground appends version, uid, deviceid and
     * platform with '&'.
     */
    private final String mGetNewsListUrlString = Constant.TESTIP + "systemapi_v38/ad/info?mid=1";
    /**
     * Icon endpoint; its parameters, including a sign value, go in a map passed to
     * HttpClientUtil.executeGet.
     */
    private final String mGetIconUrlString = Constant.TESTIP + "systemapi_v38/ucmodule/getmymodule";

    /**
     * Written by parseIcon on the background thread and by parseNewsData on the main thread;
     * onPostExecute reads it after parseNewsData, so if that parse throws before reading
     * errorCode, the value left by parseIcon or an earlier run is the one checked.
     */
    private int mErrorCode; // 错误码

    /**
     * True only until the first task finishes with its dialog showing; onPostExecute then clears
     * it, so later refreshes run without the blocking dialog and loadData may cancel a running
     * task.
     */
    private boolean mNeedDialog = true; // 是否需要有加载框

    private boolean isStart;

    private LinearLayout paoma_layout;
    private RelativeLayout layout_group;
    private PaomaTextView papma_textview;
    // 新闻item
    private TextView text_first;
    private ImageView img_first1, img_first2, img_first3;

    // 推荐广告位
    private LinearLayout recommend_layout, recommend_layout1, recommend_layout2, zt_layout, layout_first;
    private ImageView recommend_img1, recommend_img2, zt_img;
    private TextView recommend_title1, recommend_title2, zt_title;

    // 通栏
    private ImageView icon_img1, icon_img2, icon_img3, icon_img4, icon_img5, icon_img6, icon_img7,
            icon_img8;
    private TextView icon_title1, icon_title2, icon_title3, icon_title4, icon_title5, icon_title6,
            icon_title7, icon_title8;
    private ImageView live_no_data_img;

    private LinearLayout icon_layout, icon_layout2;
    private View view_paoma, view_zx, view_recommend, view_recommend2, view_paoma2, view_zt;

    private ArrayList<TextView> icon_titles = new ArrayList<TextView>();
    private ArrayList<ImageView> icon_imgs = new ArrayList<ImageView>();
    AutoScrollViewPager atoVpg;

    private GroupLocation location;
    private ProgressBar progressBar;
    private CircularImage userCenter;
    private ImageView redPoint;
    private BaseDataModel<UserInfo> mUserInfo; // 用户信息

    /**
     * Created by parseNewsData when the ticker has two or more items, cancelled in onPause and
     * onDestroy, and replaced in onResume.
     */
    private Timer timer;

    private TimerTask task;

    /**
     * Static tick counter shared by the ticker timer, mHandler and the ticker click listener. It
     * stays in 1..1000 because the tick resets 1000 to 0 before incrementing, and onPause sets it
     * back to 0.
     */
    private static int sCount = 0;
    private ImageView divider_paoma, divider_zt, divider_recommend;
    private TextView more_news_txt;
    private LinearLayout more_layout;
    /**
     * Preference key for the last app version stored when the guide screen was shown.
     */
    private static final String APP_VERSION = "version_code";
    /**
     * Preference key for a counter bumped each time the guide screen is shown.
     */
    private static final String LOGIN_COUNT = "login_count";
    private SharedPreferences share;
    /**
     * Threshold for compareVersion in init: a stored version below it has the saved password
     * replaced by its MD5HashUtil.hashCode value.
     */
    private static final String VERSION_MD5 = "1.3";

    /**
     * A new instance is registered in every onResume and unregistered in the following onPause.
     */
    private DataReceiver dataReceiver; // 升级广播接收者
    /**
     * Feed footer inflated in init; parseNewsData attaches it only when the response has pos6 and
     * removes it otherwise.
     */
    View footerView = null;

    /**
     * Download address from the update config, set by update() and read later by DataReceiver when
     * a download is requested.
     */
    private String downUrl = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before init, which looks up every view in this layout.
        setContentView(R.layout.ui_main_list_news_layout);
        setTitle("新闻", false);
        Constant.isAppStart = true;
        context = this;
        share = StaticMethod.getSharedPreferences(this);
        // Clearing the static list makes the first task of this instance fetch the icons again.
        mIconModels.clear();
        init();
    }

    /**
     * Created while the activity object is built on the main thread, so its messages run there;
     * the timer thread only sends empty messages and this handler changes the text. It shows item
     * sCount % size, e.g. with three items and sCount 4 it shows item 1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mPaomaArrayList != null && mPaomaArrayList.size() > 1) {
                int size = mPaomaArrayList.size();
                papma_textview.setText(mPaomaArrayList.get(sCount % size).getTitle().trim()
                        + "");

            }
        }
    };
    /**
     * Main-thread handler used by parseIcon to replace mIconModels from inside doInBackground.
     */
    Handler post_handler = new Handler();

    /**
     * Builds the list header. Banner, ticker, recommendation, feature, news block and icon grid
     * all live in one inflated view that becomes a single header row of mListView.
     */
    private void initView() {
        live_no_data_img = (ImageView) findViewById(R.id.live_no_data_img);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int id, long position) {
                // The third parameter, named id here, is the row position. Positions 0 and 1 are
                // header rows, so position 2 opens news item 0 and position 5 opens item 3.
                if (id - 2 >= 0) {
                    Linkutil.iconClick(MainNewsListAcitvity.this,
                            mNewsModelArrayList.get(id - 2).getLink_data(),
                            mNewsModelArrayList.get(id - 2).getTitle());
                }
            }
        });

        // Inflated with a null parent, so attributes on its root element are not applied as layout
        // params; the list supplies them when the header is attached.
        View adHeadView = LayoutInflater.from(this).inflate(R.layout.main_new_header, null);
        atoVpg = (AutoScrollViewPager) adHeadView.findViewById(R.id.ato_vpg);
        location = (GroupLocation) adHeadView.findViewById(R.id.main_page_location);
        progressBar = (ProgressBar) adHeadView.findViewById(R.id.main_page_progress_bar);

        layout_group = (RelativeLayout) adHeadView.findViewById(R.id.layout_group);
        // Banner height is 7/16 of the screen width, e.g. 1080 px wide gives 7560 / 16 = 472 px
        // after integer division; the pager and its container get the same value so they line up.
        layout_group.getLayoutParams().height = DensityUtil.getWidth(context) * 7 / 16;
        atoVpg.getLayoutParams().height = DensityUtil.getWidth(context) * 7 / 16;

        more_news_txt = (TextView) adHeadView.findViewById(R.id.more_news_txt);

        zt_layout = (LinearLayout) adHeadView.findViewById(R.id.zt_layout);
        layout_first = (LinearLayout) adHeadView.findViewById(R.id.layout_first);

        recommend_layout = (LinearLayout) adHeadView.findViewById(R.id.recommend_layout);
        recommend_layout1 = (LinearLayout) adHeadView.findViewById(R.id.recommend_layout1);
        recommend_layout2 = (LinearLayout) adHeadView.findViewById(R.id.recommend_layout2);

        divider_recommend = (ImageView) adHeadView.findViewById(R.id.divider_recommend);
        divider_zt = (ImageView) adHeadView.findViewById(R.id.divider_zt);
        divider_paoma = (ImageView) adHeadView.findViewById(R.id.divider_paoma);
        view_recommend = adHeadView.findViewById(R.id.view_recommend);
        view_recommend2 = adHeadView.findViewById(R.id.view_recommend2);
        view_paoma = adHeadView.findViewById(R.id.view_paoma);
        view_paoma2 = adHeadView.findViewById(R.id.view_paoma2);
        view_zt = adHeadView.findViewById(R.id.view_zt);
        view_zx = adHeadView.findViewById(R.id.view_zx);

        recommend_img1 = (ImageView) adHeadView.findViewById(R.id.recommend_img1);
        recommend_title1 = (TextView) adHeadView.findViewById(R.id.recommend_title1);

        recommend_img2 = (ImageView) adHeadView.findViewById(R.id.recommend_img2);
        recommend_title2 = (TextView) adHeadView.findViewById(R.id.recommend_title2);

        zt_img = (ImageView) adHeadView.findViewById(R.id.zt_img);
        zt_title = (TextView) adHeadView.findViewById(R.id.zt_title);

        icon_layout = (LinearLayout) adHeadView.findViewById(R.id.icon_layout);
        icon_layout2 = (LinearLayout) adHeadView.findViewById(R.id.icon_layout2);

        more_layout = (LinearLayout) adHeadView.findViewById(R.id.more_layout);
        more_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the news section activity by class name with Constant.newsmore as its
                // channel extra; an empty value shows an error toast instead. The footer listener
                // in init behaves the same way.
                if (!Constant.newsmore.equals("")) {
                    Intent it = new Intent();
                    it.setClassName(MainNewsListAcitvity.this,
                            "com.news.information.activity.NewMainActivity");
                    it.putExtra("newspid", Constant.newsmore);
                    startActivity(it);
                } else {
                    StaticMethod.showToast(MainNewsListAcitvity.this, "获取参数错误！");
                }

            }
        });

        paoma_layout = (LinearLayout) adHeadView.findViewById(R.id.paoma_layout);
        papma_textview = (PaomaTextView) adHeadView.findViewById(R.id.papma_textview);

        text_first = (TextView) adHeadView.findViewById(R.id.text_first);
        img_first1 = (ImageView) adHeadView.findViewById(R.id.img_first1);
        img_first2 = (ImageView) adHeadView.findViewById(R.id.img_first2);
        img_first3 = (ImageView) adHeadView.findViewById(R.id.img_first3);

        icon_img1 = (ImageView) adHeadView.findViewById(R.id.icon_img1);
        icon_title1 = (TextView) adHeadView.findViewById(R.id.icon_title1);

        icon_img2 = (ImageView) adHeadView.findViewById(R.id.icon_img2);
        icon_title2 = (TextView) adHeadView.findViewById(R.id.icon_title2);

        icon_img3 = (ImageView) adHeadView.findViewById(R.id.icon_img3);
        icon_title3 = (TextView) adHeadView.findViewById(R.id.icon_title3);

        icon_img4 = (ImageView) adHeadView.findViewById(R.id.icon_img4);
        icon_title4 = (TextView) adHeadView.findViewById(R.id.icon_title4);

        icon_img5 = (ImageView) adHeadView.findViewById(R.id.icon_img5);
        icon_title5 = (TextView) adHeadView.findViewById(R.id.icon_title5);

        icon_img6 = (ImageView) adHeadView.findViewById(R.id.icon_img6);
        icon_title6 = (TextView) adHeadView.findViewById(R.id.icon_title6);

        icon_img7 = (ImageView) adHeadView.findViewById(R.id.icon_img7);
        icon_title7 = (TextView) adHeadView.findViewById(R.id.icon_title7);

        icon_img8 = (ImageView) adHeadView.findViewById(R.id.icon_img8);
        // A configured image for the eighth icon replaces the default, and the icon_all drawable
        // is its placeholder; with no value the layout's own image stays.
        if (!Constant.morebtn.equals("")) {
            CityApps.getApp().displayImage(context, icon_img8, Constant.morebtn, R.drawable.icon_all);
        }
        icon_title8 = (TextView) adHeadView.findViewById(R.id.icon_title8);

        // Each icon is a square one eighth of the screen width, e.g. 1080 / 8 = 135 px on each
        // side.
        int iconWidth = DataTools.getScreenWidth(this) / 8;
        icon_img1.getLayoutParams().height = iconWidth;
        icon_img1.getLayoutParams().width = iconWidth;

        icon_img2.getLayoutParams().height = iconWidth;
        icon_img2.getLayoutParams().width = iconWidth;

        icon_img3.getLayoutParams().height = iconWidth;
        icon_img3.getLayoutParams().width = iconWidth;

        icon_img4.getLayoutParams().height = iconWidth;
        icon_img4.getLayoutParams().width = iconWidth;

        icon_img5.getLayoutParams().height = iconWidth;
        icon_img5.getLayoutParams().width = iconWidth;

        icon_img6.getLayoutParams().height = iconWidth;
        icon_img6.getLayoutParams().width = iconWidth;

        icon_img7.getLayoutParams().height = iconWidth;
        icon_img7.getLayoutParams().width = iconWidth;

        icon_img8.getLayoutParams().height = iconWidth;
        icon_img8.getLayoutParams().width = iconWidth;

        // Only the eighth icon and its title use this activity's onClick, which opens
        // ChannelActivity; the first seven get listeners from onPostExecute and onResume.
        icon_img8.setOnClickListener(this);
        icon_title8.setOnClickListener(this);

        // Only seven icons go into these lists, indexed in step with mIconModels, so icon data
        // never overwrites the eighth slot.
        icon_imgs.add(icon_img1);
        icon_imgs.add(icon_img2);
        icon_imgs.add(icon_img3);
        icon_imgs.add(icon_img4);
        icon_imgs.add(icon_img5);
        icon_imgs.add(icon_img6);
        icon_imgs.add(icon_img7);

        icon_titles.add(icon_title1);
        icon_titles.add(icon_title2);
        icon_titles.add(icon_title3);
        icon_titles.add(icon_title4);
        icon_titles.add(icon_title5);
        icon_titles.add(icon_title6);
        icon_titles.add(icon_title7);

        // Added here, before init calls setAdapter; on platform versions before 4.4, adding a
        // header after setAdapter throws.
        mListView.addHeaderView(adHeadView);
    }

    /**
     * 删除新闻频道列表
     * 
     * @param channelIdString
     *            频道ID
     */
    public static void deleteNewsTitle(String channelIdString, Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase sql = databaseHelper.getWritableDatabase();
        // The channel id is bound as a parameter instead of being spliced into the SQL text.
        sql.execSQL("DELETE FROM news_title_sztv WHERE channel_id=?",
                new Object[] {channelIdString});
        // A new helper is created and its database closed on every call, so callers need not
        // manage the connection.
        if (sql.isOpen()) {
            sql.close();
        }
    }

    /**
     * 获取新闻列表
     */
    private void getNewsList() {
        // A new task starts only when the previous one has finished; while one is running the call
        // does nothing and the running request keeps its result.
        if (AsyncTaskUtil.isAsyncTaskFinished(mGetNewsListTask)) {
            mGetNewsListTask = new GetNewsListTask();
            mGetNewsListTask.execute(new Integer[][] {});
        }
    }

    /**
     * 解析新闻列表数据
     * 
     * @param response
     *            网络返回的字符串
     * @return 始终返回 true
     */
    private boolean parseNewsData(String response, int pageNum) {
        try {
            // An empty dataList array is rewritten to an empty object so getJSONObject below does
            // not throw. With an empty object every posN check fails, so the header sections are
            // hidden and the footer removed, but the parse still counts as done.
            JSONObject jsonObject = new JSONObject(response.replace("\"dataList\":[]",
                    "\"dataList\":{}"));
            // A missing errorCode or unparsable text throws into the catch, leaving mErrorCode and
            // every view unchanged; only code 0 updates anything.
            mErrorCode = jsonObject.getInt("errorCode");
            if (mErrorCode == 0) {
                // The feed list is cleared before the sections are read, so each successful
                // response replaces the rows instead of appending; this happens even when data or
                // dataList is absent.
                mNewsModelArrayList.clear();
                if (jsonObject.has("data")) {
                    jsonObject = jsonObject.getJSONObject("data");
                    if (jsonObject.has("dataList")) {
                        jsonObject = jsonObject.getJSONObject("dataList");
                        // pos1 feeds the banner. Each entry must carry every field read below or
                        // getString throws and the rest of the parse is skipped; only the first
                        // image URL is kept.
                        if (jsonObject.has("pos1")) {
                            mNewsADsArrayList.clear();
                            JSONArray list = jsonObject.getJSONArray("pos1");
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject object = (JSONObject) list.opt(i);
                                MainNewsModel newsModel = new MainNewsModel();
                                newsModel.setId(object.getString("id"));
                                newsModel.setMid(object.getString("mid"));
                                newsModel.setPos(object.getString("pos"));
                                newsModel.setTitle(object.getString("title"));
                                newsModel.setFtitle(object.getString("ftitle"));
                                newsModel.setShare_title(object.getString("share_title"));

                                // A missing img array throws like any other missing key; an empty
                                // one leaves the model's image unset.
                                JSONArray imgs = object.getJSONArray("img");
                                if (imgs != null && imgs.length() > 0) {
                                    newsModel.setImg("" + imgs.get(0));
                                }

                                newsModel.setLink_data(object.getString("link_data"));
                                newsModel.setJumptype(object.getString("jumptype"));

                                mNewsADsArrayList.add(newsModel);
                            }

                            // Only a non-empty pos1 rebuilds the pager; an empty pos1 array leaves
                            // the previous banner and its visibility untouched.
                            if (mNewsADsArrayList != null && mNewsADsArrayList.size() != 0) {
                                mNewsADsArrayList2.clear();
                                mNewsADsArrayList2.addAll(mNewsADsArrayList);
                                layout_group.setVisibility(View.VISIBLE);
                                location.removeAllViews();
                                boolean isInfiniteLoop = true;
                                // With two or more slides, auto scroll is stopped before the
                                // adapter is swapped and restarted after; a single slide turns the
                                // loop off and never auto scrolls.
                                if (mNewsADsArrayList2.size() > 1) {
                                    atoVpg.stopAutoScroll();
                                } else {
                                    isInfiniteLoop = false;
                                }
                                atoVpg.setAdapter(new ImagePagerAdapter(MainNewsListAcitvity.this,
                                        mNewsADsArrayList2, this).setInfiniteLoop(isInfiniteLoop));
                                atoVpg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                    @Override
                                    public void onPageSelected(int arg0) {
                                        // While looping, page numbers can exceed the slide count,
                                        // so the dot index is reduced modulo the size, e.g. page 7
                                        // with 3 slides lights dot 1.
                                        location.showIndex(arg0 % mNewsADsArrayList2.size());
                                    }

                                    @Override
                                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int arg0) {

                                    }
                                });
                                // Constant.huanDengdelayTime is in seconds and the pager takes
                                // milliseconds, so 5 becomes 5000.
                                atoVpg.setInterval(Constant.huanDengdelayTime * 1000);
                                atoVpg.setBorderAnimation(false);
                                if (mNewsADsArrayList2.size() > 1) {
                                    atoVpg.startAutoScroll();
                                }

                                // The dot indicator is rebuilt for the new slide count after
                                // removeAllViews above cleared the old dots, then the first dot is
                                // lit to match page 0.
                                location.init(mNewsADsArrayList2.size(),
                                        R.drawable.main_list_point_focured,
                                        R.drawable.main_list_point_nomal);
                                location.showIndex(0);
                                location.setVisibility(View.VISIBLE);

                                progressBar.setVisibility(View.INVISIBLE);

                            }

                        } else {
                            layout_group.setVisibility(View.GONE);
                        }

                        // 跑马
                        if (jsonObject.has("pos2")) {

                            JSONArray list = jsonObject.getJSONArray("pos2");
                            // pos2 feeds the ticker. A fresh list is assigned, so mHandler and the
                            // click listener read the new items from the next tick on.
                            mPaomaArrayList = new ArrayList<MainNewsModel>();
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject object = (JSONObject) list.opt(i);
                                MainNewsModel newsModel = new MainNewsModel();
                                newsModel.setId(object.getString("id"));
                                newsModel.setMid(object.getString("mid"));
                                newsModel.setPos(object.getString("pos"));
                                newsModel.setTitle(object.getString("title"));
                                newsModel.setFtitle(object.getString("ftitle"));
                                newsModel.setShare_title(object.getString("share_title"));

                                JSONArray imgs = object.getJSONArray("img");
                                if (imgs != null && imgs.length() > 0) {
                                    newsModel.setImg("" + imgs.get(0));
                                }

                                newsModel.setLink_data(object.getString("link_data"));
                                newsModel.setJumptype(object.getString("jumptype"));

                                mPaomaArrayList.add(newsModel);

                            }
                            // A single item is shown once with no timer; two or more also start
                            // rotation.
                            if (mPaomaArrayList.size() == 1) {

                                papma_textview.setText(mPaomaArrayList.get(0).getTitle() + "");
                            } else if (mPaomaArrayList.size() > 1) {

                                papma_textview.setText(mPaomaArrayList.get(0).getTitle() + "");
                                // Any earlier timer is cancelled first so repeated refreshes leave
                                // one rotation running; Timer(true) uses a daemon thread that does
                                // not keep the process alive.
                                if (timer != null) {
                                    timer.cancel();
                                }

                                timer = new Timer(true);
                                task = new TimerTask() {
                                    @Override
                                    public void run() {

                                        // With 3 items the counter shows item 1 at 1000 and again
                                        // at 1 after the wrap; when 1000 is a multiple of the
                                        // size, as with 4 items, rotation continues without a
                                        // repeat.
                                        if (sCount == 1000) {
                                            sCount = 0;
                                        }
                                        sCount++;
                                        mHandler.sendEmptyMessage(0);

                                    }
                                };
                                // First change after one interval, then one every
                                // Constant.guangBodelayTime seconds, converted here to
                                // milliseconds.
                                timer.schedule(task, Constant.guangBodelayTime * 1000,
                                        Constant.guangBodelayTime * 1000);

                            }

                            // The tapped item is the one on screen, found with the same sCount %
                            // size as mHandler; with one item any count gives index 0.
                            papma_textview.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {

                                    if (mPaomaArrayList != null && mPaomaArrayList.size() > 0) {
                                        int p = sCount % mPaomaArrayList.size();
                                        Linkutil.iconClick(MainNewsListAcitvity.this,
                                                mPaomaArrayList.get(p).getLink_data(),
                                                mPaomaArrayList.get(p).getTitle());
                                    }

                                }

                            });
                            // The ticker row, its divider and both spacer views are shown or
                            // hidden together so no empty gap is left.
                            paoma_layout.setVisibility(View.VISIBLE);

                            divider_paoma.setVisibility(View.VISIBLE);
                            view_paoma.setVisibility(View.VISIBLE);
                            view_paoma2.setVisibility(View.VISIBLE);

                        } else {
                            paoma_layout.setVisibility(View.GONE);
                            divider_paoma.setVisibility(View.GONE);
                            view_paoma.setVisibility(View.GONE);
                            view_paoma2.setVisibility(View.GONE);
                        }

                        // 广告位
                        if (jsonObject.has("pos3")) {
                            // pos3 feeds two recommendation tiles: entry 0 fills the first and
                            // entry 1 the second; further entries are parsed but not shown, and
                            // with one entry the second tile keeps its earlier content.
                            JSONArray list = jsonObject.getJSONArray("pos3");
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject object = (JSONObject) list.opt(i);
                                // final, and new on each loop pass, so each tile's click listener
                                // keeps its own entry.
                                final MainNewsModel newsModel = new MainNewsModel();
                                newsModel.setId(object.getString("id"));
                                newsModel.setMid(object.getString("mid"));
                                newsModel.setPos(object.getString("pos"));
                                newsModel.setTitle(object.getString("title"));
                                newsModel.setFtitle(object.getString("ftitle"));
                                newsModel.setShare_title(object.getString("share_title"));
                                JSONArray imgs = object.getJSONArray("img");
                                if (imgs != null && imgs.length() > 0) {
                                    newsModel.setImg("" + imgs.get(0));
                                }

                                newsModel.setLink_data(object.getString("link_data"));
                                newsModel.setJumptype(object.getString("jumptype"));

                                // Tile height is the screen width minus 30 dp of margins, split
                                // between two tiles, at a 145:100 width to height ratio. E.g. 1080
                                // px wide where 30 dp is 90 px: 990 * 100 / 2 / 145 = 341 px.
                                recommend_img1.getLayoutParams().height = (DataTools
                                        .getScreenWidth(context) - DataTools.dip2px(context, 30))
                                        * 100
                                        / 2
                                        / 145;

                                recommend_img2.getLayoutParams().height = (DataTools
                                        .getScreenWidth(context) - DataTools.dip2px(context, 30))
                                        * 100
                                        / 2
                                        / 145;
                                if (i == 0) {

                                    recommend_title1.setText(newsModel.getTitle());
                                    CityApps.getApp().displayImage(context, recommend_img1,
                                            newsModel.getImg(), R.drawable.main_default3);

                                    recommend_layout1.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View arg0) {
                                            Linkutil.iconClick(MainNewsListAcitvity.this,
                                                    newsModel.getLink_data(), newsModel.getTitle());

                                        }

                                    });
                                }
                                if (i == 1) {
                                    recommend_title2.setText(newsModel.getTitle());
                                    CityApps.getApp().displayImage(context, recommend_img2,
                                            newsModel.getImg(), R.drawable.main_default3);

                                    recommend_layout2.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View arg0) {
                                            Linkutil.iconClick(MainNewsListAcitvity.this,
                                                    newsModel.getLink_data(), newsModel.getTitle());

                                        }

                                    });

                                }

                            }
                            // The section is shown whenever pos3 exists, even when its array is
                            // empty.
                            recommend_layout.setVisibility(View.VISIBLE);
                            divider_recommend.setVisibility(View.VISIBLE);
                            view_recommend.setVisibility(View.VISIBLE);
                            view_recommend2.setVisibility(View.VISIBLE);

                        } else {
                            recommend_layout.setVisibility(View.GONE);
                            divider_recommend.setVisibility(View.GONE);
                            view_recommend.setVisibility(View.GONE);
                            view_recommend2.setVisibility(View.GONE);
                        }
                        // 专题
                        if (jsonObject.has("pos4")) {

                            // pos4 is the feature image; only its first entry is read.
                            JSONArray list = jsonObject.getJSONArray("pos4");
                            if (list.length() > 0) {

                                JSONObject object = (JSONObject) list.opt(0);
                                final MainNewsModel newsModel = new MainNewsModel();
                                newsModel.setId(object.getString("id"));
                                newsModel.setMid(object.getString("mid"));
                                newsModel.setPos(object.getString("pos"));
                                newsModel.setTitle(object.getString("title"));
                                newsModel.setFtitle(object.getString("ftitle"));
                                newsModel.setShare_title(object.getString("share_title"));

                                JSONArray imgs = object.getJSONArray("img");

                                if (imgs != null && imgs.length() > 0) {
                                    newsModel.setImg("" + imgs.get(0));
                                }

                                newsModel.setLink_data(object.getString("link_data"));
                                newsModel.setJumptype(object.getString("jumptype"));

                                BitmapFactory.decodeResource(context.getResources(),
                                        R.drawable.main_default4);
                                zt_title.setText(newsModel.getTitle());
                                // The feature image spans the width minus 20 dp at a 3:1 ratio,
                                // e.g. (1080 - 60) * 100 / 300 = 340 px when 20 dp is 60 px.
                                zt_img.getLayoutParams().height = (DataTools
                                        .getScreenWidth(context) - DataTools.dip2px(context, 20))
                                        * 100 / 300;
                                CityApps.getApp().displayImage(context, zt_img, newsModel.getImg(),
                                        R.drawable.main_default4);

                                zt_img.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        Linkutil.iconClick(MainNewsListAcitvity.this,
                                                newsModel.getLink_data(), newsModel.getTitle());

                                    }

                                });

                            }
                            // As with pos3, the section is shown when the key exists, even with no
                            // entries.
                            zt_layout.setVisibility(View.VISIBLE);
                            divider_zt.setVisibility(View.VISIBLE);
                            view_zt.setVisibility(View.VISIBLE);
                        } else {
                            zt_layout.setVisibility(View.GONE);
                            divider_zt.setVisibility(View.GONE);
                            view_zt.setVisibility(View.GONE);

                        }
                        // 资讯
                        if (jsonObject.has("pos5")) {
                            LogUtill.d("&&&&&*******" + Constant.newsmoretitle);
                            // pos5 fills the three-picture news block from its first entry; unlike
                            // the other sections, up to three image URLs are used, one per
                            // ImageView.
                            JSONArray list = jsonObject.getJSONArray("pos5");
                            if (list.length() > 0) {
                                ishasmore = true;
                                JSONObject object = (JSONObject) list.opt(0);
                                final MainNewsModel newsModel = new MainNewsModel();
                                newsModel.setId(object.getString("id"));
                                newsModel.setMid(object.getString("mid"));
                                newsModel.setPos(object.getString("pos"));
                                newsModel.setTitle(object.getString("title"));
                                newsModel.setFtitle(object.getString("ftitle"));
                                newsModel.setShare_title(object.getString("share_title"));

                                JSONArray imgs = object.getJSONArray("img");

                                newsModel.setLink_data(object.getString("link_data"));
                                newsModel.setJumptype(object.getString("jumptype"));

                                BitmapFactory.decodeResource(context.getResources(),
                                        R.drawable.main_default5);
                                // Each of the three images takes a third of the width minus 40 dp
                                // at a 90:75 ratio, e.g. (1080 - 120) * 75 / 3 / 90 = 266 px when
                                // 40 dp is 120 px.
                                img_first1.getLayoutParams().height = (DataTools
                                        .getScreenWidth(context) - DataTools.dip2px(context, 40))
                                        * 75
                                        / 3
                                        / 90;

                                img_first2.getLayoutParams().height = (DataTools
                                        .getScreenWidth(context) - DataTools.dip2px(context, 40))
                                        * 75
                                        / 3
                                        / 90;

                                img_first3.getLayoutParams().height = (DataTools
                                        .getScreenWidth(context) - DataTools.dip2px(context, 40))
                                        * 75
                                        / 3
                                        / 90;

                                text_first.setText(newsModel.getTitle());

                                // Images past the array length are not loaded, so with two URLs
                                // the third view keeps whatever it showed before.
                                if (imgs != null && imgs.length() > 0) {

                                    CityApps.getApp().displayImage(context, img_first1,
                                            imgs.getString(0), R.drawable.main_default5);
                                }
                                if (imgs != null && imgs.length() > 1) {

                                    CityApps.getApp().displayImage(context, img_first2,
                                            imgs.getString(1), R.drawable.main_default5);
                                }
                                if (imgs != null && imgs.length() > 2) {

                                    CityApps.getApp().displayImage(context, img_first3,
                                            imgs.getString(2), R.drawable.main_default5);
                                }

                                layout_first.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        Linkutil.iconClick(MainNewsListAcitvity.this,
                                                newsModel.getLink_data(), newsModel.getTitle());

                                    }

                                });

                            }
                            layout_first.setVisibility(View.VISIBLE);
                            view_zx.setVisibility(View.VISIBLE);
                        } else {
                            layout_first.setVisibility(View.GONE);
                            view_zx.setVisibility(View.GONE);
                        }
                        // 信息流
                        if (jsonObject.has("pos6")) {
                            // Removing before adding keeps a single footer when refreshes repeat.
                            mListView.removeFooterView(footerView);
                            mListView.addFooterView(footerView);
                            JSONArray list = jsonObject.getJSONArray("pos6");
                            if (list.length() > 0) {
                                ishasmore = true;
                                // Rows are appended to the list cleared at the start of the parse;
                                // the adapter holds this same list object, so notifyDataSetChanged
                                // is enough to redraw it.
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject object = (JSONObject) list.opt(i);
                                    MainNewsModel newsModel = new MainNewsModel();
                                    newsModel.setId(object.getString("id"));
                                    newsModel.setMid(object.getString("mid"));
                                    newsModel.setPos(object.getString("pos"));
                                    newsModel.setTitle(object.getString("title"));
                                    newsModel.setFtitle(object.getString("ftitle"));
                                    newsModel.setShare_title(object.getString("share_title"));

                                    JSONArray imgs = object.getJSONArray("img");

                                    if (imgs != null && imgs.length() > 0) {
                                        newsModel.setImg("" + imgs.get(0));
                                    }

                                    newsModel.setLink_data(object.getString("link_data"));
                                    newsModel.setJumptype(object.getString("jumptype"));

                                    mNewsModelArrayList.add(newsModel);
                                }

                            }
                            mNewsAdapter.notifyDataSetChanged();
                        } else {

                            mListView.removeFooterView(footerView);

                        }
                        // The more row depends on ishasmore, which only pos5 or pos6 entries set.
                        if (ishasmore) {
                            more_layout.setVisibility(View.VISIBLE);
                            more_news_txt.setText(Constant.newsmoretitle);
                        } else {
                            more_layout.setVisibility(View.GONE);
                        }

                        // Advanced once per parse that reaches dataList, whatever the sections
                        // contained.
                        mPageNum++;
                    }
                }
                // The no-network placeholders are hidden for any errorCode 0 response, even one
                // without data.
                findViewById(R.id.empty_layout).setVisibility(View.GONE);
                findViewById(R.id.img_nonetwork).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true on every path, so onPostExecute picks its feedback from mErrorCode and the
        // feed size.
        return true;
    }

    public static void insertNewsTitle(String responseString, String channelIdString, int sortNum,
            Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase sql = databaseHelper.getWritableDatabase();
        // Channel id and title are bound parameters; sortNum is an int concatenated into the
        // statement, and special and offline are fixed at 0, so the offline=0 delete in exitApp
        // removes these rows on exit.
        sql.execSQL("INSERT INTO news_title_sztv(channel_id,news_title,sort,special,offline) VALUES(?,?,"
                + sortNum + ",0,0)", new Object[] {channelIdString, responseString});
        if (sql.isOpen()) {
            sql.close();
        }
    }

    /**
     * 获取新闻列表数据的异步任务
     */

    class GetNewsListTask extends AsyncTask<Integer[], Integer, String> {

        /**
         * Created in onPreExecute only while mNeedDialog is true, and touched in onPostExecute
         * only under that same flag.
         */
        private CustomProgress dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mNeedDialog) {

                dialog = CustomProgress.createDialog(MainNewsListAcitvity.this);
                dialog.setMessage("正在加载，请稍后");
                dialog.setCancelable(false);
                dialog.show();
            }
        }

        @Override
        protected String doInBackground(Integer[]... params) {
            String urlStr = mGetNewsListUrlString;
            String responseString = "";
            // Icons are fetched only when the static list is empty or ChannelActivity.iconRefresh
            // is set; otherwise the list from an earlier run is reused.
            if (mIconModels == null || mIconModels.size() == 0 || ChannelActivity.iconRefresh) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("uid", Constant.userId + "");
                map.put("deviceid", Constant.deviceId);
                map.put("version", Constant.appVersion);
                map.put("platform", "1");
                // The sign covers the user id when logged in and the device id otherwise; user id
                // 0 means no login.
                if (Constant.userId != 0) {
                    map.put("sign", MD5HashUtil.sign(Constant.userId + ""));
                } else {
                    map.put("sign", MD5HashUtil.sign(Constant.deviceId));
                }

                // A failed request leaves responseString empty; parseIcon then fails on the JSON
                // and changes nothing.
                try {
                    responseString = HttpClientUtil.executeGet(mGetIconUrlString, map);
                    Log.d("------>",
                                "main GetNewsListTask icon res=" + Constant.appVersion
                                    + Constant.userId + "+" + Constant.deviceId + "+"
                                    + responseString);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                parseIcon(responseString);
            }

            // Reset so an icon response is never returned as the news response when the second
            // request fails; an empty string makes onPostExecute report a network failure.
            responseString = "";
            try {
                // Parameters travel in the URL here, with a null map, unlike the icon request.
                responseString = HttpClientUtil.executeGet(urlStr + "&version="
                        + Constant.appVersion + "&uid=" + Constant.userId + "&deviceid="
                        + Constant.deviceId + "&platform=" + "1", null);
                Log.d("----->", "main GetNewsListTask news res=" + responseString);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return responseString;
        }

        private void parseIcon(String response) {

            // Runs on the background thread: icons are collected into a local list and handed to
            // the main thread only at the end, so the grid never reads a half-built list.
            try {
                JSONObject jsonObject = new JSONObject(response);
                mErrorCode = jsonObject.getInt("errorCode");

                if (mErrorCode == 0) {
                    final ArrayList<IconModel> icons = new ArrayList<IconModel>();
                    // A missing data or dataList object throws into the catch and leaves the old
                    // icons and the refresh flag as they were.
                    jsonObject = jsonObject.getJSONObject("data").getJSONObject("dataList");
                    if (jsonObject.has("com_app")) {
                        JSONArray ja = jsonObject.getJSONArray("com_app");
                        for (int i = 0; i < ja.length(); i++) {
                            IconModel model = new IconModel();
                            JSONObject jo = ja.getJSONObject(i);
                            model.setId(jo.getString("id"));
                            model.setName(jo.getString("name"));
                            model.setAndor_ico(jo.getString("andor_ico"));
                            model.setOpentype(jo.getString("opentype"));
                            model.setOpenlink(jo.getString("openlink"));

                            icons.add(model);
                        }
                    }
                    // Five models with no values set sit between com_app and other_app entries.
                    // With two com_app icons, grid slots 3 to 7 get these blanks and the other_app
                    // icons start at index 7, past the seven shown slots.
                    for (int i = 0; i < 5; i++) {
                        IconModel model = new IconModel();
                        icons.add(model);
                    }
                    if (jsonObject.has("other_app")) {

                        JSONArray ja = jsonObject.getJSONArray("other_app");
                        for (int i = 0; i < ja.length(); i++) {
                            IconModel model = new IconModel();
                            JSONObject jo = ja.getJSONObject(i);
                            model.setId(jo.getString("id"));
                            model.setName(jo.getString("name"));
                            model.setAndor_ico(jo.getString("andor_ico"));
                            model.setOpentype(jo.getString("opentype"));
                            model.setOpenlink(jo.getString("openlink"));

                            icons.add(model);
                        }
                    }
                    // mIconModels is read by the main thread, so the swap is done there through
                    // post_handler.
                    post_handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mIconModels.clear();
                            mIconModels.addAll(icons);
                        }
                    });

                    // Cleared only on errorCode 0, so the next task reuses the list unless
                    // ChannelActivity sets the flag again.
                    ChannelActivity.iconRefresh = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!isCancelled()) {
                if (mNeedDialog) {
                    // mNeedDialog is cleared only when the dialog was still showing, so it is
                    // dismissed once and later tasks never create one.
                    if (dialog.isShowing()) {
                        mNeedDialog = false;
                        dialog.dismiss();
                    }
                }

                // Ends the pull-to-refresh animation whether or not any data arrived.
                mListView.stopRefresh();

                Constant.NetworkFeedback feedback = Constant.NetworkFeedback.SUCCESS;
                BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.main_default6);
                // Fills the first seven slots from mIconModels. Each listener captures only the
                // index p and reads the list at tap time, so a later list swap changes what a slot
                // opens.
                for (int i = 0; i < mIconModels.size(); i++) {
                    if (i < 7) {
                        icon_titles.get(i).setText(mIconModels.get(i).getName());
                        CityApps.getApp().displayImage(context, icon_imgs.get(i),
                                mIconModels.get(i).getAndor_ico(), R.drawable.main_default6);
                        final int p = i;
                        icon_imgs.get(i).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                Linkutil.iconClick(MainNewsListAcitvity.this,
                                        mIconModels.get(p).getOpenlink(),
                                        mIconModels.get(p).getName());

                            }
                        });
                        icon_titles.get(i).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                Linkutil.iconClick(MainNewsListAcitvity.this,
                                        mIconModels.get(p).getOpenlink(),
                                        mIconModels.get(p).getName());

                            }
                        });
                    }
                }
                // Icon rows are shown once any icon exists; an empty list leaves their visibility
                // as the layout set it.
                if (mIconModels.size() > 0) {
                    icon_layout.setVisibility(View.VISIBLE);
                    icon_layout2.setVisibility(View.VISIBLE);
                }
                // An empty result means the news request failed, and only this case shows a toast;
                // otherwise the checks run in order: nonzero error code, then empty feed, then the
                // parser's result.
                if (TextUtils.isEmpty(result)) {
                    feedback = Constant.NetworkFeedback.NETWORK_FAILED;
                    StaticMethod.showToastShort(MainNewsListAcitvity.this, feedback.getValue());
                } else {
                    boolean hasData = parseNewsData(result, mPageNum);
                    if (mErrorCode != 0) {
                        feedback = Constant.NetworkFeedback.DATA_ERROR;
                    } else if (mNewsModelArrayList.size() == 0) {
                        feedback = Constant.NetworkFeedback.NO_DATA;
                    } else if (!hasData) {
                        feedback = Constant.NetworkFeedback.NO_MORE_DATA;
                    }
                }

            }
            // Redraws the feed after the parse, covering responses without pos6 where
            // parseNewsData cleared the rows but did not notify.
            mNewsAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 判断新闻是否已经阅读过
     * 
     * @param newsIdString
     *            新闻ID
     * @param context
     *            上下文
     * @return
     *         <ul>
     *         <li><b>true</b> 已经阅读过</li>
     *         <li><b>false</b> 没有阅读过</li>
     *         </ul>
     */
    public static boolean isReaded(String newsIdString, Context context) {
        boolean isReaded = false;
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        SQLiteDatabase sql = databaseHelper.getReadableDatabase();
        // Any matching row counts as read; the id is bound as a parameter.
        Cursor cursor = sql.rawQuery("SELECT * FROM IS_READED_NEWS WHERE newsID = ?",
                new String[] {String.valueOf(newsIdString)});
        if (cursor.getCount() > 0) {
            isReaded = true;
        }
        // Cursor and database are both closed before returning, each behind a check so a closed
        // one is not closed again.
        if (!cursor.isClosed()) {
            cursor.close();
        }
        if (sql.isOpen()) {
            sql.close();
        }
        return isReaded;
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // A running task is cancelled only after the first load; while the first, dialog-backed
        // load runs it is left alone and getNewsList below does not start a second one.
        if (AsyncTaskUtil.isAsyncTaskRunning(mGetNewsListTask) && !mNeedDialog) {
            mGetNewsListTask.cancel(true);
        }
        SystemUtil.checkNetworkConnectionState(this);
        // Page counter, more row and the feed and banner source lists are reset before the
        // request; the banner pager keeps its own data in mNewsADsArrayList2.
        mPageNum = 1;
        more_layout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mNewsModelArrayList.clear();
        mNewsADsArrayList.clear();
        getNewsList();
    }

    /**
     * Set to this in onCreate; used for image loading, resources and size math.
     */
    private Context context;

    private void init() {

        // The lists must exist before the adapter is built below, the list view before initView
        // adds its header, and footerView before loadData, since parseNewsData attaches it.
        mNewsModelArrayList = new ArrayList<MainNewsModel>();
        mNewsADsArrayList = new ArrayList<MainNewsModel>();
        mNewsADsArrayList2 = new ArrayList<MainNewsModel>();

        mListView = (XListView) findViewById(R.id.main_list_news_list);
        // Only pull-to-refresh is enabled, which is why onLoadMore is empty.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
        initView();
        mNewsAdapter = new MainNewsAdapter(this, mNewsModelArrayList);
        mListView.setAdapter(mNewsAdapter);
        footerView = LayoutInflater.from(this).inflate(
                R.layout.main_list_boom_footer, null);
        footerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!Constant.newsmore.equals("")) {
                    Intent it = new Intent();
                    it.setClassName(MainNewsListAcitvity.this,
                            "com.news.information.activity.NewMainActivity");
                    it.putExtra("newspid", Constant.newsmore);
                    startActivity(it);
                } else {
                    StaticMethod.showToast(MainNewsListAcitvity.this, "获取参数错误！");
                }
            }
        });

        redPoint = (ImageView) findViewById(R.id.red_point);
        userCenter = (CircularImage) findViewById(R.id.main_personal_btn);
        userCenter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // User id 0 means not logged in and opens the login screen; any other id opens the
                // personal page. Both are started by class name.
                if (Constant.userId == 0) {
                    Intent it = new Intent();
                    it.setClassName(MainNewsListAcitvity.this.getApplication(),
                            "com.example.personal.LoginActivity");
                    startActivity(it);
                } else {
                    Intent it = new Intent();
                    it.setClassName(MainNewsListAcitvity.this.getApplication(),
                            "com.example.personal.PersonalMainActivity");
                    startActivity(it);
                }

            }
        });
        // Without a connection no request is made and the no-network placeholders are shown; a
        // pull-to-refresh can load later.
        if (SystemUtil.checkNetworkConnectionState(this)) {

            loadData();
        } else {
            findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.img_nonetwork).setVisibility(View.VISIBLE);
        }

        // The guide screen opens when the stored version differs from the version resource, unless
        // the app-name resource equals one fixed name.
        int logCount = share.getInt(LOGIN_COUNT, 0);
        String versionCode = share.getString(APP_VERSION, "0");
        if (!versionCode.equals(this.getResources().getString(R.string.city_app_version))
                && !getResources().getString(R.string.city_app_name).equals("智慧内蒙古")) {
            SharedPreferences.Editor editor = share.edit();
            // A first run stores '0', which compares below '1.3'; '1.2.9' also does (2 < 3 in the
            // second part), so the password is hashed, while '1.3' or '1.4' keeps it.
            if (compareVersion(versionCode, VERSION_MD5) < 0) {
                Constant.password = MD5HashUtil.hashCode(Constant.password);
                editor.putString("password", Constant.password);
            }
            // Stores Constant.appVersion and bumps the count; commit writes synchronously before
            // the guide activity starts.
            editor.putString(APP_VERSION, Constant.appVersion);
            editor.putInt(LOGIN_COUNT, ++logCount);
            editor.commit();
            Intent guidintent = new Intent();
            guidintent.setClassName(this,
                    getResources().getString(R.string.city_app_pargename) + ".UserGuideActivity");
            startActivity(guidintent);
        }
        // The update check runs on every init, after the first news request has been started.
        update();
    }

    /**
     * Compares dot-separated versions part by part as numbers: each part keeps only its leading
     * digits, a missing or digitless part counts as 0, and the first difference decides. E.g.
     * '1.10' vs '1.9' gives 1, '1.3' vs '1.3.0' gives 0, and '2b' counts as 2.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].replaceAll("\\D.*", "") : "";
            String q = i < y.length ? y[i].replaceAll("\\D.*", "") : "";
            long m = p.length() == 0 ? 0 : Long.parseLong(p);
            long n = q.length() == 0 ? 0 : Long.parseLong(q);
            if (m != n) {
                return m < n ? -1 : 1;
            }
        }
        return 0;
    }

    private BaseDataModel<NewsAdModel> model;

    private void getUserInfo() {
        // getData stores the CityMainRestService result in mUserInfo and returns null; the
        // Runnables below read that field.
        BaseTask task = new BaseTask(this) {
            @Override
            public String getData() throws Exception {
                mUserInfo = CityMainRestService.getUserInfo();
                return null;
            }

            @Override
            public void onStateError(String resString) {

            }
        };
        task.execute(new Runnable() {
            @Override
            public void run() {
                // Constant.userInfo is updated only on errorCode '0' with an empty message, but
                // the avatar is shown whenever data is present.
                if (mUserInfo != null) {
                    if (mUserInfo.getErrorCode().equals("0")
                            && TextUtils.isEmpty(mUserInfo.getErrorMessage())
                            && mUserInfo.getData() != null) {
                        Constant.userInfo = mUserInfo.getData();
                    }

                    if (mUserInfo.getData() != null) {
                        setViewData();
                    }
                }
            }
        }, new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    /**
     * 对界面控件进行赋值
     */
    private void setViewData() {
        BitmapFactory.decodeResource(context.getResources(), R.drawable.live_main_head);
        // Loads the avatar into the round user button with the default head image as placeholder;
        // callers check that mUserInfo has data first.
        CityApps.getApp().displayImage(context, userCenter, mUserInfo.getData().getAvatar(),
                R.drawable.live_main_head);

    }

    private void update() {
        // Stays -1 when forced_update is empty, and that level is passed to the dialog.
        int update_level = -1;
        String json = CityMainRestService.getIntroText(this);
        try {
            // Reads the config text from CityMainRestService.getIntroText and maps it through
            // JSONUtils with a Gson TypeToken; any parse or null error is printed and no dialog
            // shows.
            MainConfigModel configModel = JSONUtils.fromJson(json,
                    new TypeToken<MainConfigModel>() { });
            if(configModel.getDataList().getNeed_update().equals("1")){
                // Kept in a field so DataReceiver can start the download later.
                downUrl = configModel.getDataList().getVersion().getAndr_url();
                String intro = configModel.getDataList().getVersion().getDescription();
                // A non-numeric platform throws and is caught below; only 0 or 1 shows the dialog.
                int platform = Integer.parseInt(configModel.getDataList().getVersion().getPlatform());
                if(platform == 0 || platform == 1){
                    String temp_update_level = configModel.getDataList().getVersion().getForced_update();
                    if(!TextUtils.isEmpty(temp_update_level)){
                        update_level = Integer.valueOf(temp_update_level);
                    }
                    UpdateTipsDialog dialog = new UpdateTipsDialog(this, intro, update_level);
                    dialog.show();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Analytics sessions are paused together with the activity and resumed in onResume.
        MobclickAgent.onPause(this);
        StatService.onPause(this);
        // Every resume registers a new receiver, so each pause unregisters the current one to keep
        // the pair balanced.
        if(dataReceiver != null){
        	unregisterReceiver(dataReceiver);
        }
        // Stops ticker rotation while hidden and resets the counter, so rotation continues from
        // item 1 after resume.
        if (timer != null) {

            timer.cancel();
            sCount = 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The old timer is cancelled and a new one created, since a cancelled Timer cannot
        // schedule again. A new one is made only when parseNewsData has made a timer before and
        // the ticker has two or more items.
        if (timer != null) {
            timer.cancel();
        }
        if (timer != null && mPaomaArrayList != null && mPaomaArrayList.size() > 1) {

            timer = new Timer(true);
            task = new TimerTask() {
                @Override
                public void run() {

                    // Same wrap as in parseNewsData: the counter stays in 1..1000.
                    if (sCount == 1000) {
                        sCount = 0;
                    }
                    sCount++;
                    mHandler.sendEmptyMessage(0);

                }
            };
            timer.schedule(task, Constant.guangBodelayTime * 1000, Constant.guangBodelayTime * 1000);

        }
        StatService.onResume(this);
        MobclickAgent.onResume(this);
        // Listens only for the update download action; onPause unregisters it.
        dataReceiver = new DataReceiver();
        IntentFilter filter = new IntentFilter();
		filter.addAction("UPDOWNLBROADCAST");
		registerReceiver(dataReceiver, filter);

        // Registers this activity in the shared list that exitApp finishes; the contains check
        // keeps repeated resumes from adding duplicates.
        if (!Constant.activityList.contains(this)) {
            Constant.activityList.add(this);
        }
        // The avatar is refreshed from the server when logged in and reset to the default head
        // otherwise.
        if (Constant.userId != 0) {
            getUserInfo();
        } else {
            userCenter.setImageResource(R.drawable.live_main_head);
        }

        BitmapFactory.decodeResource(context.getResources(), R.drawable.main_default6);

        // Rebinds the seven slots from the static list on every resume, so icon changes made while
        // away show up; unlike onPostExecute, image taps here also report the module id through
        // setmoudel, title taps do not.
        for (int i = 0; mIconModels != null && i < mIconModels.size() && i < 7; i++) {
            icon_titles.get(i).setText(mIconModels.get(i).getName());
            CityApps.getApp().displayImage(context, icon_imgs.get(i),
                    mIconModels.get(i).getAndor_ico(), R.drawable.main_default6);
            final int p = i;
            icon_imgs.get(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Linkutil.iconClick(MainNewsListAcitvity.this, mIconModels.get(p).getOpenlink(),
                            mIconModels.get(p).getName());
                    setmoudel(mIconModels.get(p).getId());
                }
            });
            icon_titles.get(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Linkutil.iconClick(MainNewsListAcitvity.this, mIconModels.get(p).getOpenlink(),
                            mIconModels.get(p).getName());

                }
            });
        }
        SystemUtil.checkNetworkConnectionState(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticker thread so it no longer posts to mHandler after destruction.
        if (timer != null) {
            timer.cancel();
        }
        // Removed here so exitApp does not finish an activity that is already gone.
        Constant.activityList.remove(this);
        super.onDestroy();
        Util.isOnMainThread();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from ChannelActivity starts a new task without clearing the lists;
        // doInBackground refetches icons if ChannelActivity.iconRefresh is set.
        if (requestCode == 1 && resultCode == 1) {
            if (AsyncTaskUtil.isAsyncTaskFinished(mGetNewsListTask)) {
                mGetNewsListTask = new GetNewsListTask();
                mGetNewsListTask.execute(new Integer[][] {});
            }
        }

    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View arg0) {
        // Opens ChannelActivity with request code 1 so its result can trigger a reload in
        // onActivityResult.
        if (arg0.getId() == R.id.icon_img8 || arg0.getId() == R.id.icon_title8) {
            Intent intent = new Intent(this, ChannelActivity.class);
            startActivityForResult(intent, 1);
        }

    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes through exitBy2Click; the method returns false for every key and does not
			// call super.
			exitBy2Click();
		}
		return false;
	}

    /**
     * Static, so the pending-exit state is shared across instances; a timer clears it two seconds
     * after the first press.
     */
    private static Boolean isExit = false;

    /**
     * 双击返回退出程序
     */
    private void exitBy2Click() {
        // The first press arms exit and shows a hint; a second press within 2000 ms calls exitApp.
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // This Timer is not a daemon and runs its single task once.
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒内未再次按返回键则取消退出

        } else {
            exitApp();
        }
    }

    public static void setmoudel(final String channel_id){

        // Reports a tapped icon module on a new thread per call, with OS release, device brand,
        // app version and platform; the response is only logged, and a failed request logs the
        // text null.
        new Thread() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("module", channel_id);
                map.put("os", Build.VERSION.RELEASE);
                map.put("device", Build.BRAND);
                map.put("version", Constant.appVersion);
                map.put("platform","1");
                String backData = null;
                try {
                    backData = HttpClientUtil.executeGet(Constant.TESTIP + "systemapi_v38/stat/module/", map);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.e("register backData", backData + "");
            }
        }.start();
    }

    private void exitApp() {
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        SQLiteDatabase sql = databaseHelper.getWritableDatabase();
        // Drops channel rows not marked offline, which includes every row inserted by
        // insertNewsTitle, and empties the ECLECTRICITY_NEWS_LIST table.
        sql.execSQL("DELETE FROM news_title_sztv WHERE offline=0");
        sql.execSQL("DELETE FROM ECLECTRICITY_NEWS_LIST");
        if (sql.isOpen()) {
            sql.close();
        }
        // Resets the image cache through FileUtil and clears Constant.isAppStart before the
        // activities close.
        FileUtil.initImageCache(context);
        Constant.isAppStart = false;
        // Size is read once; finish only schedules destruction, so the list does not shrink during
        // this loop, and this activity is finished again at the end.
        int siz = Constant.activityList.size();

        for (int i = 0; i < siz; i++) {
            if (Constant.activityList.get(i) != null) {
                Constant.activityList.get(i).finish();
            }
        }
        finish();
    }

    /**
	 * 升级下载广播接收者
	 */
	private class DataReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("onReceive", "onReceive");
			// Reacts only to the UPDOWNLBROADCAST action; when its STUS extra equals one fixed
			// text it opens the download dialog for the downUrl saved by update().
			if (intent.getAction().equals("UPDOWNLBROADCAST")) {
				String stus = intent.getStringExtra("STUS");

				if (stus.equals("更新")) {
					final UpdateManager updateManager = new UpdateManager(
							MainNewsListAcitvity.this, "", downUrl);
					updateManager.showDownloadDialog();
				}

			}
		}
	}

}
