/*
 * Builds request parameter maps for the Google login call. getFoundationParamsMap collects app,
 * device and session fields with an MD5 sign, and getGoogleParamsMap adds the Google ID token and
 * client settings on top of it. Each call returns a new map.
 */
package com.obbedex.component.googlelogin.app.tools;

import android.content.Context;
import android.os.Build;

import com.zaltador.collect.utils.Utils;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.utils.SpUtil;
import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.Utility;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class SDKParamsTools {
    private static final String TAG = SDKParamsTools.class.getSimpleName();
    private static SDKParamsTools paramsTools;

    public static synchronized SDKParamsTools getInstance() {
        if (paramsTools == null) {
            paramsTools = new SDKParamsTools();
        }
        return paramsTools;
    }

    public Map<String, String> getFoundationParamsMap(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String uuid = SpUtil.getStringValue(context, "uuid", "");
        // Only a non-empty stored uuid is sent, and that same check decides whether the sign
        // string begins with the uuid.
        if (!"".equals(uuid)) {
            map.put("uuid", uuid);
        }
        if (BaseSdkTools.getInstance().getCurrentPassPort() != null) {
            map.put("token", BaseSdkTools.getInstance().getCurrentPassPort().getToken());
        }
        if (AppInfoData.appId != null) {
            map.put("appid", AppInfoData.appId);
        }
        if (AppInfoData.platformId != null) {
            map.put("platformid", AppInfoData.platformId);
        }
        map.put("vtime", timeStamp);
        map.put("version", Utility.getVersionName(context));
        map.put("local", AppInfoData.getLanguage());

        // The sign input is the uuid if present, then appId, the vtime timestamp, appKey and
        // APP_SECRET, and the whole string is hashed with MD5.
        String rawSignStr = StringUtility.isEmpty(map.get("uuid")) ? AppInfoData.appId + timeStamp + AppInfoData.appKey + AppInfoData.APP_SECRET
                : map.get("uuid") + AppInfoData.appId + timeStamp + AppInfoData.appKey + AppInfoData.APP_SECRET;
        map.put("sign", StringUtility.md5(rawSignStr));

        map.put("mac", Utils.getUniqueId(context));
        map.put("device", Utils.getGAID(context));
        map.put("model", android.os.Build.MODEL);
        map.put("timezone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT) + ":" + TimeZone.getDefault().getID());
        map.put("language", context.getResources().getConfiguration().locale.getLanguage());
        map.put("networkInfo", Utils.getSimCardCourtryCodeAndWorkCode(context));
        return map;
    }

    //google login
    public Map<String, String> getGoogleParamsMap(Context context, String token, boolean changeFlag) {
        Map<String, String> map = getFoundationParamsMap(context);
        map.put("channel", AppInfoData.getChannel());
        map.put("id_token", token);
        map.put("ggver","8298000");
        String clientid = Utility.getMetaDataString(context, "server_client_id");
        map.put("client_id", clientid);
        if (changeFlag) {
            map.put("changeState", "0");
            map.put("token", "");
        }
        return map;
    }

}
