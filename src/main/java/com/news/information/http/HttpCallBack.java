/*
 * Callback pair that receives an HTTP request's result text on success or failure.
 */
package com.news.information.http;

public interface HttpCallBack {
    void onSuccess(String result);

    void onFail(String result);
}
