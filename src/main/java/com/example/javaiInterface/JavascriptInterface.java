/*
 * Connects JavaScript running in an android.webkit.WebView to the Activity that hosts it. The page
 * can call each method marked @android.webkit.JavascriptInterface. Each call either starts an
 * Activity by class name with Intent extras, shows a Toast or a confirmation dialog, or passes the
 * request to the host's Handler as a Message whose what is PLAY_VIDEO, LOGIN_REPLAY or
 * LOGINJS_REPLAY. User state lives in static Constant fields, so getAppUinfo reports whatever
 * insertAppUinfo or other code last stored there. The constructor's Activity is the Context for
 * every launch, and webClose finishes it.
 */
package com.example.javaiInterface;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.example.iconclick.Linkutil;
import com.example.model.UserJsInfo;
import com.example.mylib.base.Constant;
import com.news.information.utils.StaticMethod;
import com.example.util.UMShareUtil;
import com.example.views.AlertDialog;
import com.google.gson.Gson;

/**
* 备注：java 与 js的交互中间件
*/
public class JavascriptInterface {
	/**
	 * These are the Message.what codes the host Handler has to switch on. LOGIN_REPLAY carries the
	 * url in the data Bundle under "login2url", LOGINJS_REPLAY carries the script under
	 * "login2js", and PLAY_VIDEO carries the video URL as msg.obj.
	 */
	public static final int LOGIN_REPLAY = 99;
	public static final int LOGINJS_REPLAY = 100;
	public static final int PLAY_VIDEO = 12;
	private Activity context;
	private Handler mHandler;
	private WebView mmWebview;
	private Gson mgson;
	
	/**
	 * Each playVideo call overwrites these with the latest list and the URL chosen from it.
	 */
	private String videourl = "",videoArray[];
	private int vedioposition;
	
	/**
	 * Keeps the three collaborators for the object's lifetime and makes one Gson, which
	 * getAppUinfo reuses on every call.
	 */
	public JavascriptInterface(Activity context,Handler mHandler, WebView mWebview) {
		this.context = context;
		this.mHandler = mHandler;
		this.mmWebview = mWebview;
		mgson = new Gson();
	}
	
	 /**
     * 打开图集
     */
    @android.webkit.JavascriptInterface
    public void openImage(String object,int position) {
        
        Log.d("---------------------->", "showimag");
		// The page's string goes through unparsed under "image_urls", so the viewer Activity must
		// split it itself; position is passed on unchanged.
		Intent intent = new Intent();
		intent.putExtra("image_urls", object);//图片地址
		intent.putExtra("position", position);//图片序号
		intent.setClassName(context, "com.news.information.activity.ShowWebImageActivity");
	    context.startActivity(intent);
    }
    /**
     * 播放视频
     */
    @android.webkit.JavascriptInterface
    public void playVideo(String object,int position) {
    	// position is used directly as an index into the comma-split list, so it must lie within
    	// that array. For example, "a.mp4,b.mp4" with 1 gives "b.mp4". String.split drops trailing
    	// empty pieces, so "a,b," has only two entries, while "a,,b" with 1 gives "", and no
    	// message is sent.
    	vedioposition = position;  	
        videoArray = object.split(",");     
    	videourl = videoArray[vedioposition];
        Log.d("---------------------->", "playvideo+++++"+videourl);
        if(videourl != null && !videourl.equals("")){
            // Posting to the Handler moves playback onto the Handler's thread instead of the
            // thread that runs JavaScript bridge calls.
            mHandler.obtainMessage(PLAY_VIDEO, videourl).sendToTarget();
        }
    }
    /**
     * Toast调用
     * @param object 内容
     */
    @android.webkit.JavascriptInterface
    public void toast(String object) {
        Toast.makeText(context, object,Toast.LENGTH_SHORT).show();
    }
    
    /**
	 * 进入图集新闻
	 * @param newsid 新闻id
	 */
    @android.webkit.JavascriptInterface
    public void openAtlas(String newsid) {
		Intent intent = new Intent();
		intent.putExtra("newsid", newsid);
		intent.setClassName(context, "com.news.information.activity.ImageMainDetails");
		context.startActivity(intent);
    }
    
    /**
	 * 免登录
	 * @param url 免登陆地址
	 */
    @android.webkit.JavascriptInterface
    public void login2url(String url) {
    	// When no one is logged in (userId 0), the login page opens first. The message below is
    	// sent either way, so the host gets the url whether or not the login page was launched.
    	if(Constant.userId == 0){
			Intent intent = new Intent();
			intent.setClassName(context, "com.synero.citymain.activity.LoginWebActivity");
			intent.putExtra("weburl","http://app2.portal.example/systemapi_v38/UnionUcenter/login");
			intent.putExtra("show_banner","0");
			intent.putExtra("show_share","0");
			intent.putExtra("share_title","");
			intent.putExtra("share_des","");
        	context.startActivity(intent);
        }
    	if(url != null && !url.equals("")){
    		 // obtainMessage takes a pooled Message already targeted at mHandler. The url travels
    		 // in its data Bundle, not in obj.
    		 Message msg=mHandler.obtainMessage();
	         Bundle b = new Bundle();
	         b.putString("login2url", url);
	         msg.setData(b);
	         msg.what= LOGIN_REPLAY;
	         mHandler.sendMessage(msg);
    	}
    }

    /**
	 * 免登录
	 * @param jscode js代码
	 */
    @android.webkit.JavascriptInterface
    public void login2js(String jscode) {
    	// The Message and Bundle are built before the login check so that branch can add
    	// "loginform"="1" to the same Bundle, which tells the host a login page was opened. If
    	// jscode is null or empty, nothing is sent, and that flag is dropped too.
    	Message msg=mHandler.obtainMessage();
    	Bundle b = new Bundle();
    	if(Constant.userId == 0){
			Intent intent = new Intent();
			intent.setClassName(context, "com.synero.citymain.activity.LoginWebActivity");
			intent.putExtra("weburl","http://app2.portal.example/systemapi_v38/UnionUcenter/login");
			intent.putExtra("show_banner","0");
			intent.putExtra("show_share","0");
			intent.putExtra("share_title","");
			intent.putExtra("share_des","");
        	context.startActivity(intent);	      
        	b.putString("loginform", "1");      	
        }
    	if(jscode != null && !jscode.equals("")){
	         b.putString("login2js", jscode);
	         msg.setData(b);
	         msg.what= LOGINJS_REPLAY;
	         mHandler.sendMessage(msg);
       	}
    }

    /**
	 * 关闭浏览器窗口
	 */
    @android.webkit.JavascriptInterface
    public void webClose() {
    	// Finishes the Activity given to the constructor, which is the screen hosting this bridge.
    	context.finish();
    
    }

    /** 
	 * 分享窗口
	 * @param url 链接地址
	 * @param share_title 标题
	 * @param share_des 内容
	 * @param imageUrl 图片
	 */
	@android.webkit.JavascriptInterface
	public void share(String url, String share_title, String share_des, String imageUrl) {
        // The UMShareUtil call takes the title before the url, which is the reverse of this
        // method's parameter order.
        UMShareUtil.getInstance().share(context, share_title, url, share_des, imageUrl, UMShareUtil.ShareType.ACT);
	}

	/**
	 * 获取APP用户信息
	 * 
	 */
	@android.webkit.JavascriptInterface
	public String getAppUinfo(){
		// Both branches set cityid from Constant.cityId. With userId 0, uid becomes "0" and
		// nickname and phone become "", so the page always gets all four fields as JSON strings.
		String newchennaljson;
		if(Constant.userId != 0){
			UserJsInfo mUserJsInfo = new UserJsInfo();
			mUserJsInfo.setUid(Constant.userId + "");
			mUserJsInfo.setNickname(Constant.nickname);
			mUserJsInfo.setPhone(Constant.userPhoneNum);
			mUserJsInfo.setCityid(Constant.cityId + "");
			newchennaljson = mgson.toJson(mUserJsInfo);
		}else{
			UserJsInfo mUserJsInfo = new UserJsInfo();
			mUserJsInfo.setUid("0");
			mUserJsInfo.setNickname("");
			mUserJsInfo.setPhone("");
			mUserJsInfo.setCityid(Constant.cityId + "");
			newchennaljson = mgson.toJson(mUserJsInfo);;
		}
      	return newchennaljson;
	}

	
	/**
     * 打开新网页
     * @param url 网页地址
     * @param show_banner 0：不显示 1：显示
     * @param show_share 0：不显示 1：显示
     * @param share_title 分享的标题
     * @param share_des 分享的描述
     */
    @android.webkit.JavascriptInterface
    public void openWeb(String url,String show_banner,String show_share,String share_title,String share_des) {
		// All five page arguments are forwarded unchanged as extras; show_banner and show_share
		// stay as the strings "0" or "1".
		Intent intent = new Intent();
		intent.setClassName(context, "com.synero.citymain.activity.WebComActivity");
		intent.putExtra("weburl",url);
		intent.putExtra("show_banner",show_banner);
		intent.putExtra("show_share",show_share);
		intent.putExtra("share_title",share_title);
		intent.putExtra("share_des",share_des);
        context.startActivity(intent);
    }
    
    /**
     * 打开模块
     * @param applink app模块
     */
    @android.webkit.JavascriptInterface
    public void openAppModule(String applink)
    {
    	// Null or empty links are ignored; any other link goes to Linkutil.iconClick with an empty
    	// third argument.
    	if(applink != null && !applink.equals("")){
    		Linkutil.iconClick(context, applink,"");
    	}
    }
      
    /**
     * 打电话
     * @param phoneNumber 电话号码
     */
    @android.webkit.JavascriptInterface
    public void callPhone(final String phoneNumber){
    	// The call starts only when the user presses the positive button; the negative button's
    	// listener does nothing, so the dialog simply closes.
    	if(phoneNumber != null && !phoneNumber.equals("")){
	    	AlertDialog iosDialog = new AlertDialog(context);
	    	iosDialog.setTitle("提示");
	    	iosDialog.setMsg("是否拨打:"+phoneNumber);
	    	iosDialog.setNegativeButton("取消", new View.OnClickListener() {
	    		@Override
	    		public void onClick(View arg0) {
	    		}
	    		});
			iosDialog.setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// ACTION_CALL dials straight away without the dialer's own confirmation and
					// needs the CALL_PHONE permission.
					Intent it = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phoneNumber));
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(it);
				}
				});
			iosDialog.show();
    	}
    }
    
    public void playMP4Video(String url,String title){
    	Intent intent = new Intent();
    	intent.setClassName(context, "cn.com.video.venvy.widget.FullVideoActivity"); 
    	intent.putExtra("videoUrl",url);
    	intent.putExtra("title",title);
    	context.startActivity(intent);
    }
    /**
     * Reassigned on every insertAppUinfo call from StaticMethod.getSharedPreferences.
     */
    private SharedPreferences userInfo;
    /**
     * uid is parsed first, so a non-numeric uid returns false before any Constant field or
     * preference changes. After that the static fields are updated and the same values are written
     * with commit, which writes synchronously. "touxiang" saves the existing Constant.TOUXIANG,
     * not a page value. The result is true only for a nonzero id: "0" is stored but returns false,
     * while "42" returns true.
     */
    @android.webkit.JavascriptInterface
    public Boolean insertAppUinfo(String uid,String nickname,String phone){
		userInfo = StaticMethod.getSharedPreferences(context);
		SharedPreferences.Editor editor = userInfo.edit();
		try {
			Constant.userId = Integer.parseInt(uid);
		} catch (NumberFormatException e) {
			return false;
		}
		Constant.userName = nickname;
		Constant.nickname = nickname; 
		Constant.userPhoneNum = phone;
	    editor.putInt("userId", Constant.userId);
	    editor.putString("userName", Constant.userName);
	    editor.putString("touxiang", Constant.TOUXIANG);  
	    editor.putString("phoneNum", phone);
	    editor.commit();
		if(Constant.userId == 0){
			return false;
		}else{
		  return true;
		}
    }
}
