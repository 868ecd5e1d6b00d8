/*
 * Shows video search results for the key passed in the launching Intent. initResult starts
 * GetSearchResultTask, which fetches the server response off the main thread. onPostExecute hands
 * the response to parseResponse, which fills mVideoNewsModelArrayList, groups the models by
 * channel id in mModelByChannel and counts them in mNumPerChannel. addChannels then adds a "全部"
 * button for channel 0 and one button per cached channel, each labelled with its count; clicking a
 * button refills the shared list from that channel's group, and clicking a row opens
 * VideoNewsDetailsActivity with that model. The adapter and this activity share one list, so each
 * change ends with notifyDataSetChanged.
 */
package com.jalrolia.yqtv.news.video;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.BaseActivity;
import com.jalrolia.yqtv.news.model.VideoChannelImpl;
import com.example.mylib.base.Constant;
import com.example.util.HttpConnUtil;
import com.news.information.utils.StaticMethod;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络视频搜索界面
 *
 */
public class VideoNewsSearchResultActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "VideoNewsSearchResultActivity";
    private ArrayList<VideoNewsModel> mVideoNewsModelArrayList;
    /**
     * Maps a channel id to its models; key 0 holds every parsed model, including those with no
     * channel_id.
     */
    private HashMap<Integer, ArrayList<VideoNewsModel>> mModelByChannel;
    /**
     * Maps a channel id to its model count; key 0 is overwritten with the total after parsing, and
     * a missing key makes a button show 0.
     */
    private HashMap<Integer, Integer> mNumPerChannel;
    private LinearLayout channelLayout;
    private VideoNewsAdapter mAdapter;
    private ProgressDialog mProgress;
    private ListView mList;
    private String mErrorMessage;
    /**
     * Holds every channel button added, so a click can reset all of them to the unselected look.
     */
    private final ArrayList<Button> mChannelList = new ArrayList<Button>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setInitSecondLayout(R.layout.video_news_search_result_activity);
        init();
    }

    @Override
    protected void onResume() {
        // mAdapter already exists here because onCreate built it through initResult.
        mAdapter.notifyDataSetChanged();
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void init() {
        // findViews must run before the task finishes, because addChannelButton adds its buttons
        // to channelLayout.
        findViews();
        initTopbar();
        initResult();
    }

    private void findViews() {
        channelLayout = (LinearLayout) findViewById(R.id.video_news_search_result_channel);
        // Each channel button is added with weight 1 against this sum of 4, so four buttons share
        // the row in quarters.
        channelLayout.setWeightSum(4.0f);
    }

    private void initTopbar() {
        this.setTitle("搜索结果");
    }

    private void initResult() {
        mNumPerChannel = new HashMap<Integer, Integer>();
        mModelByChannel = new HashMap<Integer, ArrayList<VideoNewsModel>>();
        mVideoNewsModelArrayList = new ArrayList<VideoNewsModel>();
        mAdapter = new VideoNewsAdapter(this, mVideoNewsModelArrayList);
        mList = (ListView) findViewById(R.id.video_news_search_result_list);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(this);

        // The "key" extra is the search text; doInBackground URL-encodes it.
        final String key = this.getIntent().getStringExtra("key");
        new GetSearchResultTask().execute(key);
    }

    /*
    * 使用json解析的方法解析服务器返回的网络
    * */
    public Constant.NetworkFeedback parseResponse(final String result) {
        Constant.NetworkFeedback returnValue = Constant.NetworkFeedback.SUCCESS;
        mVideoNewsModelArrayList.clear();
        if (result.equals("")) {// 服务器无数据返回(空字符)
            returnValue = Constant.NetworkFeedback.NETWORK_FAILED;
        } else {
            try {
                final JSONObject json = new JSONObject(result);// 将从服务器上获得的数据转换成Json局部
                final int errorCode = json.getInt("errorCode");// 检测获取的返回码
                // errorCode, errorMsg and data must all be present even on success; otherwise
                // JSONException gives NETWORK_FAILED.
                mErrorMessage = json.getString("errorMsg");
                final JSONObject dataOBJ = json.getJSONObject("data");
                JSONArray newsList = null;
                if (errorCode == 0) {
                    newsList = dataOBJ.getJSONArray("list");
                }
                // Reading isend requires the key to be present and numeric; otherwise
                // JSONException turns the parse into NETWORK_FAILED.
                dataOBJ.getInt("isend");
                if (errorCode != 0) {// 服务器返回错误码
                    returnValue = Constant.NetworkFeedback.DATA_ERROR;
                    Log.w(TAG, mErrorMessage);
                } else {
                    // newsList is non-null here because it was read in the errorCode == 0 branch
                    // above.
                    if (newsList.length() == 0) {
                        returnValue = Constant.NetworkFeedback.NO_DATA;
                    } else {
                        mModelByChannel.clear();
                        ArrayList<VideoNewsModel> arrayListAll = new ArrayList<VideoNewsModel>();
                        // Key 0 is the "全部" group; the same list is copied into the visible list
                        // once the loop ends.
                        mModelByChannel.put(0, arrayListAll);

                        final int len = newsList.length();
                        VideoNewsModel newsModel;
                        String newsIdString;
                        String newsTitleString;
                        String imageString;
                        JSONObject news;
                        for (int i = 0; i < len; i++) {
                            // A non-numeric channel_id makes Integer.valueOf throw
                            // NumberFormatException, which is caught below.
                            news = (JSONObject) newsList.opt(i);
                            newsModel = new VideoNewsModel();

                            newsIdString = news.getString("videonews_id");
                            newsTitleString = news.getString("title");
                            newsModel.setId(newsIdString);
                            newsModel.setTitle(newsTitleString);
                            newsModel.setDate(news.getString("date"));
                            newsModel.setLink(news.getString("link"));
                            newsModel.setDuration(news.getString("duration"));
                            newsModel.setContent(news.getString("digest"));
                            // The adapter requests an image only when this string is non-empty.
                            imageString = news.getString("imgurl_android");// 从服务器获取图片地址
                            if (!imageString.equals("")) {
                                newsModel.setImgSrc(imageString);
                            } else {
                                newsModel.setImgSrc("");
                            }

                            // Items without channel_id go only into the 全部 group. For example, two
                            // items with channel_id "5" and one without give counts {5: 2, 0: 3},
                            // with group 0 holding all three and group 5 holding the two.
                            if (news.has("channel_id")) {
                                Integer channelId = Integer.valueOf(news.getString("channel_id"));
                                if (mNumPerChannel.containsKey(channelId)) {
                                    Integer num = mNumPerChannel.get(channelId) + 1;
                                    mNumPerChannel.put(channelId, num);
                                } else {
                                    mNumPerChannel.put(channelId, 1);
                                }

                                if (mModelByChannel.containsKey(channelId)) {
                                    ArrayList<VideoNewsModel> arrayList = mModelByChannel.get(channelId);
                                    arrayList.add(newsModel);
                                } else {
                                    ArrayList<VideoNewsModel> arrayList = new ArrayList<VideoNewsModel>();
                                    arrayList.add(newsModel);
                                    mModelByChannel.put(channelId, arrayList);
                                }
                            }

                            arrayListAll.add(newsModel);
                        }

                        if (arrayListAll.size() == 0) {
                            returnValue = Constant.NetworkFeedback.NO_DATA;
                        }

                        // len counts every array element, which matches arrayListAll's size
                        // because each element is added there.
                        mNumPerChannel.put(0, len);
                        mVideoNewsModelArrayList.addAll(arrayListAll);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException e) {
                Log.w(TAG, "parsing reponse to JSONObject error");
                e.printStackTrace();
                returnValue = Constant.NetworkFeedback.NETWORK_FAILED;
            } catch (NumberFormatException e) {
                Log.w(TAG, "parsing reponse to JSONObject error");
                e.printStackTrace();
                returnValue = Constant.NetworkFeedback.NETWORK_FAILED;
            }
        }

        return returnValue;
    }

    /**
     * Called after parseResponse, so the counts shown on the buttons are already known. Channels
     * come from VidChannelCache only when isCache reports rows, and entries with an empty id get
     * no button.
     */
    public void addChannels() {
        addChannelButton(0, "全部", true);
        VidChannelCache cache = new VidChannelCache(this);
        List<VideoChannelImpl> channelModels = new ArrayList<VideoChannelImpl>();
        if (cache.isCache() == 1) {
            channelModels = cache.queryAll();
        }
        for (VideoChannelImpl message : channelModels) {
            String channel_id = message.getChannel_id();
            String channel_name = message.getChannel_name();
            Log.d("channel", "name:" + channel_name + "   id:" + channel_id);
            if (!TextUtils.isEmpty(channel_id)) {
                int id = Integer.valueOf(channel_id);
                addChannelButton(id, channel_name, false);
            }
        }
    }

    /**
     * Adds one weighted button to the channel row labelled "title(count)", for example "全部(3)"
     * when three results were parsed; a channel with no results shows (0).
     */
    private void addChannelButton(Integer channelId, String title, boolean isFocused) {
        Button channelButton = new Button(VideoNewsSearchResultActivity.this);
        final int textColor = getResources().getColor(R.color.blue);
        channelButton.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        channelButton.setGravity(Gravity.CENTER);
        if (isFocused) {
            channelButton
                    .setBackgroundResource(R.drawable.news_channel_on);
            channelButton.setTextColor(Color.WHITE);
        } else {
            channelButton
                    .setBackgroundResource(R.drawable.news_channel_off);
            channelButton.setTextColor(textColor);
        }
        Integer num = 0;
        if (mNumPerChannel.containsKey(channelId)) {
            num = mNumPerChannel.get(channelId);
        }
        channelButton.setText(title + "(" + num + ")");
        channelButton.setTextSize(16);

        channelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click clears the shared list, restyles all buttons as unselected and then the
                // clicked one as selected, and refills the list from that channel's group; a
                // channel with no results leaves the list empty.
                final int len = mChannelList.size();
                mVideoNewsModelArrayList.clear();
                for (int i = 0; i < len; i++) {
                    mChannelList.get(i).setBackgroundResource(R.drawable.news_channel_off);
                    mChannelList.get(i).setTextColor(textColor);
                }
                channelButton.setTextColor(Color.WHITE);
                channelButton.setBackgroundResource(R.drawable.news_channel_on);
                // Any id present in mNumPerChannel also has a group in mModelByChannel, because
                // parseResponse fills both together and sets key 0 in both after a non-empty
                // parse.
                if (!mNumPerChannel.isEmpty() && mNumPerChannel.containsKey(channelId)) {
                    mVideoNewsModelArrayList.addAll(mModelByChannel.get(channelId));
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        channelLayout.addView(channelButton);
        mChannelList.add(channelButton);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2 indexes the currently filtered list, which matches the adapter rows because both
        // use the same list.
        final VideoNewsModel model = mVideoNewsModelArrayList.get(arg2);

        Intent intent = new Intent(VideoNewsSearchResultActivity.this, VideoNewsDetailsActivity.class);
        intent.putExtra("model", model);
        startActivity(intent);
    }

    /**
     * Runs the search request in the background and applies the result on the main thread.
     */
    class GetSearchResultTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the user waits until onPostExecute dismisses it.
            mProgress = new ProgressDialog(VideoNewsSearchResultActivity.this);
            mProgress.setMessage("正在搜索");
            mProgress.setCancelable(false);
            mProgress.show();
        }

        @Override
        protected String doInBackground(final String... params) {
            final String url = Constant.IP + "news/main/searchVideo/" +
                    "?title=" + URLEncoder.encode(params[0]) +
                    "&appVersion=" + Constant.appVersion;
            // URLEncoder turns spaces in the key into '+', so this replace only touches spaces
            // elsewhere in the URL, such as in Constant.IP or appVersion.
            final String encodedURL = url.replace(" ", "%20");
            Log.i(TAG, "URL: " + encodedURL);
            final String result = HttpConnUtil.getHttpContent(encodedURL);
            Log.i(TAG, "Response: " + result);
            return result;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            mProgress.dismiss();
            Constant.NetworkFeedback returnValue = Constant.NetworkFeedback.SUCCESS;
            returnValue = parseResponse(result);
            int num = 0;
            if (mNumPerChannel.containsKey(0)) {
                num = mNumPerChannel.get(0);
            }
            // The channel row is built after every response, so a failed search still shows
            // "全部(0)" plus the cached channels.
            addChannels();
            // SUCCESS shows nothing; NO_DATA and NETWORK_FAILED show the enum's own text, and
            // DATA_ERROR shows the server's errorMsg.
            switch (returnValue) {
                case NO_DATA:
                case NETWORK_FAILED:
                    StaticMethod.showToast(VideoNewsSearchResultActivity.this, returnValue.getValue());
                    break;
                case DATA_ERROR:
                    StaticMethod.showToast(VideoNewsSearchResultActivity.this, mErrorMessage);
                    break;
            }
        }
    }

}
