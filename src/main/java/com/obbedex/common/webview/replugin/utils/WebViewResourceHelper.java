package com.obbedex.common.webview.replugin.utils;

import android.content.Context;

/**
 * 插件化（RePlugin）环境下，插件的 Resources 里没有系统 WebView 的资源，需要补进去。
 * 本工程的浏览器页运行在应用自身（不是插件），系统 WebView 的资源本就可用，无需补充。
 */
public class WebViewResourceHelper {

    private WebViewResourceHelper() {
    }

    /**
     * @return 是否补充了资源；应用自身运行时总是 false
     */
    public static boolean addChromeResourceIfNeeded(Context context) {
        // The context is not read, and nothing changes.
        return false;
    }
}
