/*
 * Loads a help question list from the server and shows the titles in a single-page XListView;
 * tapping a row starts SettingAnswerActivity with that row's faqId. init creates mQuestionList,
 * starts GetHelpListTask, and passes the same list to the adapter. As a result, parseHelpList
 * fills the list on the main thread in onPostExecute and then calls notifyDataSetChanged.
 * parseHelpList returns a Constant.NetworkFeedback, which onPostExecute turns into a toast: the
 * stored error message for DATA_ERROR, the enum's value for NETWORK_FAILED and NO_DATA, and
 * nothing for SUCCESS. onDestroy cancels the task and closes its dialog if it is still showing.
 */
package com.example.personal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.citypersonal.R;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.news.information.utils.StaticMethod;
import com.example.util.HttpConnUtil;
import com.example.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingQuestionActivity extends BaseActivity {

    private static final String TAG = "SettingQuestionActivity";
    private SettingQuestionAdapter adapter;
    /**
     * Created in init and shared by reference with the adapter; each entry is a map with "faqId"
     * and "title" keys.
     */
    private ArrayList<Map<String, String>> mQuestionList;
    /**
     * Holds the server's errorMessage after parsing, or the DATA_ERROR enum's value when parsing
     * fails; onPostExecute shows it for DATA_ERROR.
     */
    private String mErrorMessage;
    /**
     * Kept so onDestroy can cancel a request that is still running.
     */
    private GetHelpListTask mTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setInitSecondLayout(R.layout.setting_question_activity);
        setTitle("帮助信息");
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mTask != null) {
            // cancel(false) does not interrupt the request, but AsyncTask then calls onCancelled
            // instead of onPostExecute, so parseHelpList and its toasts do not run after the
            // activity is destroyed.
            mTask.cancel(false);
            // The dialog is closed here because onPostExecute, which normally dismisses it, will
            // not run after cancel.
            if (mTask.mDialog != null && mTask.mDialog.isShowing()) {
                mTask.mDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    /**
     * initialize view and data.
     */
    private void init() {
        // this list view has only one page
        XListView list = (XListView) findViewById(R.id.setting_question_list);
        // Both pull gestures are off because the whole list comes from one request.
        list.setPullLoadEnable(false);
        list.setPullRefreshEnable(false);
        // set divider
        list.setDivider(getResources().getDrawable(R.drawable.line));
        mQuestionList = new ArrayList<Map<String, String>>();
        // get the question list from back server
        mTask = new GetHelpListTask();
        // The adapter is assigned just below, after this call. onPostExecute, which uses it
        // through parseHelpList, is run later on the main thread, after init has returned.
        mTask.execute();
        adapter = new SettingQuestionAdapter(this, mQuestionList);
        list.setAdapter(adapter);
        // set the answer according to the specified question
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                @SuppressWarnings("unchecked")
                String faqId = ((Map<String, String>) parent.getItemAtPosition(position)).get("faqId");
                Intent intent = new Intent(SettingQuestionActivity.this, SettingAnswerActivity.class);
                intent.putExtra("faqId", faqId);
                startActivity(intent);
            }
        });
    }

    /**
     * parse the list of question and answer.
     */
    private Constant.NetworkFeedback parseHelpList(String response) {
        // empty response gives NETWORK_FAILED. Nonzero errorCode gives DATA_ERROR, and an empty
        // list gives NO_DATA. A JSONException is logged and gives DATA_ERROR.
        Constant.NetworkFeedback result = Constant.NetworkFeedback.SUCCESS;
        // For example, {"errorCode":0,"errorMessage":"","list":[]} returns NO_DATA and adds
        // nothing to the list.
        if(response.equals("")) {
            result = Constant.NetworkFeedback.NETWORK_FAILED;
        } else {
            JSONObject json;
            try {
                json = new JSONObject(response);

                int errorCode = json.getInt("errorCode");
                // errorMessage is read before errorCode is checked, so a reply without it throws
                // even when the code is 0, and the result becomes DATA_ERROR.
                mErrorMessage = json.getString("errorMessage");
                JSONArray list = null;
                if(errorCode == 0) {
                    // "list" is read only on success, so an error reply does not need it.
                    list = json.getJSONArray("list");
                }
                if(errorCode != 0) {
                    result = Constant.NetworkFeedback.DATA_ERROR;
                    Log.w(TAG, mErrorMessage);
                } else {
                    if(list.length() == 0) {
                        result = Constant.NetworkFeedback.NO_DATA;
                    } else {
                        int len = list.length();
                        for(int i = 0; i < len; i++) {
                            // each entry needs faqId and title. If one is missing, the loop stops
                            // and items already added stay in mQuestionList.
                            JSONObject question = (JSONObject) list.opt(i);
                            Map<String, String> item = new HashMap<String, String>();
                            item.put("faqId", question.getString("faqId"));
                            item.put("title", question.getString("title"));
                            // New items are appended to the shared list without clearing it first;
                            // the list is filled only once, from the task started in init.
                            mQuestionList.add(item);
                        }
                        // notify the update of question list
                        adapter.notifyDataSetChanged();
                    }
                }

            } catch (JSONException e) {
                Log.w(TAG, "parsing reponse to JSONObject error");
                e.printStackTrace();
                // Refreshing here shows any items added before the failing entry.
                adapter.notifyDataSetChanged();
                result = Constant.NetworkFeedback.DATA_ERROR;
                // This replaces any server message read earlier, so the toast shows the enum's own
                // text.
                mErrorMessage = result.getValue();
            }
        }
        return result;
    }

    /**
     * get the question list from back server
     */
    class GetHelpListTask extends AsyncTask<String, Integer, String> {
        ProgressDialog mDialog;
        private String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = new ProgressDialog(SettingQuestionActivity.this);
            mDialog.setMessage("正在提交，请稍候...");
            mDialog.setCancelable(false);
            mDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Builds Constant.URL + "?method=GetHelpList&appVersion=" + Constant.appVersion; the
            // params argument is not used.
            StringBuilder helpUrl = new StringBuilder(String.valueOf(Constant.URL));
            helpUrl.append("?method=GetHelpList");
            helpUrl.append("&appVersion=").append(Constant.appVersion);
            String url = helpUrl.toString();
            Log.i(TAG, "URL: " + url);
            response = HttpConnUtil.getHttpContent(url);
            Log.i(TAG, "Response: " + response);
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            mDialog.dismiss();
            Constant.NetworkFeedback feedback = Constant.NetworkFeedback.SUCCESS;
            // The initial SUCCESS value is always replaced by the parse result.
            feedback = parseHelpList(response);
            switch(feedback) {
            case DATA_ERROR:
                StaticMethod.showToastShort(SettingQuestionActivity.this, mErrorMessage);
                break;
            case NETWORK_FAILED:
            case NO_DATA:
                StaticMethod.showToastShort(SettingQuestionActivity.this, feedback.getValue());
                break;
            // SUCCESS needs no toast, because parseHelpList has already refreshed the list.
            default:
            }
        }
    }

    /**
     * the adapter of question list
     */
    class SettingQuestionAdapter extends BaseAdapter {

        /**
         * This is the activity's mQuestionList itself, so getCount reflects items added after
         * construction.
         */
        private final ArrayList<Map<String, String>> mList;
        private final Context mContext;

        public SettingQuestionAdapter(Context context, ArrayList<Map<String, String>> list) {
            mList = list;
            mContext = context;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call and convertView is not used.
            View view = inflater.inflate(R.layout.setting_question_list_item, null);
            TextView text = (TextView) view.findViewById(R.id.setting_question_list_item_text);
            // Only the title is shown; faqId is read from the same map when the row is tapped.
            text.setText(mList.get(position).get("title"));
            return view;
        }
    }
}
