/*
 * Turns a text response into typed callbacks. The body is parsed as JSON into the class given by
 * use(). onSuccess(T) runs when the parse succeeds and ok() is true, and onFailure(Result) runs
 * otherwise. A transport failure also ends in onFailure, and the two typed callbacks do nothing
 * unless a subclass overrides them.
 */
package com.quanotix.sdtl.api;

import com.loopj.android.http.TextHttpResponseHandler;
import com.quanotix.sdtl.model.Result;
import com.zaltevan.kit.JsonUtils;

import cz.msebera.android.httpclient.Header;

/**
 * 网络请求回调：把返回的 JSON 解析为 use() 指定的类，成功时调用 onSuccess，否则 onFailure
 */
public class HttpResponseHandler<T extends Result> extends TextHttpResponseHandler {

    private Class<T> mClass;

    public HttpResponseHandler<T> use(Class<T> clazz) {
        mClass = clazz;
        return this;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        T result;
        try {
            // Any exception while parsing counts as a null result, so a malformed body ends in
            // onFailure with the HTTP status code and a parse-failure message.
            result = JsonUtils.fromJson(responseString, mClass);
        } catch (Exception e) {
            result = null;
        }
        if (result == null) {
            onFailure(new Result(statusCode, "数据解析失败"));
        } else if (result.ok()) {
            onSuccess(result);
        } else {
            onFailure(result);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The body and the throwable are dropped; only the status code and a fixed
        // connection-failure message reach onFailure.
        onFailure(new Result(statusCode, "网络连接失败"));
    }

    public void onSuccess(T result) {
    }

    public void onFailure(Result result) {
    }
}
