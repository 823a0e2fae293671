/*
 * Lazily builds one OkHttpClient with 10-second connect, read and write timeouts, and lets the
 * connect timeout be changed later by swapping in a rebuilt client.
 */
package com.obbedex.http.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient that HttpUtility sends through.
 */
public class OkHttpUtils {
    private static final int DEFAULT_TIMEOUT = 10000;
    private static volatile OkHttpUtils instance;
    /**
     * volatile so a client replaced by setConnectTimeout is seen by requests started on other
     * threads.
     */
    private volatile OkHttpClient okHttpClient;

    private OkHttpUtils() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Applies to the requests started after this call.
     */
    public void setConnectTimeout(int timeoutMillis) {
        // newBuilder keeps the read and write timeouts and shares the connection pool and
        // dispatcher; only the connect timeout changes.
        okHttpClient = okHttpClient.newBuilder()
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .build();
    }
}
