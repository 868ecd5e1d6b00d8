/*
 * Static helpers that POST form data to paths under Constant.TESTIP. Any exception from the
 * request or from parsing is rethrown wrapped in a RuntimeException. getMainList sends an empty
 * form and parses the reply with JSONUtils into a BaseDataModel that wraps a NumberMainModel list.
 * getDetailList sends pid and page and returns the raw response text for the caller to parse.
 */
package com.example.cityhaomatong.http;

import com.example.cityhaomatong.model.NumberMainModel;
import com.example.model.BaseDataModel;
import com.example.mylib.base.Constant;
import com.example.util.HttpClientUtil;
import com.example.util.JSONUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public class NumRestService {

    
	public static BaseDataModel<ArrayList<NumberMainModel>> getMainList(){
		BaseDataModel<ArrayList<NumberMainModel>> model = null;
		String resString;
		HashMap<String, String> PostData = new HashMap<String, String>();
		try {
			resString = HttpClientUtil.executePost(Constant.TESTIP
					+ "v1/tel/index/categorys", PostData);

			// The anonymous TypeToken subclass keeps the nested generic type, so the JSON can be
			// built into a BaseDataModel holding a list of NumberMainModel.
			model = JSONUtils.fromJson(resString, new TypeToken<BaseDataModel<ArrayList<NumberMainModel>>>() {
			});
		} catch (Exception e) {

			// On failure the exception propagates, so the method either throws or returns what
			// JSONUtils produced.
			throw new RuntimeException(e);
		}
		return model;
	}
	
	public static String getDetailList(String pid, String page) {
		String resString = "";
		HashMap<String, String> PostData = new HashMap<String, String>();
        // Both values go into the form body as given; null is not checked here.
        PostData.put("pid",pid);
        PostData.put("page",page);
		try {
			resString = HttpClientUtil
					.executePost(
							Constant.TESTIP + "v1/tel/index/onlist/", PostData);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return resString;
	}
}
