/*
 * Gathers app and device facts for the rest of the SDK, such as package version, label and
 * meta-data, process name, telephony identifiers, model, network type, MAC address, locale and a
 * persisted install identifier, plus a few UI and diagnostic helpers. Most getters read through
 * platform managers obtained from the component's context, catch exceptions and fall back to an
 * empty string. getUniqueId is the one method that keeps state between calls: it reads and writes
 * a stored value through the SP tool component. Both helper tools are fetched from the
 * ComponentPool on each use rather than held in fields.
 */
package sdk.proxy.component;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.Toast;

import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.utils.NotFoundComponentException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import sdk.proxy.protocol.AppToolProtocol;
import sdk.proxy.protocol.SPToolProtocol;
import sdk.proxy.protocol.StringToolProtocol;
import sdk.proxy.utils.CheckSimulatorUtil;

/**
 * 手机/App信息获取
 */

public class AppToolComponent extends ServiceComponent implements AppToolProtocol {
    @Override
    public String getAppVersionName() {
        // Starts as "" so a failed package lookup yields "" rather than null.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getContext().getPackageName(), 0);
            versionName = pi.versionName;
            // A manifest without versionName gives null here; it is turned into "", so this method
            // does not return null.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public String getAppVersionCode() {
        String versionCode = "";
        try {
            // ---get the package info---
            PackageManager pm = getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getContext().getPackageName(), 0);
            // The integer code is turned into text by concatenation, e.g. 12 becomes "12"; on any
            // failure the result stays "".
            versionCode = pi.versionCode + "";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    public int getTargetSdkVersion() {
        // Unlike its neighbours this has no try block and reads the value straight from the
        // context's ApplicationInfo.
        return getContext().getApplicationInfo().targetSdkVersion;
    }

    @Override
    public String getMetaData(String key) {
        String result = "";
        try {
            ApplicationInfo appInfo = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            // A missing key yields "", and a non-string value is turned into text, e.g. an integer
            // 5 becomes "5". An app with no meta-data bundle leaves metaData null; the resulting
            // exception is caught and the method returns "".
            result = appInfo.metaData.get(key) != null ? appInfo.metaData.get(key).toString() : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean isEmulator() {
        return CheckSimulatorUtil.isSimulator(getContext());
    }

    @Override
    public String getCurProcessName() {
        String processName = "";
        try {
            // The name is found by matching this process's pid against the running app processes;
            // the first match is returned, and no match or a failed lookup returns "".
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                    return processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }

    @Override
    public String getNumber() {
        String phoneNumber = "";
        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Without phone permission this throws SecurityException, which is caught and leaves
            // the result at "".
            phoneNumber = tm.getLine1Number();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        return phoneNumber;

    }

    @Override
    public String getDeviceImei() {
        String imei = "";
        try {
            // A null context returns "" before any system service is requested.
            if (getContext() == null) {
                return imei;
            }
            TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Devices with a telephony radio report their device id, while PHONE_TYPE_NONE devices
            // fall back to the secure ANDROID_ID setting; any exception, including a permission
            // denial, leaves "".
            boolean isPhone = tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
            if (isPhone) {
                imei = tm.getDeviceId();
            } else {
                imei = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return imei;
    }

    @Override
    public String getModel() {
        String model = Build.MODEL;
        if (model != null) {
            // The "\\s*" pattern removes every whitespace run, so " Model X 2 " becomes "ModelX2";
            // a null model becomes "".
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }

    @Override
    public String getCurNetworkType() {
        String current = "";
        ConnectivityManager connectManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectManager.getActiveNetworkInfo();
        // Only a connected active network counts: Wi-Fi gives "WIFI", mobile delegates to
        // getNetworkTpye for a generation label, and any other type or no connection gives "".
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            int networkType = activeNetInfo.getType();
            if (networkType == ConnectivityManager.TYPE_WIFI) {
                current = "WIFI";
            } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                current = getNetworkTpye();
            }
        }
        return current;
    }

    @Override
    public String getMac() {
        String macSerial = "";

        if (getContext() == null) {
            return macSerial;
        }

        // From API 23 the address is read from the network interfaces by getMacAPI23; older
        // releases ask WifiManager for the current connection's address.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            macSerial = getMacAPI23();
        } else {
            WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo.getMacAddress() != null)
                macSerial = wifiInfo.getMacAddress();
        }
        return macSerial;
    }

    @Override
    public String getSystemLanguage() {
        // Language code of the default locale, e.g. "en".
        return Locale.getDefault().getLanguage();
    }

    @Override
    public String getSystemArea() {
        // Country code of the default locale, e.g. "US", or "" when the locale has no region.
        return Locale.getDefault().getCountry();
    }

    @Override
    public String getSystemLanguageWithArea() {
        String systemLanguage;
        Locale locale;
        // From API 24 the first entry of the user's locale list is used; earlier releases use the
        // default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
            Debugger.i("AppUtil|getSystemLanguageWithArea>=24|Language|" + locale.getLanguage()
                    + "|DisplayLanguage|" + locale.getDisplayLanguage());
        } else {
            locale = Locale.getDefault();
            Debugger.i("AppUtil|getSystemLanguageWithArea<24|Language|" + locale.getLanguage()
                    + "|DisplayLanguage|" + locale.getDisplayLanguage());
        }
        // Language and country joined by a hyphen, e.g. "zh" and "CN" give "zh-CN"; a locale
        // without a country gives a trailing hyphen such as "en-".
        systemLanguage = locale.getLanguage() + "-" + locale.getCountry();
        Debugger.i("AppUtil|getSystemLanguageWithArea|" + systemLanguage);
        return systemLanguage;
    }

    @Override
    public String getUniqueId() {
        // Key under which the generated identifier is persisted, so every call after the first
        // returns the same value.
        String vipSDKKey = "sdk_phone_uniqueId";
        String phoneId = spTool().getString(vipSDKKey);
        // Generation runs only when nothing is stored yet; each later fallback runs only if the
        // step before it left the value empty. This method needs both the string and SP tool
        // components registered in the pool.
        if (stringTool().isEmpty(phoneId)) {
            if (stringTool().isEmpty(phoneId)) {
                phoneId = UUID.randomUUID().toString();
            }
            if (stringTool().isEmpty(phoneId)) {
                phoneId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            if (stringTool().isEmpty(phoneId)) {
                phoneId = System.currentTimeMillis() + "";
            }
            // The chosen value is saved at once, so later calls read it back instead of generating
            // a new one.
            spTool().setString(vipSDKKey, phoneId);
        }
        return phoneId;
    }

    @Override
    public String getSystemVersion() {
        // The release string, e.g. "13", with null turned into "".
        return Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "";
    }

    @Override
    public void openHardwareAccelerated(Activity context) {
        try {
            Debugger.i(String.format("current sdk int : %s", Build.VERSION.SDK_INT));
            // Only on SDK 27 or higher with a non-null activity; flag and mask are the same bit,
            // so no other window flags change. Any exception is printed and swallowed.
            if (Build.VERSION.SDK_INT >= 27 && context != null) {
                Debugger.i("current open hardwareAccelerated");
                context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getAppName() {
        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getContext().getPackageName(), 0);
            // labelRes is the resource id of the app label; if the label cannot be resolved as a
            // resource, the lookup throws and the catch returns "".
            int app_name = pi.applicationInfo.labelRes;
            return getContext().getResources().getString(app_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getSimOperator() {
        try {
            TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // The raw operator code from the SIM is logged and returned unchanged; a failure to
            // reach the telephony service returns "".
            String operator = tm.getSimOperator();
            Debugger.i(String.format("current simOperator : %s", operator));
            return operator;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getSimOperatorName() {
        try {
            String operator = getSimOperator();
            // The operator code is matched by prefix against three fixed lists, each mapped to one
            // carrier name; a code in no list, including "", returns "".
            if (operator.startsWith("46000") || operator.startsWith("46002") ||
                    operator.startsWith("46007")) {
                return "中国移动";
            } else if (operator.startsWith("46001") || operator.startsWith("46006")) {
                return "中国联通";
            } else if (operator.startsWith("46003") || operator.startsWith("46005") ||
                    operator.startsWith("46011")) {
                return "中国电信";
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private String getNetworkTpye() {
        String network = "";
        TelephonyManager manager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Maps the radio technology to a generation label; unknown types and any type not listed
        // here fall through and leave "".
        switch (manager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                network = "";
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                network = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                network = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                network = "4G";
                break;
        }

        return network;
    }

    private String getMacAPI23() {
        Enumeration<NetworkInterface> interfaces = null;
        try {
            // A SocketException is printed and not rethrown here.
            interfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        String mac = "";
        // Each interface's hardware address is formatted in turn; the first interface named wlan0
        // that has an address is returned at once. Otherwise the value from the last interface
        // visited is returned, which is null when that interface has no hardware address.
        while (interfaces.hasMoreElements()) {
            NetworkInterface iF = interfaces.nextElement();
            try {
                byte[] addr = iF.getHardwareAddress();
                mac = bytesToString(addr);
                if (mac != null) {
                    if (iF.getName().equals("wlan0")) {
                        return mac;
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        return mac;
    }

    private String bytesToString(byte[] bytes) {
        // Null or empty input gives null, which getMacAPI23 uses to skip interfaces without an
        // address.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        for (byte b : bytes) {
            // Each byte becomes two uppercase hex digits plus a colon; negative bytes print as
            // their unsigned value, so {0x0A, (byte) 0xFF} builds "0A:FF:".
            buf.append(String.format("%02X:", b));
        }
        if (buf.length() > 0) {
            // Drops the trailing colon, turning "0A:FF:" into "0A:FF".
            buf.deleteCharAt(buf.length() - 1);
        }
        return buf.toString();
    }

    @Override
    public String getCurrentAppPackageName() {
        String packageName = "";
        PackageInfo packageInfo = null;
        try {
            // A null context returns "" before the package manager is used.
            if (getContext() == null) {
                return packageName;
            }
            packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    @Override
    public void toast(String message) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toastError() {
        Toast.makeText(getContext(), "function error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getStackTrace(Throwable throwable) {
        // The full trace, causes included, is printed into an in-memory writer and returned as one
        // string; finally closes the PrintWriter even if printing throws. A null throwable throws
        // NullPointerException.
        final Writer writer = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(writer);
        try {
            throwable.printStackTrace(printWriter);
            return writer.toString();
        } finally {
            printWriter.close();
        }
    }

    @Override
    public boolean isServiceRunning(String className) {
        ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Scans at most 200 running services and compares each service's class name to className
        // exactly, so a fully qualified name is required.
        List<ActivityManager.RunningServiceInfo> list = manager.getRunningServices(200);
        if (list.size() <= 0) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : list) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 字符串工具组件
     */
    private StringToolProtocol stringTool(){
        StringToolProtocol protocol;
        try{
            // Resolved from the ComponentPool on every call; when no StringToolProtocol component
            // is registered, null is returned.
            protocol = ComponentPool.getInstance().getComponent(StringToolProtocol.class);
        }catch (NotFoundComponentException e){
            protocol=null;
        }
        return protocol;
    }

    /**
     * SP工具
     */
    private SPToolProtocol spTool(){
        SPToolProtocol protocol;
        try{
            // Resolved on every call; when no SPToolProtocol component is registered, null is
            // returned.
            protocol=ComponentPool.getInstance().getComponent(SPToolProtocol.class);
        }catch (NotFoundComponentException e){
            protocol=null;
        }
        return protocol;
    }

}
