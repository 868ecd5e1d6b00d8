/*
 * Hosts a web list page in a WebView and connects it to native controls. Every link the page opens
 * is intercepted. http links to emcee or detail pages start EmceeListActivity or DetailActivity,
 * and other http links load in place. Non-http links act as commands, and onload carries
 * URL-encoded JSON that fills the category dropdown and supplies the update time and update count.
 * Choosing a category loads a type-filtered list or the full list, and refresh reloads the last
 * list with compareTime. Page start, finish and error callbacks drive a progress dialog, the
 * refresh button's clickable state and a 60-second timeout message.
 */
package com.example.weiboquan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mylib.base.Constant;
import com.news.information.utils.StaticMethod;
import com.example.views.CustomProgress;
import com.example.weibo.R;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboQuanActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private final String TAG="WeiboQuanActivity";
	
	private final static String STR_TIP_NETWORK_ERROR="网络异常，请确保其通畅";
	private final static String STR_TIP_RECEIVE_ERROR="数据异常，无法载入";
	
	private WebView webView;
	private Context context;
	
    private final static String URL_BASE=Constant.IP+"weibo/";
    //微博圈最新的列表
    private static final String URL_WEIBO_LIST=URL_BASE+"pageWeiboList?appVersion="+Constant.appVersion;
    //微博圈全部分类列表
    private static final String URL_WEIBO_TYPE_LIST=URL_BASE+"pageWeiboList"+"?appVersion="+Constant.appVersion+"&typeid=";
    
    private static final String STR_PAGE_EMCEE="pageEmcee";
    private static final String STR_WEIBO_DETAIL="pageWeiboDetail";
    private static final int baseUrlLength=URL_BASE.length();
    
	private static final String STR_REPORT="report";
	private static final String STR_HOME_PAGE="homepage";
	private static final String STR_ONLOAD="onload";
    
    private static final int MSG_TIME_OUT=90;
    private static final int MSG_DISMISS_TIP=99;

    private static int TIME_OUT=60000;//60秒超时
	private CustomProgress dialog;
 
    private Button homepageButton;
	private Button refreshButton;
	private TextView refreshText;
	private TextView titleText;
	private LinearLayout typeButton;
	private LinearLayout typeBackgroundLayout;
	private ListView typeList;
	private WeiboTypeAdapter weiboTypeAdapter;
	
	/**
	 * Set only in onPageFinished, so it stays null until a first page completes. The refresh and
	 * back handling both read it.
	 */
	private String lastUrl;//上一次载入的url
	/**
	 * Type id of the chosen category, as text. It is written only for non-zero ids in onItemClick
	 * and is null before that.
	 */
	private String currentType;//当前所处页面的typeId
	private ArrayList<WeiboType> weiboTypeList=new ArrayList<WeiboType>();
	
	/**
	 * Loaded from preferences at start, with 0 if nothing is stored, and replaced by the page's
	 * time value. Refresh sends it as compareTime.
	 */
	private long lastUpdateTime=0;//最后一次更新的时间
	private int updateNum=0;//有多少条更新
	/**
	 * Set by the refresh button and cleared when the next onload data carries updateNum, so the
	 * update tip appears at most once per refresh.
	 */
	private boolean _showUpdate=false;
	
	private SharedPreferences sp;//微博圈时间

	
    /**
     * Main-thread handler for two delayed messages. The load timeout stops loading and shows the
     * network toast. The tip-dismiss message, posted 3000 ms after an update count appears, hides
     * the tip.
     */
    private Handler handler=new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
    		case MSG_TIME_OUT:
    			webView.stopLoading();
    			StaticMethod.showToastShort(context, STR_TIP_NETWORK_ERROR);
    			break;
    		case MSG_DISMISS_TIP:
    			refreshText.setVisibility(View.GONE);
    			break;
    		default:
    			break;
    		}
    		super.handleMessage(msg);
    	}
    };
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.activity_weiboquan);
		
		findView();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	private void findView(){
		refreshText=(TextView) findViewById(R.id.refresh_tip);
		webView=(WebView) findViewById(R.id.web_view);
		titleText=(TextView) findViewById(R.id.txt_title);
		refreshButton=(Button) findViewById(R.id.btn_refresh);
		homepageButton=(Button) findViewById(R.id.btn_homepage);
		typeButton=(LinearLayout) findViewById(R.id.btn_type);
		typeList=(ListView) findViewById(R.id.type_list);
        typeList.setDivider(getResources().getDrawable(R.drawable.line));
		typeBackgroundLayout=(LinearLayout) findViewById(R.id.type_bg_layout);
		weiboTypeAdapter=new WeiboTypeAdapter(context);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
    private void initView(){
    	dialog=CustomProgress.createDialog(this);
    	dialog.setMessage("加载数据中，请稍后");
    	dialog.setCancelable(false);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url){
				Log.i(TAG, "shouldOverrideUrlLoading==="+url);
				if(URLUtil.isHttpUrl(url)){
					handleUrl(url);
				}else{
					handleEvent(url);
				}
		        return true; 
			}
			
            @Override  
            public void onPageStarted(WebView view, String url, Bitmap favicon){ 
                Log.i(TAG, "onPageStarted==="+url);
                // Refresh stays unclickable while a page loads and is re-enabled in
                // onPageFinished. Any visible update tip is hidden and its pending dismiss message
                // is dropped.
                refreshButton.setClickable(false);
                if(refreshText.getVisibility()==View.VISIBLE){
    				refreshText.setVisibility(View.GONE);
                	handler.removeMessages(MSG_DISMISS_TIP);
                }
                dialog.show();
                startTimeoutCheck();
                super.onPageStarted(view, url, favicon);
            } 

            @Override
            public void onPageFinished(WebView view, String url) {
            	Log.i(TAG, "onPageFinished==="+url);
            	super.onPageFinished(view, url);
            	finishTimeoutCheck();
            	refreshButton.setClickable(true);
            	if(url.equals(URL_WEIBO_LIST)){//刷新微博圈最新列表时候，清空历史记录
                	view.clearHistory();
            	}
            	// Records the finished URL, including compareTime variants. onClick matches this
            	// value to decide what refresh reloads.
            	lastUrl=url;
            	dialog.dismiss();
            }
            
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
            		String failingUrl) {
            	super.onReceivedError(view, errorCode, description, failingUrl);
            	Log.i(TAG, "onReceivedError==="+failingUrl);
            	finishTimeoutCheck();
            	webView.stopLoading();
            	webView.clearView();
            	StaticMethod.showToastShort(context, STR_TIP_RECEIVE_ERROR);
            	dialog.dismiss();
            }

		});
		
		webView.getSettings().setJavaScriptEnabled(true);
    	refreshButton.setOnClickListener(this);
    	homepageButton.setOnClickListener(this);
    	typeButton.setOnClickListener(this);
    	// The category button stays inert until handleEvent receives the first onload data and
    	// fills the list.
    	typeButton.setClickable(false);
    	typeBackgroundLayout.setOnClickListener(this);
    	typeList.setAdapter(weiboTypeAdapter);
    	typeList.setOnItemClickListener(this);
		sp=StaticMethod.getSharedPreferences(context);
		lastUpdateTime=sp.getLong("wbq_last_update_time", 0);
        webView.loadUrl(URL_WEIBO_LIST);
    }
    
	private void handleUrl(String url){
		Log.i(TAG, "==handleUrl==="+url);
		// Both prefixes are checked at offset URL_BASE.length(), which assumes the link starts
		// with the base path. For example, URL_BASE+"pageEmcee?emceename=x" opens
		// EmceeListActivity, and links that match neither prefix load in this WebView.
		if(url.startsWith(STR_PAGE_EMCEE,baseUrlLength)){
			Intent intent=new Intent(context,EmceeListActivity.class);
			intent.putExtra("url", url);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}else if(url.startsWith(STR_WEIBO_DETAIL,baseUrlLength)){
			Intent intent=new Intent(context,DetailActivity.class);
			intent.putExtra("url", url);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}else{
            webView.loadUrl(url);
		}
	}
    
    private void startTimeoutCheck(){
    	handler.sendEmptyMessageDelayed(MSG_TIME_OUT, TIME_OUT);
    }
    
    private void finishTimeoutCheck(){
    	handler.removeMessages(MSG_TIME_OUT);
    }

    private void handleEvent(String url){
		Log.i(TAG, "==handleEvent==="+url);
    	if(url.startsWith(STR_HOME_PAGE)){
    		finish();
    	}else if(url.startsWith(STR_REPORT)){
    		startActivity(new Intent(context,WeiboRepostAcivity.class));
    	}else if(url.startsWith(STR_ONLOAD)){
    		// Everything after the first ':' is URL-decoded into JSON text. The type list and the
    		// button are updated only for onload commands.
    		String newUrl=URLDecoder.decode(url.substring(url.indexOf(':')+1));
    		handleWeiboTypeList(newUrl);
    		typeButton.setClickable(true);
    	}
	}
	
	private void handleWeiboTypeList(String data){
		// The list is cleared first and is handed to the adapter even after a JSONException, so a
		// failed parse keeps only the entries read before the error. Each element needs id and
		// name. time is stored under wbq_last_update_time, and updateNum is acted on only after a
		// refresh tap.
		weiboTypeList.clear();
		try {
			JSONObject obj=new JSONObject(data);
			JSONArray arr=obj.getJSONArray("list");
			for(int i=0;i<arr.length();i++){
				JSONObject tmpObj=arr.getJSONObject(i);
				WeiboType tmpType=new WeiboType();
				tmpType.setId(tmpObj.getInt("id"));
				tmpType.setTitle(tmpObj.getString("name"));
				weiboTypeList.add(tmpType);
			}
			if(obj.has("time")){
				lastUpdateTime=obj.getLong("time");
				sp.edit().putLong("wbq_last_update_time", lastUpdateTime).commit();
			}
			if(obj.has("updateNum")&&_showUpdate){
				_showUpdate=false;
				updateNum=obj.getInt("updateNum");
				// For example, an updateNum of 4 shows a count of 4, and 0 or less shows the fixed
				// no-updates text.
				if(updateNum>0){
					refreshText.setText("您有"+updateNum+"条更新");
				}else{
					refreshText.setText("没有新的微博");
				}
				refreshText.setVisibility(View.VISIBLE);
				handler.sendEmptyMessageDelayed(MSG_DISMISS_TIP, 3000);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		weiboTypeAdapter.setTypeList(weiboTypeList);
		weiboTypeAdapter.notifyDataSetChanged();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=false;
    	// Back closes the category dropdown if it is open. Otherwise back finishes the activity,
    	// first stopping the load if no page has finished yet. Back returns false, and other keys
    	// get the default handling.
    	if(keyCode==KeyEvent.KEYCODE_BACK){
    		if(isTypeLayoutVisiable()){
    			hideTypeLayout();
    		}else{
        		if(lastUrl==null){
        			webView.stopLoading();
            		finish();
        		}else{
        			finish();
        		}
    		}
    	}else{
    		result=super.onKeyDown(keyCode, event);
    	}
		return result;
	}

	@Override
	public void onClick(View v) {
    	if(v.getId()==R.id.btn_refresh){
    		_showUpdate=true;
    		dialog.show();
    		Log.i(TAG, "btn_refresh==="+lastUrl);
    		// Reloads the last list shown, with compareTime, so the page can report updates. For
    		// example, with currentType "3" and lastUrl URL_WEIBO_TYPE_LIST+"3", it loads
    		// URL_WEIBO_TYPE_LIST+"3&compareTime=" plus lastUpdateTime. The plain list gets the
    		// same suffix, and a null or other last URL falls back to the plain list.
    		if(lastUrl!=null&& (lastUrl.equals(URL_WEIBO_TYPE_LIST+currentType)
    				||lastUrl.startsWith(URL_WEIBO_TYPE_LIST+currentType+"&compareTime"))){
    			webView.loadUrl(URL_WEIBO_TYPE_LIST+currentType+"&compareTime="+lastUpdateTime);
    		}else if(lastUrl!=null&& (lastUrl.equals(URL_WEIBO_LIST)
    				||lastUrl.startsWith(URL_WEIBO_LIST+"&compareTime="))){
    			webView.loadUrl(URL_WEIBO_LIST+"&compareTime="+lastUpdateTime);
    		}else{
    			webView.loadUrl(URL_WEIBO_LIST);
    		}
    	}else if(v.getId()==R.id.btn_type){
    		if(isTypeLayoutVisiable()){
    			hideTypeLayout();
    		}else{
    			showTypeLayout();
    		}
    	}else if(v.getId()==R.id.type_bg_layout){
    		//点击背景不做处理
    	}else if(v.getId()==R.id.btn_homepage){
    		finish();
    	}
	}
	
    private boolean isTypeLayoutVisiable() {
		if(typeBackgroundLayout.getVisibility()==View.VISIBLE){
			return true;
		}else{
			return false;
		}
	}
    
    private void showTypeLayout() {
		typeBackgroundLayout.setVisibility(View.VISIBLE);
	}
    
    private void hideTypeLayout() {
    	typeBackgroundLayout.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		WeiboType type=(WeiboType) weiboTypeAdapter.getItem(position);
		// An id of 0 loads the plain list, keeps currentType and restores the default title. Any
		// other id stores currentType for refresh and uses the category name as the title.
		if(type.getId()==0){
            webView.loadUrl(URL_WEIBO_LIST);
		}else{
			currentType=""+type.getId();
			String url=URL_WEIBO_TYPE_LIST+currentType;
            webView.loadUrl(url);
		}
		if(type.getId()==0){
			titleText.setText("微博圈");
		}else{
			titleText.setText(type.getTitle());
		}
		hideTypeLayout();
	}

    
}
