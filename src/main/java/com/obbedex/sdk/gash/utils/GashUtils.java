/*
 * Builds the query string sent to the payment page. It appends platformid, the uuid stored in
 * shared preferences, a fixed redirect=2, appid, the current passport token and ext, in that
 * order. ext joins the game fields with backticks, wraps them as the JSON value {"ext": …} and
 * URL-encodes the result. Only ext is encoded; the other values are appended as they are.
 */
package com.obbedex.sdk.gash.utils;

import android.content.Context;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.utils.SpUtil;
import com.obbedex.ft_logger.LogProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class GashUtils {
    private static final String TAG = GashUtils.class.getSimpleName();
    public static String assembleGashPaymentData(Context context, String gameServerNo, String gameUuid,
                                                 String amount, String extInfo1, String extInfo2, String extInfo3){
        // The order of appends fixes the parameter order; only the first key has no leading "&".
        StringBuilder stringBuilder = new StringBuilder();
        //platformid
        stringBuilder.append("platformid=" + AppInfoData.getPlatformId());
        //uuid
        stringBuilder.append("&uuid=" + SpUtil.getStringValue(context,"uuid",""));
        stringBuilder.append("&redirect=2");
        //appid
        stringBuilder.append("&appid=" + AppInfoData.getAppId());
        //authtoken
        stringBuilder.append("&token=" + BaseSdkTools.getInstance().getCurrentPassPort().getToken());
        //ext: backtick-separated fields, appid in fourth position
        String source = gameServerNo + "`" + gameUuid + "`" + amount +"`"
                + AppInfoData.getAppId() +"`"+ extInfo1 +"`"+ extInfo2 +"`"+ extInfo3;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ext", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // signStr starts as the raw joined fields, so those are sent unencoded if encoding fails.
        // Example: "s1`u9`100`app`a`b`c" becomes {"ext":"s1`u9`100`app`a`b`c"} and then
        // %7B%22ext%22%3A%22s1%60u9%60100%60app%60a%60b%60c%22%7D. A null extInfo shows up as the
        // text "null" through string concatenation.
        String signStr = source;
        try {
            signStr = URLEncoder.encode(jsonObject.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        stringBuilder.append("&ext=" + signStr);

        LogProxy.d(TAG,"game payment data assembled");
        return stringBuilder.toString();
    }
}
