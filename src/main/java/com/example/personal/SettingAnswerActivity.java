/*
 * Shows one help answer. init reads faqId from the intent and starts GetAnswerTask. The task shows
 * a dialog that cannot be cancelled and fetches JSON in doInBackground. onPostExecute then closes
 * the dialog and calls parseAnswer on the main thread. parseAnswer sorts the response into a
 * NetworkFeedback value and also fills the question and answer views. mErrorMessage carries the
 * server text from parseAnswer to the DATA_ERROR toast.
 */
package com.example.personal;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.widget.TextView;

import com.example.citypersonal.R;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.news.information.utils.StaticMethod;
import com.example.util.HttpConnUtil;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.XMLReader;

public class SettingAnswerActivity extends BaseActivity {
    private static final String TAG = "SettingAnswerActivity";
    
    private String mId;
    /**
     * Set from errorMessage while parsing, and read in onPostExecute only for DATA_ERROR.
     */
    private String mErrorMessage;
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setInitSecondLayout(R.layout.setting_answer_activity);
        setTitle("帮助信息详情");

        init();
    }
    
    protected void onResume() {
        super.onResume();
    }
    
    protected void onPause() {
        super.onPause();
    }
    
    private void init() {
        Intent intent = getIntent();
        
        // If the extra is missing, id is null, and StringBuilder appends it to the URL as the text
        // "null".
        String id = intent.getStringExtra("faqId");
        new GetAnswerTask().execute(id);
    }
    
    /**
     * An empty response gives NETWORK_FAILED and a non-zero errorCode gives DATA_ERROR. Otherwise
     * the views are filled and SUCCESS is returned. A JSONException is logged and the result stays
     * SUCCESS, so no toast appears.
     */
    private Constant.NetworkFeedback parseAnswer(String response) {
        Constant.NetworkFeedback result = Constant.NetworkFeedback.SUCCESS;
        
        if (response.equals("")) {
            result = Constant.NetworkFeedback.NETWORK_FAILED;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int errorCode = jsonObject.getInt("errorCode");
                mErrorMessage = jsonObject.getString("errorMessage");
                
                JSONObject answerList = null;
                
                // The list object is read only when errorCode is 0, since on error it is not used.
                if (errorCode == 0) {
                	answerList = jsonObject.getJSONObject("list");
                }
                
                if (errorCode != 0) {
                    result = Constant.NetworkFeedback.DATA_ERROR;
                    Log.w(TAG, mErrorMessage);
                } else if (answerList.equals(null)) {
                	result = Constant.NetworkFeedback.NO_DATA;
                } else {
                	TextView questionText = (TextView)findViewById(R.id.setting_answer_question);
                	final TextView answerText = (TextView)findViewById(R.id.setting_answer_answer);
                	
                	questionText.setText(answerList.getString("title"));
                	
                	// Inserts a placeholder image after the first '>'. For example, "<p>Tap
                	// here</p>" becomes "<p><img src='answer'/> Tap here</p>", so an icon leads
                	// the answer.
                	String content = answerList.getString("content").replaceFirst(">", "><img src='answer'/> ");
                	Spanned sp = Html.fromHtml(content, new Html.ImageGetter() {
                	    
                	    public Drawable getDrawable(String source) {
                	        Drawable drawable = null;
                	        
                	        // The "answer" placeholder maps to a local drawable, shifted 10 px
                	        // right. Any other source is loaded from its URL with a 5 px offset.
                	        if (source.equals("answer")) {
                	            Resources res = getResources();
                	            drawable = res.getDrawable(R.drawable.setting_answer);
                	            drawable.setBounds(10, 0, drawable.getIntrinsicWidth() + 10, drawable.getIntrinsicHeight());
                	        } else {
                	            URL url;
                	            try {
                    	            url = new URL(source);
                    	            // Any exception, such as a malformed URL or a failed read, is
                    	            // caught, and the drawable is left null.
                    	            drawable = Drawable.createFromStream(url.openStream(), "");
                                    drawable.setBounds(5, 0, drawable.getIntrinsicWidth() + 5, drawable.getIntrinsicHeight());
                	            } catch (Exception e) {
                	                // 图片无法加载时不显示
                	                drawable = null;
                	            }
                	        }
                	        
                	        return drawable;
                	    }  
                	}, new Html.TagHandler() {
                	    
                	    // The empty handler ignores tags that Html does not know, so their text
                	    // appears with no styling.
                	    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                	    }  
                	});
                	answerText.setText(sp);
                	
                	Log.e(TAG, content);
                }
            } catch (JSONException e) {
                Log.w(TAG, "parsing reponse to JSONObject error");
                e.printStackTrace();
            }
        }
        
        return result;
    }
    
    class GetAnswerTask extends AsyncTask<String, Integer, String> {
        
        private String response;
        
        ProgressDialog mDialog;
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            
            mDialog = new ProgressDialog(SettingAnswerActivity.this);
            mDialog.setMessage("正在提交，请稍候...");
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            mDialog.setCancelable(false);
            mDialog.show();
        }
        
        @Override
        protected String doInBackground(String... params) {
            StringBuilder sb = new StringBuilder();
            
            // Builds, for example, Constant.URL +
            // "?method=GetHelpDetailById&appVersion=<version>&faqId=12". faqId is appended without
            // URL encoding.
            sb.append(Constant.URL).append("?method=GetHelpDetailById")
              .append("&appVersion=")
              .append(Constant.appVersion)
              .append("&faqId=")
              .append(params[0]);
            Log.i(TAG, "URL: " + sb.toString());
            
            response = HttpConnUtil.getHttpContent(sb.toString());
            Log.i(TAG, "Response: " + response);
            
            return response;
        }
        
        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            
            // The dialog is closed before parsing, so it is gone whichever outcome follows.
            mDialog.dismiss();
            
            Constant.NetworkFeedback result = Constant.NetworkFeedback.SUCCESS;
            result = parseAnswer(response);
            
            switch (result) {
                // NETWORK_FAILED and NO_DATA show the enum's own text; DATA_ERROR shows the server
                // message. SUCCESS shows nothing, because parseAnswer has already filled the
                // views.
                case NETWORK_FAILED :
                case NO_DATA :
                    StaticMethod.showToastShort(SettingAnswerActivity.this, result.getValue());
                    break;
                case DATA_ERROR :
                    StaticMethod.showToastShort(SettingAnswerActivity.this, mErrorMessage);
                    break;
                case SUCCESS :
                    break;
                default :
                    break;
            }
            
        }
    }
}
