/*
 * Shows one car's traffic-violation records as a paged list, with a paid/unpaid filter and an
 * advertising banner. onCreate wires the views, reads the car's details from the launching Intent
 * and starts LoadBindData. That AsyncTask resolves the plate and frame code in the background,
 * records them in TopTagCache and fetches one page of records; its UI step then turns the records
 * into row maps in listitem. startIndex, mType, mSearchType and mNeedDialog are shared between the
 * listeners and the task: pull-to-refresh, the filter dialog and scrolling to the end change them
 * and then start a fresh task. A separate BaseTask fetches the banner ad into resString, which the
 * banner's click handler later reads.
 */
package com.jalrolia.yqtv.violation.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.example.views.BaseAdWeb;
import com.jalrolia.yqtv.disclosure.http.BaseTask;
import com.example.mylib.base.AbstractActivity;
import com.example.mylib.base.AppUtils;
import com.example.util.AsyncTaskUtil;
import com.example.mylib.base.Constant;
import com.example.mylib.base.DialogHelper;
import com.example.views.PullToRefreshBaseView;
import com.example.views.PullToRefreshListView;
import com.jalrolia.yqtv.violation.adapter.NewSearchResult4MotVehAdapter;
import com.jalrolia.yqtv.violation.cache.TopTagCache;
import com.jalrolia.yqtv.violation.entity.DriverViolateParams;
import com.jalrolia.yqtv.violation.entity.DriverViolateParamsPost;
import com.jalrolia.yqtv.violation.entity.MainTopTagImpl;
import com.jalrolia.yqtv.violation.entity.MotorAdvModel;
import com.jalrolia.yqtv.violation.entity.MotorAndDrivingLicenceAccept;
import com.jalrolia.yqtv.violation.entity.MotorAndDrivingLicenceInfo;
import com.jalrolia.yqtv.violation.entity.MotorAndDrivingLicenceSummary;
import com.jalrolia.yqtv.violation.entity.VLByCodeRecordAccept;
import com.jalrolia.yqtv.violation.entity.VLByCodeRecordResult;
import com.jalrolia.yqtv.violation.util.RestService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * Hosts the list and its controls; the OnClickListener it implements handles only the back button
 * and the handling-address button.
 */
public class NewSearchResult4MotVehActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Intent extra key whose value, when not blank, initData parses as an integer into mType.
     */
    public static final String BUNDLE_KEY_MAINTOPTAG = "NewSearchResult4MotVehActivity.type_tag";
    /**
     * Filter labels; the chosen index is mapped to mSearchType in the filter dialog, and the label
     * becomes the title text.
     */
    private static final String[] TYPEARRAYS = {"全部", "已交款", "未交款"};
    NewSearchResult4MotVehAdapter adapter;
    LoadBindData loadBindData;
    private PullToRefreshListView motVehPullToRefreshListView;
    private List<Map<String, String>> listitem;
    private boolean isRefreshFoot;
    private ListView mListView;
    private Context context;
    private TextView mTitle;
    /**
     * Total record count from the last summary; paging stops once startIndex * pageSize exceeds
     * it.
     */
    private int totalPageSize = 0;//总记录数
    /**
     * 1-based page number; page 1 also means onPostExecute clears the list before adding the new
     * rows.
     */
    private int startIndex = 1;//页码
    private MainTopTagImpl mImpl = null;
    private int pageSize = 20;//每页条数,固定
    /**
     * Query mode read from the Intent; refresh and filtering set it back to 1.
     */
    private int mType = 1;
    private String mCode;
    private int mUid;
    private FinalBitmap mFinalBitmap;
    private String mCarNum;
    private String mCarImage;
    private String mCarName;
    private String mCarJia;
    /**
     * Payment filter sent with each search: 2 for all, 1 for paid, 0 for unpaid, matching the
     * labels in TYPEARRAYS.
     */
    private int mSearchType = 2;
    private ImageView noData;
    private RelativeLayout mAdvs;
    private ImageView mAd, mCloseAd;
    /**
     * Banner ad written by the background ad task and read by the display callback and the banner
     * click handler; it is null until set.
     */
    private MotorAdvModel resString;
    private View mFootView;
    private TopTagCache mTopTagCache;
    /**
     * Whether the next load shows a blocking progress dialog; cleared once a task has shown one,
     * and set again by the filter dialog.
     */
    private boolean mNeedDialog = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_result_list_for_motveh);
        context = this;
        // findView must run before initView, because initView attaches listeners to views and to
        // the list that findView looks up.
        findView();
        initView();
        initData();
        // The cache has to exist before the first task starts, because doInBackground reads and
        // writes it.
        mTopTagCache = new TopTagCache(context);
        loadBindData = new LoadBindData();
        loadBindData.execute();

        // Created before the ad task so the display callback can use it.
        mFinalBitmap = FinalBitmap.create(context);


        // getData only stores the ad model in the activity's resString field and returns null. The
        // Runnable passed as the task argument checks that field and either shows the image
        // through FinalBitmap or shows a toast.
        BaseTask task_bottom_sdk = new BaseTask(this) {

            @Override
            public void onStateError(String resString) {
            }

            @Override
            public String getData() throws Exception {

                NewSearchResult4MotVehActivity.this.resString = RestService.getAd("3", "3");// 广告栏
                return null;
            }

        };
        task_bottom_sdk.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Runnable() {
            @Override
            public void run() {
                if (resString == null || TextUtils.isEmpty(resString.getList().getImage())) {
                    DialogHelper.showToast(context, " null ");
                } else {
                    mFinalBitmap.display(mAd, resString.getList().getImage());
                }
            }

        });


    }

    private void initData() {
        // All car details come from the launching Intent; getStringExtra yields null for any
        // missing extra.
        mCode = getIntent().getStringExtra("code");
        mCarName = getIntent().getStringExtra("carName");
        mCarImage = getIntent().getStringExtra("carimg");
        mCarJia = getIntent().getStringExtra("SHIBIE");
        mCarNum = getIntent().getStringExtra("CARNUM");

        String typeStr = getIntent().getStringExtra(BUNDLE_KEY_MAINTOPTAG);
        // A blank tag keeps the default mode 1; a non-numeric one makes Integer.valueOf throw
        // NumberFormatException.
        if (!AppUtils.isBlank(typeStr)) {
            mType = Integer.valueOf(typeStr);
        }
    }

    private void findView() {
        // Footer row inflated once and reused; it is removed from the list when paging runs out or
        // a load fails.
        mFootView = LayoutInflater.from(this).inflate(R.layout.news_comment_more_layout, null);

        Button btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        Button btnDealWith = (Button) findViewById(R.id.btnDealWith);
        btnDealWith.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);

        mAd = (ImageView) findViewById(R.id.motveh_adv2);
        mCloseAd = (ImageView) findViewById(R.id.motveh_adv_xx);
        mAdvs = (RelativeLayout) findViewById(R.id.motads);
        noData = (ImageView) findViewById(R.id.live_no_data_img);
        motVehPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_search);

        mListView = motVehPullToRefreshListView.getRefreshableView();
        listitem = new ArrayList<Map<String, String>>();
        adapter = new NewSearchResult4MotVehAdapter(context, listitem);
        adapter.setTag("2");
        // The footer is attached before setAdapter, an order older Android list views require, and
        // only if no footer is present yet.
        if (mListView.getFooterViewsCount() == 0) {
            mListView.addFooterView(mFootView);
        }
        mListView.setAdapter(adapter);

        // When offline, the empty-state image replaces the banner. The first load still starts;
        // its task finds no network, leaves data null and reports a failed request.
        if (!isNetworkAvailable()) {
            noData.setVisibility(View.VISIBLE);
            mAdvs.setVisibility(View.GONE);
        }

    }

    private void initView() {
        // The user id passed to the detail screen comes from a default-constructed
        // DriverViolateParams.
        DriverViolateParams par = new DriverViolateParams();
        mUid = par.getUid();
        mCloseAd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAdvs.setVisibility(View.GONE);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps at positions past the loaded rows, which covers the footer when it
                // sits right after them.
                if (listitem == null || position >= listitem.size() || listitem.get(position) == null) {
                    return;
                }

                String type = listitem.get(position).get("TYPE");
                String jdsbh = listitem.get(position).get("jdsbh");
                // Only rows tagged TYPE "1" open the detail screen, and bindData gives every row
                // that tag. Appending "" to a missing value passes the text null instead of a null
                // extra.
                if (type.equals("1")) {
                    Intent intent = new Intent(context, NewViolationImageActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("xh", listitem.get(position).get("jdsbh") + "");
                    intent.putExtra("fxjgmc", listitem.get(position).get("fxjgmc") + "");
                    intent.putExtra("wfsj", listitem.get(position).get("wfsj") + "");
                    intent.putExtra("wfxw", listitem.get(position).get("wfxw") + "");
                    intent.putExtra("wfdz", listitem.get(position).get("wfdz") + "");
                    intent.putExtra("jdsbh", jdsbh);
                    intent.putExtra("uid", mUid);
                    context.startActivity(intent);

                }


            }
        });
        motVehPullToRefreshListView.setOnRefreshListener(new PullToRefreshBaseView.OnRefreshListener() {
            public void onRefresh() {
                // Refresh is ignored while a load is still running. Otherwise it restarts at page
                // 1 in mode 1, without the progress dialog once one has been shown.
                if (AsyncTaskUtil.isAsyncTaskFinished(loadBindData)) {//如果获取任务已完成
                    startIndex = 1;
                    mType = 1;
                    loadBindData();
                }
            }
        });
        // 实现上拉更新
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // State 1 is SCROLL_STATE_TOUCH_SCROLL. Paging is therefore checked when the list
                // goes idle or flings while the last row is visible and no load is running.
                if (scrollState != 1 && isRefreshFoot && AsyncTaskUtil.isAsyncTaskFinished(loadBindData)) {
                    // With 45 records: after page 1, 20 <= 45 loads page 2; after page 2, 40 <= 45
                    // loads page 3; after page 3, 60 > 45 removes the footer instead.
                    if (startIndex * pageSize <= totalPageSize) {
                        startIndex++;

                        adapter.notifyDataSetChanged();
                        loadBindData();
                    } else {
                        mListView.removeFooterView(mFootView);//去掉更多的显示

                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last item, including the footer, is on screen;
                // onScrollStateChanged reads this flag.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    isRefreshFoot = true;
                } else {
                    isRefreshFoot = false;
                }

            }
        });

        LinearLayout middlelayout = (LinearLayout) findViewById(R.id.middle_linearlayout);

        middlelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                new AlertDialog.Builder(context).setTitle("筛选").setItems(TYPEARRAYS, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Maps the list index to the payment flag: index 0 (all) sends 2, index 1
                        // (paid) sends 1, index 2 (unpaid) sends 0.
                        if (which == 0) {
                            mSearchType = 2;
                        } else if (which == 1) {
                            mSearchType = 1;
                        } else {
                            mSearchType = 0;
                        }

                        mTitle.setText(TYPEARRAYS[which]);
                        startIndex = 1;
                        mType = 1;
                        mNeedDialog = true;
                        // Restarts from page 1 in mode 1, with the progress dialog enabled again.
                        loadBindData = new LoadBindData();
                        loadBindData.execute();
                    }
                }).create().show();
            }
        });

        mAd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Ad type "2" opens the link in an external app the user picks. Any other type, or
                // a missing ad, goes to the in-app web view, which needs a URL or shows an error
                // toast.
                if (resString != null && resString.getList().getType().equals("2")) {
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    String str = resString.getList().getUrl();
                    it.setData(Uri.parse(str));
                    it = Intent.createChooser(it, null);
                    startActivity(it);
                } else {
                    Intent intent = new Intent(NewSearchResult4MotVehActivity.this, BaseAdWeb.class);
                    if (resString == null || resString.getList().getUrl() == null) {
                        DialogHelper.showToast(NewSearchResult4MotVehActivity.this, "链接错误请稍后重试");
                    } else {
                        intent.putExtra("URL", resString.getList().getUrl());
                        startActivity(intent);
                    }

                }
            }
        });
    }

    /**
     * Each load needs a new task object, since an AsyncTask instance can run only once. The field
     * keeps the latest task so isAsyncTaskFinished can check it.
     */
    private void loadBindData() {
        loadBindData = new LoadBindData();
        loadBindData.execute();
    }

    private void showTitle(MotorAndDrivingLicenceSummary summary) {
        // The summary count doubles as the paging total compared against startIndex * pageSize.
        totalPageSize = summary.getCount();
        TextView moneyTextView = (TextView) findViewById(R.id.txt_money);
        moneyTextView.setText("累计:" + summary.getMoney() + "元");
        TextView countTextView = (TextView) findViewById(R.id.txt_count);
        countTextView.setText("累计:" + summary.getCount() + "次");
    }

    /**
     * Appends one row map per record and never replaces existing rows; clearing for page 1 happens
     * in onPostExecute. jkbj is turned into text by appending an empty string.
     */
    private void bindData(List<MotorAndDrivingLicenceInfo> lists) {

        for (int i = 0; i < lists.size(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("jdsbh", lists.get(i).getJDSBH());
            map.put("fxjgmc", lists.get(i).getFXJGMC());
            map.put("wfsj", lists.get(i).getWFSJ());
            map.put("wfxw", lists.get(i).getWFXW());
            map.put("wfdz", lists.get(i).getWFDZ());
            map.put("fkje", lists.get(i).getFKJE());
            map.put("image", lists.get(i).getImage());
            map.put("jkbj", lists.get(i).getJKBJ() + "");
            map.put("TYPE", "1");
            listitem.add(map);
        }


    }

    /**
     * 获取请求参数
     */
    private DriverViolateParamsPost paramsPost(int pageSize, int pageIndex) {
        // The TYPE extra picks the request shape: 2 queries by zxbh, 3, 11 and 6 query by plate
        // and frame number, and any other value leaves params null. Integer.parseInt throws if the
        // extra is missing or not numeric.
        DriverViolateParams params = null;
        String carNum = getIntent().getStringExtra("CARNUM");
        String carJia = getIntent().getStringExtra("SHIBIE");
        String zxbh = getIntent().getStringExtra("zxbh");
        String type1 = getIntent().getStringExtra("TYPE");
        int type = Integer.parseInt(type1);
        DriverViolateParamsPost paramsPost = new DriverViolateParamsPost();
        paramsPost.setAction("searchDriverViolate");
        paramsPost.setModule("violate");
        if (type == 2) {
            params = new DriverViolateParams(2, pageSize, pageIndex, zxbh, Constant.userId, Constant.deviceId, Constant.source);
        } else if (type == 3 || type == 11 || type == 6) {
            params = new DriverViolateParams(3, pageSize, pageIndex, null, null, carNum, carJia, Constant.userId,
                    Constant.deviceId, Constant.source);
        }
        paramsPost.setParams(params);
        return paramsPost;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;

            case R.id.btnDealWith:
                Intent intent = new Intent(this, NewDealWithAddressActivity.class);
                startActivity(intent);
                break;


        }
    }

    @Override
    protected void onResume() {

        // Paired with MobclickAgent.onPause below, so the agent sees when this screen enters and
        // leaves the foreground.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Loads one page. doInBackground stores the response in data and always returns null, and
     * onPostExecute applies data on the UI thread.
     */
    public class LoadBindData extends AsyncTask<String, String, String> {

        private Dialog dialog;
        MotorAndDrivingLicenceAccept data = null;

        @Override
        protected void onPreExecute() {

            // The dialog is not cancelable, so it stays up until onPostExecute dismisses it.
            if (mNeedDialog) {
                dialog = ProgressDialog.show(context, "", "正在加载，请稍候...");
                dialog.setCancelable(false);
                dialog.show();
            }


            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            if (isNetworkAvailable()) {
                // The page number becomes an inclusive 1-based record range: startIndex 3 with
                // pageSize 20 gives records 41 to 60.
                int StartNumber = (startIndex - 1) * pageSize + 1;
                int EndNumber = startIndex * pageSize;

                String CLSBDH;
                String HPHM;
                // mImpl persists across tasks, so values resolved by one load serve as the
                // fallback for later ones.
                if (mImpl == null) mImpl = new MainTopTagImpl();
                // Mode 0 first resolves plate and code through a lookup service. Every other mode
                // sends the plate and frame extras, or the values resolved earlier when the extras
                // are empty. Refresh and filter reset mType to
                // 1, so the lookup path runs only on the first load.
                if (mType == 0) {

                    VLByCodeRecordAccept obj;
                    if (!TextUtils.isEmpty(mCode)) {
                        //有车辆识别码时按识别码查询
                        obj = RestService.getVLByCode(context, mCode);
                    } else {
                        //否则拿车架和车牌请求车辆识别码
                        obj = RestService.getVLByRecord(context, mCarNum, mCarJia);
                    }
                    // An empty or failed lookup ends the task with data still null, which
                    // onPostExecute reports as a failure for the current filter.
                    if (obj == null || obj.getResult() == null || obj.getResult().size() == 0) {
                        return null;
                    }
                    VLByCodeRecordResult result = (VLByCodeRecordResult) obj.getResult().get(0);
                    //拿到车架车牌后,开始查询缓存,没有则存入缓存

                    mImpl.setHPHM(result.getHPHM());
                    // Keeps only the last seven characters of the vehicle code; a 17-character
                    // code keeps positions 10 to 16.
                    String subs = result.getCLSBDH().substring(result.getCLSBDH().length() - 7, result.getCLSBDH().length());
                    mImpl.setCLSBDH(subs);
                    mImpl.setTYPE("2");
                    mImpl.setImageUrl(mCarImage);
                    mImpl.setCLPP1(mCarName);

                    // A result of 0 from isCLSBDH is treated as not cached, and only then is the
                    // entry inserted.
                    if (mTopTagCache.isCLSBDH(subs) == 0) {
                        //缓存不存在
                        mTopTagCache.insterData(mImpl);
                    }
                    CLSBDH = mImpl.getCLSBDH();
                    HPHM = mImpl.getHPHM();
                } else {
                    // Intent extras take priority; an empty plate or frame number falls back to
                    // what mImpl holds from an earlier load.
                    HPHM = TextUtils.isEmpty(mCarNum) ? mImpl.getHPHM() : mCarNum;
                    CLSBDH = TextUtils.isEmpty(mCarJia) ? mImpl.getCLSBDH() : mCarJia;

                    mImpl.setHPHM(HPHM);
                    mImpl.setCLSBDH(CLSBDH);
                    mImpl.setTYPE("2");
                    mImpl.setImageUrl(mCarImage);
                    mImpl.setCLPP1(mCarName);

                    if (mTopTagCache.isCLSBDH(CLSBDH) == 0) {
                        //缓存不存在
                        mTopTagCache.insterData(mImpl);
                    }
                }
                // Network call with the resolved code and plate, the payment filter and the record
                // range; with no network it is skipped and data stays null.
                data = RestService.searchDriverViolateByHPHM(context, CLSBDH, HPHM, mSearchType, StartNumber, EndNumber, Constant.userId, Constant.deviceId);
            }
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A shown dialog means this was a dialog load; clearing mNeedDialog keeps later
            // refresh and paging loads silent.
            if (dialog != null) {
                mNeedDialog = false;
                dialog.dismiss();
            }

            // Page 1 replaces the list; later pages append to it.
            if (startIndex == 1) {
                listitem.clear();
            }

            motVehPullToRefreshListView.onRefreshComplete();

            // If the last row carries one of the placeholder texts in jdsbh, it is dropped before
            // new rows are appended.
            int position = listitem.size();
            if (position != 0) {
                if (listitem.get(position - 1).get("jdsbh").equals("更多") || listitem.get(position - 1).get("jdsbh").equals("以上就是所有数据")
                        || listitem.get(position - 1).get("jdsbh").equals("正在加载……") || listitem.get(position - 1).get("jdsbh").equals("数据加载中，请稍后...")) {
                    listitem.remove(position - 1);//去掉更多的显示
                    adapter.notifyDataSetChanged();
                }

            } else {
                // An empty first page drops the footer because there is nothing to page through.
                if (startIndex == 1) {
                    mListView.removeFooterView(mFootView);
                }
            }

            if (data != null) {
                // A blank error message means success. The summary then updates the totals and
                // totalPageSize, and rows are appended only when records came back. Any error
                // message shows the no-violations toast instead.
                if (AppUtils.isBlank(data.getErrormsg())) {
                    MotorAndDrivingLicenceSummary summary = data.getResult().getSummary();
                    if (summary != null) showTitle(summary);

                    List<MotorAndDrivingLicenceInfo> lists = data.getResult().getInfo();
                    if (lists != null && lists.size() > 0) bindData(lists);
                } else {
                    Toast.makeText(context, "暂无违章信息!!!", Toast.LENGTH_LONG).show();
                }

            } else {
                // A null response is reported according to the filter; only the all-records view
                // also removes the footer.
                if (mSearchType == 2) {//全部
                    Toast.makeText(context, "请求数据失败", Toast.LENGTH_LONG).show();
                    mListView.removeFooterView(mFootView);
                } else if (mSearchType == 0) {//未交款
                    Toast.makeText(context, "没有未交款数据", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "没有交款数据", Toast.LENGTH_LONG).show();
                }

            }

            // With no rows at all, the totals are reset to zero, overriding any summary shown
            // earlier.
            if (listitem == null || listitem.size() == 0) {
                TextView moneyTextView = (TextView) findViewById(R.id.txt_money);
                moneyTextView.setText("累计:" + "0" + "元");
                TextView countTextView = (TextView) findViewById(R.id.txt_count);
                countTextView.setText("累计:" + "0" + "次");
            }
            adapter.notifyDataSetChanged();

        }
    }
}
