package com.obbedex.sdk.gash;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Robolectric's WebView loads nothing, so the GASH tests drive a page by hand: they fetch the URL the
 * activity loaded or posted from the backend stand-in through the JVM's proxy, and call the JS
 * bridge the activity registered with what the page's script would pass.
 */
public final class GashPages {

    private GashPages() {
    }

    /** WebView.postUrl kept (Robolectric's WebView drops it): the URL and the body the activity posts. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Only the last postUrl call is kept; a second post replaces the first.
         */
        public String postedUrl;
        public byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    /**
     * The page as the WebView would get it (a form POST when data is given). The stand-in's https
     * certificate names only the hosts of the backend's own code, so the host name is not checked.
     */
    public static String fetch(String url, byte[] postData) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().hostnameVerifier((host, session) -> true).build();
        Request.Builder request = new Request.Builder().url(url);
        if (postData != null) {
            request.post(RequestBody.create(MediaType.get("application/x-www-form-urlencoded"), postData));
        }
        // A 404 or any other non-success page is returned as text, not thrown. string() reads the
        // whole body and closes it.
        return client.newCall(request.build()).execute().body().string();
    }

    /** document.getElementsByTagName('html')[0].innerHTML of the page. */
    public static String innerHtml(String page) {
        // For "<!DOCTYPE html><html lang=\"x\"><head>..</head></html>" this gives
        // "<head>..</head>". Without "<html", the search starts at 0 and takes the text after the
        // first '>'. Without "</html>", substring throws.
        return page.substring(page.indexOf('>', page.indexOf("<html")) + 1, page.lastIndexOf("</html>"));
    }

    /** A call of the page's script on a bridge object (window.NAME.method(args)). */
    public static void callBridge(Object bridge, String method, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        // getMethod sees only public methods, and every parameter is typed String. A bridge method
        // with other parameter types throws NoSuchMethodException.
        Method m = bridge.getClass().getMethod(method, types);
        // This lets a public method of a bridge class that is not public be invoked from this
        // package.
        m.setAccessible(true);
        // The cast passes the strings as the argument list rather than as a single Object.
        m.invoke(bridge, (Object[]) args);
    }
}
