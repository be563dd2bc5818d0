/*
 * Collects request parameters as strings. User id and password values are passed through
 * DesKit.encode with a fixed key before being stored. build returns the same RequestParams object
 * the builder filled.
 */
package com.quanotix.sdtl.api;

import com.loopj.android.http.RequestParams;
import com.quanotix.sdtl.kit.DesKit;

/**
 * 请求参数构建：用户 id 和密码加密后发送
 */
public class RequestParamsBuilder {

    private RequestParams params = new RequestParams();

    public RequestParamsBuilder put(String key, Object value) {
        // String.valueOf turns a null value into the text "null".
        params.put(key, String.valueOf(value));
        return this;
    }

    public RequestParamsBuilder putUserId(String key, long userId) {
        params.put(key, DesKit.encode(String.valueOf(userId), "DES_KEY_PLACEHOLDER"));
        return this;
    }

    public RequestParamsBuilder putPwd(String key, String password) {
        // A null password becomes the text "null" before it is encoded.
        params.put(key, DesKit.encode(String.valueOf(password), "DES_KEY_PLACEHOLDER"));
        return this;
    }

    public RequestParams build() {
        return params;
    }
}
