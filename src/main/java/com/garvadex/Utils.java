/*
 * Static helpers that a Cocos2d-x game calls to reach Android services. Each method gets the
 * current activity through Cocos2dxActivity.getContext() and either returns device, network,
 * storage, package or screen data or starts a UI action. Dialogs, toasts and the unzip worker are
 * started on the UI thread with runOnUiThread, while results for Lua go back through runOnGLThread
 * so Lua is only entered on the engine's GL thread. Several getters return "unknow", an empty
 * string, 0 or -1 instead of throwing when data is missing. getWifiSSID relies on GetNetworkType,
 * and getAPKExpansionFiles relies on getVersionCode and getPackageName.
 */
package com.garvadex;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    /**
     * Folder under the external storage root that holds expansion files; getAPKExpansionFiles
     * appends the package name to it.
     */
    private static final String EXP_PATH = "/Android/obb/";
    private static final String LOG_TAG = "Utils";

    /**
     * Shows a confirmation dialog on the UI thread before ending the process; the negative button
     * has a null listener, so it only dismisses the dialog.
     */
    public static void exit() {
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder((Activity) Cocos2dxActivity.getContext())
                        .setTitle("退出")
                        .setMessage("确定退出吗？")
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // System.exit(0) ends the whole process, not just the activity.
                                System.exit(0);
                            }
                        })
                        .setNegativeButton("再玩会", null)
                        .show();
            }
        });
    }

    /**
     * Runs on the UI thread and opens a send-to intent whose data URI is parsed from addr, so addr
     * must carry a scheme that a mail app accepts, such as mailto:. Any failure, including no app
     * to handle it, is caught and only printed.
     */
    public static void sendEmail(final String addr, final String title, final String content) {
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setType("text/html");// 设置文件格式
                    intent.setData(Uri.parse(addr));// 设置收件人
                    intent.putExtra(Intent.EXTRA_SUBJECT, title);// 设置邮件标题
                    intent.putExtra(Intent.EXTRA_TEXT, content);// 设置邮件内容
                    ((Activity) Cocos2dxActivity.getContext()).startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Returns the SIM serial from TelephonyManager; the call needs phone-state permission and can
     * return null when there is no SIM.
     */
    public static String getSn() {
        TelephonyManager tm = (TelephonyManager) ((Activity) Cocos2dxActivity.getContext()).getSystemService(
                Context.TELEPHONY_SERVICE);
        return tm.getSimSerialNumber();
    }

    /**
     * Returns TelephonyManager.getDeviceId and needs the same permission as getSn.
     */
    public static String getIMEI() {
        TelephonyManager tm = (TelephonyManager) ((Activity) Cocos2dxActivity.getContext()).getSystemService(
                Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * On API 26 and up it returns the active network's extra info, or "unknow" if no network is
     * active. Below that it calls GetNetworkType first and reads the WifiManager SSID only when
     * the type is WIFI; otherwise it returns the type itself, such as "4G".
     */
    public static String getWifiSSID() {
        if (Build.VERSION.SDK_INT >= 26) {
            ConnectivityManager cm = (ConnectivityManager) Cocos2dxActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null) {
                return "unknow";
            }
            return info.getExtraInfo();
        }
        String type = GetNetworkType();
        if (type != "WIFI") {
            return type;
        }
        WifiManager wm = (WifiManager) ((Activity) Cocos2dxActivity.getContext()).getSystemService(
                Context.WIFI_SERVICE);
        WifiInfo winfo = wm.getConnectionInfo();
        // getSSID usually wraps the network name in double quotes.
        return winfo.getSSID();
    }

    public static boolean isEmulator() {
        return FindEmulator.isEmulator((Activity) Cocos2dxActivity.getContext());
    }

    public static boolean isRoot() {
        return Root.isDeviceRooted();
    }


    /**
     * Looks up the app label by its resource id. Any failure, including a label with no resource
     * id, is caught and gives "unknow".
     */
    public static String getAppName() {
        String appName;
        try {
            PackageManager packageManager = Cocos2dxActivity.getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(Cocos2dxActivity.getContext().getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = Cocos2dxActivity.getContext().getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            appName = "unknow";
        }
        return appName;
    }

    public static JSONArray getRunningAppProcesses() {
        return AppMgr.getRunningAppProcesses();
    }

    public static JSONArray getInstalledApps() {
        return AppMgr.getInstalledApps();
    }

    public static String getPackageName() {
        return Cocos2dxActivity.getContext().getPackageName();
    }

    /**
     * Reads a manifest meta-data value; 128 is the GET_META_DATA flag, which makes metaData get
     * filled.
     */
    public static String getMetaData(String key) {
        String metaValue = "";
        try {
            ApplicationInfo appInfo = ((Activity) Cocos2dxActivity.getContext()).getPackageManager().getApplicationInfo(getPackageName(), 128);
            try {
                // For an integer value this cast throws ClassCastException, so the fallback reads
                // the key with getInt and turns it into text; for example 12345 becomes "12345". A
                // missing key gives null here.
                metaValue = (String) appInfo.metaData.get(key);
            } catch (Throwable e) {
                metaValue = "" + appInfo.metaData.getInt(key);
            }
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        }
        return metaValue;
    }

    /**
     * Tries two sources in order. First it reads the output of a shell cat of wlan0's address and
     * keeps the first line, trimmed. If that is empty, it reads eth0's address file and returns it
     * upper-cased. Errors are printed, and the wlan0 result, which may be empty, is returned.
     */
    public static String getWifiMac() {
        String macSerial = "";
        try {
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            // line starts as "" so the first pass reads. The loop stops at the first non-null line
            // or at the end of output.
            while (true) {
                if (line == null) {
                    break;
                }
                line = input.readLine();
                if (line != null) {
                    macSerial = line.trim();
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (macSerial != null && !"".equals(macSerial)) {
            return macSerial;
        }
        try {
            FileReader fr = new FileReader("/sys/class/net/eth0/address");
            StringBuilder buf = new StringBuilder();
            char[] buffer = new char[4096];
            for (int n = fr.read(buffer); n >= 0; n = fr.read(buffer)) {
                buf.append(buffer, 0, n);
            }
            String addr = buf.toString();
            fr.close();
            // The first 17 characters are exactly a colon-separated MAC such as AA:BB:CC:DD:EE:FF,
            // so the trailing newline is dropped. Shorter content throws and ends in the catch
            // below.
            return addr.toUpperCase().substring(0, 17);
        } catch (Exception ex2) {
            ex2.printStackTrace();
            return macSerial;
        }
    }

    /**
     * Sorts the active connection into a label. "unknow" means nothing is connected or the
     * connection is neither WiFi nor mobile. "WIFI" means WiFi. For mobile it returns a generation
     * label taken from the subtype code.
     */
    public static String GetNetworkType() {
        String strNetworkType;
        ConnectivityManager connManager = (ConnectivityManager) ((Activity) Cocos2dxActivity.getContext()).getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "unknow";
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String name = networkInfo.getSubtypeName();
            // Codes not listed fall through to the name checks below.
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    strNetworkType = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    strNetworkType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    strNetworkType = "4G";
                    break;
                default:
                    // Subtypes with no known code are matched by name, so TD-SCDMA, WCDMA or
                    // CDMA2000 give "3G"; for example an unlisted code named "WCDMA" returns "3G".
                    if (name.equalsIgnoreCase("TD-SCDMA") || name.equalsIgnoreCase("WCDMA") || name.equalsIgnoreCase("CDMA2000")) {
                        strNetworkType = "3G";
                        break;
                    }
                {
                    // Any other unknown subtype returns its subtype name unchanged.
                    strNetworkType = name;
                    break;
                }
            }
            return strNetworkType;
        }
        return "unknow";
    }

    /**
     * Fills a MemoryInfo from ActivityManager; availMem is the RAM still free on the whole system,
     * in bytes, not this app's own use.
     */
    public static long getAvailMemory() {// 获取android当前可用内存大小
        ActivityManager am = (ActivityManager) ((Activity) Cocos2dxActivity.getContext()).getSystemService(
                Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * 获得机身可用内存
     */
    public static long getAvailableInternalMemorySize() {
        // Free bytes on the data partition are available blocks times block size; for example
        // 1,000,000 blocks of 4096 bytes give 4,096,000,000. Both values are longs before the
        // multiply, so large partitions don't overflow int.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * 获得机身内存总大小
     */
    public static long getTotalInternalMemorySize() {
        // Same calculation with the total block count, which gives the partition's full size in
        // bytes.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }


    /**
     * 检查SD卡是否存在
     */
    public static boolean externalMemoryAvailable() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only returns false.
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }


    /**
     * Returns -1 when external storage is not mounted; otherwise free bytes, counted the same way
     * as for internal storage.
     */
    public static long getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } else {
            return -1;
        }
    }

    /**
     * Returns -1 when not mounted; otherwise total blocks times block size for external storage.
     */
    public static long getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } else {
            return -1;
        }
    }

    /**
     * Starts a view intent from the calling thread; startActivity throws ActivityNotFoundException
     * to the caller when no app can handle the URL.
     */
    public static void openURL(final String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ((Activity) Cocos2dxActivity.getContext()).startActivity(intent);
    }

    /**
     * Returns 0 when the package lookup fails, and getAPKExpansionFiles treats a value of 0 or
     * less as no version.
     */
    public static int getVersionCode() {
        PackageManager manager = ((Activity) Cocos2dxActivity.getContext()).getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns "" when the lookup fails; versionName can also be null when the manifest sets none.
     */
    public static String getVersionName() {
        PackageManager manager = ((Activity) Cocos2dxActivity.getContext()).getPackageManager();
        String versionName = "";
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Builds the main expansion path as external root + /Android/obb/ + package +
     * /main.<versionCode>.<package>.obb; for version 42 of package a.b the file name is
     * main.42.a.b.obb. It returns that path only if the file exists. It returns null if storage is
     * not mounted, the folder is missing, the version code is not positive or the file is absent.
     */
    public static String getAPKExpansionFiles() {
        String ret = null;
        boolean state = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!state) {
            return ret;
        }
        File root = Environment.getExternalStorageDirectory();
        File expPath = new File(root.toString() + EXP_PATH + getPackageName());
        if (!expPath.exists()) {
            return ret;
        }
        int mainVersion = getVersionCode();
        if (mainVersion > 0) {
            String strMainPath = expPath + File.separator + "main." + mainVersion + "." + getPackageName() + ".obb";

            Log.d(LOG_TAG, strMainPath);

            File main = new File(strMainPath);

            if (main.isFile()) {
                ret = strMainPath;
            } else {
                Log.d(LOG_TAG, "mainPath is not file");
            }
        } else {
            Log.d(LOG_TAG, "path not exists");
        }
        return ret;
    }

    /**
     * Starts an UnZipMainThread from the UI thread. Each listener event is sent to the Lua
     * function handle luaFunc as a JSON string whose type field is start, progress, success or
     * failed. Each event is posted to the GL thread before Lua is called.
     */
    public static void UnZipFile(final String zipFileString, final String outPathString, final int luaFunc) {
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread(
                new Runnable() {
                    public void run() {
                        new UnZipMainThread(zipFileString, outPathString, new UnZipMainThread.ZipListener() {
                                    @Override
                                    public void zipStart() {
                                        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
                                            public void run() {
                                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, "{\"type\":\"start\"}");
                                            }
                                        });
                                    }

                                    @Override
                                    public void zipSuccess() {
                                        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
                                            public void run() {
                                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, "{\"type\":\"success\"}");
                                            }
                                        });
                                    }

                                    @Override
                                    public void zipProgress(int progress, long cur, long total) {
                                        // Copies the parameters into finals so the anonymous
                                        // runnable can capture them.
                                        final int progressFinal = progress;
                                        final long curFinal = cur;
                                        final long totalFinal = total;
                                        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
                                            public void run() {
                                                // The payload has type, progress, cur and total
                                                // keys, for example progress 50, cur 512, total
                                                // 1024; if building the JSON throws, that update is
                                                // quietly dropped.
                                                JSONObject obj = new JSONObject();
                                                try {
                                                    obj.put("type", "progress");
                                                    obj.put("progress", progressFinal);
                                                    obj.put("cur", curFinal);
                                                    obj.put("total", totalFinal);

                                                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, obj.toString());
                                                } catch (Throwable t) {
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void zipFail() {
                                        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
                                            public void run() {
                                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, "{\"type\":\"failed\"}");
                                            }
                                        });
                                    }
                                }
                        ).start();
                    }
                });

    }

    /**
     * Also shows the copied text in a long toast. The toast is posted to the UI thread, because
     * Toast needs a Looper.
     */
    public static void setClipboard(String mes) {
        ClipboardManager cmb = (ClipboardManager) ((Activity) Cocos2dxActivity.getContext()).getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is set on the calling thread; only the toast moves to the UI thread.
        cmb.setText(mes);
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(Cocos2dxActivity.getContext(), mes, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getProductBrand() {
        return Build.BRAND;
    }

    public static String getProductModel() {
        return Build.MODEL;
    }

    /**
     * Reports a notch only on API 28 and up, and only when the decor view has root insets with a
     * display cutout that holds at least one bounding rect. Before the view is attached the insets
     * are null, so the result is false.
     */
    public static boolean siNotchScreen() {
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= 28) {
            WindowInsets windowInsets = ((Activity) Cocos2dxActivity.getContext()).getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    List<Rect> rects = displayCutout.getBoundingRects();
                    ret = (rects != null && rects.size() > 0);
                }
            }
        }
        return ret;
    }

    /**
     * Returns JSON with isLiuhai from siNotchScreen plus the default display's width and height in
     * pixels, for example false, 1080 and 1920. A JSON error is printed and the object is returned
     * partly filled.
     */
    public static JSONObject getScreenSize() {
        WindowManager manager = (WindowManager) ((WindowManager) Cocos2dxActivity.getContext().getSystemService(
                Context.WINDOW_SERVICE));
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        JSONObject obj = new JSONObject();
        try {
            obj.put("isLiuhai", siNotchScreen());
            obj.put("width", dm.widthPixels);
            obj.put("height", dm.heightPixels);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the caller's thread must have one.
     * After interval milliseconds it passes callbackFunc to ReflectionHelper.callLua on that same
     * thread.
     */
    private static void postDelayed(int interval, final String callbackFunc) {
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        ReflectionHelper.callLua(callbackFunc);
                    }
                }, interval);
    }

    /**
     * Names the stock browser activity by explicit class name with the BROWSABLE category, so
     * startActivity throws when that package is not installed.
     */
    private static void startBrowserByLocal(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setClassName(
                "com.android.browser", "com.android.browser.BrowserActivity");
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).startActivity(intent);
    }
}
