/*
 * Gathers device, network and install-state data and turns it into the short-keyed string maps
 * that the collection calls upload. Device ids come from fallback chains: SharedPreferences (this
 * class's FILE_NAME file and SpUtil values), marker files under an obbedex folder on external
 * storage, telephony ids, ANDROID_ID, the advertising id and random UUIDs, chosen by
 * ZaltadorCollect's DOMESTIC or OVERSEAS mode. The id helpers read static fields that only init
 * fills, and init runs from getDeviceInfo and getDeviceInfoV2. Install and start detection compare
 * stored version strings and a per-process timestamp id. Domain checks run ping tasks and
 * traceroutes and report through ZaltadorCollect, while remote rule strings set its collection
 * flags.
 */
package com.zaltador.collect.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import bjm.traceroute.TraceInfo;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.config.ApiConstants;
import com.zaltador.collect.config.LocalEnvConstants;
import com.zaltador.collect.info.impl.ActivateInfo;
import com.zaltador.collect.info.impl.BaseParamsForGameBehaviour;
import com.zaltador.collect.info.impl.CheckDomainResultInfo;
import com.zaltador.collect.info.impl.GameStartInfo;
import com.zaltador.collect.info.impl.NetWorkErrorInfo;
import com.zaltador.collect.info.impl.StartInfo;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.collection.FoundationCollection;
import com.jalvivel.foundation.utils.NetworkUtil;
import com.jalvivel.foundation.utils.PermissionUtils;
import com.jalvivel.foundation.utils.PingUtils;
import com.jalvivel.foundation.utils.SpUtil;
import com.jalvivel.foundation.utils.Utility;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import com.dratetor.tracepath.TraceRoute;
import com.dratetor.tracepath.TraceRouteManger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import okhttp3.Call;
import okhttp3.Response;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Utils {	
    // product version
    private static final String PRODUCT_VERSION = "v";	
    /**
     * Short map keys used by getDeviceInfo; in OVERSEAS and DOMESTIC mode "i" and "m" carry
     * different identifiers, so the key name does not fix which value is sent.
     */
    public static final String DEVICE_IMEI = "i";    // device imei
    public static final String DEVICE_MAC = "m";  // device mac
    /**
     * Model and OS release keys, filled from Build.MODEL and Build.VERSION.RELEASE as captured by
     * init.
     */
    private static final String DEVICE_MODEL = "mm";	
    private static final String DEVICE_SYSTEM_VERSION = "ms";    
    public static final String DEVICE_SCREEN = "sc"; // screen	
    /**
     * getDeviceInfo sends the network type under this key, while getDeviceInfoV2 sends the same
     * value under "nt" instead.
     */
    private static final String NETWORK_DETAIL = "tt";   // net work datail
    /**
     * Width*height string such as "1080*1920", recomputed by each init call; globalScreen is only
     * updated when init receives an Activity.
     */
    private static String screen;
    public static String globalScreen = "";
    /**
     * Device fields refreshed by each init call and passed through getString, so after init they
     * hold "" rather than null; before any init they are null.
     */
    public static String imei;
    private static String mac;
    private static String version;
    private static String model;
    private static String androidId;
    /**
     * mGAID is set by doGAIDTask, possibly later on a background thread; readers fall back to the
     * GET_GAID_TASK_FOR_GOOGLE_PLAY_SERVERICES preference while it is empty.
     */
    public static String mGAID = "";
    public static String GAID = "";
    /**
     * "0" means no id has been made yet; getProcessId replaces it once with the current time in
     * milliseconds, so it stays fixed for the life of the process and differs between launches.
     */
    public static String processId = "0";

   /**
    * Game-side values set through setGameBehaviourBaseParams; it stays null until that call, and
    * getBaseDataForGameBehaviour then adds no role fields.
    */
   public static BaseParamsForGameBehaviour  baseParamsForGameBehaviour;
    //设置sharedpreferences  操作配置信息
    public static final String FILE_NAME = "config";
    /**
     * writeData stores the activation app version here, and getNativeData sends it back as "th".
     */
    private static final String KEY_VERSION = "oldcode";
    
    /**
     * Activation fields saved by writeData on its first call only and sent back by getNativeData
     * as "a" and "si".
     */
    private static final String KEY_AD = "adid";
    private static final String KEY_PRODUCT = "productId";
    public static final String KEY_SDK = "sdkcode";
    //判断SharedPreferences是否为第一次安装app
    private static final String FIRST_INSTALL_FLAG = "FIRST_INSTALL_FLAG";
    
    //判断SharedPreferences中版本号是否重复
    private static final String KEY_GAME_VERSION = "oldgamecode";
    
    public static String firstInstall = ""; //1:first install; empty otherwise
    public static String firstStart = ""; // 1:first start; empty otherwise
    public static StartInfo startInfo;
    /**
     * Preference key that getProcessId fills once, with the first process id it creates while the
     * marker file exists.
     */
    private static final String FIRST_PROCESSID = "FIRST_PROCESSID";
    //判断 版本号，第一次启动版本号储存在本地
    private static final String LAST_APP_VERSION = "LAST_APP_VERSION";
    private static final String TAG = "Utils";
    
    
    public static final String LOCAL_UUID = "LOCAL_UUID"; //  海外imie 或者大陆没有IMEI情况下 进行uuid本地存贮
    /**
     * Cache key for a fetched advertising id written by doGAIDTask; getGAID reads a different key.
     */
    public static final String LOCAL_GAID_ID = "LOCAL_GAID_ID"; //  本地 谷歌广告id 存储
    /**
     * Cache for the mainland device id; saveMainlandDeviceIdToLocal mirrors the same value into
     * imei.wt under the per-package folder.
     */
    public static final String LOCAL_IMEI = "LOCAL_IMEI"; //  大陆IMIE 存贮
    
    /**
     * Resolved once when the class loads; every marker path below hangs off this root, so writes
     * need mounted storage and WRITE_EXTERNAL_STORAGE.
     */
    private static File sdCardDir = Environment.getExternalStorageDirectory(); 
    /**
     * Root folder <storage>/obbedex/; ids.wt sits directly in it, while daq.obbedex and imei.wt
     * sit in a subfolder named after the package.
     */
    private static String localFileRoot = sdCardDir+File.separator+"obbedex"+File.separator; 
    private static  String localFileName= "daq.obbedex";
    private static String localUUIDFileName = "ids.wt";
    private static String localIMEIFileName = "imei.wt";
    
    /**
     * Refreshes the static device fields from the platform; a null context returns at once and the
     * fields keep their earlier values.
     */
    private static void init(Context context) {
		
		if (context == null) {
			return;
		}
		
		try {
			// Telephony ids are read only in DOMESTIC mode; in OVERSEAS mode imei keeps its
			// previous value, which normalises to "" if it was never set.
			if(ZaltadorCollect.getInstance().getLocalEnvConstants() == LocalEnvConstants.DOMESTIC){
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);

                String deviceId = tm.getDeviceId();
                imei = deviceId;
                // A device id that is present but rejected by Utility.isOnlyDigital is replaced by
                // the slot-0 value from getIMEI; an all-digit id is kept as is.
                if (!TextUtils.isEmpty(deviceId) && !Utility.isOnlyDigital(deviceId)) {
                    imei = getIMEI(context);
                }
            }

		} catch (Exception e) {
			e.printStackTrace();
		}

		
		try {
			// The connection info result is discarded; mac comes from MacUtils, and any exception
			// leaves mac unchanged.
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			wifi.getConnectionInfo();
			mac=MacUtils.getMac();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // An Activity gives its own window's display, any other context the WINDOW_SERVICE
        // manager; both produce "width*height", e.g. 1080 and 2340 give "1080*2340".
        if (context instanceof Activity) {
                    ((Activity) context).getWindowManager().getDefaultDisplay()
                    		.getMetrics(displayMetrics);
                    screen = displayMetrics.widthPixels + "*"
                            + displayMetrics.heightPixels;
                    globalScreen = screen;
                    LogProxy.d(TAG,"into windowManager.getDefaultDisplay");
        }
		else{
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            screen = displayMetrics.widthPixels + "*"
                    + displayMetrics.heightPixels;
            LogProxy.d(TAG,"into windowManager getSystemService");
            
        }

		version = Build.VERSION.RELEASE;
		model = Build.MODEL;
		androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		
		// Turning nulls into "" keeps the later map puts and equals comparisons free of null
		// values.
		mac = getString(mac);
		imei = getString(imei);
		model = getString(model);
		version = getString(version);
		androidId = getString(androidId);
        Log.i("通用参数", "Mac:"+ mac + " imei:" + imei  + "androidId:" + androidId + "model:" + model +  " version:" + version);

	}
	
   /**
     * 同步网络连接状态
     */
    private static boolean isNetworkAvailable(Context context) {
        // Checks only the active network: false for a null context or no active network, otherwise
        // that network's isAvailable flag.
        if (context == null) {
            return false;
        }

        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();

        if (activeNetworkInfo == null) { // 网络未连接
            return false;
        }
        Log.i(TAG, "网络连接状态\u05f4\u032c:" + activeNetworkInfo.isAvailable());
        return activeNetworkInfo.isAvailable();
    }
    
    /**
     * WIFI状态
     * 
     */
    public static boolean isWifiAvailable(Context context) {
        // Looks at the Wi-Fi network object, not the active one; CONNECTING counts as available,
        // while a missing object, a null state or any other state gives false.
        if (context == null) {
            return false;
        }

        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivity.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI);

        if (activeNetworkInfo == null) { // 网络未连接
            return false;
        }

        NetworkInfo.State state = activeNetworkInfo.getState();
        if (state != null) {
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                return true;
            } else if (state == NetworkInfo.State.DISCONNECTED) {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns "" when there is no mobile NetworkInfo, "unkonw" when mobile data is not available,
     * otherwise a subtype label; subtypes not listed give "unknow". The context is used without a
     * null check.
     */
    private static String getMobileNetTypeName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (networkInfo == null) {
            return "";
        }

        boolean mIsMobileConn = networkInfo.isAvailable();

        if (!mIsMobileConn) {
            return "unkonw";
        }

        String network = null;
        // SubType int 对应的 网络类型
        int subType = networkInfo.getSubtype();
        // Labels are sent exactly as written here, and some differ from the constant names (HSDPA
        // maps to "HADPA", EVDO_0 to "EVD0_0"); editing them changes the reported values.
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT: // Current is 1xRTT
                network = "1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA: // Current is CDMA
                network = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE: // Current is EDGE
                network = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD: // Current is EHRPD
                network = "EHRPD";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0: // Current is EVD0_0
                network = "EVD0_0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A: // Current is EVDO_A
                network = "EVDO_A";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B: // Current is EVDO_B
                network = "EVDO_B";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS: // Current is GPRS
                network = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA: // Current is HADPA
                network = "HADPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA: // Current is HSPA
                network = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP: // Current is HSPAP
                network = "HSPAP";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA: // Current is HSUPA
                network = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN: // Current is IDEN
                network = "IDEN";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE: // Current is LTE
                network = "LTE";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS: // Current is UMTS
                network = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN: // Current is UNKNOWM
            default:
                network = "unknow";
                break;
        }
        return network;
    }

    /**
     * 取得当前网络状态名称
     * 
     * @param context
     *            Context
     * 
     * @return "unknow", "WIFI" 或移动网络类型名称
     */
    private static String getNetType(Context context) {
        // Wi-Fi takes precedence whenever any network is active: Wi-Fi connected or connecting
        // gives "WIFI", a mobile LTE link gives "LTE", and no active network gives "unknow".
        if (isNetworkAvailable(context)) {
            if (isWifiAvailable(context)) {
                return "WIFI";
            } else {
                return getMobileNetTypeName(context);
            }
        }

        return "unknow";
    }

	/**
	 * 得到app版本名称
	 * @param context
	 * @return
	 */
	public static String getAppVersionName(Context context) {
		// Returns "" rather than null both when the package lookup throws and when the manifest
		// has no versionName.
		String versionName = "";
		try {
			//1.包管理
			PackageManager pm = context.getPackageManager();
			//2.得到包信息
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);//指跟清单文件
			versionName = pi.versionName;
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		if (null == versionName) {
			return "";
		} 
		
		return versionName;

	}
	/**
	 * The first call, with no stored KEY_VERSION, saves all four activation fields plus the
	 * running version name and returns true. Later calls return false when the stored version
	 * equals activityInfo's; otherwise they update only KEY_VERSION and return true, so the other
	 * fields keep their first values. Example: stored "5", new "6" gives true and saves "6";
	 * calling again with "6" gives false.
	 */
	public static boolean writeData(Context context, ActivateInfo activityInfo) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, 0);
		String oldCode = sp.getString(KEY_VERSION, "");

		
		if(oldCode.equals(""))
		{
    		Editor editor = sp.edit();
    		editor.putString(KEY_VERSION, activityInfo.getAppVersion());
    		editor.putString(KEY_AD, activityInfo.getAdvertisementId());
    		editor.putString(KEY_PRODUCT, activityInfo.getProductId());
    		editor.putString(KEY_SDK, activityInfo.getSdkChannelCode());
    		editor.putString(LAST_APP_VERSION, getAppVersionName(context));
    		// commit writes synchronously, so the stored values are on disk before true is
    		// returned.
    		editor.commit();
    		return true;
		}
		else
		{
			if(oldCode.equals(activityInfo.getAppVersion()))
				return false;
			else
			{
	    		Editor editor = sp.edit();
	    		editor.putString(KEY_VERSION, activityInfo.getAppVersion());
	    		editor.commit();
	    		return true;
			}
		}
	}
	
	/**
	 * Uses APPVERSION_FLAG: true on the very first call and on the first call after the version
	 * name changes, false otherwise. Each true result saves the running name, so a second call in
	 * the same run returns false. Example: stored "1.2", running "1.3" saves "1.3" and returns
	 * true; the next call returns false.
	 */
	public static boolean isFirstStart(Context context) {
		
		
		//得到最近一次升级是的版本号，如果最近一次启动的版本号 和 现在的启动版本别号不 相同，说明是升级后首次启动
		String appVersionFlag = getAppVersionName(context);
		LogProxy.d(TAG,  "appversion flag:" + appVersionFlag);
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, 0);
		String versionFlag = sp.getString("APPVERSION_FLAG", "");
		
		if(versionFlag.equals(""))
		{
			//s说明首次运行
    		Editor editor = sp.edit();
    		editor.putString("APPVERSION_FLAG", getAppVersionName(context));
    		editor.commit();
    		return true;
		}
		else
		{
			if(versionFlag.equals(appVersionFlag))
				return false;
			else
			{
	    		Editor editor = sp.edit();
	    		editor.putString("APPVERSION_FLAG", appVersionFlag);
	    		editor.commit();
	    		return true;
			}
		}
	}
	
	/**
	 * 得到最近一次安装的版本号
	 * @param context
	 * @return
	 */
	public static String getLastOrderVersion(Context context) {
		// LAST_APP_VERSION is seeded by writeData and overwritten by setLastVersion; the result is
		// "" when nothing is stored or the stored name equals the running one, so a value appears
		// only after an upgrade and before setLastVersion runs.
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, 0);
		String lastOrderVersion = sp.getString(LAST_APP_VERSION, "");
		
		LogProxy.d(TAG,  "lastversion :" + lastOrderVersion);
		//如果与当前版本号相同，将不做表示
		if(lastOrderVersion.equals(getAppVersionName(context)))
		{
			lastOrderVersion = "";//说明这次版本号与上次完全一致，没有上次的版本信息
		}
		
		
		return lastOrderVersion;
	}

    /**
     * 设置最后一次的app版本号
     * @param context
     */
    public static void setLastVersion(Context context){
        // Overwrites LAST_APP_VERSION with the running version name, after which
        // getLastOrderVersion returns "" until the version changes.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, 0);

        Editor editor = sp.edit();
        editor.putString(LAST_APP_VERSION, getAppVersionName(context));
        editor.commit();
    }

	/**
	 * Chooses the lookup chain by channel: empty and non-hwy channels use
	 * getOtherPlatformDevicesId, the hwy channels getHwyChannelDevicesId, which can also fall back
	 * to the telephony imei field.
	 */
	public static String getMainlandDeviceId(Context context,String currentChannel){
        LogProxy.d(TAG,"current channel:"+currentChannel);
	    if(TextUtils.isEmpty(currentChannel)){
	        return getOtherPlatformDevicesId(context);
        }

        String currentDeviceId = "";
        if(isHwySelfChannel(currentChannel)){
            currentDeviceId = getHwyChannelDevicesId(context);
        }
        else{
            currentDeviceId = getOtherPlatformDevicesId(context);
        }
        LogProxy.d(TAG,"mainland deviceId:"+currentDeviceId);

	    return currentDeviceId;
    }

	/**
	 * Case-insensitive match against four fixed channel names: "HWY_Android" gives true, while
	 * "hwy_ios", null and "" give false.
	 */
	public static boolean isHwySelfChannel(String channel){
        if(TextUtils.isEmpty(channel)){
            return false;
        }
        if(channel.equalsIgnoreCase("hwy")
                ||channel.equalsIgnoreCase("hwy_android")
                ||channel.equalsIgnoreCase("hwy_androidc")
                ||channel.equalsIgnoreCase("ftty")
                )
        {
            return  true;
        }
        return false;
    }

    /**
     * Saves the resolved mainland id to the preference first and then, with write permission, to
     * obbedex/<package>/imei.wt, so a random UUID from the lookup becomes the id that later calls
     * find.
     */
    public static void saveMainlandDeviceIdToLocal(Context context,String channel){
	    String mainlandDeviceId= getMainlandDeviceId(context,channel);
	    // Device ids are written under obbedex/<package>/, separate from the shared ids.wt at
	    // the root.
	    String currentAppPackageName = localFileRoot+ File.separator +context.getPackageName() + File.separator;

        SpUtil.setStringValue(context,LOCAL_IMEI,mainlandDeviceId);
        if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            writeUniqueIdToSdCardFile(context,currentAppPackageName,localIMEIFileName,mainlandDeviceId);
        }
    }

    public static void saveOverSeaDeviceIdToLocal(Context context,String deviceid){
        //保存到本地
        if(TextUtils.isEmpty(deviceid)){
            deviceid= UUID.randomUUID().toString();
        }
        SpUtil.setStringValue(context,LOCAL_UUID,deviceid);
        if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The file copy is written only with write permission; without it the id lives in the
            // preference alone.
            writeUniqueIdToSdCardFile(context,localUUIDFileName,deviceid);
        }
    }
	/**
	 * With read permission the order is: stored LOCAL_IMEI, then imei.wt, then the init imei
	 * field; only when the stored value was empty is the result checked with isValidateImei,
	 * replaced by androidId if rejected, then by a random UUID if still empty. Without read
	 * permission the file step is skipped and the validity check also runs on a stored value.
	 * Nothing is written here, so until saveMainlandDeviceIdToLocal stores one, the UUID changes
	 * on every call.
	 */
	public static String getHwyChannelDevicesId(Context context){
        String currentAppPackageName = localFileRoot+ File.separator +context.getPackageName() + File.separator;
        String currentDeviceId = "";
        if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    currentDeviceId = SpUtil.getStringValue(context,LOCAL_IMEI,"");
                    if(TextUtils.isEmpty(currentDeviceId)) {
                        String temDeviceId = getUniqueIdFromSdCardFile(context,currentAppPackageName,localIMEIFileName);
                        if(TextUtils.isEmpty(temDeviceId)) {
                            temDeviceId = imei;
                        }
                        currentDeviceId = temDeviceId;
                        if(!Utility.isValidateImei(currentDeviceId)){
                            currentDeviceId = androidId;
                        }

                        if(TextUtils.isEmpty(currentDeviceId)){
                            currentDeviceId = UUID.randomUUID().toString();
                        }
                    }

        }
        else{
            currentDeviceId = SpUtil.getStringValue(context,LOCAL_IMEI,"");
            if(TextUtils.isEmpty(currentDeviceId)) {
                currentDeviceId = imei;
            }
            if (!Utility.isValidateImei(currentDeviceId)) {
                currentDeviceId = androidId;
            }

            if (TextUtils.isEmpty(currentDeviceId)) {
                currentDeviceId = UUID.randomUUID().toString();
            }
        }
        LogProxy.d(TAG,"current imei is:"+currentDeviceId);

        return currentDeviceId;
    }

    /**
     * Same idea as the hwy chain without the telephony imei or the IMEI check: stored LOCAL_IMEI,
     * then imei.wt (read permission only), then androidId, then a random UUID that is not saved
     * here.
     */
    public static String getOtherPlatformDevicesId(Context context){
         String currentAppPackageName = localFileRoot+ File.separator +context.getPackageName() + File.separator;
        String currentDeviceId = "";
        if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            currentDeviceId = SpUtil.getStringValue(context,LOCAL_IMEI,"");
            if(TextUtils.isEmpty(currentDeviceId)) {
                String temDeviceId = getUniqueIdFromSdCardFile(context,currentAppPackageName,localIMEIFileName);
                currentDeviceId = temDeviceId;
                if(TextUtils.isEmpty(currentDeviceId)){
                    currentDeviceId = androidId;
                }

                if(TextUtils.isEmpty(currentDeviceId)){
                    currentDeviceId = UUID.randomUUID().toString();
                }
            }

        }
        else{
            currentDeviceId = SpUtil.getStringValue(context,LOCAL_IMEI,"");
            if(TextUtils.isEmpty(currentDeviceId)) {
                currentDeviceId =  androidId;

                if(TextUtils.isEmpty(currentDeviceId)){
                    currentDeviceId = UUID.randomUUID().toString();
                }
            }
        }
        LogProxy.d(TAG,"current imei is:"+currentDeviceId);

        return currentDeviceId;
    }

    /**
     * i字段取值：hwy渠道下设备id不是androidId时取androidId，否则取mac
     * @param channelId
     * @param currentDeviceId
     * @return
     */
    public static String getDaqImeiParams(String channelId,String currentDeviceId){
        // Chooses the mainland "i" value: mac for an empty or non-hwy channel or an empty device
        // id; for hwy channels androidId when the device id came from another source and mac when
        // the device id already is androidId, so "i" does not repeat ANDROID_ID already sent as
        // "m".
        if(TextUtils.isEmpty(channelId)){
            return mac;
        }
        String daqImei="";
        if(isHwySelfChannel(channelId)) {
            if(TextUtils.isEmpty(currentDeviceId))
                return mac;
            if(!currentDeviceId.equals(androidId))
            {
                daqImei= androidId;
            }
            else
            {
                daqImei= mac;
            }
        }
        else{
            daqImei =mac;
        }
        return daqImei;
    }

    public static String getDaqImeiParams(String channelId){
        // Variant without the device id: hwy channels always give androidId, any other or empty
        // channel gives mac.
        if(TextUtils.isEmpty(channelId)){
            return mac;
        }
        String daqImei="";
        if(isHwySelfChannel(channelId)) {
            daqImei=androidId;
        }
        else{
            daqImei =mac;
        }
        return daqImei;
    }
	
	/**
	 * 得到激活接口拼装的字段
	 * @param context
	 * @return
	 */
	public static Map<String, String> getDeviceInfo(Context context,Map<String, String> param) {
		// init runs first so that model, version, screen and the id fields match this context; the
		// caller's map is filled in place and returned.
		init(context);
		
		// OVERSEAS: "i" holds the advertising id (mGAID, else the stored GAID preference) and "m"
		// the persistent id from getUniqueId, which can create and save a UUID; the chosen
		// advertising id is also passed to AppInfoData.
		if(ZaltadorCollect.getInstance().getLocalEnvConstants() == LocalEnvConstants.OVERSEAS){
			param.put(DEVICE_IMEI,  TextUtils.isEmpty(mGAID)?SpUtil.getStringValue(context,"GET_GAID_TASK_FOR_GOOGLE_PLAY_SERVERICES",""):mGAID);
			param.put(DEVICE_MAC,  getUniqueId(context) );
            AppInfoData.setGoogleAdvertisingId(param.get(DEVICE_IMEI));
		}
		else{
            // DOMESTIC: "m" holds the resolved mainland device id and "i" the channel-dependent
            // value from getDaqImeiParams; "oa" is always present and is "" when getOaId is empty.
            String deviceId= getMainlandDeviceId(context,AppInfoData.getChannel());
            param.put(DEVICE_MAC,  deviceId);
			param.put(DEVICE_IMEI, getDaqImeiParams(AppInfoData.getChannel(),deviceId));
			param.put("oa",  !TextUtils.isEmpty(AppInfoData.getOaId())?AppInfoData.getOaId():"" );
		}
		
		param.put(DEVICE_MODEL,	 model );
		param.put(DEVICE_SYSTEM_VERSION, version);
		param.put(DEVICE_SCREEN, screen);
		// Network type and app version are read fresh on each call rather than cached by init.
		param.put(NETWORK_DETAIL, getNetType(context));
		param.put(PRODUCT_VERSION, getAppVersionName(context));
		
		return param;
	}

    /**
     * Same fields as getDeviceInfo except that the network type goes under "nt", so a change to
     * the field set has to be made in both methods.
     */
    public static Map<String, String> getDeviceInfoV2(Context context,Map<String, String> param) {
        init(context);

        if(ZaltadorCollect.getInstance().getLocalEnvConstants() == LocalEnvConstants.OVERSEAS){
            param.put(DEVICE_IMEI,  TextUtils.isEmpty(mGAID)?SpUtil.getStringValue(context,"GET_GAID_TASK_FOR_GOOGLE_PLAY_SERVERICES",""):mGAID);
            param.put(DEVICE_MAC,  getUniqueId(context) );
            AppInfoData.setGoogleAdvertisingId(param.get(DEVICE_IMEI));
        }
        else{
            String deviceId= getMainlandDeviceId(context,AppInfoData.getChannel());
            param.put(DEVICE_MAC,  deviceId);
            param.put(DEVICE_IMEI, getDaqImeiParams(AppInfoData.getChannel(),deviceId));
            param.put("oa",  !TextUtils.isEmpty(AppInfoData.getOaId())?AppInfoData.getOaId():"" );
        }

        param.put(DEVICE_MODEL,	 model );
        param.put(DEVICE_SYSTEM_VERSION, version);
        param.put(DEVICE_SCREEN, screen);
        param.put("nt", getNetType(context));
        param.put(PRODUCT_VERSION, getAppVersionName(context));

        return param;
    }
	public static Map<String, String> getNativeData(Context context,Map<String, String> param){
		// Overwrites "ad", "th", "a" and "si"; the last three come from writeData's stored
		// activation fields and are "" before any activation was saved.
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, 0);
		
		
		param.put("ad", AppInfoData.getAdCode());
		param.put("th", sp.getString(KEY_VERSION, ""));
		param.put("a", sp.getString(KEY_PRODUCT, ""));
		param.put("si", sp.getString(KEY_SDK, ""));
		
		return param;
	}

    public static Map<String, String> getNativeData1(Context context,Map<String, String> param){
        // Fill-only variant: "ad", "a" and "si" are set only when the map has no non-empty value,
        // so values the caller already put win; "th" is never added and a null context returns the
        // map unchanged.
        if(context!=null) {
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME, 0);
            if(sp!=null) {

                if (TextUtils.isEmpty(param.get("ad"))) {
                    param.put("ad", AppInfoData.getAdCode());
                }
                if (TextUtils.isEmpty(param.get("a"))) {
                    param.put("a", sp.getString(KEY_PRODUCT, ""));
                }
                if (TextUtils.isEmpty(param.get("si"))) {
                    param.put("si", sp.getString(KEY_SDK, ""));
                }
            }
        }
        return param;
    }

    public static Map<String, String> getBaseDataForGameBehaviour(Context context, Map<String, String> param){
        // t:时间戳 fs:首次安装 fst:首次启动 pi:进程标识 sv:sdk版本
        // p:账号ID s:区服ID r:角色ID rl:角色等级 vo:角色职业 ui:公会ID
        try {

            // Timestamp in milliseconds per call; "pi" comes from getProcessId, whose first call
            // in a process creates the id and may write the marker file.
            param.put("t", String.valueOf(System.currentTimeMillis()));
            param.put("fs", firstInstall);
            param.put("fst", firstStart);
            param.put("pi", getProcessId(context));

            // Role fields are added only after setGameBehaviourBaseParams has run, and each null
            // field is sent as "".
            if (baseParamsForGameBehaviour != null) {
                param.put("sv", baseParamsForGameBehaviour.getSdkVersion() != null ? baseParamsForGameBehaviour.getSdkVersion() : "");
                param.put("p", baseParamsForGameBehaviour.getUserId() != null ? baseParamsForGameBehaviour.getUserId() : "");
                param.put("s", baseParamsForGameBehaviour.getServerId() != null ? baseParamsForGameBehaviour.getServerId() : "");
                param.put("r", baseParamsForGameBehaviour.getRoleId() != null ? baseParamsForGameBehaviour.getRoleId() : "");
                param.put("rl", baseParamsForGameBehaviour.getRoleLevel() != null ? baseParamsForGameBehaviour.getRoleLevel() : "");
                param.put("vo", baseParamsForGameBehaviour.getRoleVocation() != null ? baseParamsForGameBehaviour.getRoleVocation() : "");
                param.put("ui", baseParamsForGameBehaviour.getUnionId() != null ? baseParamsForGameBehaviour.getUnionId() : "");
            }
        } catch ( Exception e ) {
            // The exception is only printed, so the returned map holds just the keys put before
            // the failure.
            e.printStackTrace();
        }

        return param;
    }

	public static String getString(String param) {
        // null becomes ""; any other value, including "", is returned unchanged.
        if(param == null) {
        	return "";
        }
        return param;
    }
	public static void setGameBehaviourBaseParams(String sdkversion,String uid,String severId,String roleId,String roleLevel,String roleVc,String unionId) {
		LogProxy.d(TAG, "set gamebehaviour paramssdkversion:"+sdkversion+",userId:"+uid+",serverId:"+severId+",roleId:"+roleId+",roleLevel:"+roleLevel+",roleVo:"+roleVc+",unionid:"+unionId);
		
		// The holder is created lazily and each call overwrites all fields, including with null,
		// so callers must pass every value each time.
		if (baseParamsForGameBehaviour == null) {
			baseParamsForGameBehaviour = new BaseParamsForGameBehaviour();
		}
		baseParamsForGameBehaviour.setSdkVersion(sdkversion);
		baseParamsForGameBehaviour.setServerId(severId);
		baseParamsForGameBehaviour.setUserId(uid);
		baseParamsForGameBehaviour.setRoleId(roleId);
		baseParamsForGameBehaviour.setRoleLevel(roleLevel);
		baseParamsForGameBehaviour.setRoleVocation(roleVc);
		baseParamsForGameBehaviour.setUnionId(unionId);
		
	}
	/** 删除字符串中下标为4的字符
	 * @param str
	 * @return
	 */
	public static String replaceRquestStrProyHeader(String str) {
		
		// Empty input gives null, not "". Otherwise the character at index 4 is removed, e.g.
		// "abcd_efg" becomes "abcdefg"; input of one to four characters makes deleteCharAt throw
		// StringIndexOutOfBoundsException.
		if (TextUtils.isEmpty(str)) {
			return null;
		}
		StringBuilder sBuilder = new StringBuilder(str);
		sBuilder.deleteCharAt(4);
		return sBuilder.toString();
	}
	
	public static void getFirstStartup(Context context, String gamecode) {

		// Once firstStart is "1" it stays so for the run. Otherwise it becomes "1" when no game
		// code is stored or the stored one differs; this must run before setFirstStartFlag saves
		// the same gamecode, or the codes match and firstStart stays empty.
		if (firstStart.equals("1")) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, 0);
		String oldCode = sp.getString(KEY_GAME_VERSION, "");

		if (oldCode.equals("")) {
			firstStart = "1";
		} else {
			if (!oldCode.equals(gamecode)) {
				firstStart = "1";
			}
		}
	}
	
	/**
	 *设置  能够确定是否是首次启动的 标记
	 * @param context
	 * @param gamecode
	 */
	public static void setFirstStartFlag(Context context, String gamecode) {
		// Saves gamecode under KEY_GAME_VERSION with a synchronous commit; the next run's
		// getFirstStartup compares against it.
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, 0);
		
		Editor editor = sp.edit();
		editor.putString(KEY_GAME_VERSION, gamecode);
		editor.commit();
	}
	
	/**
	 * 获取是否第一次安装app标示
	 * @param context
	 * @return
	 */
	public static String getIsFirstInstallParams(Context context){
		// Converts the boolean to the form sent in maps: "1" for a first install, "" otherwise.
		boolean isFirst = getIsFirstInstall(context);
		if (isFirst) {
			return "1";
		} else {
			return "";
		}
	}

	public static void getFirstInstall(Context context) {
		// Caches the result in firstInstall for getBaseDataForGameBehaviour; it is evaluated again
		// on each call, so it can change after the marker is written.
		firstInstall = getIsFirstInstallParams(context);
	}
	
    /**
	 * 判断当前安装的app包是否是第一次安装，旧位置的标记文件会被移到新目录
	 * @param context
	 * @return
     */
	public static boolean getIsFirstInstall(Context context) {
		// Returns false when external storage is not mounted or any step throws, so unreadable
		// storage counts as not a first install.
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                //包名加上
                File oldFile = new File(sdCardDir, getCurrentAppPackageName(context) + ".obbedex");
                // A marker file from the older location (package name plus ".obbedex" at the
                // storage root) is moved into the per-package folder under obbedex.
                if(oldFile.exists()){
                    // 说明是改包后的app
                    File newLocalFileRootFolder = new File(localFileRoot + getCurrentAppPackageName(context));
                    // The per-package folder is created before the move because renameTo does not
                    // create parent folders.
                    if (!newLocalFileRootFolder.exists()) {
                        newLocalFileRootFolder.mkdirs();
                    }
                    oldFile.renameTo(new File(newLocalFileRootFolder,localFileName));
                    return getFirstInstallFileFlag(context,oldFile);
                }
                // Usual case: the marker obbedex/<package>/daq.obbedex decides through the process
                // id it holds.
                File newFile =  new File(localFileRoot + getCurrentAppPackageName(context), localFileName);
                if(newFile.exists()){
                    //不是改包情况下的app
                    return getFirstInstallFileFlag(context,newFile);
                }
                else{
                    // No marker file: an empty FIRST_INSTALL_FLAG preference means a fresh install
                    // and returns true; a stored one decides alone, because
                    // getFirstInstallFileFlag prefers it over the file.
                    String firstInstallFlagSP =  SpUtil.getStringValue(context,FIRST_INSTALL_FLAG,"");
                    if(TextUtils.isEmpty(firstInstallFlagSP)){
                        // 说明是新安装的app
                        return true;
                    }
                    else
                    {
                        // sp 中有标志位 所以是去掉子目录条件下的app
                        return getFirstInstallFileFlag(context,newFile);
                    }

                }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
    public  static boolean getFirstInstallFileFlag(Context context,File fileObj){
        // The FIRST_INSTALL_FLAG preference wins over the file content. The result is true only
        // when the stored id equals this process's processId, meaning the flag was written during
        // the current run; a later launch gets a new timestamp and reads false. Example: flag
        // "12345" with processId "12345" gives true. processId is compared as is, so it must
        // already have been set by getProcessId.
        boolean isFirst = false;
        String firstProcessId ="";
        String firstInstallFlagSP =  SpUtil.getStringValue(context,FIRST_INSTALL_FLAG,"");
        if(TextUtils.isEmpty(firstInstallFlagSP)){
            firstProcessId = getFlagByFile(fileObj);
        }
        else{
            firstProcessId =firstInstallFlagSP;
        }


        LogProxy.d(TAG,"local file processId:"+firstProcessId);
        //本地存在first processId存在情况下，看processId是否相同，相同为首次启动，不同为非首次
        if (processId.equals(firstProcessId)) {
            isFirst = true;
        }
        return isFirst;
    }
	/**
	 * 写入首次安装标记
	 * @param context
	 */
	public static void setFirstInstallFlag(Context context)
    {
        // Delegates to writeFirstInstallFile, which writes only on mounted storage.
        writeFirstInstallFile(context);
    }

	/**
	 * 把 processId 写进sd卡.为确定是否再次安装作准备,
	 * @param context
	 */
	public static void writeFirstInstallFile(Context context) {
		// Writes the current process id to FIRST_INSTALL_FLAG and to daq.obbedex, overwriting
		// older content, so getFirstInstallFileFlag reads true for the rest of this run and false
		// on later launches. The preference is set before the file is opened and is kept even if
		// the file write fails.
		Log.d(TAG, "start FirstInstall write file");
		try {
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
	        {
                File newLocalFileRootFolder = new File(localFileRoot + getCurrentAppPackageName(context));
                if (!newLocalFileRootFolder.exists()) {
                    newLocalFileRootFolder.mkdirs();
                }
                File saveFile =  new File(localFileRoot + getCurrentAppPackageName(context), localFileName);
	            String currentProcess = getProcessId(context);
                SpUtil.setStringValue(context,FIRST_INSTALL_FLAG,currentProcess);
	            FileOutputStream localFileOutputStream = new FileOutputStream(saveFile);  
	            byte [] bytes = currentProcess.getBytes();  
	            localFileOutputStream.write(bytes);  
	            localFileOutputStream.close();
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
    /**
     * 根据appcontext 去获取当前app的包名
     * @param context
     * @return
     */
	public static String getCurrentAppPackageName(Context context){
        // Returns "" for a null context or a failed lookup; paths built from it then point at the
        // obbedex root itself.
        String packageName = "";
        if (context!=null) {
            try {
                PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                packageName = pkgInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return packageName;
    }

	public static String getProcessId(Context context)
	{
		// Runs once per process: the id is the current time in milliseconds as a string. When the
		// marker file exists but is empty, the id is written into it; FIRST_PROCESSID is saved
		// only if it has no value yet. Without a marker file nothing is written.
		if (processId.equals("0")) {
			processId = String.valueOf(System.currentTimeMillis());
            File file =  new File(localFileRoot + getCurrentAppPackageName(context), localFileName);
			if (file.exists()) {
				String temp = getFlagByFile(file);
				if (temp.equals("")) {
					try {
						FileOutputStream localFileOutputStream = new FileOutputStream(file);  
			            byte [] bytes = processId.getBytes();  
			            localFileOutputStream.write(bytes);  
			            localFileOutputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				
				}
				
				SharedPreferences sp = context.getSharedPreferences(FILE_NAME, 0);
				String processIdSp = sp.getString(FIRST_PROCESSID, "");
				if (processIdSp.equals("")) {
					Editor editor = sp.edit();
					editor.putString(FIRST_PROCESSID, processId);
					editor.commit();
				}
			}
		}
		
		
		return processId;
	}
	
	/**
	 * 读取标记文件中存入的内容
	 * @return
	 */
	public static String getFlagByFile(File file) {

		
		// Lines are joined without separators, so a file holding "ab" and "cd" on two lines reads
		// as "abcd"; a missing file gives "" and a read error gives what was read before it.
		StringBuilder result = new StringBuilder();
		try 
		{  
			InputStream is = new FileInputStream(file);
			InputStreamReader isr = new InputStreamReader(is);  
			BufferedReader br = new BufferedReader(isr);
			String temp = null;
			
			while((temp = br.readLine()) != null){  
				result.append(temp);  
			}				  
			is.close();
		}  
		catch(FileNotFoundException e)  
		{  
			
			LogProxy.d(TAG, "The File doesn't not exist.");
		}
		catch(IOException e){  
			LogProxy.d(TAG, e.getMessage());
		}
		return result.toString();
	}
	
    /*Monitor the application exit*/
	public static void monitorExit() {

        try {
            // Shutdown hooks run only on an orderly VM exit, not when the process is killed, so
            // closeXLog may never run; each call registers one more hook.
            Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
                public void run() {
                    LogProxy.d(TAG, "exit in");
                    UpLoadUtils.getInstance().closeXLog();
                }
            }));
        }catch (Exception e){
            e.printStackTrace();
        }
		
	}

    /**
     * 映射 gameStartInfo to Map<String,String>
     * @param context
     * @param gameStartInfo
     * @return
     */
    public static Map<String, String> gameStartInfoToMap(Context context,GameStartInfo gameStartInfo) {
        // Null input gives null. The event type "4" is fixed, and the other values are copied from
        // the info object and may be null.
        if (gameStartInfo == null) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("et","4");
        map.put("ep",gameStartInfo.getEventId());
        map.put("ae",gameStartInfo.getErrorCode());
        map.put("epa",gameStartInfo.getExtraParams());

        return map;
    }

	public static Map<String, String> exceptionInfoToMap(Context context,NetWorkErrorInfo exceptionInfo) {
		// Null input gives null. The event type "sdk03" is fixed; ask type, URL, code, message and
		// extra params are copied as they are.
		if (exceptionInfo == null) {
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
        map.put("et","sdk03");
		map.put("at",exceptionInfo.getAskType());
		map.put("au",exceptionInfo.getAskUrl());
		map.put("ae",exceptionInfo.getErrorCode());
		map.put("ei",exceptionInfo.getErrorMsg());
		map.put("epa",exceptionInfo.getExtraParams());
		
		return map;
	}

	/**
	 * 获取手机国家码
	 * @param context
	 * @return
	 */
	public static String getLocalCountry(Context context) {
		
		// Returns the configuration locale's country code, such as "US", or "" when the locale has
		// none; language and display names are only logged.
		String country = context.getResources().getConfiguration().locale.getCountry();
		String language  = context.getResources().getConfiguration().locale.getLanguage();
		 
		LogProxy.d(TAG,"country:"+country+"language:"+language);
		String countryDis = context.getResources().getConfiguration().locale.getDisplayCountry();
		String languageDis  = context.getResources().getConfiguration().locale.getDisplayLanguage();
		LogProxy.d(TAG, "countrydis:"+countryDis+"languagedis:"+languageDis);
		
		return country;
	}

    /**
     * 获取手机卡国家码和运营商码
     * @param context
     * @return
     */
    public static String getSimCardCourtryCodeAndWorkCode(Context context){
        // Only DOMESTIC mode reads the SIM: ISO "xx" with operator "12345" gives "xx:12345", both
        // empty gives "", and any exception, such as a missing phone permission, gives "".
        // OVERSEAS mode always returns "".
        if(ZaltadorCollect.getInstance().getLocalEnvConstants() == LocalEnvConstants.DOMESTIC){
            try{
                TelephonyManager tm1 = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                tm1.getSimCountryIso();
                LogProxy.d(TAG,"countrycode:"+tm1.getSimCountryIso()+",network operator:"+tm1.getSimOperator()+",network name:"+tm1.getSimOperatorName()+",network serialnum:"+tm1.getSimSerialNumber());
                if(tm1.getSimCountryIso().isEmpty()&&tm1.getSimOperator().isEmpty()){
                    return "";
                }
                else{
                    return tm1.getSimCountryIso()+":"+tm1.getSimOperator();
                }
            }
            catch (Exception e){
                e.printStackTrace();
                return "";
            }
        }
        else
        {
            return "";
        }

    }

    /**
     * 获取当前hosts
     * @param context
     * @return
     */
    public static String getLocalHosts(Context context){
        // Reads the hosts file in one read sized by available() and decodes it with the platform
        // charset; any failure returns "".
        String hosts="";
        try{
            File localHosts = new File("/system/etc/hosts");
            FileInputStream fin = new FileInputStream(localHosts);
            int length = fin.available();
            byte [] buffer = new byte[length];
            fin.read(buffer);
            hosts = new String(buffer);
            LogProxy.d(TAG,"local hosts:"+hosts);
            return hosts;
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return  hosts;
    }

    /**
     * 获取ip 通过wifi或其他
     * @param context
     * @return
     */
    private static String getLocalIP4Address(Context context) {
        // Returns the first non-loopback IPv4 address in interface enumeration order, or "" when
        // none exists or enumeration throws; the context is not used.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 获取ipaddress
     * @param context
     * @return
     */
    public static String getIPAddress(Context context) {
        // Mobile connected or connecting gives the first interface IPv4; Wi-Fi connected or
        // connecting then replaces it with the Wi-Fi address. When neither applies the result is
        // null, which callers must handle.
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
         String ipAddress = null;
        if (info!= null&&(info.getState() == NetworkInfo.State.CONNECTED || info.getState() == NetworkInfo.State.CONNECTING)) {
            ipAddress = getLocalIP4Address(context);
        }
        else{
            ipAddress = null;
        }

        NetworkInfo wifiInfoResult = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfoResult!=null&&(wifiInfoResult.getState() == NetworkInfo.State.CONNECTED || wifiInfoResult
                .getState() == NetworkInfo.State.CONNECTING)) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Turns Wi-Fi on when the manager reports it disabled, before the connection info is
            // read.
            if(!wifiManager.isWifiEnabled()){
                wifiManager.setWifiEnabled(true);
            }
            //获取当前连接的Wifiinfo
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            //获得ip地址
            int ipAddr = wifiinfo.getIpAddress();
            ipAddress = ((ipAddr & 0xff) + "." + (ipAddr >> 8 & 0xff) + "."
                    + (ipAddr >> 16 & 0xff) + "."
                    + (ipAddr >> 24 & 0xff));
        }

        LogProxy.d(TAG,"ipaddress:"+ipAddress);
        return ipAddress;
    }

	public static void checkDomain(Context context,String enableSwitch ,String checkdomains, String currentSdkVersin) {
        // Runs only when enableSwitch is "1" and the list is non-empty. Each comma-separated
        // domain gets a ping task with two parameters, so every task reports through
        // buildAndSendPingResult; the shared counters are reset here so that the report completing
        // the count uploads once. Example: "d1,d2" sets checkDomainListSize to 2.
        if (TextUtils.isEmpty(enableSwitch)|| TextUtils.isEmpty(checkdomains)) return;
        if(!enableSwitch.equals("1")) return;
		String []checkdomainlist = checkdomains.split(",");
		// A string of only commas splits to no entries, so no task starts and the counters stay as
		// they were.
		if (checkdomainlist.length > 0) {
            checkDomainListSize = checkdomainlist.length;
            Utils.currentSdkVersin = currentSdkVersin;
            countStep =0;
            for (int i= 0; i < checkdomainlist.length; i++) {
                // A new buffer for each domain; the ping task made next keeps it as its own.
                sbResult = new StringBuilder();

                // 域名收集
                new NetPingTask(context).execute(checkdomainlist[i],String.valueOf(checkdomainlist.length));
            }
		}
	}

    /**
     * Passing a third "V2" argument makes the ping tasks skip buildAndSendPingResult, and
     * countStep is not reset. Each domain also starts a traceroute whose callback merges both
     * results into one CheckDomainResultInfo sent through collectDomainInfo.
     */
    public static void checkDomainV2(Context context,String enableSwitch ,String checkdomains, String currentSdkVersin) {
        if (TextUtils.isEmpty(enableSwitch)|| TextUtils.isEmpty(checkdomains)) return;
        if(!enableSwitch.equals("1")) return;
        String []checkdomainlist = checkdomains.split(",");
        if (checkdomainlist.length > 0) {
            checkDomainListSize = checkdomainlist.length;
            Utils.currentSdkVersin = currentSdkVersin;
            for (int i= 0; i < checkdomainlist.length; i++) {
                sbResult = new StringBuilder();
                // 域名收集
                final AsyncTask<String, String, String> pingTask = new NetPingTask(context).execute(checkdomainlist[i],String.valueOf(checkdomainlist.length),"V2");
                TraceRouteManger.getInstance().startTracepath(context, checkdomainlist[i], new TraceRoute.TracepathListener() {
                    @Override
                    public void end(List<TraceInfo> result) {
                        try{
                            LogProxy.d(TAG,"router info:"+ JSON.toJSONString(result));
                            CheckDomainResultInfo checkDomainResultInfo = buildDomainInfo(result);
                            // pingTask.get() blocks the thread running the listener until that
                            // ping finishes; its result looks like "host%26dns%2623ms", and parts
                            // that were empty are missing.
                            String []domianInfoArr=pingTask.get().split("%26");
                            if(domianInfoArr!=null||domianInfoArr.length>0) {
                                // The domain always comes from part 0; the address is set only
                                // when there are more than two parts and the delay only when there
                                // are exactly three, so with two parts both stay "".
                                checkDomainResultInfo.setDomain(domianInfoArr[0]);
                                checkDomainResultInfo.setDomainIP(domianInfoArr.length > 2 ? domianInfoArr[1] : "");
                                checkDomainResultInfo.setDelayTime(domianInfoArr.length == 3 ? domianInfoArr[2] : "");
                                checkDomainResultInfo.setSdkVersion(AppInfoData.getVersion());
                            }

                            ZaltadorCollect.getInstance().collectDomainInfo(context,checkDomainResultInfo);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Read only by the NetPingTask field initializer, so the assignment in checkDomain and the
     * task construction must stay next to each other.
     */
    private static StringBuilder sbResult;

    /**
     * 获取域名的ping time 时间
     * @param domianInfo
     * @return
     */
    private static String getPingTimeStr(List<String> domianInfo){
        // When the first entry is "0", the success time is used and cut at the decimal point, e.g.
        // "23.5" becomes "23.5ms", then "23ms"; otherwise the failure time is used, or "" when the
        // target entry is empty. The list needs at least two entries.
        String pingTimeStr="";
        if(domianInfo.get(0).equals(String.valueOf(0))) {
            pingTimeStr = (String) PingUtils.getPingTime(domianInfo.get(1)).get(0)+"ms";
            if(pingTimeStr.indexOf(".")>-1) {
                pingTimeStr = pingTimeStr.substring(0, pingTimeStr.indexOf(".")) + "ms";
            }
        }
        else{
            if (!domianInfo.get(1).isEmpty()) {
                pingTimeStr = (String) PingUtils.getPingFaildTime(domianInfo.get(1)).get(0);
            }
        }
        return pingTimeStr;
    }
    public static class NetPingTask extends AsyncTask<String, String, String> {
        /**
         * Context kept so the V1 path can pass it to buildAndSendPingResult.
         */
        final Context mContext;
        // The buffer made for this task's domain, kept while later domains get theirs.
        final StringBuilder sbResult = Utils.sbResult;
        public NetPingTask(Context context) {
            mContext = context;
        }
		/**
		 * Params are the domain, the domain count and an optional third marker; only how many
		 * params there are is checked, so the count's value is not used here.
		 */
		@Override
		protected String doInBackground(String... params) {

            try {
                List<String> domianInfo = NetworkUtil.pingDomain(params[0]);
                LogProxy.d(TAG,"ping list:"+domianInfo.get(0)+","+domianInfo.get(1));
                StringBuilder domainNetInfo = new StringBuilder(params[0]);

                // Parts are appended only when non-empty, giving domain, domain%26dns,
                // domain%26time or domain%26dns%26time; "%26" is the URL-encoded "&".
                if (!PingUtils.getDomainDNS(String.valueOf(domianInfo.get(1))).isEmpty()) {
                    domainNetInfo.append("%26"+PingUtils.getDomainDNS(String.valueOf(domianInfo.get(1))));
                } 
                if (!getPingTimeStr(domianInfo).isEmpty()) {
                    domainNetInfo.append("%26"+getPingTimeStr(domianInfo));
                }

                sbResult.append(domainNetInfo);
                LogProxy.d(TAG,"info:"+sbResult.toString());

                // Exactly two params marks the V1 path, which adds a trailing separator and
                // reports; V2 passes three and uses the returned string instead.
                if(params.length==2) {
                    //用于兼容V1方式开始
                    sbResult.append("%26");// 域名，dns结束，用于队列分隔符
                    LogProxy.d(TAG,"info:"+sbResult.toString());
                    buildAndSendPingResult(mContext,sbResult.toString());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The buffer is returned even after an exception, holding whatever was appended before
            // the failure.
            return sbResult.toString();
		}

		@Override
		protected void onPostExecute(String result) {
		}
	}
	/**
	 * Static state shared by every task of a checkDomain run: the number of domains expected, the
	 * SDK version for the report, and how many reports arrived.
	 */
	private static int checkDomainListSize = 0;
	private static String currentSdkVersin = "";
    private static int countStep = 0;
    public static void buildAndSendPingResult(Context context,String result) {
        // Each report is counted before anything else, so an empty result still moves toward
        // checkDomainListSize; only the report that reaches that size uploads, and it resets the
        // count to 0.
        countStep++;
        if(result.isEmpty())return;
            // Drops the trailing separator added by the V1 task, e.g. "host%2623ms%26" becomes
            // "host%2623ms".
            String lastErrorInfo = result.substring(0,result.lastIndexOf("%26"));
        LogProxy.d(TAG,"last errorinfo: "+lastErrorInfo);
        StringBuilder ipAddressInfo = new StringBuilder();
        try {
            // Builds ip[%26sim][%26getMobileDbm value], each part only when non-empty; a null
            // address makes isEmpty throw inside the try, and the address is left out.
            if(!getIPAddress(context).isEmpty()){
                ipAddressInfo.append(getIPAddress(context));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            if(!getSimCardCourtryCodeAndWorkCode(context).isEmpty()){
                ipAddressInfo.append("%26" + getSimCardCourtryCodeAndWorkCode(context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            if(!NetworkUtil.getMobileDbm(context).isEmpty()){
                ipAddressInfo.append("%26" + NetworkUtil.getMobileDbm(context));
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        LogProxy.d(TAG,"last url:"+ipAddressInfo);
        // Only the report that completes the count uploads, and it carries the result string of
        // that one task, not those of earlier tasks.
        if (countStep==checkDomainListSize) {
            countStep=0;
            NetWorkErrorInfo info = new NetWorkErrorInfo("6",ipAddressInfo.toString(),"",currentSdkVersin,"",lastErrorInfo.toString());
            // An Activity is passed directly, as is a ContextWrapper whose base context is an
            // Activity. Any other context is passed as it is.
            if (context instanceof Activity) {
                ZaltadorCollect.getInstance().collectNetWorkError((Activity)context,info);
            } else if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() instanceof Activity) {
                ZaltadorCollect.getInstance().collectNetWorkError((Activity) ((ContextWrapper) context).getBaseContext(),info);
            } else {
                ZaltadorCollect.getInstance().collectNetWorkError(context,info);
            }
        }
    }


    /**
     * 行为日志总开关
     */
    public static void isOpenBehaviourCollect(String openBehaviourCollect, String currentAppID) {

        // Empty rules leave isOpenGameBehaviour unchanged. Otherwise the flag ends true when an
        // entry exactly equals currentAppID and false when none does, e.g. rules "10,20" with "20"
        // give true and with "30" give false.
        if (TextUtils.isEmpty(openBehaviourCollect)) return;
        LogProxy.d(TAG,"rule list:"+openBehaviourCollect+",currentAppid:"+currentAppID);
        String appIds[] =openBehaviourCollect.split(",");
        for(int index=0;index<appIds.length;index++){
            if(appIds[index].equals(currentAppID)){
                ZaltadorCollect.getInstance().isOpenGameBehaviour = true;
                    return;
            }
            ZaltadorCollect.getInstance().isOpenGameBehaviour = false;
        }
    }

    public static void getXlogCreateTaskRule(final Context context,final String openBehaviourCollectRule) {
        // Needs write permission, both isOpenGameBehaviour and isOpenMainXlogSwitch, and a
        // non-empty rule string; the comma-separated entries are passed unchanged as xlog task
        // rules.
        boolean rePermission = PermissionUtils.hasSelfPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!rePermission) {
            LogProxy.d(TAG, "read and write permission is no.....");
            return;
        }
        if (ZaltadorCollect.getInstance().isOpenGameBehaviour && ZaltadorCollect.getInstance().isOpenMainXlogSwitch) {
        //创建日志文件task
            if (TextUtils.isEmpty(openBehaviourCollectRule)) return;
        String rules[] = openBehaviourCollectRule.split(",");
        List<String> task = new ArrayList<String>();
        for (int index = 0; index < rules.length; index++) {
                task.add(rules[index]);
        }
        LogProxy.d(TAG, "xlog task rule:" + JSON.toJSONString(task));
        UpLoadUtils.getInstance().settingTaskRule(task);
        }
        else
        {
            LogProxy.d(TAG,"xlog and gamebehaviour is close");
        }
    }

    public static void isCloseGameStartCollect(String closeGameStartRules, String currentAppID) {

        // Same matching as isOpenBehaviourCollect, applied to isCloseGameStart: true on an exact
        // app id match, false when no entry matches, unchanged for empty rules.
        if (TextUtils.isEmpty(closeGameStartRules)) return;
        LogProxy.d(TAG,"Appid list:"+closeGameStartRules+",currentAppid:"+currentAppID);
        String appIds[] =closeGameStartRules.split(",");
        for(int index=0;index<appIds.length;index++){
            if(appIds[index].equals(currentAppID)){
                ZaltadorCollect.getInstance().isCloseGameStart = true;
                return;
            }
            ZaltadorCollect.getInstance().isCloseGameStart = false;
        }

    }


    public static void isCloseGameDownloadCollect(String closeGameDownloadRules, String currentAppID) {

        // Same matching rule, setting isCloseGameDownload.
        if (TextUtils.isEmpty(closeGameDownloadRules)) return;
        LogProxy.d(TAG,"Appid list:"+closeGameDownloadRules+",currentAppid:"+currentAppID);
        String appIds[] =closeGameDownloadRules.split(",");
        for(int index=0;index<appIds.length;index++){
            if(appIds[index].equals(currentAppID)){
                ZaltadorCollect.getInstance().isCloseGameDownload = true;
                return;
            }
            ZaltadorCollect.getInstance().isCloseGameDownload = false;
        }
    }


    public static void isOpenSdkPatchDownloadCollect(String OpenSdkPatchDownloadRules, String currentAppID) {
        // Same matching rule, setting isOpenSdkPatchDownload.
        if (TextUtils.isEmpty(OpenSdkPatchDownloadRules)) return;
        LogProxy.d(TAG,"Appid list:"+OpenSdkPatchDownloadRules+",currentAppid:"+currentAppID);
        String appIds[] =OpenSdkPatchDownloadRules.split(",");
        for(int index=0;index<appIds.length;index++){
            if(appIds[index].equals(currentAppID)){
                ZaltadorCollect.getInstance().isOpenSdkPatchDownload = true;
                return;
            }

            ZaltadorCollect.getInstance().isOpenSdkPatchDownload = false;

        }
    }

    public static void isOpenUploadImageAndLogFile(String enableuploadImageAndFileRules, String currentAppID) {
        // Same matching rule, setting isOpenUploadImageAndFile.
        if (TextUtils.isEmpty(enableuploadImageAndFileRules)) return;
        LogProxy.d(TAG,"Appid list:"+enableuploadImageAndFileRules+",currentAppid:"+currentAppID);
        String appIds[] =enableuploadImageAndFileRules.split(",");
        for(int index=0;index<appIds.length;index++){
            if(appIds[index].equals(currentAppID)){
                ZaltadorCollect.getInstance().isOpenUploadImageAndFile = true;
                return;
            }
            ZaltadorCollect.getInstance().isOpenUploadImageAndFile = false;
        }
    }


    /**
     * 判断是否开启总开关
     * @param openSwitchMainXlog
     */
    public static void isOpenMainXlogSwitch(String openSwitchMainXlog) {
        LogProxy.d(TAG,"mainxlog switch:"+openSwitchMainXlog);
        // Empty or "1" turns the switch on; any other value leaves it as it was, since this method
        // never sets it to false.
        if (TextUtils.isEmpty(openSwitchMainXlog)||openSwitchMainXlog.equals("1")) {
            ZaltadorCollect.getInstance().isOpenMainXlogSwitch = true;
        }
    }
    public static void isOpenBehaviourSwitchForInitApi(String openBehaviourSwitch){
        LogProxy.d(TAG,"openBehaviourSwitchForInitApi switch:"+openBehaviourSwitch);
        // Same rule as the main switch: empty or "1" sets the flag true, other values leave it
        // unchanged.
        if(TextUtils.isEmpty(openBehaviourSwitch)||openBehaviourSwitch.equals("1")){
            ZaltadorCollect.getInstance().isOpenBehaviourSwitchForInitApi = true;
        }
    }


    /**
     * 是否开启sdk行为日志收集
     * @param openSdkBehaviourSwitch
     */
    public static void isOpenSdkBehaviourSwitch(String openSdkBehaviourSwitch, String currentAppID) {
        LogProxy.d(TAG,"openSdkBehaviourSwitch:"+openSdkBehaviourSwitch);
        // Does nothing unless the main xlog switch is on. With the init-API switch on, SDK
        // behaviour collection is set to "1" for every app; otherwise it is "1" when currentAppID
        // is listed, "0" when it is not, and unchanged for empty rules.
        if (ZaltadorCollect.getInstance().isOpenMainXlogSwitch) {
            if(ZaltadorCollect.getInstance().isOpenBehaviourSwitchForInitApi){
                FoundationCollection.getInstance().setIsOpenSdkBehaviourCollect("1");
            }
            else {
                if (TextUtils.isEmpty(openSdkBehaviourSwitch)) return;
                String appIds[] = openSdkBehaviourSwitch.split(",");
                for (int index = 0; index < appIds.length; index++) {
                    if (appIds[index].equals(currentAppID)) {
                        FoundationCollection.getInstance().setIsOpenSdkBehaviourCollect("1");
                        return;
                    }

                    FoundationCollection.getInstance().setIsOpenSdkBehaviourCollect("0");

                }
            }
        }

    }

    /**
     * 根据rule 去判断当前page 是否需要进行视图事件收集
     * @param context
     * @param pageName
     */
    public static boolean isOpenSdkViewEvent(Context context, String pageName){
        // Exact, case-sensitive match of pageName against the comma-separated sdkSelfEventPages;
        // both the configured string and pageName must be non-null.
        String layoutPages =ZaltadorCollect.getInstance().sdkSelfEventPages;
        LogProxy.d(TAG, "layoutPages:" + layoutPages);
        String pageLayouts[] = layoutPages.split(",");

        for(int index=0;index<pageLayouts.length;index++){
            if(pageName.equals(pageLayouts[index])){
                return true;
            }
        }

        return false;
    }

    /**
     * 根据规则去判断当前api 是否需要进行接口收集
     * @param context
     * @param currentInterface
     */
    public static boolean isOpenSdkNetworkInterface(Context context, String currentInterface){
        // Same exact match of currentInterface against sdkSelfEventRequestApies; both values must
        // be non-null.
        String interfaceRules =ZaltadorCollect.getInstance().sdkSelfEventRequestApies;
        LogProxy.d(TAG, "interfaceRules:" + interfaceRules);
        String interfaces[]=interfaceRules.split(",");
        for(int index=0;index<interfaces.length;index++){
            if(currentInterface.equals(interfaces[index])){
                return true;
            }
        }
        return  false;
    }

    /**
     * 查看本地是否存在uuid
     * 存在使用uuid作为唯一标识符
     * 不存在则生成uuid并保存
     *
     * @param context
     * @return
     */
    public static String getUniqueId(Context context){
        // Order: LOCAL_UUID preference, then obbedex/ids.wt with read permission, then a new
        // random UUID. A file value is copied into the preference, and a new UUID is saved to the
        // preference and, with write permission, to ids.wt, so later calls return the same id.
        String currentId = SpUtil.getStringValue(context,LOCAL_UUID,"");
            if(TextUtils.isEmpty(currentId)){
                if(PermissionUtils.hasSelfPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    String temId = getUniqueIdFromSdCardFile(context,localUUIDFileName);
                    if(TextUtils.isEmpty(temId)) {
                        currentId = UUID.randomUUID().toString();//如果本地为空，生成的是uuid
                        saveOverSeaDeviceIdToLocal(context,currentId);
                    }
                    else{
                        currentId = temId;
                        SpUtil.setStringValue(context,LOCAL_UUID,currentId);
                    }
                }
                else{
                    currentId = UUID.randomUUID().toString();//如果本地为空，生成的是uuid

                    SpUtil.setStringValue(context,LOCAL_UUID,currentId);
                }
            }
        LogProxy.d(TAG, "current uniqueId is:" + currentId);
        return currentId;
    }

    public static String getUniqueIdForGame(Context context){
            // Read-only chain: preference, then ids.wt (read permission only), then the
            // advertising id, then AppInfoData.getAppsFlyerId, then a random UUID. Nothing is
            // saved, so a generated UUID differs on every call.
            String currentUniqueId="";
            if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                currentUniqueId = SpUtil.getStringValue(context,LOCAL_UUID,"");
                if (TextUtils.isEmpty(currentUniqueId)) {
                    String temUniqueId = getUniqueIdFromSdCardFile(context,localUUIDFileName);
                    if (TextUtils.isEmpty(temUniqueId)) {
                        currentUniqueId = TextUtils.isEmpty(mGAID)?SpUtil.getStringValue(context,"GET_GAID_TASK_FOR_GOOGLE_PLAY_SERVERICES",""):mGAID;
                        LogProxy.d(TAG, "uniqueId GAID:" + currentUniqueId);

                        if (TextUtils.isEmpty(currentUniqueId)) {
                            currentUniqueId =AppInfoData.getAppsFlyerId();
                        }
                        if (TextUtils.isEmpty(currentUniqueId)) {
                            currentUniqueId = UUID.randomUUID().toString();//如果本地为空，生成的是uuid
                        }
                    }
                    else{
                        currentUniqueId=temUniqueId;
                    }
                }
            }
            else{
                currentUniqueId = SpUtil.getStringValue(context,LOCAL_UUID,"");
                if ( TextUtils.isEmpty(currentUniqueId)) {
                    currentUniqueId = TextUtils.isEmpty(mGAID)?SpUtil.getStringValue(context,"GET_GAID_TASK_FOR_GOOGLE_PLAY_SERVERICES",""):mGAID;
                    LogProxy.d(TAG,"uniqueId GAID:"+currentUniqueId);

                    if ( TextUtils.isEmpty(currentUniqueId)) {
                        currentUniqueId =AppInfoData.getAppsFlyerId();
                    }
                    if (TextUtils.isEmpty(currentUniqueId)) {
                        currentUniqueId = UUID.randomUUID().toString();//如果本地为空，生成的是uuid
                    }
                }

            }
        LogProxy.d(TAG, "current uniqueId For Game is:" + currentUniqueId);

        return currentUniqueId;
    }

    /**
     * 将SP中已存在的uniqueId同步到sd卡文件
     * @param context
     */
    public static void getUniqueIdInSPToSdCardFile(Context context) {
        // Copies a non-empty LOCAL_UUID into ids.wt; the write happens only on mounted storage and
        // failures are just printed.
        String uniqueId = SpUtil.getStringValue(context, LOCAL_UUID, "");
        if (!TextUtils.isEmpty(uniqueId)) {
            LogProxy.d(TAG, "get uniqueId from SP:" + uniqueId);
            writeUniqueIdToSdCardFile(context, localUUIDFileName, uniqueId);
        }
    }

    public static void setUniqueIdFromSdCardToSp(Context context) {
        // Reverse direction: a non-empty ids.wt value overwrites LOCAL_UUID, and an empty or
        // missing file changes nothing.
        LogProxy.d(TAG, "  uniqueId   from sdcard to  Sp");
        String uniqueId = getUniqueIdFromSdCardFile(context, localUUIDFileName);
        if (!TextUtils.isEmpty(uniqueId)) {
            LogProxy.d(TAG, "get uniqueId from sdcard:" + uniqueId);
            SpUtil.setStringValue(context, LOCAL_UUID, uniqueId);
        }
    }

    public static String getUniqueIdFromSdCardFile(Context context,String pathFile) {

        // Reads <obbedex root>/pathFile and returns "" when the file is absent; the context is not
        // used.
        String currentId="";
        //根据标志位得到uuid
        File file =  new File(localFileRoot, pathFile);
        if (file.exists()) {
            String arrFlag = getFlagByFile(file);
            currentId = arrFlag;
        }

        return  currentId;
    }

    public static String getUniqueIdFromSdCardFile(Context context,String pathFolder, String  pathFile) {

        // Same lookup in an explicit folder, used for the per-package imei.wt.
        String currentId="";
        //根据标志位得到uuid
        File file =  new File(pathFolder, pathFile);
        if (file.exists()) {
            String arrFlag = getFlagByFile(file);
            currentId = arrFlag;
        }

        return  currentId;
    }

    public static void writeUniqueIdToSdCardFile(Context context,String pathFolder,String  pathFile, String uniqueId) {

        // Creates the folder when needed and overwrites the file with the id bytes in the platform
        // charset; nothing happens on unmounted storage and failures are only printed.
        Log.d(TAG, "start uniqueId to sd file,uniqueId:" + uniqueId);
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File newLocalFileRootFolder = new File(pathFolder);
                if (!newLocalFileRootFolder.exists()) {
                    newLocalFileRootFolder.mkdirs();
                }
                File saveFile =  new File(pathFolder, pathFile);
                FileOutputStream localFileOutputStream = new FileOutputStream(saveFile);
                byte[] bytes = uniqueId.getBytes();
                localFileOutputStream.write(bytes);
                localFileOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void writeUniqueIdToSdCardFile(Context context,String pathFile, String uniqueId) {

        // Same write aimed at the obbedex root, where ids.wt lives.
        Log.d(TAG, "start uniqueId to sd file,uniqueId:" + uniqueId);
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File newLocalFileRootFolder = new File(localFileRoot);
                if (!newLocalFileRootFolder.exists()) {
                    newLocalFileRootFolder.mkdirs();
                }
                File saveFile =  new File(localFileRoot, pathFile);
                FileOutputStream localFileOutputStream = new FileOutputStream(saveFile);
                byte[] bytes = uniqueId.getBytes();
                localFileOutputStream.write(bytes);
                localFileOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获得谷歌gaid
     * @param context
     * @return
     */
    public static String getGAID(Context context){
        // Returns only the stored GET_GAID_TASK_FOR_GOOGLE_PLAY_SERVERICES value, "" when unset;
        // it reads neither mGAID nor LOCAL_GAID_ID.
        String strGAID =     SpUtil.getStringValue(context,"GET_GAID_TASK_FOR_GOOGLE_PLAY_SERVERICES","");

        LogProxy.d(TAG,"current gaid is:"+strGAID);
        return strGAID;
    }

    public  static void doGAIDTask(final Context context) {
        // A cached LOCAL_GAID_ID is used at once; otherwise the advertising id is fetched in an
        // AsyncTask, since the client call blocks and may not run on the main thread. mGAID is
        // then set later, so the final log line can still show the old value.
        String currentUUID = SpUtil.getStringValue(context, LOCAL_GAID_ID, "");
        if (TextUtils.isEmpty(currentUUID)) {
            new AsyncTask<String, String, String>() {

                @Override
                protected String doInBackground(String... params) {

                    String gaid = "";
                    try {
                        gaid = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                        mGAID = gaid;
                        // Only a non-empty id is cached; an empty one makes mGAID fall back to the
                        // older preference key for this process only.
                        if (!TextUtils.isEmpty(mGAID)) {
                            SpUtil.setStringValue(context, LOCAL_GAID_ID, mGAID);
                        } else {
                            mGAID = SpUtil.getStringValue(context, "GET_GAID_TASK_FOR_GOOGLE_PLAY_SERVERICES", "");
                        }
                        LogProxy.d(TAG, "gaid  =" + gaid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return gaid;
                }

                @Override
                protected void onPostExecute(String param) {


                }
            }.execute("");
        }else{
            mGAID = currentUUID;
        }

        LogProxy.d(TAG,"current gaid is:"+mGAID);
    }


    /**
     * 本地没有deviceid的话，生成uuid存在本地。
     * @param context
     */
    public static   void doGetDevicesIdTask(Context context) {
        // Makes sure LOCAL_UUID has a value, generating a UUID when it is empty and writing the
        // existing value back otherwise; no file is touched.
        String currentUUID = SpUtil.getStringValue(context, LOCAL_UUID, "");
       if(TextUtils.isEmpty(currentUUID)){
           currentUUID = UUID.randomUUID().toString();
       }

        SpUtil.setStringValue(context, LOCAL_UUID, currentUUID);

        LogProxy.d(TAG, "doGetDevicesIdTask uniqueId is:" + currentUUID);
    }

    public static CheckDomainResultInfo buildDomainInfo(List<TraceInfo> ips){
        // Joins hop addresses and times with "%26" in list order, e.g. two hops give "ip1%26ip2"
        // and "t1%26t2"; an empty list gives two empty strings.
        CheckDomainResultInfo domainInfo = new CheckDomainResultInfo();
        StringBuilder tracertIps=new StringBuilder("");
        StringBuilder tracertTimes=new StringBuilder("");
        for (int index = 0; index <ips.size(); index++) {
            if(index==0||index== ips.size()){
                tracertIps.append(ips.get(index).getIp());
                tracertTimes.append(ips.get(index).getTime());
            }
            else {
                tracertIps.append("%26" + ips.get(index).getIp());
                tracertTimes.append("%26" + ips.get(index).getTime());
            }
        }
        LogProxy.d(TAG,"tracert ips:"+tracertIps.toString()+",tracert times:"+tracertTimes.toString());
        domainInfo.setTracertIps(tracertIps.toString());
        domainInfo.setTracertTimes(tracertTimes.toString());

        return  domainInfo;
    }

    public static String getBaseRootDomain(String lastUrl){
        String rootDomain = "";
        LogProxy.d(TAG,"collect url:"+lastUrl);

        // lastUrl is compared exactly, so it must be just the request name such as "_b.gif". The
        // four named gifs select the behaviour root domain and anything else the base one, each
        // chosen by OVERSEAS or mainland mode.
        boolean isRemoteConfigUrl = lastUrl.equals("_st.gif")?true:false;
        boolean isGameConfigUrl =lastUrl.equals("_dp.gif")?true:false;
        boolean isBehaviourUrl=isRemoteConfigUrl||isGameConfigUrl||lastUrl.equals("_b.gif")||lastUrl.equals("_e.gif")?true:false;

        boolean isOverSea = ZaltadorCollect.getInstance().getLocalEnvConstants() == LocalEnvConstants.OVERSEAS;
        if(isBehaviourUrl){
            if(isOverSea){
                rootDomain = ApiConstants.Behaviour_Collect_Root_Domain_Oversea;
            }
            else{
                rootDomain  = ApiConstants.Behaviour_Collect_Root_Domain_Mainland;
            }
        }
        else{
            if(isOverSea){
                rootDomain = ApiConstants.Base_Collect_Root_Domain_Oversea;
            } else{
                rootDomain  = ApiConstants.Base_Collect_Root_Domain_Mainland;
            }
        }
        if(TextUtils.isEmpty(AppInfoData.getChannel())) {
            return rootDomain;
        }
        // Five channel names replace the regional choice with the third domain set, still split by
        // behaviour or base URL; other channels keep the regional domain.
        switch (AppInfoData.getChannel()){
            case "tw_googleplay":
            case "pg_googleplays":
            case "pg_android":
            case "pg_androids":
            case "pg_googleplay":
               if(isBehaviourUrl){
                   rootDomain=ApiConstants.Behaviour_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN;
               }
               else{
                   rootDomain =ApiConstants.Base_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN;
               }
            break;
            default:
                 break;
        }
        return rootDomain;
    }

     public static String getBackBaseRootDomain(){
         String rootDomain = "";
         // Alternate base domain chosen by mode alone; channel and URL type are not considered.
         boolean isOverSea = ZaltadorCollect.getInstance().getLocalEnvConstants() == LocalEnvConstants.OVERSEAS;
         if(isOverSea){
             rootDomain = ApiConstants.Base_Collect_Root_Domain_Oversea2;
         }
         else{
             rootDomain  = ApiConstants.Base_Collect_Root_Domain_Mainland2;
         }
         return rootDomain;

    }

    public static String getIMEI(Context context){
        // Calls getImei(int) for slot 0 by reflection; getDeclaredMethod sees only methods
        // declared by the runtime class itself, and any failure, including a missing method or a
        // permission error, returns "".
        TelephonyManager telephonymanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Class<?> telephonymanagerClass = telephonymanager.getClass();
        int simId = 0;
        String imei = "";
        try {
            Method getSimID = telephonymanagerClass.getDeclaredMethod("getImei", int.class);
            getSimID.setAccessible(true);
            imei = (String) getSimID.invoke(telephonymanager, simId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    public static void uploadDataToErrorTableForActive(final Context context,final String errorUrl ,String askType,String askUrl){
        // Only URLs whose part before the first "?" contains "_a.gif" are retried; such a URL must
        // contain "?", since otherwise substring(0, -1) throws.
        if(TextUtils.isEmpty(errorUrl)) return;
        if(errorUrl.contains("_a.gif")){
            String activeErrorUrl=errorUrl.substring(0,errorUrl.indexOf("?"));
            if(activeErrorUrl.contains("_a.gif")){
                //重新上传激活
                try {
                    // The retry runs asynchronously. Only the error callback without a response
                    // saves the URL under activefaillocaldata and reports a network error with ask
                    // type "12" and code "001"; an error with a response is only logged.
                    HttpUtility.getInstance().execute(HttpMethod.GET, errorUrl, null, new StringCallback() {
                        @Override
                        public void onResponse(String s) {
                            LogProxy.d(TAG,"retry upload active data success");
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            LogProxy.d(TAG,"retry upload active data error");
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            String errorTableUrl=call.request().url().toString();
                            NetWorkErrorInfo netWorkErrorInfo=new NetWorkErrorInfo();
                            netWorkErrorInfo.setAskType("12");
                            netWorkErrorInfo.setAskUrl(errorTableUrl);
                            netWorkErrorInfo.setErrorCode("001");
                            netWorkErrorInfo.setErrorMsg(e.getMessage());
                            netWorkErrorInfo.setSdkVersion(AppInfoData.getVersion());
                            ZaltadorCollect.getInstance().collectNetWorkError(context,netWorkErrorInfo);
                            SpUtil.setStringValue(context,"activefaillocaldata",errorUrl);

                        }
                    });
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

    }

    public static void checkExistActiveDataFromLocal(final Context context){
        // Replays the saved URL: success clears it, and since only onResponse is overridden, a
        // failed replay leaves it stored for the next call.
        String activeLocalData = SpUtil.getStringValue(context,"activefaillocaldata","");
        if(TextUtils.isEmpty(activeLocalData)){
            LogProxy.d(TAG,"not active data");
        }
        else{
            LogProxy.d(TAG,"local active data:"+activeLocalData);
            try {
                HttpUtility.getInstance().execute(HttpMethod.GET, activeLocalData, null, new StringCallback() {
                    @Override
                    public void onResponse(String s) {
                        LogProxy.d(TAG,"upload local active data success");
                        SpUtil.setStringValue(context,"activefaillocaldata","");
                    }
                });
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
