/*
 * Offers static entry points that forward app, activity and SDK value calls to the Proxyer
 * singleton. Commands sent as JSON go through SendToSDKProxy, which wraps them in a U3DCall and
 * enqueues that on the one static Dispatcher instead of calling Proxyer directly. Value reads
 * first ask the handler named by the caller and fall back to a generic controll handler when the
 * answer is empty. Writes always go to both handlers. The lifecycle methods keep no state of their
 * own and pass their arguments through unchanged.
 */
package com.GF.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.process.AutowiredProcess;
import sdk.protocol.model.Params;
import com.dratetor.session.Dispatcher;

/**
 * sdk代理类
 */
public class SDKProxyManager {
    /**
     * Created once at class load, so every queued command from any caller goes through this single
     * instance.
     */
    private static Dispatcher dispatcher = new Dispatcher();

    public SDKProxyManager() {
        // Injection runs only when an instance is built, and none of the static methods here
        // builds one.
        AutowiredProcess.inject(SDKProxyManager.class);
    }

    public static boolean InitSDKProxy() {
        // Returns only the tool's lookup result for the launcher's fully qualified class name; it
        // starts nothing.
        return ToolHelper.projectTool().isClassFounded("com.dratetor.router.launcher.Proxyer");
    }

    public static void CloseSDKProxy() {
    }

    /**
     * @param json json串
     *  包括: doInit,doLogin,doLogout,doExit,updateRoleInfo,doPay 等
     */
    public static void SendToSDKProxy(String json) {
        dispatcher.enqueue(new U3DCall(json));
    }

    /**
     * unity获取sdk数据
     * @param sdkFuncName 功能函数名
     */
    public static String GetSDKValue(String sdkFuncName) {
        Debugger.i(String.format("get sdk key : %s", sdkFuncName));
        // First asks the handler for sdkFuncName directly. If the string tool judges the answer
        // empty, the same name is passed as the argument to "controllGetValueBykey". That second
        // result is returned even if it is also empty.
        String ret = Proxyer.getInstance().eventHandler(sdkFuncName);
        Debugger.i("get sdk key result test1|"+ret);
        if(ToolHelper.stringTool().isEmpty(ret)) {
            ret = Proxyer.getInstance().eventHandler("controllGetValueBykey", sdkFuncName);
            Debugger.i("get sdk key result test2|"+ret);
        }
        Debugger.i(String.format("GetSDKValue result : %s", ret));
        return ret;
    }

    /**
     * unity获取sdk数据
     * @param sdkFuncName 功能函数名
     * @param value 参数值
     */
    public static String GetSDKValue(String sdkFuncName, String value) {
        Debugger.i(String.format("get sdk key : %s value : %s", sdkFuncName, value));
        // Uses the same two-step lookup, but the fallback packs the pair into Params under "key"
        // and "value" for "controllGetValueByKeyValue".
        String ret = Proxyer.getInstance().eventHandler(sdkFuncName, value);
        if(ToolHelper.stringTool().isEmpty(ret)) {
            Params params = new Params();
            params.put("key", sdkFuncName);
            params.put("value", value);
            ret = Proxyer.getInstance().eventHandler("controllGetValueByKeyValue", params);
        }
        Debugger.i(String.format("GetSDKValue result : %s", ret));
        return ret;
    }

    /**
     * unity设置sdk数据
     */
    public static void SetSDKValue(String sdkFuncName, String value) {
        Debugger.i(String.format("set sdk key : %s value : %s", sdkFuncName, value));
        // Unlike the getters, there is no emptiness test here. The value goes to the named handler
        // and then always to "controllSetValue", so both routes receive every write.
        Proxyer.getInstance().eventHandler(sdkFuncName, value);
        Params params = new Params();
        params.put("key", sdkFuncName);
        params.put("value", value);
        Proxyer.getInstance().eventHandler("controllSetValue", params);
    }

    /**
     * 由unity调用，当APK启动时被调用
     *
     * @param application unityPlayerActivity.getApplication()
     * @param baseContext
     */
    public static void attachBaseContext(Application application, Context baseContext) {
        Proxyer.getInstance().attachBaseContext(application, baseContext);
    }

    /**
     * 由unity调用，将注册的Application监听生命周期函数
     */
    public static void onCreateApplication() {
        Proxyer.getInstance().applicationOnCreate();
    }

    /**
     * @return sdk提供的Resources实例引用
     */
    public static Resources getResources() {
        return Proxyer.getInstance().getResources();
    }

    public static Resources.Theme getTheme() {
        return Proxyer.getInstance().getTheme();
    }

    /**
     * 通过一个字符串名字，查找并返回指定的服务，如LOCATION_SERVICE,WINDOW_SERVICE.
     */
    public static Object getSystemService(String name) {
        return Proxyer.getInstance().getSystemService(name);
    }

    public static void onConfigurationChangedApplication(Configuration newConfig) {
        Proxyer.getInstance().applicationOnConfigurationChanged(newConfig);
    }

    public static void onLowMemory() {
        Proxyer.getInstance().onLowMemory();
    }

    public static void onTerminate() {
        Proxyer.getInstance().onTerminate();
    }

    public static void onTrimMemory(int level) {
        Proxyer.getInstance().onTrimMemory(level);
    }

    public static void setActivity(Activity _Activity) {
        Proxyer.getInstance().setContext(_Activity);
    }

    public static void onCreate(Activity _Activity) {
        Proxyer.getInstance().onCreate(_Activity);
    }

    public static void onActivityResult(Integer requestCode, Integer resultCode, Intent data) {
        Proxyer.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onNewIntent(Intent intent) {
        Proxyer.getInstance().onNewIntent(intent);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        Proxyer.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * The instance overload takes int and the static one takes Integer, which is why both can
     * exist together. Both forward the same three arguments to Proxyer.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Proxyer.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onRequestPermissionsResult(Integer requestCode, String[] permissions, int[] grantResults) {
        Proxyer.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onDestroy() {
        Proxyer.getInstance().onDestroy();
    }

    /**
     * Back presses are handed entirely to Proxyer; this method adds no behaviour of its own.
     */
    public static void onBackPressed() {
        Proxyer.getInstance().onBackPressed();
    }

    public static void onPause() {
        Proxyer.getInstance().onPause();
    }

    public static void onStart() {
        Proxyer.getInstance().onStart();
    }

    public static void onStop() {
        Proxyer.getInstance().onStop();
    }

    public static void onRestart() {
        Proxyer.getInstance().onRestart();
    }

    public static void onResume() {
        Proxyer.getInstance().onResume();
    }
}
