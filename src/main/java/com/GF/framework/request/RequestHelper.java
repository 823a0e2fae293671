/*
 * Builds REST URLs and posts form parameters, moving through a list of domains. On first use, the
 * backtick-separated domain string from the universal component fills mUrlMap, with each domain
 * marked usable. Each request uses a usable domain. On a network error, requestError marks that
 * domain false and calls request again, until none is left; then the map is cleared and the caller
 * gets one error. The static url field keeps the last built URL for getUrl.
 */
package com.GF.framework.request;

import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import com.dratetor.router.core.Util;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.protocol.function.UniversalComponentProtocol;
import com.dratetor.router.utils.NotFoundComponentException;
import sdk.protocol.model.Params;
import okhttp3.Call;
import okhttp3.Response;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestHelper {

    private RequestHelper() {
        throw new IllegalStateException();
    }

    /**
     * Overwritten by every request, including retries, so getUrl reflects the latest attempt.
     */
    private static String url = "";


    /**
     * synchronized static, so concurrent calls fill the domain map and build the URL one at a
     * time.
     */
    public synchronized static void request(final String suffix, final Map<String, String> params, final StringCallback callback) {
        try {
            // Filled only when empty: at first use and again after requestError has cleared it, so
            // a new round starts with every domain usable.
            if (mUrlMap.isEmpty()) {
                UniversalComponentProtocol universalComponentProtocol =
                        Util.getComponent(UniversalComponentProtocol.class);
                String urls = universalComponentProtocol.getDomain();
                List<String> list = Arrays.asList(urls.split("`"));
                for (String s : list) {
                    mUrlMap.put(s, true);
                }
            }
        } catch (NotFoundComponentException e) {
            Debugger.i(e.getMessage());
        }
        Params data = Util.getChannelComponent().getParams("component.params");
        // HTTPS is used when the param is "1" or the channel name contains "vng"; otherwise plain
        // HTTP.
        boolean isHttps = data.getString("is_use_https").equals("1") || ProxyPool.getInstance().getProjectInfo().getChannel().contains("vng");

        final String domain = getValidUrl();
        url = String.format("%s://%s/rest/%s/%s/%s/%s",
                isHttps ? "https" : "http",
                domain,
                ProxyPool.getInstance().getProjectInfo().getChannel(),
                ProxyPool.getInstance().getProjectInfo().getServerVersion(),
                ProxyPool.getInstance().getProjectInfo().getAppTitle() +
                        ProxyPool.getInstance().getProjectInfo().getExtraSign(), suffix
        );

        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, params, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    Debugger.i("http request success :" + response);
                    callback.onResponse(response);
                }

                @Override
                public void onError(Call call, Exception e) {
                    Debugger.i("http request error :" + e.getMessage());
                    // Both error variants retry the same way; the response from the second variant
                    // is not passed on.
                    requestError(domain, suffix, params, callback);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    Debugger.i("http request error 1:" + e.getMessage());
                    requestError(domain, suffix, params, callback);
                }
            });
        } catch (Exception e) {
            Debugger.i(e.getMessage());
            // An exception thrown by execute goes straight to the caller, without trying another
            // domain.
            callback.onError(null, e);
        }
    }


    // marks the failed domain as unusable and retries with the next valid one
    private static void requestError(final String domain, final String suffix, final Map<String, String> params, final StringCallback callback) {
        // Example with domains a and b: when a fails, b is tried; when b then fails, no usable
        // domain is left, so the map is cleared and the error is returned.
        mUrlMap.put(domain, false);
        if (ToolHelper.stringTool().isEmpty(getValidUrl())) {
            mUrlMap.clear();
            callback.onError(null, new Exception("request " + suffix + " failed on every domain"));
            return;
        }
        // The retry goes back through request, which rebuilds the URL with the next usable domain.
        request(suffix, params, callback);
    }

    /**
     * Maps each domain to a usable flag; HashMap keeps no insertion order, so which usable domain
     * is tried first is not fixed.
     */
    private static Map<String, Boolean> mUrlMap = new HashMap<>(5);


    public static String getUrl() {
        return url;
    }

    private static String getValidUrl() {
        for (Map.Entry<String, Boolean> entry : mUrlMap.entrySet()) {
            // The first usable domain in iteration order wins; "" is returned when none is left.
            if (mUrlMap.get(entry.getKey())) {
                return entry.getKey();
            }
        }
        return "";
    }
}
