/*
 * Contract for querying the device and the running app: version, manifest metadata by key,
 * emulator status, network, SIM, locale and identifier strings. It also covers toasts, hardware
 * acceleration for an activity, turning a throwable into text, and a service check by class name.
 */
package sdk.proxy.protocol;

import android.app.Activity;

/**
 * 手机/App信息工具
 */
public interface AppToolProtocol {

    String getAppVersionName();

    String getAppVersionCode();

    int getTargetSdkVersion();

    String getMetaData(String key);

    boolean isEmulator();

    String getCurProcessName();

    String getNumber();

    String getDeviceImei();

    String getModel();

    String getCurNetworkType();

    String getMac();

    String getSystemLanguage();

    String getSystemArea();

    String getSystemLanguageWithArea();

    String getUniqueId();

    String getSystemVersion();

    void openHardwareAccelerated(Activity context);

    String getAppName();

    String getSimOperator();

    String getSimOperatorName();

    String getCurrentAppPackageName();

    void toast(String message);

    void toastError();

    String getStackTrace(Throwable throwable);

    boolean isServiceRunning(String className);
}
