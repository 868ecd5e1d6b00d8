/*
 * Static helpers for the disclosure screens' server calls. Each builds a string parameter map and
 * sends it to a path under Constant.IP through HttpClientUtil or HttpClientPost. It then either
 * parses the JSON body with JSONUtils and a Gson TypeToken or returns the raw body. Exceptions are
 * caught and printed, so callers get null instead and must check for it. Several calls add a sign
 * value from MD5HashUtil over a user or disclosure id, and the two statistics calls run on a new
 * thread and return nothing.
 */
package com.example.baoliao.http;

import android.text.TextUtils;

import com.example.http.HttpClientPost;
import com.example.model.DisclosureComments;
import com.example.model.DisclosureModels;
import com.example.model.DisclosureTypeModelResult;
import com.example.mylib.base.Constant;
import com.example.util.HttpClientUtil;
import com.example.util.JSONUtils;
import com.example.util.LogUtill;
import com.example.util.MD5HashUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BaoLiaoRestService {

	public static final int PAGESIZE = 15;
	/**
	 * Passed as both the connect and the read timeout argument to every HttpClientPost call here.
	 */
	private static final int CONNECTIMEOUT = 20000;
	private static final int READTIMEOUT = 20000;

	

	/**
	 * Fetches one page of a user's disclosures from the same list path as getMainDislosureList,
	 * filtered by uid instead of cateid. The sign is computed from Constant.userId, not from the
	 * uid argument, and null is returned if the request or parsing throws.
	 */
	public static DisclosureModels getMyDiclosure(String uid,int pageNum) {
		Map<String, String> params = new HashMap<>();
		params.put("uid", uid);
		params.put("sign", MD5HashUtil.sign(Constant.userId + ""));
		// Page is sent as its decimal string, for example 3 becomes "3".
		params.put("page", pageNum + "");
		String response;
		try {
			response = HttpClientUtil.executeGet(Constant.IP
					+ "serviceapi/disclosure/list", params);
			LogUtill.i("getMyDiclosure response:" + response);
			TypeToken<DisclosureModels> token = new TypeToken<DisclosureModels>() {
			};
			return JSONUtils.fromJson(response, token);
		} catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}
	
	
	/**
     * 获取媒体曝光的首页列表
     * @param pageNum
     * @param cateid
     * @return
     */
    public static DisclosureModels getMainDislosureList(int pageNum,String cateid) {
        Map<String, String> params = new HashMap<>();
        params.put("page", pageNum + "");
        // cateid is the channel id the fragment passes in, so each channel gets its own list.
        params.put("cateid", cateid);
        String response;
        try {
            response = HttpClientUtil.executeGet(Constant.IP
                    + "serviceapi/disclosure/list", params);
            LogUtill.i("getMainDislosureList response:" + response);
            TypeToken<DisclosureModels> token = new TypeToken<DisclosureModels>() {};
            // Parses into DisclosureModels; if the request or the parsing throws, the catch blocks
            // print it and the method returns null.
            return JSONUtils.fromJson(response, token);
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        
        return null;
        
    }
	
  
/**
 * Records a view of a list item without blocking the caller: the POST runs on a new thread, its
 * response is ignored and IO failures are only printed.
 */
public static void statisticsMainList(final String baoliao_id) {
        
        
        
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("baoliao_id", baoliao_id);
                    HttpClientPost.executePost(Constant.IP+"baoliao/stat/list", params, CONNECTIMEOUT, READTIMEOUT,"2");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        
    }


   
/**
 * Posts a comment signed with the commenter's uid and returns the raw response body, or null if
 * building or sending the request threw.
 */
public static String addComment(String uid, String touid, String disclose_id, String uname, String message, String touname, String tomessage ) {
        String s = null;
        try {
            Map<String, String> params = new HashMap<>();
            params.put("uid", uid);
            params.put("touid", touid);
            params.put("disclose_id", disclose_id);
            params.put("uname", uname);
            params.put("message", message);
            params.put("touname", touname);
            params.put("tomessage", tomessage);
            params.put("sign", MD5HashUtil.sign(uid));
            
             s = HttpClientPost.executePost(Constant.IP+"serviceapi/disclosure/comment",
             params,CONNECTIMEOUT, READTIMEOUT,"2");
             LogUtill.i("addComment response:" + s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

/**
 * Uses the same endpoint and fields as addComment, adding topid, fid and fuid; it returns the raw
 * body or null.
 */
public static String addReplyComment(String uid,String touid,String topid,String fid,String fuid,String disclose_id,String uname,String message,String touname,String tomessage ) {
    String s = null;
    try {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("touid", touid);
        params.put("topid", topid);
        params.put("fid", fid);
        params.put("fuid", fuid);
        params.put("disclose_id", disclose_id);
        params.put("uname", uname);
        params.put("message", message);
        params.put("touname", touname);
        params.put("tomessage", tomessage);
        params.put("sign", MD5HashUtil.sign(uid));
        s = HttpClientPost.executePost(Constant.IP+"serviceapi/disclosure/comment",
                                       params,CONNECTIMEOUT, READTIMEOUT,"2");
        LogUtill.i("addReplyComment response:" + s);
    } catch (Exception e) {
        e.printStackTrace();
    }
    return s;
}



/**
 * Fire-and-forget counter like statisticsMainList, sending object_id as a decimal string to the
 * object statistics path.
 */
public static void statisticsBtn(final int object_id){

    new Thread(new Runnable() {

        @Override
        public void run() {

            try {
                Map<String, String> params = new HashMap<>();
                params.put("object_id", object_id + "");
                HttpClientPost.executePost(Constant.IP + "baoliao/stat/object", params, CONNECTIMEOUT, READTIMEOUT, "2");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }).start();
    
}

/**
 * Fetches one page of comments by POST, sending the current Constant.userId as uid, and returns
 * the parsed DisclosureComments or null.
 */
public static DisclosureComments getReplayComment(String disclose_id,String page) {
    Map<String, String> params = new HashMap<>();
    params.put("uid", Constant.userId+"");
    params.put("disclose_id", disclose_id);
    params.put("page", page+"");
    String response;
    try {
        response = HttpClientPost.executePost(Constant.IP+"serviceapi/disclosure/comments",
                                             params,CONNECTIMEOUT, READTIMEOUT,"2");
        LogUtill.i("getReplayComment response:" + response);
        TypeToken<DisclosureComments> token = new TypeToken<DisclosureComments>() {};
        return JSONUtils.fromJson(response, token);
    } catch (IOException e) {
        e.printStackTrace();
    }catch (Exception e) {
        e.printStackTrace();
    }
    
    return null;
    
}


/**
 * Creates a disclosure. content is sent only when non-empty, and image URLs are keyed img1 to img4
 * in list order, so two URLs become img1 and img2 with no img3 or img4 keys.
 */
public static String addDiclosure(String cateid, String uid, String content, ArrayList<String> picUrls){
    String urlkeys[] = new String[]{"img1","img2","img3","img4"};
    String s = null;
    Map<String, String> params = new HashMap<>();
    
    if (!TextUtils.isEmpty(content))
    {
        params.put("content", content);
    }

        for (int i=0; i<picUrls.size(); i++)
        {
            params.put(urlkeys[i], picUrls.get(i));
        }

    params.put("cateid", cateid);
    params.put("uid", uid);
    // The author name comes from Constant.userName, not from an argument.
    params.put("uname", Constant.userName);
    params.put("sign", MD5HashUtil.sign(uid));
    try {
    // Uses HttpClientUtil's two-argument POST, so the timeout constants above are not passed here.
    s = HttpClientUtil.executePost(Constant.IP + "serviceapi/disclosure/create",params);
        LogUtill.i("addDiclosure response:" + s);
    } catch (IOException e) {
        e.printStackTrace();
    }
    return s;

 }

/**
 * Plain GET with a null parameter map, so no sign or user id is sent.
 */
public static DisclosureTypeModelResult getDisclosureTypeList() {
    String response;
    try {
        response = HttpClientUtil.executeGet(Constant.IP
                + "serviceapi/disclosure/category", null);
        LogUtill.i("getDisclosureTypeList response:" + response);
        TypeToken<DisclosureTypeModelResult> token = new TypeToken<DisclosureTypeModelResult>() {};
        return JSONUtils.fromJson(response, token);
    } catch (IOException e) {
        e.printStackTrace();
    }catch (Exception e) {
        e.printStackTrace();
    }
    return null;
}
/**
 * Posts uid and mobile without a sign value and returns the raw body, or null on an IO failure.
 */
public static String updatePhone(String phone,String uid) {//修改手机号
	String s = null;
	Map<String, String> params = new HashMap<String, String>();
	params.put("uid", uid);
	params.put("mobile",phone);
	try {
		s = HttpClientPost.executePost(Constant.IP+ "baoliao/hack/updateprofile",
				params,CONNECTIMEOUT, READTIMEOUT,"2");
		
	} catch (IOException e) {
		e.printStackTrace();
	}
	return s;
}

/**
 * Works like addDiclosure but identifies the record by disclose_id and signs that id; no uid or
 * uname is sent.
 */
public static String editDisclosue(String cateid, String disclose_id, String content, ArrayList<String> picUrls){
    String urlkeys[] = new String[]{"img1","img2","img3","img4"};
    String s = null;
    Map<String, String> params = new HashMap<>();
    
    if (!TextUtils.isEmpty(content))
    {
        params.put("content", content);
    }

        for (int i=0; i<picUrls.size(); i++)
        {
            params.put(urlkeys[i], picUrls.get(i));
        }

    params.put("cateid", cateid);
    params.put("disclose_id", disclose_id);
    params.put("sign", MD5HashUtil.sign(disclose_id));
    try {
    s = HttpClientUtil.executePost(Constant.IP + "serviceapi/disclosure/update",params);
        LogUtill.i("addDiclosure response:" + s);
    } catch (IOException e) {
        e.printStackTrace();
    }
    return s;

 }
}
