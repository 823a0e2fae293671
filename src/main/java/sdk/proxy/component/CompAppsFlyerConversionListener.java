/*
 * Receives AppsFlyer conversion and attribution callbacks and only writes each payload or failure
 * message to the debug log, using a fixed message when a map is null; nothing is stored or passed
 * on.
 */
package sdk.proxy.component;

import com.appsflyer.AppsFlyerConversionListener;
import com.dratetor.router.internal.Debugger;

import java.util.Map;

/**
 * AppsFlyer监听
 */

public class CompAppsFlyerConversionListener implements AppsFlyerConversionListener {

    @Override
    public void onConversionDataSuccess(Map<String, Object> map) {
        if (map != null) {
            Debugger.i(String.format("onInstallConversionDataLoaded : %s", map.toString()));
        } else {
            Debugger.i("onInstallConversionDataLoaded's map is null");
        }
    }

    @Override
    public void onConversionDataFail(String s) {
        Debugger.i(String.format("onInstallConversionFailure : %s", s));
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> map) {
        // Deep-link attribution data is logged the same way as conversion data.
        if (map != null) {
            Debugger.i(String.format("onAppOpenAttribution : %s", map.toString()));
        } else {
            Debugger.i("onAppOpenAttribution's map is null");
        }
    }

    @Override
    public void onAttributionFailure(String s) {
        Debugger.i(String.format("onAttributionFailure : %s", s));
    }
}
