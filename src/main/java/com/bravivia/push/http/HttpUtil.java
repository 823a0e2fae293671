/*
 * Logs the URL, then sends a POST with the params through the shared HttpUtility instance; the
 * callback handles the outcome.
 */
package com.bravivia.push.http;

import com.bravivia.push.util.PushLog;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;

import java.util.Map;

/**
 * Push接口请求：参数以表单 POST
 */
public class HttpUtil {

    public void send(String url, Map<String, String> params, StringCallback callback) {
        PushLog.i("Http url:" + url);
        HttpUtility.getInstance().execute(HttpMethod.POST, url, params, callback);
    }
}
