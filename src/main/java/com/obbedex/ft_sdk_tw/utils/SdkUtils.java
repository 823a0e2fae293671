/*
 * SDK helpers for localized strings, dialog stacking rules, version checks and language codes.
 * showTryChangeDialog and checkDialogType share the static ftDialog: the first stores the caller's
 * dialog there, then after a delay on the activity's main looper consults checkDialogType and may
 * replace it with a new page-8 dialog. isUpdateVersion parses a server JSON reply with fastjson
 * and relies on compareVersion to decide whether the server's version is newer than the installed
 * version name.
 */
package com.obbedex.ft_sdk_tw.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.jalvivel.foundation.bean.UpdateBean;
import com.jalvivel.foundation.utils.Utility;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.congfig.LanguageCode;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;

public class SdkUtils {

    private final static String TAG = SdkUtils.class.getName();
    /**
     * Static and shared across calls of showTryChangeDialog, and overwritten by each of them.
     */
    private static BJMGFDialog ftDialog;

    public static String getString(Context context, String name) {

        Resources resources = context.getResources();
        // The id is resolved from the resource name at run time through ReflectResourceId, so
        // callers pass names such as bjmgf_sdk_checkSD rather than R constants.
        int mid = ReflectResourceId.getStringId(context, name);
        String string = resources.getString(mid);
        return string;
    }


    public static void showTryChangeDialog(final Activity activity, int time, BJMGFDialog dialog) {
        // Posting through the activity's main looper runs the dialog code on the UI thread even
        // when this method is called from another thread.
        Handler handler = new Handler(activity.getMainLooper());
        ftDialog = dialog;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // checkDialogType returns false whenever pageType is 8, so this branch always
                // builds and shows a fresh page-8 dialog once time milliseconds have passed.
                if (!checkDialogType(ftDialog, 8)) {
                    ftDialog = new BJMGFDialog(activity, activity, 8);
                    ftDialog.show();
                }
            }
        }, time);
    }

    /**
     * @return true 不创建新页面
     */
    public static boolean checkDialogType(BJMGFDialog dialog, int pageType) {
        if (dialog == null) {
            return false;
        }
        // Requests for page types 1, 7 and 8 are never blocked, whatever dialog is current.
        if (pageType == 1) {
            return false;
        }
        if (pageType == 7) {
            return false;
        }
        if (pageType == 8) {
            return false;
        }

        if (dialog.getPageType() == pageType) {
            LogProxy.i(TAG, "has open same dialog " + pageType);
            //如果打开的dialog与即将打开的dialog相同，无论是哪个页面，都直接返回true，不开启新页面
            return true;
        } else if (dialog.isShowing()) {
            //在页面处于打开的状态下，对不同的页面进行判定，logout与其他的页面相互覆盖，一定会存在一个关闭操作，初始化和进入不做任何多余的操作，直接返回true
            if (dialog.getPageType() == 1) {
                LogProxy.i(TAG, "has open init dialog");
                return true;
            } else if (dialog.getPageType() == 7) {
                LogProxy.i(TAG, "has open login dialog");
                return true;
            } else if (dialog.getPageType() == 2) {
                LogProxy.i(TAG, "has open logout dialog");
                // A showing page-2 dialog is closed so the requested page can take its place; for
                // example, page 2 showing and a request for page 3 dismisses it and returns false.
                dialog.dismiss();
                return false;
            } else {
                return false;
            }
        }
        // A different dialog that is not showing never blocks the request.
        return false;
    }
    /**
     * 判断是否需要更新版本
     */
    public static UpdateBean isUpdateVersion(Context mContext, String result) throws Exception {
        // Null or empty replies, and replies whose version is not newer, yield null.
        if (result != null && !result.equals("")) {
            UpdateBean version = JSON.parseObject(result, UpdateBean.class);

            LogProxy.d(
                    TAG,
                    "server back version" + version.getVersion() + "; local version" + Utility.getVersionName(mContext)
            );
            // The local name goes first, so a positive result means the server version is newer.
            if (compareVersion(Utility.getVersionName(mContext), version.getVersion()) > 0) {
                return version;
            }
        }
        return null;
    }

    /**
     * @param version1 本地版本号 x.x.x.x
     * @param version2 服务器版本号 X.X.X.X
     */
    public static int compareVersion(String version1, String version2) throws Exception {
        if (version2 == null || version1 == null) {
            throw new Exception("compareVersion error:illegal params.");
        }
        String[] versionArr2 = version2.split("\\.");
        String[] versionArr1 = version1.split("\\.");
        int idx = 0;
        int minLength = Math.min(versionArr2.length, versionArr1.length);
        int diff = 0;
        // Each dotted segment is compared first by length, then lexically, which orders plain
        // digit segments numerically without parsing. Local 1.2.9 against server 1.2.10 stops at
        // the third segment with length difference 2 - 1 = 1, so the result is positive. Leading
        // zeros count as extra length, so 01 ranks above 9.
        while (idx < minLength
                && (diff = versionArr2[idx].length() - versionArr1[idx].length()) == 0
                && (diff = versionArr2[idx].compareTo(versionArr1[idx])) == 0) {
            ++idx;
        }
        // When all shared segments match, the version with more segments wins: local 1.2 against
        // server 1.2.0 gives 3 - 2 = 1.
        diff = (diff != 0) ? diff : versionArr2.length - versionArr1.length;
        return diff;
    }

    /**
     * Maps 0, 1 and 2 to the lower-cased LanguageCode names cn, tw and us; any other value gives
     * an empty string.
     */
    public static String getLocalStr(int lanMethod) {
        String language;
        switch (lanMethod) {
            case 0:
                language = LanguageCode.CN.name().toLowerCase();
                break;
            case 1:
                language = LanguageCode.TW.name().toLowerCase();
                break;
            case 2:
                language = LanguageCode.US.name().toLowerCase();
                break;
            default:
                language = "";
                break;
        }
        return language;
    }
}
