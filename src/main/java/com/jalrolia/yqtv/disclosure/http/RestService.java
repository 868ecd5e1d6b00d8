/*
 * Wraps the disclosure (爆料) server API as static blocking calls. Each method builds a String
 * parameter map and sends it by GET or POST to a path under Constant.IP. It then returns either
 * the raw response body or a Gson-parsed model. Exceptions are caught and printed, so callers
 * usually get null, or for some lookups a cached copy, instead of an exception. getMainTop,
 * getAddDiclosureType and getTopStatus store the last good response in SharedprefUtil keyed by URL
 * and read it back when a live fetch yields nothing. Apart from the two statistics methods, which
 * start their own threads, every call blocks the caller until the request ends.
 */
package com.jalrolia.yqtv.disclosure.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.jalrolia.yqtv.disclosure.model.DisClosureAddColumn;
import com.jalrolia.yqtv.disclosure.model.DisclosureCommentSize;
import com.jalrolia.yqtv.disclosure.model.DisclosureComments;
import com.jalrolia.yqtv.disclosure.model.DisclosureMainTopModel;
import com.jalrolia.yqtv.disclosure.model.DisclosureModel;
import com.jalrolia.yqtv.disclosure.model.DisclosureModels;
import com.jalrolia.yqtv.disclosure.model.DisclosureTypeModelResult;
import com.example.mylib.base.AppUtils;
import com.example.util.JSONUtils;
import com.example.mylib.base.Constant;
import com.example.util.HttpClientUtil;
import com.example.util.LogUtill;
import com.example.util.MD5HashUtil;
import com.example.util.SharedprefUtil;
import com.jalrolia.yqtv.util.oauth.OAuthToken;
import com.jalrolia.yqtv.util.oauth.SinaOAuthService;
import com.jalrolia.yqtv.violation.util.HttpClientPost;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * http请求类
 *
 */
public class RestService {

	// 连接主机超时（单位：毫秒）
	private static final int CONNECTIMEOUT = 20000;
	// 从主机读取数据超时（单位：毫秒）
	private static final int READTIMEOUT = 20000;
	/**
	 * Sent as the appName entry by getCommonMap.
	 */
	private static final String APPNAME = "1";
	/**
	 * Both base URLs resolve to Constant.IP, so paths under either constant reach the same host.
	 */
	public static final String OUR_SERVER_URL = Constant.IP;
	public static final String OTHER_SERVER_URL = Constant.IP;
	public static final int PAGESIZE = 10;
	// 小图的后缀 直接拼上用
	public static final String SMALL_IMAGE = ".600X350.jpg";

	/**
	 * 获取爆料分类列表
	 *
	 * @return
	 */
public static DisclosureTypeModelResult getDisclosureTypeList(){
	// Sends a parameterless GET and parses the body into DisclosureTypeModelResult; any exception,
	// including a parse failure, makes the method return null.
	try {
		String	response = HttpClientUtil.executeGet(OTHER_SERVER_URL + "disclosure/main/getcategory", null);
		LogUtill.i("getDisclosureTypeList response:" + response);
		return JSONUtils.fromJson(response,
				new TypeToken<DisclosureTypeModelResult>() {
				});
	} catch (IOException e) {
		e.printStackTrace();
	} catch (Exception e) {
		e.printStackTrace();
	}
	return null;
}

	/**
	 * 爆料评论
	 *
	 * @param uid
	 * @param touid
	 * @param disclose_id
	 * @param uname
	 * @param message
	 * @return
	 */
	public static String addComment(String uid, String touid,
			String disclose_id, String uname, String message, String touname,
			String tomessage) {
		// Stays null when the POST throws, so a null return means the request failed. The to*
		// fields describe the comment or user being answered.
		String response = null;
		try {
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("uid", uid);
			maps.put("touid", touid);
			maps.put("disclose_id", disclose_id);
			maps.put("uname", uname);
			maps.put("message", message);
			maps.put("touname", touname);
			maps.put("tomessage", tomessage);
			// The signature is computed from uid alone through MD5HashUtil, so the uid sent must
			// be the one that was signed.
			maps.put("sign", MD5HashUtil.sign(uid));
			response = HttpClientPost.executePost(OTHER_SERVER_URL
					+ "disclosure/main/comment", maps, CONNECTIMEOUT,
					READTIMEOUT, "2");
			LogUtill.i("addComment response:" + response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;

	}

	/**
	 * Posts to the same comment endpoint as addComment, but identifies the reply target through
	 * topid, fid and fuid rather than the to* fields.
	 */
	public static String addReplyComment(String uid, String topid, String fid,
			String fuid, String disclose_id, String uname, String message) {
		String response = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("topid", topid);
			params.put("fid", fid);
			params.put("fuid", fuid);
			params.put("disclose_id", disclose_id);
			params.put("uname", uname);
			params.put("message", message);
			params.put("sign", MD5HashUtil.sign(uid));
			response = HttpClientPost.executePost(OTHER_SERVER_URL
					+ "disclosure/main/comment", params, CONNECTIMEOUT,
					READTIMEOUT, "2");
			LogUtill.i("addReplyComment response:" + response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
public  static ArrayList<DisclosureModel> getCommentSize(DisclosureModels models,int object_type){
	// This line sits outside the try, so a null models or a null data object throws to the caller.
	ArrayList<DisclosureModel> modles=models.getData().getList();
	StringBuilder ids=new StringBuilder();
	// Builds a comma-joined id list with a leading comma; for ids 5 and 9 the builder holds
	// ",5,9".
	for(DisclosureModel modle:modles){
		ids.append(",").append(modle.getDisclose_id());
	}
	try {
		Map<String, String> maps = new HashMap<String, String>();
		// substring(1) drops the leading comma, turning ",5,9" into "5,9"; an empty list makes
		// substring(1,0) throw, which the catch absorbs.
		maps.put("object_id", ids.substring(1,ids.length()));
		// The object_type argument is sent under the baoliao_id key.
		maps.put("baoliao_id", object_type+"");
		String response = HttpClientPost.executePost(OUR_SERVER_URL
				+ "baoliao/comment/getnum", maps,
				CONNECTIMEOUT, READTIMEOUT, "2");
		JSONObject jsonObject=new JSONObject(response);
		DisclosureCommentSize commentSize=new DisclosureCommentSize();
		// getInt and getString throw JSONException when status or msg is missing; the catch below
		// handles that and the method still returns the list.
		commentSize.setStatus(jsonObject.getInt("status"));
		commentSize.setMsg(jsonObject.getString("msg"));

		if(jsonObject.has("data")){
			JSONObject jsonData=new JSONObject( jsonObject.getString("data"));
			   for  (int i=0; i < modles.size(); i++){
				   if(jsonData.has(modles.get(i).getDisclose_id())){
					   //表示此条有评论
				   }
			   }
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
	// Returns the same list instance read from models, whether or not the request succeeded.
	return modles;
}
	/**
	 * 获取评论
	 *
	 * @param disclose_id
	 * @return
	 */
	public static DisclosureComments getComment(String disclose_id, String uid,
			int commentPage,int isreply) {
		// The page and isreply integers are sent as decimal strings.
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("id", disclose_id);
		maps.put("uid", uid);
		maps.put("page", String.valueOf(commentPage));
		maps.put("isreply", String.valueOf(isreply));
		String response = null;
		try {
			response = HttpClientPost.executePost(OTHER_SERVER_URL
					+ "disclosure/main/comments", maps, CONNECTIMEOUT,
					READTIMEOUT, "2");
			LogUtill.i("getComment response:" + response);
			return JSONUtils.fromJson(response,
					new TypeToken<DisclosureComments>() {
					});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	/**
	 * page is already a String, so String.valueOf passes it through unchanged; a null page is sent
	 * as the text "null".
	 */
	public static DisclosureComments  getReplayComment(String disclose_id,String page) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("disclose_id", disclose_id);
		maps.put("page", String.valueOf(page));
		String response = null;
		try {
			response = HttpClientPost.executePost(OTHER_SERVER_URL
					+ "disclosure/main/getcomment", maps, CONNECTIMEOUT,
					READTIMEOUT, "2");
			LogUtill.i("getReplayComment response:" + response);

			return JSONUtils.fromJson(response,
					new TypeToken<DisclosureComments>() {
					});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * @Method: checkMobile
	 * @param uid
	 * @return String
	 */
	public static String checkMobile(String uid) {
		// Returns the raw response body without parsing, so its meaning is left to the caller;
		// null means the POST threw.
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("uid", uid);
		String response = null;
		try {
			response = HttpClientPost.executePost(OUR_SERVER_URL
					+ "baoliao/hack/checkmobile", maps, CONNECTIMEOUT,
					READTIMEOUT, "2");
			return response;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 更新手机号码
	 *
	 * @param phone
	 * @param uid
	 * @return
	 */
	public static String updatePhone(String phone, String uid) {
		// Only IOException is caught here; other runtime exceptions from the POST reach the
		// caller.
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("uid", uid);
		maps.put("mobile", phone);
		String response = null;
		try {
			response = HttpClientPost.executePost(OUR_SERVER_URL
					+ "baoliao/hack/updateprofile", maps,
					CONNECTIMEOUT, READTIMEOUT, "2");

			return response;

		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;

	}

	/* 爆料详情、首页按钮点击统计 */
	public static void statisticsBtn(final int object_id) {
		// Fire-and-forget: each call starts a new thread, discards the response and returns at
		// once; only IOException is caught inside the thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Map<String, String> maps = new HashMap<String, String>();
					maps.put("object_id", object_id + "");
					HttpClientPost.executePost(OUR_SERVER_URL
							+ "baoliao/stat/object", maps, CONNECTIMEOUT,
							READTIMEOUT, "2");
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	/*
	 * 首页爆料列表统计
	 */
	public static void statisticsMainList(final String baoliao_id) {
		// Same background pattern as statisticsBtn, but it reports a list id as a string to the
		// list statistics path.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Map<String, String> maps = new HashMap<String, String>();
					maps.put("baoliao_id", baoliao_id);
					HttpClientPost.executePost(OUR_SERVER_URL
							+ "baoliao/stat/list", maps, CONNECTIMEOUT,
							READTIMEOUT, "2");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * 爆料页面列表
	 * disclosure/main/list
	 * @param pageNum
	 * @return
	 */
	public static DisclosureModels getMainDislosureList(int pageNum,String cateid) {
		// Uses the same list endpoint as getMyDiclosure; here cateid picks the category, while
		// that method sends uid and sign instead.
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("page", String.valueOf(pageNum));
		maps.put("cateid", cateid);

		String response = null;
		try {
			response = HttpClientUtil.executeGet(OTHER_SERVER_URL
					+ "disclosure/main/list", maps);
			LogUtill.i("getMainDislosureList response:" + response);
			return JSONUtils.fromJson(response,
					new TypeToken<DisclosureModels>() {
					});

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 爆料主页顶部
	 *
	 * @return
	 */

	public static ArrayList<DisclosureMainTopModel> getMainTop(Context context) {
		// Tries the live column list first and falls back to the SharedprefUtil copy stored under
		// the request URL.
		ArrayList<DisclosureMainTopModel> tops = null;
		try {
			String response = AppUtils
					.getdisclose(OTHER_SERVER_URL+"api/column/listCentoColumn");
			tops = JSONUtils.fromJson(
					response, new TypeToken<ArrayList<DisclosureMainTopModel>>() {
					});
			// Only a non-empty list counts as success and overwrites the cache; a null or empty
			// result reads the cache without overwriting it.
			if (tops != null&&tops.size()!=0) {
				SharedprefUtil.save(context, OTHER_SERVER_URL+"api/column/listCentoColumn", response);
			} else {
				response = SharedprefUtil.get(context, OTHER_SERVER_URL+"api/column/listCentoColumn", "");
				tops = JSONUtils.fromJson(response,
						new TypeToken<ArrayList<DisclosureMainTopModel>>() {
						});
			}
			return tops;

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		 // Reached only after an exception above. If this parse also throws, tops keeps whatever
		 // value it held when the first exception hit, which is null when the first parse failed.
		 String	response = SharedprefUtil.get(context, OTHER_SERVER_URL+"api/column/listCentoColumn", "");
		try {
			tops = JSONUtils.fromJson(
					response, new TypeToken<ArrayList<DisclosureMainTopModel>>() {
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return tops;

	}

	/**
	 * 我的爆料列表
	 *
	 * @param uid
	 * @param page
	 * @return
	 */
	public static  DisclosureModels getMyDiclosure(String uid, int page) {
		// The signature comes from Constant.userId, not from the uid argument, so the two must
		// match for the server to accept the request.
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("uid", uid);
		maps.put("sign", MD5HashUtil.sign(Constant.userId+""));
		maps.put("page", String.valueOf(page));
		String response = null;
		try {
			response = HttpClientUtil.executeGet(OTHER_SERVER_URL
					+ "disclosure/main/list", maps);
			LogUtill.i("getMyDiclosure response:" + response);
			return JSONUtils.fromJson(response,
					new TypeToken<DisclosureModels>() {
					});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 獲取焦點圖開關
	 *
	 * @return
	 */
	public static String getTopStatus(Context ctx) {
		// A null or empty live response falls back to the cached copy; with nothing cached, the
		// default "" is returned.
		String response = AppUtils.getdisclose(OUR_SERVER_URL
				+ "baoliao/baoliao/getconfig");

		if (!TextUtils.isEmpty(response)) {
		// The cache key adds a slash before the path; save and read use the same string, so they
		// stay paired.
		SharedprefUtil.save(ctx, OTHER_SERVER_URL+"/baoliao/baoliao/getconfig", response);
		} else {
			response = SharedprefUtil.get(ctx, OTHER_SERVER_URL+"/baoliao/baoliao/getconfig", "");
		}
		return response;

	}

	/**
	 * 添加新的爆料
	 *
	 * @param cateid
	 * @param uid
	 * @param uname
	 * @param content
	 * @param picUrls
	 * @return
	 */
	public static String addDiclosure(String cateid, String uid, String uname,
			String content, ArrayList<String> picUrls,String title) {

		// The uname argument is replaced based on Constant.loginType: type 0 uses the stored
		// nickname, types 2 to 5 use fixed labels, and type 1 uses the Sina account name. Any
		// other value keeps the caller's uname.
		if (Constant.loginType==0) {
			uname=Constant.nickname;
		} else if (Constant.loginType==5) {
			uname="豆瓣用户";
		} else if (Constant.loginType==4) {
			uname="开心网用户";
		} else if (Constant.loginType==2) {
			uname="腾讯微博用户";
		} else if (Constant.loginType==3) {
			uname="人人网用户";
		} else if (Constant.loginType==1) {
		
		// The Sina name is fetched through OAuth only while Constant.sinaUserName is null or
		// empty; after that, later calls reuse the stored value without another request.
		if(Constant.sinaUserName==null||"".equals(Constant.sinaUserName)){
			  OAuthToken accessToken =new OAuthToken(Constant.sinaToken,Constant.sinaTokenSecret);
			  SinaOAuthService sinaOAuthService = new SinaOAuthService(
							Constant.sinaKey, Constant.sinaSecret);
					String name = sinaOAuthService.getAccount(accessToken);

					// An empty account name is replaced by a generic label, and that label is
					// stored too, so later calls do not fetch the name again.
					if (TextUtils.isEmpty(name)) {
						name="新浪微博用户";

					}
					Constant.sinaUserName=name;
					
		}
		uname=Constant.sinaUserName;
	}
		// Pictures map by position to img1 through img4. A fifth URL throws
		// ArrayIndexOutOfBoundsException, and a null list throws NullPointerException, before any
		// request is made.
		String[] urlkeys = { "img1", "img2", "img3", "img4" };
		Map<String, String> maps = new HashMap<String, String>();
		// Null or empty content is left out of the map entirely rather than sent as a blank value.
		if(!TextUtils.isEmpty(content)){
			
			maps.put("content", content);
		}
		for (int i = 0; i < picUrls.size(); i++) {
			maps.put(urlkeys[i], picUrls.get(i));

		}
		maps.put("title", title);
		maps.put("cateid", cateid);
		maps.put("uid", uid);
		maps.put("uname", uname);
		maps.put("sign",MD5HashUtil.sign(uid));

		String response = null;
		try {
			// Uses HttpClientUtil.executePost without explicit timeouts; only IOException is
			// caught, and a null return means it was thrown.
			response=HttpClientUtil.executePost(OTHER_SERVER_URL
					+ "disclosure/main/create", maps);
			LogUtill.i("addDiclosure response:" + response);
			return response;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;

	}
	
	/**
	 * 修改爆料
	 * 
	 * @param cateid
	 * @param disclose_id
	 * @param content
	 * @param picUrls
	 * @param title
	 * @return
	 */
	public static String editDisclosue(String cateid,String disclose_id, String content,
			ArrayList<String> picUrls,String title) {

		// Same image and content rules as addDiclosure, including the four-picture limit. The post
		// is identified and signed by disclose_id, and no uid or uname is sent.
		String[] urlkeys = { "img1", "img2", "img3", "img4" };
		Map<String, String> maps = new HashMap<String, String>();
		if(!TextUtils.isEmpty(content)){
			
			maps.put("content", content);
		}
		maps.put("title", title);
		for (int i = 0; i < picUrls.size(); i++) {
			maps.put(urlkeys[i], picUrls.get(i));

		}
		maps.put("cateid", cateid);
		maps.put("disclose_id", disclose_id);
		maps.put("sign", MD5HashUtil.sign(disclose_id));

		String response = null;
		try {
			response=HttpClientUtil.executePost(OTHER_SERVER_URL
					+ "disclosure/main/update", maps);
			LogUtill.i("addDiclosure response:" + response);
			return response;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;

	}
	/*
	 * 获取可投稿的爆料栏目
	 */
		public static ArrayList<DisClosureAddColumn> getAddDiclosureType(Context ctx){
			// Follows the same pattern as getMainTop for the user column list: a non-empty live
			// result is cached, and an empty result or an exception falls back to the stored copy.
			String response=null;
			ArrayList<DisClosureAddColumn> disClosureAddColumns=null;
			try {
				response = AppUtils.getdisclose(
						OTHER_SERVER_URL+"api/column/listUserColumn");
				
			
			disClosureAddColumns=JSONUtils.fromJson(response, new TypeToken<ArrayList<DisClosureAddColumn>>() {
				});
			
			if (disClosureAddColumns != null&&disClosureAddColumns.size()!=0) {
				SharedprefUtil.save(ctx, OTHER_SERVER_URL+"api/column/listUserColumn", response);
			} else {
				response = SharedprefUtil.get(ctx, OTHER_SERVER_URL+"api/column/listUserColumn", "");
				disClosureAddColumns = JSONUtils.fromJson(response,
						new TypeToken<ArrayList<DisClosureAddColumn>>() {
						});
			}
			return disClosureAddColumns;
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
			
			 response = SharedprefUtil.get(ctx, OTHER_SERVER_URL+"api/column/listUserColumn", "");
			 try {
				disClosureAddColumns = JSONUtils.fromJson(response,
							new TypeToken<ArrayList<DisClosureAddColumn>>() {
							});
			} catch (Exception e) {
			e.printStackTrace();
		}

			return disClosureAddColumns;
			
		}
		/**
		 * Returns a new map on each call, holding the device id, app version and APPNAME, so
		 * callers can add entries without affecting other requests.
		 */
		private static HashMap<String, String> getCommonMap() {
			HashMap<String, String> commonMap = new HashMap<String, String>();
			commonMap.put("deviceId", Constant.deviceId);
			commonMap.put("appVersion", Constant.appVersion);
			commonMap.put("appName", RestService.APPNAME);
			return commonMap;
		}
		/**
		 * 图片接口
		 */
		public static String uploadPic(String uid,Streams imgfile,String sign){
			
			// The request carries only uid and a signature computed from Constant.userId; the raw
			// response is returned, or null if the POST throws IOException.
			Map< String, String> params=new HashMap<String, String>();
			
			params.put("uid", uid);
			params.put("sign", MD5HashUtil.sign(Constant.userId + ""));
		String response=null;
			try {
				response = HttpClientUtil.executePost(OTHER_SERVER_URL
						+ "disclosure/main/uploadimage", params);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return response;
		}

		/**
		 *创建爆料信息
		 */
		public static String createDisclosure(String uid,String uname,String content,String img1,String img2,String img3,String img4,String sign) {

			// All four image keys are put in the map even when their values are null; the
			// signature is computed from uid.
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("uname", uname);
			params.put("content", content);
			params.put("img1", img1);
			params.put("img2", img2);
			params.put("img3", img3);
			params.put("img4", img4);
			params.put("sign", MD5HashUtil.sign(uid));
			String response = null;
			try {
				response = HttpClientUtil.executePost(
						OTHER_SERVER_URL + "disclosure/main/create", params);
				return response;

			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;

		}


		/**
		 *爆料修改
		 */
		public static String editmyDisclosure(String disclose_id, String content, String img1,String img2,String img3,String img4,String sign) {
			// Signs with disclose_id, as editDisclosue does; the result stays null when the POST
			// throws IOException.
			Map<String, String> params = new HashMap<String, String>();
			params.put("disclose_id", disclose_id);
			params.put("content", content);
			params.put("img1", img1);
			params.put("img2", img2);
			params.put("img3", img3);
			params.put("img4", img4);
			params.put("sign", MD5HashUtil.sign(disclose_id));
			String result = null;

			try {
				result = HttpClientUtil.executePost(
						OTHER_SERVER_URL+ "disclosure/main/update", params);
			} catch (IOException e) {
				e.printStackTrace();
			}

			return result;
		}

}
