/*
 * Static wrapper around one AsyncHttpClient that is shared by every request. setHttpClient must
 * run before get, setUserAgent or setCookie, because each of them uses the client. Every request
 * is a GET to the api_url string resource with the given params.
 */
package com.quanotix.sdtl.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quanotix.sdtl.AppContext;
import com.quanotix.sdtl.R;

/**
 * 网络请求客户端：所有请求以 GET 发往 API 地址（字符串资源 api_url）
 */
public class ApiHttpClient {

    private static AsyncHttpClient client;

    private static String appCookie;

    public static void get(RequestParams params, AsyncHttpResponseHandler handler) {
        // Reads the URL from the application instance on each call, so the application must
        // already have been created.
        client.get(AppContext.getInstance().getString(R.string.api_url), params, handler);
    }

    public static void setHttpClient(AsyncHttpClient c) {
        client = c;
    }

    public static void setUserAgent(String userAgent) {
        client.setUserAgent(userAgent);
    }

    public static void setCookie(String cookie) {
        appCookie = cookie;
        // Adds a Cookie header to every later request and keeps the string so getCookie can return
        // it.
        client.addHeader("Cookie", cookie);
    }

    public static String getCookie(AppContext appContext) {
        // Returns the last cookie given to setCookie, or null if none was set.
        return appCookie;
    }
}
