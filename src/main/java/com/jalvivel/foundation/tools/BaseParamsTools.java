/*
 * Builds the shared parameter map of device and app details through one lazily created instance.
 * Each call to getFoundationParamsMap refills and returns the same map object.
 */
package com.jalvivel.foundation.tools;

import android.content.Context;
import android.os.Build;

import com.jalvivel.foundation.bean.AppInfoData;

import java.util.HashMap;
import java.util.Map;

/**
 * 类名： BaseParamsTools 基类参数
 */
public class BaseParamsTools {
    private static final String TAG = "BaseParamsTools";
    private static BaseParamsTools paramsTools;

    /**
     * Created on first use and reused by every later call.
     */
    Map<String, String> mParams = null;

    private BaseParamsTools() {

    }

    public static BaseParamsTools getInstance() {
        if (paramsTools == null) {
            synchronized (BaseParamsTools.class) {
                paramsTools = new BaseParamsTools();
            }
        }

        return paramsTools;
    }

    public Map<String, String> getFoundationParamsMap(Context context) {

        if (mParams == null) {
            mParams = new HashMap<>();
        }
        // Clearing removes keys left over from the previous call. Any map reference a caller kept
        // earlier now shows the new values.
        mParams.clear();

        StringBuilder rninfo = new StringBuilder();
        // Joins model, OS release, app version and game version with "|", e.g.
        // "ModelX|13|1.2|4.5".
        rninfo.append(Build.MODEL)
                .append("|").append(Build.VERSION.RELEASE)
                .append("|").append(AppInfoData.getVersion())
                .append("|").append(AppInfoData.getGameVersion());

        mParams.put("rninfo", rninfo.toString());
        mParams.put("grn", AppInfoData.getIsOpenRNMode());

        return mParams;
    }
}
