/*
 * Turns parameters and files into OkHttp requests, sends them on the shared client from
 * OkHttpUtils and posts the outcome to the main thread. For a 2xx reply the network thread runs
 * the callback's parseNetworkResponse and its result goes to onResponse; a non-2xx reply goes to
 * the three-argument onError with a buffered copy of the reply, and a network failure or parse
 * exception to the two-argument onError.
 */
package com.obbedex.http;

import android.os.Handler;
import android.os.Looper;

import com.obbedex.http.callback.Callback;
import com.obbedex.http.callback.FileCallback;
import com.obbedex.http.config.FileInput;
import com.obbedex.http.config.HttpMethod;
import com.obbedex.http.utils.OkHttpUtils;

import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Asynchronous requests over OkHttp; the callbacks are delivered on the main thread.
 */
public class HttpUtility {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile HttpUtility instance;
    /**
     * Bound to the main looper, so every callback runs on the UI thread whatever thread called
     * execute.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpUtility() {
    }

    public static HttpUtility getInstance() {
        if (instance == null) {
            synchronized (HttpUtility.class) {
                if (instance == null) {
                    instance = new HttpUtility();
                }
            }
        }
        return instance;
    }

    /**
     * GET puts the params into the query string (values are sent as given, characters a query
     * cannot hold are escaped), POST sends them as a url-encoded form.
     */
    public void execute(HttpMethod method, String url, Map<String, String> params, Callback callback) {
        Request request;
        if (method == HttpMethod.GET) {
            // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse, before
            // anything is queued, so that error reaches the caller and not the callback.
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Encoded variant: a value like "a%20b" goes out unchanged instead of becoming
                    // "a%2520b".
                    urlBuilder.addEncodedQueryParameter(entry.getKey(), value(entry.getValue()));
                }
            }
            request = new Request.Builder().url(urlBuilder.build()).get().build();
        } else {
            // Any method other than GET is sent as POST.
            request = new Request.Builder().url(url).post(formBody(params)).build();
        }
        enqueue(request, callback);
    }

    /**
     * POST of the params and files as multipart/form-data; without files a url-encoded form.
     */
    public void execute(String url, Map<String, String> params, List<FileInput> files, Callback callback) {
        RequestBody body;
        if (files == null || files.isEmpty()) {
            body = formBody(params);
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.addFormDataPart(entry.getKey(), value(entry.getValue()));
                }
            }
            for (FileInput input : files) {
                // Each file part's content type is guessed from its file name.
                builder.addFormDataPart(input.key, input.filename,
                        RequestBody.create(MediaType.parse(mimeType(input.filename)), input.file));
            }
            body = builder.build();
        }
        enqueue(new Request.Builder().url(url).post(body).build(), callback);
    }

    public void executeDownloadFile(String url, FileCallback callback) {
        enqueue(new Request.Builder().url(url).get().build(), callback);
    }

    /**
     * A null value is sent as an empty field rather than passed on to the OkHttp builders.
     */
    private static String value(String value) {
        return value == null ? "" : value;
    }

    private static RequestBody formBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), value(entry.getValue()));
            }
        }
        return builder.build();
    }

    private static String mimeType(String filename) {
        // Example: "a.png" gives image/png; a name with no known extension, or a null name, gives
        // application/octet-stream.
        String type = filename == null ? null : URLConnection.guessContentTypeFromName(filename);
        return type == null ? "application/octet-stream" : type;
    }

    private void enqueue(Request request, final Callback callback) {
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Called for connection failures, timeouts and cancelled calls; there is no
                // response, so the two-argument onError is used.
                sendError(call, null, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // the body is read here, so that onError can still read it on the main thread
                        ResponseBody body = response.body();
                        Response failed = response.newBuilder()
                                .body(ResponseBody.create(body.contentType(), body.bytes()))
                                .build();
                        sendError(call, failed, new IOException("request failed, response code is : "
                                + response.code()), callback);
                        return;
                    }
                    // Runs on OkHttp's worker thread, so slow parsing such as a file download does
                    // not block the UI; any exception it throws goes to the two-argument onError.
                    Object result = callback.parseNetworkResponse(response);
                    sendSuccess(result, callback);
                } catch (Exception e) {
                    sendError(call, null, e, callback);
                } finally {
                    // Closes the original reply on every path; the copied body in the non-2xx case
                    // does not depend on it.
                    response.close();
                }
            }
        });
    }

    /**
     * response decides which onError overload runs: null for failures without a usable reply, the
     * buffered copy for non-2xx codes.
     */
    private void sendError(final Call call, final Response response, final Exception e, final Callback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (response == null) {
                    callback.onError(call, e);
                } else {
                    callback.onError(call, response, e);
                }
            }
        });
    }

    private void sendSuccess(final Object result, final Callback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result);
            }
        });
    }
}
