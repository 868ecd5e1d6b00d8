/*
 * Shows a driver's traffic violation records as a paged, pull-to-refresh list, with running totals
 * above the list and an ad banner. onCreate reads the licence identifiers from the intent, wires
 * the views and starts AsynLoadData. AsynLoadData may first resolve the licence, then fetches one
 * page of records and appends it to listitem, which the adapter renders. The fields startIndex,
 * totalPageSize, mType, mSearchType and mNeedDialog are shared by the scroll, refresh and filter
 * handlers and the task. Each handler resets or advances these fields before calling loadData, and
 * the scroll and refresh handlers start a load only when the previous task has finished.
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
import android.os.Handler;
import android.os.Message;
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
import com.jalrolia.yqtv.violation.adapter.NewSearchResult4DriLicAdapter;
import com.jalrolia.yqtv.violation.cache.TopTagCache;
import com.jalrolia.yqtv.violation.entity.DLByRecordCodeAccept;
import com.jalrolia.yqtv.violation.entity.DLByRecordCodeResult;
import com.jalrolia.yqtv.violation.entity.DriverViolateParams;
import com.jalrolia.yqtv.violation.entity.DriverViolateParamsPost;
import com.jalrolia.yqtv.violation.entity.MainTopTagImpl;
import com.jalrolia.yqtv.violation.entity.MotorAdvModel;
import com.jalrolia.yqtv.violation.entity.MotorAndDrivingLicenceAccept;
import com.jalrolia.yqtv.violation.entity.MotorAndDrivingLicenceInfo;
import com.jalrolia.yqtv.violation.entity.MotorAndDrivingLicenceSummary;
import com.jalrolia.yqtv.violation.util.RestService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class NewSearchResult4DriLicActivity extends AbstractActivity implements View.OnClickListener,
        NewSearchResult4DriLicAdapter.butOnclickListener {

    private static final String[] TYPEARRAYS = { "全部", "已交款", "未交款" };
    private Context context;
    private ListView mListView;
    private NewSearchResult4DriLicAdapter adapter;
    private List<Map<String, String>> listitem;
    private TextView mTitle;
    private String mCode;
    private String mJszbhStr;
    private String mDabhStr;
    /**
     * Selects the licence path in doInBackground: 0 first resolves the licence through a lookup
     * call, any other value uses identifiers already held. It stays 0 when the BUNDLE_TAG extra is
     * blank.
     */
    private int mType;
    /**
     * Controls whether the next load shows a blocking progress dialog. It is cleared after the
     * first dialog closes and set again only by the filter dialog.
     */
    private boolean mNeedDialog = true;
    /**
     * Threshold compared with totalPageSize in initView to decide whether the footer view stays.
     */
    private int endIndex = 8;
    /**
     * Total record count from the server summary, set in showTitle. The scroll handler compares it
     * with the number of rows requested so far.
     */
    private int totalPageSize = 0;
    /**
     * One-based page number; page n requests rows (n-1)*pageSize+1 through n*pageSize.
     */
    private int startIndex = 1;
    private MainTopTagImpl mImpl = new MainTopTagImpl();
    private TopTagCache mTopTagCache;
    private int pageSize = 20;
    private ImageView noData;
    private PullToRefreshListView motVehPullToRefreshListView;
    private ImageView mAd;
    private ImageView mCloseAd;
    private RelativeLayout mAdvs;
    private MotorAdvModel resString;
    private FinalBitmap mFinalBitmap;
    private AsynLoadData loadData;
    private View mFootView;
    /**
     * Set by onScroll when the last row is visible, read by onScrollStateChanged to trigger the
     * next page.
     */
    private boolean isRefreshFoot;
      /**
     * 2 全部, 1 已交款, 0 未交款
     */
    private int mSearchType = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result_list_for_drilic);
        context = this;
        // The three identifiers below feed both the lookup and the record search; either code or
        // the jszbh/dabh pair is expected to be present.
        mCode = getIntent().getStringExtra("code");
        mJszbhStr = getIntent().getStringExtra("jszbh");
        mDabhStr = getIntent().getStringExtra("dabh");
        String typeStr = getIntent().getStringExtra(BUNDLE_TAG);
        if (!AppUtils.isBlank(typeStr)) {
            // Integer.valueOf throws NumberFormatException if the extra is not numeric.
            mType = Integer.valueOf(typeStr);
        }
        mTopTagCache = new TopTagCache(context);
        // findView must run before initView because initView attaches listeners to the views it
        // finds.
        findView();
        initView();
        loadData();
        mFinalBitmap = FinalBitmap.create(context);
        // Fetches ad data in the background into resString. The Runnable handed to
        // executeOnExecutor reads that field to load the banner image, so it depends on getData
        // having run first.
        BaseTask task = new BaseTask(this) {
            public String getData() throws Exception {
                NewSearchResult4DriLicActivity.this.resString = RestService.getAd("3", "3");
                return null;
            }

            @Override
            public void onStateError(String resString) {

            }
        };
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Runnable() {
            @Override
            public void run() {
                // Shows the ad image only when the response has a non-empty image URL; otherwise
                // it shows a toast instead.
                if (resString != null && !TextUtils.isEmpty(resString.getList().getImage())) {
                    mFinalBitmap.display(mAd, resString.getList().getImage());
                } else {
                    DialogHelper.showToast(context, " null ");
                }
            }
        });
    }

    public static final String BUNDLE_TAG = "NewSearchResult4DriLicActivity.TAG";

    private void findView() {
        mFootView = LayoutInflater.from(this).inflate(R.layout.news_comment_more_layout, null);
        Button btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        Button btnDealWith = (Button) findViewById(R.id.btnDealWith);
        btnDealWith.setOnClickListener(this);
        motVehPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_search);
        mAd = (ImageView) findViewById(R.id.motveh_adv2);
        noData = (ImageView) findViewById(R.id.live_no_data_img);
        mListView = motVehPullToRefreshListView.getRefreshableView();
        listitem = new ArrayList<Map<String, String>>();
        // The adapter gets the activity's handler so it can ask for redraws through message 1.
        adapter = new NewSearchResult4DriLicAdapter(context, listitem, handler);
        mTitle = (TextView) findViewById(R.id.title);
        mCloseAd = (ImageView) findViewById(R.id.motveh_adv_xx);
        mAdvs = (RelativeLayout) findViewById(R.id.motads);
        adapter.setTag("2");
        // The footer is added only once, guarding against a duplicate footer if findView runs
        // again.
        if (mListView.getFooterViewsCount() == 0) {
            mListView.addFooterView(mFootView);
        }
        mListView.setAdapter(adapter);
        // When offline, the empty-state image is shown and the ad area hidden; the load still
        // runs, but its request is skipped.
        if (!isNetworkAvailable()) {
            noData.setVisibility(View.VISIBLE);
            mAdvs.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // Here totalPageSize is still 0, below endIndex of 8, so this first call always removes
        // the footer that findView added.
        if (totalPageSize < endIndex) {
            mListView.removeFooterView(mFootView);
        } else {
            mListView.addFooterView(mFootView);
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows built by bindData always carry TYPE "1".
                String type = listitem.get(position).get("TYPE");
                String jdsbh = listitem.get(position).get("jdsbh");
                type.equals("1");
            }
        });
        mCloseAd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAdvs.setVisibility(View.GONE);

            }
        });

        motVehPullToRefreshListView.setOnRefreshListener(new PullToRefreshBaseView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Ignores the pull while a load is running. Otherwise it restarts at page 1 with
                // mType 1 so the licence lookup is not repeated.
                if (AsyncTaskUtil.isAsyncTaskFinished(loadData)) {
                    startIndex = 1;
                    mType = 1;
                    NewSearchResult4DriLicAdapter.tempView = null;
                    loadData();
                }
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Pages on idle or fling, never while a finger is dragging, and only after
                // onScroll saw the last row, while no load is running.
                if (scrollState != SCROLL_STATE_TOUCH_SCROLL) {
                    if (isRefreshFoot && AsyncTaskUtil.isAsyncTaskFinished(loadData)) {
                        // Example with a count of 45: after page 1, 20 is at most 45 so page 2
                        // loads; then 40 is at most 45 so page 3 loads; then 60 exceeds 45 and the
                        // footer is removed.
                        if ((startIndex * pageSize) <= totalPageSize) {
                            startIndex += 1;
                            // notifyDataSetChanged runs before the new page arrives; the task
                            // redraws again when it finishes.
                            adapter.notifyDataSetChanged();
                            loadData();
                        } else {
                            mListView.removeFooterView(mFootView);
                            return;
                        }
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // True only when the last adapter row, footer included, is on screen.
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
            public void onClick(View v) {

                new AlertDialog.Builder(context).setTitle("筛选")
                        .setItems(TYPEARRAYS, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Maps the dialog position to the server filter code: position 0
                                // gives 2, 1 gives 1, 2 gives 0.
                                if (which == 0) mSearchType = 2;
                                else if (which == 1) mSearchType = 1;
                                else mSearchType = 0;
                                mTitle.setText(TYPEARRAYS[which]);
                                startIndex = 1;
                                mType = 1;
                                // Resets to page 1 and re-enables the progress dialog, because the
                                // list is replaced with a new result set.
                                mNeedDialog = true;
                                NewSearchResult4DriLicAdapter.tempView = null;
                                loadData();
                            }
                        })
                        .create().show();
            }
        });
        mAd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ad type "2" opens the URL through a system chooser for an outside app. Any other
                // type opens it in BaseAdWeb, or shows an error toast if there is no URL.
                if (resString != null && resString.getList().getType().equals("2")) {
                    Intent chooser = new Intent(Intent.ACTION_VIEW);
                    String url = resString.getList().getUrl();
                    chooser.setData(Uri.parse(url));
                    chooser = Intent.createChooser(chooser, null);
                    startActivity(chooser);
                } else {
                    Intent intent = new Intent(NewSearchResult4DriLicActivity.this, BaseAdWeb.class);

                    if (resString != null && resString.getList().getUrl() != null) {
                        intent.putExtra("URL", resString.getList().getUrl());
                        startActivity(intent);
                    } else {
                        DialogHelper.showToast(NewSearchResult4DriLicActivity.this, "链接错误请稍后重试");
                    }
                }
            }
        });
    }

    private void loadData() {
        // A new task is created for each load, and the field keeps the latest one so the scroll
        // and refresh handlers can check whether it has finished.
        loadData = new AsynLoadData();
        loadData.execute();
    }

    // Builds the request body for the driver violation search from the intent extras.
    private DriverViolateParamsPost paramsPost(int pageSize, int pageIndex) {
        // Type 1, 12 or 5 searches by file number and licence number, type 4 by zxbh, and any
        // other type leaves params null in the request. Integer.parseInt throws if the TYPE extra
        // is missing or not numeric.
        DriverViolateParams params = null;
        String jszbhStr = getIntent().getStringExtra("jszbh");
        String dabhStr = getIntent().getStringExtra("dabh");
        String zxbh = getIntent().getStringExtra("zxbh");
        String typeStr = getIntent().getStringExtra("TYPE");
        int type = Integer.parseInt(typeStr);
        DriverViolateParamsPost paramsPost = new DriverViolateParamsPost();
        paramsPost.setAction("searchDriverViolate");
        paramsPost.setModule("violate");
        if (type == 1 || type == 12 || type == 5) {
            params = new DriverViolateParams(1, pageSize, pageIndex, dabhStr, jszbhStr, null, null, Constant.userId,
                    Constant.deviceId, Constant.source);
        } else if (type == 4) {
            params = new DriverViolateParams(4, pageSize, pageIndex, zxbh, Constant.userId, Constant.deviceId,
                    Constant.source);
        }
        paramsPost.setParams(params);
        return paramsPost;
    }

    /**
     * Runs one page load: an optional dialog, a network fetch into data, then list and totals
     * updates on the UI thread.
     */
    public class AsynLoadData extends AsyncTask<String, String, String> {
        private Dialog dialog;
        /**
         * Stays null when offline, when the lookup finds nothing, or when the search returns
         * nothing; onPostExecute treats null as a failed request.
         */
        MotorAndDrivingLicenceAccept data = null;

        @Override
        protected void onPreExecute() {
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
                // For startIndex 3 and pageSize 20 this requests rows 41 to 60.
                int StartNumber = (startIndex - 1) * pageSize + 1;
                int EndNumber = startIndex * pageSize;
                String JSZH;
                String DABH;
                if (mType == 0) {
                    DLByRecordCodeAccept dlByCode;
                    if (!TextUtils.isEmpty(mCode)) {
                        dlByCode = RestService.getDLByCode(context, mCode);
                    } else {
                        dlByCode = RestService.getDLByRecord(context, mJszbhStr, mDabhStr);
                    }

                    // With no matching licence the task ends early and data stays null, which
                    // leads to the failure toast.
                    if (dlByCode == null || dlByCode.getResult() == null || dlByCode.getResult().size() == 0) {
                        return null;
                    }

                    // Only the first lookup result is used; its ID number becomes JSZH for the
                    // search.
                    DLByRecordCodeResult result = dlByCode.getResult().get(0);
                    mImpl.setJSZH(result.getSFZMHM());
                    mImpl.setDABH(result.getDABH());
                    mImpl.setXM(result.getXM());
                    mImpl.setZJCX(result.getZJCX());
                    mImpl.setYXQZ(result.getYXQZ());
                    mImpl.setTYPE("1");
                    // Stores the resolved licence in TopTagCache only when isJSZH returns 0 for
                    // this ID number.
                    if (0 == mTopTagCache.isJSZH(result.getSFZMHM())) {
                        mTopTagCache.insterData(mImpl);
                    }
                    JSZH = mImpl.getJSZH();
                    DABH = mImpl.getDABH();
                } else if (!TextUtils.isEmpty(mCode)) {
                    JSZH = mImpl.getJSZH();
                    DABH = mImpl.getDABH();
                } else {
                    JSZH = mJszbhStr;
                    DABH = mDabhStr;
                }
                data = RestService.searchDriverViolateByDJ(context, JSZH, DABH, mSearchType, StartNumber, EndNumber,
                        Constant.userId, Constant.deviceId);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog != null) {
                // mNeedDialog is cleared only when a dialog was actually shown, so later page
                // loads and pulls run without one.
                mNeedDialog = false;
                dialog.dismiss();
            }
            // Ends the pull-to-refresh animation whether or not the load succeeded.
            motVehPullToRefreshListView.onRefreshComplete();
            // Page 1 replaces the list; later pages append to it.
            if (startIndex == 1) {
                listitem.clear();
            }
            int position = listitem.size();
            if (position != 0) {
                position--;
                // Drops a trailing placeholder row, recognised by one of three marker texts in
                // jdsbh, before new rows are appended.
                if (listitem.get(position).get("jdsbh").equals("更多")
                        || listitem.get(position).get("jdsbh").equals("以上就是所有数据")
                        || listitem.get(position).get("jdsbh").equals("正在加载……")) {
                    listitem.remove(position);
                    adapter.setTag("2");
                    adapter.notifyDataSetChanged();
                }
            }
            if (data != null) {
                // A blank errormsg means success. Otherwise a toast reports that there are no
                // violations, and the list is left as it is.
                if (AppUtils.isBlank(data.getErrormsg())) {
                    MotorAndDrivingLicenceSummary summary = data.getResult().getSummary();
                    if (summary != null) showTitle(summary);
                    List<MotorAndDrivingLicenceInfo> lists = data.getResult().getInfo();
                    if (lists != null && lists.size() > 0) bindData(lists);
                } else {

                    Toast.makeText(context, "暂无违章信息!!!", Toast.LENGTH_LONG).show();

                }
            } else {
                Toast.makeText(context, "请求数据失败", Toast.LENGTH_LONG).show();
            }
            // With nothing listed, the three totals are reset to zero so earlier figures do not
            // remain on screen.
            if (listitem == null || listitem.size() == 0) {
                ((TextView) findViewById(R.id.txt_money)).setText("累计:0元");
                ((TextView) findViewById(R.id.txt_count)).setText("累计:0次");
                ((TextView) findViewById(R.id.txt_point)).setText("累计扣分:0分");

            }

            adapter.setTag("2");
            adapter.notifyDataSetChanged();
        }
    }

    private void showTitle(MotorAndDrivingLicenceSummary summary) {
        // Storing the record count here is what lets the scroll handler decide whether more pages
        // exist.
        totalPageSize = summary.getCount();
        TextView moneyTextView = (TextView) findViewById(R.id.txt_money);
        moneyTextView.setText("累计:" + summary.getMoney() + "元");// 罚款总额
        TextView countTextView = (TextView) findViewById(R.id.txt_count);
        countTextView.setText("累计:" + summary.getCount() + "次");// 记录次数
        TextView pointTextView = (TextView) findViewById(R.id.txt_point);
        pointTextView.setText("累计扣分:" + summary.getPoint() + "分");// 总扣分
    }

    private void bindData(List<MotorAndDrivingLicenceInfo> lists) {
        for (int i = 0; i < lists.size(); i++) {
            // Copies each record into a string map keyed by the names the adapter and click
            // handler read.
            Map<String, String> map = new HashMap<String, String>();
            map.put("hphm", lists.get(i).getHPHM());
            map.put("wfsj", lists.get(i).getWFSJ());
            map.put("wfdz", lists.get(i).getWFDZ());
            map.put("wfjfs", lists.get(i).getWFJFS());
            map.put("fkje", lists.get(i).getFKJE());
            map.put("image", lists.get(i).getImage());
            map.put("jdsbh", lists.get(i).getJDSBH());
            map.put("fxjgmc", lists.get(i).getFXJGMC());
            map.put("cfzl", lists.get(i).getCFZL());
            map.put("wfxw", lists.get(i).getWFXW());
            map.put("jkbj", lists.get(i).getJKBJ());
            map.put("TYPE", "1");
            listitem.add(map);
        }
    }

    @Override
    public void openItem(int postion, View view) {
        // Callback from the adapter's button; the adapter updates the row at this position itself.
        adapter.refresh(postion, view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnBack:
            this.finish();
            break;
        case R.id.btnDealWith:
            Intent intent = new Intent(this, NewDealWithAddressActivity.class);
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    public void onResume() {
        // Clears the adapter's shared static tempView before each redraw when the screen returns;
        // finish clears it as well.
        NewSearchResult4DriLicAdapter.tempView = null;
        adapter.notifyDataSetChanged();
        MobclickAgent.onResume(this);
        super.onResume();
    }

    public void finish() {
        NewSearchResult4DriLicAdapter.tempView = null;
        super.finish();
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Message 1 is the adapter's request for a redraw; other codes are ignored.
            case 1:
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        }
    };
}
