/*
 * Reports apps on the device as JSON arrays, each item a JSON object, for the running Cocos2dx
 * activity to use. One method lists running processes with their pid, process name and package
 * names. One lists installed packages that lack the system flag, and one lists launcher activities
 * whose app has it, each giving package name and display label. Each method gets the
 * PackageManager or ActivityManager from the current Cocos2dx context, which must be an Activity.
 */
package com.garvadex;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppMgr {

    /**
     * 获取正在运行的程序
     *
     * @return
     */
    public static JSONArray getRunningAppProcesses() {
        ActivityManager am = (ActivityManager) ((Activity) Cocos2dxActivity.getContext()).getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();
        JSONArray processList = new JSONArray();

        // A JSONException on one process is printed and only that process is left out; the others
        // are still added.
        for (ActivityManager.RunningAppProcessInfo app : apps) {
            try {
                JSONObject process = new JSONObject();
                JSONArray pkgList = new JSONArray();
                process.put("pid", app.pid);
                process.put("processName", app.processName);
                // Each package name in the process's package list is copied in order into its own
                // JSON array under "pkgList".
                for (int i = 0; i < app.pkgList.length; i++) {
                    pkgList.put(app.pkgList[i]);
                }
                process.put("pkgList", pkgList);
                processList.put(process);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return processList;
    }

    /**
     * 获取已安装的第三方应用
     *
     * @return
     */
    public static JSONArray getInstalledApps() {
        PackageManager pm = ((Activity) Cocos2dxActivity.getContext()).getPackageManager();
        // Flags 0 asks for the basic PackageInfo of every installed package, with no extra
        // components.
        List<PackageInfo> packInfos = pm.getInstalledPackages(0);
        JSONArray appList = new JSONArray();
        for (PackageInfo info : packInfos) {
            // FLAG_SYSTEM clear means the package is not a system app; for example, flags holding
            // only FLAG_DEBUGGABLE give 0 here and the app is listed.
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                try {
                    JSONObject appInfo = new JSONObject();
                    appInfo.put("packageName", info.packageName);
                    // loadLabel resolves the app's display name through the PackageManager, which
                    // can differ from the package name.
                    appInfo.put("appName", info.applicationInfo.loadLabel(pm).toString());
                    appList.put(appInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return appList;
    }

    /**
     * 获取已安装的系统应用
     *
     * @return
     */
    public static JSONArray getInstalledSysApps() {
        JSONArray appList = new JSONArray();
        // Only activities that answer a MAIN intent in the LAUNCHER category are found, so system
        // apps with no launcher icon are left out.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = ((Activity) Cocos2dxActivity.getContext()).getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo resolveInfo : list) {
            try {
                // Unlike getInstalledApps, this keeps entries where FLAG_SYSTEM is set; a system
                // app with two launcher activities shows up twice.
                if ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                    JSONObject app = new JSONObject();
                    app.put("packageName", resolveInfo.activityInfo.packageName);
                    app.put("appName", resolveInfo.activityInfo.applicationInfo.loadLabel(pm).toString());
                    appList.put(app);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return appList;
    }
}
