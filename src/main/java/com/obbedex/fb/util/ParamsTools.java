/*
 * Builds the common request parameter map from stored account data, app settings and device
 * details, including an MD5 sign. getInstance is synchronized and creates the single instance
 * lazily; the instance holds no state of its own. Each call to getFoundationParamsMap therefore
 * builds a new map with a fresh vtime.
 */
package com.obbedex.fb.util;

import android.content.Context;
import android.os.Build;

import com.zaltador.collect.utils.Utils;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.utils.AccountSDFileUtil;
import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.Utility;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class ParamsTools {

    private static final String TAG = "ParamsTools";
    private static ParamsTools paramsTools;

    public static synchronized ParamsTools getInstance() {
        if (paramsTools == null) {
            paramsTools = new ParamsTools();
        }
        return paramsTools;
    }

    public Map<String, String> getFoundationParamsMap(Context context) {
        Map<String, String> params = new HashMap<>();
        // The same timestamp goes into vtime and into the sign input below.
        String vTime = String.valueOf(System.currentTimeMillis());
        String oldUUID = AccountSDFileUtil.getInstance().dealSDKInfo(context,"uuid");
        if (oldUUID != "") {
            params.put("uuid", oldUUID);
        }
        // The token is added only when a current passport exists.
        if (BaseSdkTools.getInstance().getCurrentPassPort() != null) {
            params.put("token", BaseSdkTools.getInstance().getCurrentPassPort().getToken());
        }
        if (AppInfoData.appId != null) {
            params.put("appid", AppInfoData.appId);
        }
        if (AppInfoData.platformId != null) {
            params.put("platformid", AppInfoData.platformId);
        }
        params.put("vtime", vTime);
        params.put("version", Utility.getVersionName(context));
        params.put("local", context.getResources().getConfiguration().locale.getCountry());
        String tempStr = "";
        // The sign input starts with the uuid only when one was put in params: uuid u, appid a and
        // vtime t give md5 of u + a + t + appKey + APP_SECRET, and without a uuid the input starts
        // at a.
        if (StringUtility.isEmpty(params.get("uuid"))) {
            tempStr += AppInfoData.appId + vTime + AppInfoData.appKey + AppInfoData.APP_SECRET;
        } else {
            tempStr += params.get("uuid") + AppInfoData.appId + vTime + AppInfoData.appKey + AppInfoData.APP_SECRET;
        }
        params.put("sign", StringUtility.md5(tempStr));
        params.put("mac", Utils.getUniqueId(context));
        params.put("model", android.os.Build.MODEL);

        // Joins the short display name and the ID of the default zone, for example
        // "CST:America/Chicago".
        params.put("timezone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT) + ":" + TimeZone.getDefault().getID());
        params.put("language", context.getResources().getConfiguration().locale.getLanguage());
        params.put("networkInfo", Utils.getSimCardCourtryCodeAndWorkCode(context));
        params.put("os", "0");

        params.put("device", Utils.getUniqueIdForGame(context));

        return params;
    }
}
