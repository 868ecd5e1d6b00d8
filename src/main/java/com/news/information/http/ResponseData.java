/*
 * Callback that receives response text together with an integer flag.
 */
package com.news.information.http;

/**
 * 数据返回接口
 */

public interface ResponseData {
    void getResponseData(int flag, String str);
}
