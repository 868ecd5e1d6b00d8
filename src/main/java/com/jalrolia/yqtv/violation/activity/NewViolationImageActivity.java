/*
 * Shows the images of one violation record in a swipeable gallery, next to the record's details
 * taken from the Intent extras. onCreate runs findView, which creates the shared urls list and its
 * adapter, then initView for labels and listeners, then loadBindData, which either fetches image
 * URLs with AsyncBindData or adds a single placeholder entry. Fetched JSON is parsed on the main
 * thread in onPostExecute and appended to urls, and the title shows a position/total counter. A
 * long press on an image, or the all-image button, copies a file on a worker thread and posts the
 * result code to mHandler, which reports it with a toast.
 */
package com.jalrolia.yqtv.violation.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.AbstractActivity;
import com.example.mylib.base.AppUtils;
import com.example.util.FileUtil;
import com.news.information.video.wedget.MatrixGallery;
import com.jalrolia.yqtv.violation.adapter.NewViolationImageAdapter;
import com.jalrolia.yqtv.violation.entity.ViolateImgParams;
import com.jalrolia.yqtv.violation.entity.ViolateImgParamsPost;
import com.jalrolia.yqtv.violation.util.RestService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewViolationImageActivity extends AbstractActivity implements View.OnClickListener {

    private ImageView mCancel;
    private ImageView mCall;
    private PopupWindow mPopCall;

    /**
     * True while the top bar is hidden; each gallery item click flips it.
     */
    private boolean mIsFullScreen = false;

    private RelativeLayout mTopRelativeLayout;

    private Button mBackButton;
    private TextView mTitleTextView;

    private Button mAllImageButton;

    private MatrixGallery mMatrixGallery;
    /**
     * The adapter is given this same list instance in findView, so any addition needs
     * notifyDataSetChanged before the gallery shows it.
     */
    public ArrayList<String> urls;
    private NewViolationImageAdapter adapter;

    /**
     * The what code for messages sent from the copy threads to mHandler.
     */
    private final int DOWNLOAD_IMAGE = 1;
    /**
     * Set in findView before the adapter is built; initView reads the same extra again.
     */
    private String mJdsbh = "";
    private String mUid = "";

    private ImageView mDoubt;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_violation_picture_browse);
        context = this;

        findView();

        initView();

        loadBindData();
    }

    /**
     * Only jdsbh values starting with this prefix fetch images from the network; any other value
     * gets one literal entry, so the gallery still has a single item to show.
     */
    private void loadBindData() {
        if (mJdsbh.startsWith("3205")) {
            AsyncBindData load = new AsyncBindData();
            load.execute();
        } else {
            urls.add("wutu");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Must run before initView and loadBindData, since both use urls, adapter and mJdsbh, which
     * are created here.
     */
    private void findView() {
        mBackButton = (Button) findViewById(R.id.news_image_news_detail_top_back);

        mTitleTextView = (TextView) findViewById(R.id.news_image_news_detail_top_title);

        mAllImageButton = (Button) findViewById(R.id.news_image_news_detail_top_all_image);

        mMatrixGallery = (MatrixGallery) findViewById(R.id.news_image_news_detail_image_gallery);

        mTopRelativeLayout = (RelativeLayout) findViewById(R.id.news_image_news_detail_top_layout);

        urls = new ArrayList<String>();

        mJdsbh = getIntent().getStringExtra("jdsbh");
        adapter = new NewViolationImageAdapter(context, urls, mJdsbh);

        mMatrixGallery.setAdapter(adapter);

        mDoubt = (ImageView) findViewById(R.id.viopic_doubt);
        View contentView = getLayoutInflater().inflate(
                R.layout.violation_pic_tel, null);
        mCancel = (ImageView) contentView.findViewById(R.id.vio_dialog_cancel);
        mCall = (ImageView) contentView.findViewById(R.id.vio_dialog_call);
        // The popup is inflated once and reused for each show; the true argument makes it
        // focusable.
        mPopCall = new PopupWindow(contentView, LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT, true);
    }

    private void initView() {
        TextView tv_desidentifier = (TextView) findViewById(R.id.tv_desidentifier);
        TextView tv_publishOrgan = (TextView) findViewById(R.id.tv_publishorgan);
        TextView tv_address = (TextView) findViewById(R.id.tv_address);
        TextView tv_action = (TextView) findViewById(R.id.tv_action);
        RelativeLayout pictel = (RelativeLayout) findViewById(R.id.violation_pictel_rl);
        tv_desidentifier.setText("发现机关:  " + getIntent().getStringExtra("fxjgmc")
                );
        tv_publishOrgan.setText("违章时间:  " + getIntent().getStringExtra("wfsj"));
        String wfdz = getIntent().getStringExtra("wfdz");
        tv_address.setText("违章地点:  "
                +  wfdz);
        tv_action.setText(""
                + getIntent().getStringExtra("wfxw"));
        mJdsbh = getIntent().getStringExtra("jdsbh");
        mUid = getIntent().getStringExtra("uid");

        mAllImageButton.setOnClickListener(this);

        // Each change of selected image refreshes the counter in the title.
        mMatrixGallery
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(
                            AdapterView<?> arg0,
                            View arg1, int arg2,
                            long arg3) {
                        initImageNewsText(arg2);
                    }

                    public void onNothingSelected(
                            AdapterView<?> arg0) {

                    }
                });

        mMatrixGallery
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(
                            AdapterView<?> arg0,
                            View arg1, int arg2,
                            long arg3) {
                        if (mIsFullScreen) {
                            mIsFullScreen = false;
                            mTopRelativeLayout
                                    .setVisibility(View.VISIBLE);
                        } else {
                            mIsFullScreen = true;
                            mTopRelativeLayout
                                    .setVisibility(View.GONE);
                        }
                    }
                });

        mMatrixGallery
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    public boolean onItemLongClick(
                            AdapterView<?> arg0,
                            final View arg1, final int arg2,
                            long arg3) {
                        // An empty list has nothing to copy; returning true consumes the long
                        // press so no item click follows it.
                        if (urls.size() != 0) {
                            Toast.makeText(context, "正在下载……",
                                    Toast.LENGTH_SHORT).show();

                            // The copy runs off the UI thread, and its result code goes to
                            // mHandler in msg.arg1 so the toast is shown on the main thread.
                            new Thread() {
                                public void run() {
                                    Message msg = new Message();
                                    msg.what = DOWNLOAD_IMAGE;
                                    // The file name comes from the URL's hashCode, so a URL
                                    // hashing to -123 gives "-123.png", and the same URL always
                                    // gives the same name.
                                    msg.arg1 = FileUtil
                                            .copyFile(urls
                                                    .get(arg2)
                                                    .hashCode()
                                                    + ".png"
                                            );
                                    mHandler.sendMessage(msg);
                                }
                            }.start();
                        }
                        return true;
                    }
                });

        mDoubt.setOnClickListener(this);
        pictel.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mCall.setOnClickListener(this);

        mBackButton.setOnClickListener(this);
    }

    /**
     * The counter only appears with more than one image; for position 0 of 3 the title becomes
     * "1／3", and with one image the title is left unchanged.
     */
    private void initImageNewsText(int position) {
        if (Integer.valueOf(urls.size()) > 1) {
            String text = new StringBuilder().append("" + (position + 1))
                    .append("／").append(urls.size()).toString();

            mTitleTextView.setText(text);
        }
    }

    /**
     * Builds the request body: action searchViolateImage, module violate, and params built from 1
     * and the "xh" extra.
     */
    private ViolateImgParamsPost paramsPost() {
        String xh = getIntent().getStringExtra("xh");
        ViolateImgParamsPost paramsPost = new ViolateImgParamsPost();
        paramsPost.setAction("searchViolateImage");
        paramsPost.setModule("violate");
        ViolateImgParams params = new ViolateImgParams(1, xh);
        paramsPost.setParams(params);
        return paramsPost;
    }

    /**
     * Expects an object with an "errormsg" string and an "images" array; a blank errormsg means
     * success, and a missing key throws JSONException, which hides the gallery.
     */
    private void parseImagesData(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            Log.e("违章查询--->", "jsonObject-->" + jsonObject);
            String errormsg = jsonObject.getString("errormsg");
            if (AppUtils.isBlank(errormsg)) {
                JSONArray newlist = jsonObject.getJSONArray("images");
                for (int i = 0; i < newlist.length(); i++) {
                    String newoObject = (String) newlist.get(i);
                    urls.add(newoObject);
                    // Runs once per added URL, so after the loop the counter shows position 1 of
                    // the full total and the adapter has seen every entry.
                    initImagesDetail();
                }
            } else {
                mMatrixGallery.setVisibility(View.GONE);
                Toast.makeText(context, "暂无图片",
                        Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            mMatrixGallery.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the counter to the first image, then refreshes the gallery from urls.
     */
    private void initImagesDetail() {
        initImageNewsText(0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_image_news_detail_top_back:
                this.finish();
                break;
            case R.id.news_image_news_detail_top_all_image:
                if (urls.size() == 0) {
                    return;
                }

                Toast.makeText(context, "正在下载……", Toast.LENGTH_SHORT)
                        .show();

                // This button always copies the first URL, whatever image is currently selected.
                new Thread() {
                    public void run() {
                        Message msg = new Message();
                        msg.what = DOWNLOAD_IMAGE;
                        msg.arg1 = FileUtil.copyFile(urls.get(0)
                                .hashCode()
                                + ".png");
                        mHandler.sendMessage(msg);
                    }
                }.start();
                break;
            case R.id.viopic_doubt:

                Intent intent = new Intent();
                intent.setClass(context,
                        Violation4MotVehDoubtMsg.class);
                intent.putExtra("jdsbh", mJdsbh);
                intent.putExtra("uid", mUid);
                startActivity(intent);
                break;
            case R.id.violation_pictel_rl:
                // Anchored at the bottom of the window, with no offset.
                mPopCall.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.vio_dialog_cancel:
                mPopCall.dismiss();
                break;
            case R.id.vio_dialog_call:
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Uri uri = Uri.parse("tel:" + "96122");
                Intent it = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(it);
                break;

            default:
                break;
        }
    }

    /**
     * Created in a field initializer while the activity is being constructed, so it handles
     * messages on the main thread, where toasts can be shown.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_IMAGE:
                    // arg1 holds the result code returned by FileUtil.copyFile
                    switch (msg.arg1) {
                        // Any code other than these four shows no toast.
                        case 1:
                            Toast.makeText(context, "下载成功",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case 0:
                            Toast.makeText(context, "下载失败",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Toast.makeText(context, "文件已存在",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            Toast.makeText(context, "请插入SD卡",
                                    Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * 获取图片数据等
     */
    public class AsyncBindData extends AsyncTask<String, String, String> {
        /**
         * Written in doInBackground and read in onPostExecute; the returned result is always null
         * and is not used.
         */
        String res = null;
        Dialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            dialog = ProgressDialog.show(NewViolationImageActivity.this, "",
                    "正在加载，请稍候...");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on the background thread; paramsPost only reads the Intent there.
            res = RestService.getSearchViolateImage(paramsPost());
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // A null or blank response is treated as a failed request and hides the gallery.
            if (!AppUtils.isBlank(res)) {
                parseImagesData(res);
            } else {
                Toast.makeText(context, "请求数据失败!!!",
                        Toast.LENGTH_SHORT).show();
                mMatrixGallery.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void onResume() {
        // MobclickAgent session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
