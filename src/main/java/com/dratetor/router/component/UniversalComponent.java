/*
 * Serves the universal protocol: proxy and push domains, a per-account snapshot of the last game
 * entry, permission queries for the game, language and area settings, and an app-store link. init
 * tags optional crash reporters with the channel IMEI through reflection, then runs a root, Xposed
 * and script-service check whose findings go to assistCheck. The area given to gameArea stays in
 * mArea until enterGame writes it into the saved snapshot. Permission answers use "0" for nothing
 * to request and "1" when something is missing, and several paths tell the Unity side that a check
 * finished.
 */
package com.dratetor.router.component;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import com.dratetor.router.internal.Debugger;
import com.dratetor.router.model.CollectInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.protocol.function.CollectionProtocol;
import com.dratetor.router.protocol.function.PermissionProtocol;
import com.dratetor.router.protocol.function.PermissionProtocolNew;
import com.dratetor.router.protocol.function.UniversalComponentProtocol;
import com.dratetor.router.utils.NotFoundComponentException;
import sdk.protocol.model.Params;

public class UniversalComponent extends ExtendServiceComponent implements UniversalComponentProtocol {

    /**
     * Key prefix for the snapshot; enterGame appends the account UID, so UID 42 gives
     * "sdk.proxy.gameinfo.42".
     */
    public static final String PROXY_INFO = "sdk.proxy.gameinfo.";
    public static final String PROXY_AREA = "area";
    public static final String PROXY_SERVER_NAME = "serverName";
    public static final String PROXY_SERVER_ID = "serverId";
    public static final String PROXY_ROLE_ID = "roleId";
    public static final String PROXY_LAST_ENTER_GAME_TIME = "";

    /**
     * Event names sent to Unity through createEventWithSuccess when a permission check is reported
     * finished.
     */
    private static final String DO_CHECK_PERMISSIONS = "doCheckPermissions";
    private static final String DO_CHECK_REQ_PERMISSIONS = "doCheckRequisitePermissions";

    private CollectionProtocol collectionProtocol;

    /**
     * 判断辅助手段关键词
     */
    private final String[] fengwoServices = {
            "com.cyjh.mq.service.IpcService",
            "com.cyjh.gundam.service.ScriptService.p",
            "com.cyjh.gundam.fengwoscript.service.ScriptService"
    };

    /**
     * Stays "" until gameArea is called; enterGame stores whatever value it holds at that moment.
     */
    private String mArea = "";

    public UniversalComponent() {
    }

    @Override
    public String getDomain() {
        return projectInfo().getProxyDomain();
    }

    @Override
    public String getNewPushDomain() {
        return projectInfo().getNewPushDomain();
    }

    @Override
    public void init(Params params) {
        super.init(params);

        // Class.forName throws when the crash-report library is not on the classpath. The catch
        // logs this and init carries on, so the SDK builds and runs without the library.
        try {
            // bugly 可能未集成，通过反射调用
            Class classCrashReport = Class.forName("com.tencent.bugly.crashreport.CrashReport");
            if (classCrashReport != null) {
                classCrashReport.getMethod("putUserData", Context.class ,String.class ,String.class)
                        .invoke(null, getContext(), "sdkUniqueId", ComponentPool.getInstance().getChannelComponent().getImei());
                Debugger.i("You are using bugly");
            }
        } catch (Exception e) {
            Debugger.i("Maybe you are not using bugly, looking at me!" + e.toString());
        }

        // Second reflective tagging step in its own try block, so a missing first library does not
        // skip this one.
        try {
            // bugfly
            Class classCrashReport = Class.forName("com.obbedex.bugfly.crashreport.CrashReport");
            if (classCrashReport != null) {
                classCrashReport.getMethod("putUserData", Context.class ,String.class ,String.class)
                        .invoke(null, getContext(), "sdkUniqueId", ComponentPool.getInstance().getChannelComponent().getImei());
                Debugger.i("You are using bugfly");
            }
        } catch (Exception e) {
            Debugger.i("Maybe you are not using bugfly, looking at me!" + e.toString());
        }

        // On a device that is not rooted, each listed script service is checked in turn; a rooted
        // device skips that scan and reports "root" or "root,xposed" instead.
        if (!checkTool().checkIsRoot()) {
            // 检查辅助脚本服务是否在运行
            for (String name : fengwoServices) {
                // The first running service found stops the scan and ends init with a single
                // "fengwo" report.
                if (appTool().isServiceRunning(name)) {
                    // 检测到辅助脚本，停止
                    assistCheck("fengwo");
                    return;
                }
            }

        } else {
            // 检测到已经root,再看看有没有xposed
            String rootMsg = checkTool().checkIsXposedExist() ? "root" + "," + "xposed" : "root";
            assistCheck(rootMsg);
        }

    }

    @Override
    public void enterGame(Params params) {
        // Overrides without calling super, so the parent's enterGame handling and its 205 event do
        // not run for this component.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(PROXY_AREA, mArea);
        jsonObject.put(PROXY_SERVER_ID, roleInfo().getServerId());
        jsonObject.put(PROXY_SERVER_NAME, roleInfo().getServerName());
        jsonObject.put(PROXY_ROLE_ID, roleInfo().getId());
        // Integer division turns milliseconds into whole seconds, so 12345 ms is stored as "12".
        jsonObject.put(PROXY_LAST_ENTER_GAME_TIME, String.valueOf(System.currentTimeMillis()/1000));

        // One snapshot per account, keyed by the prefix plus the current UID.
        projectTool().saveProxyInfo(PROXY_INFO + accountInfo().getUid(), jsonObject.toString());

    }

    /**
     * When a PermissionProtocol module is registered this does nothing; only its absence sends the
     * finished event right away.
     */
    public void checkRequisitePermissions() {
        try {
            ComponentPool.getInstance().getComponent(PermissionProtocol.class);
        } catch (NotFoundComponentException e) {
            // 发送消息通知检查完成
            gameProxyTool().callUnity(gameProxyTool().createEventWithSuccess(DO_CHECK_REQ_PERMISSIONS, "").toString());
        }
    }

    public void doCheckPermissions(Params params) {

        try {
            ComponentPool.getInstance().getComponent(PermissionProtocol.class);
        } catch (NotFoundComponentException e) {
            // 发送消息通知检查完成
            gameProxyTool().callUnity(gameProxyTool().createEventWithSuccess(DO_CHECK_PERMISSIONS, "").toString());
        }
    }

    @Override
    public void sendMessage(Params params) {
        // 无此功能

    }

    /**
     * Returns "1" when any permission listed in the bjm_permission meta-data is not granted, and
     * "0" when all are granted, none are listed, or the PermissionProtocolNew module is missing.
     * Every "0" outcome also sends the requisite-permission finished event to Unity.
     */
    public String gameHasRequisiteSelfPermissions() {
        String result = "0";
        try {
            PermissionProtocolNew permissionProtocol = ComponentPool.getInstance().getComponent(PermissionProtocolNew.class);
            String permissionString = appTool().getMetaData("bjm_permission");
            if (!stringTool().isEmpty(permissionString)) {
                // The list is separated by backticks, so "A`B" is checked as A and B.
                String[] permissions = permissionString.split("`");
                result = hasSelfPermissions(permissionProtocol, permissions) ? "0" : "1";
            } else {
                result = "0";
            }

            if ("0".equals(result)) {
                // 没有需要申请的权限
                // 发送消息通知检查完成
                gameProxyTool().callUnity(gameProxyTool().createEventWithSuccess(DO_CHECK_REQ_PERMISSIONS, "").toString());
            }

        } catch (NotFoundComponentException e) {
            // 发送消息通知检查完成
            gameProxyTool().callUnity(gameProxyTool().createEventWithSuccess(DO_CHECK_REQ_PERMISSIONS, "").toString());
        }
        return result;
    }

    /**
     * Same granted test as gameHasRequisiteSelfPermissions, but on a caller-supplied list and
     * without any Unity event; a missing module counts as "0".
     */
    public String gameHasSelfPermissions(String permissionString) {
        String result = "0";
        try {
            PermissionProtocolNew permissionProtocol = ComponentPool.getInstance().getComponent(PermissionProtocolNew.class);
            String[] permissions = permissionString.split("`");
            if (!hasSelfPermissions(permissionProtocol, permissions)) {
                // 沒有權限啊
                result = "1";
            }
        } catch (NotFoundComponentException e) {
            result = "0";
        }
        return result;
    }

    /**
     * Stops at the first permission not reported as PERMISSION_GRANTED; an empty array returns
     * true.
     */
    private boolean hasSelfPermissions(PermissionProtocolNew permissionProtocol, String[] permissions) {
        for (String permission : permissions) {
            if (permissionProtocol.checkPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void setLanguage(Params params) {
        ProxyPool.getInstance().setCurrentLanguageName(params.getString("language", "game_language"));
    }

    public void gameArea(String area) {
        mArea = area;
    }

    public void openAppStore(String packageName) {
        try {
            // An empty or null package name falls back to the current app's own package.
            Uri uri = Uri.parse("market://details?id=" + (TextUtils.isEmpty(packageName) ? appTool().getCurrentAppPackageName() : packageName));
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK is needed because getContext() may not be an Activity, and
            // Android rejects starting an activity from a non-Activity context without it.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(goToMarket);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * root判定以及停止服务统计
     *
     * @param foundErrorInfo 检测到的异常信息
     */
    private void assistCheck(String foundErrorInfo) {
        // Sends ask type "127" with the finding text; nothing is sent when collectionProtocol is
        // null.
        CollectInfo collectInfo = new CollectInfo();
        collectInfo.setAskType("127");
        collectInfo.setErrorInfo(foundErrorInfo);
        if (collectionProtocol != null) {
            collectionProtocol.networkError(collectInfo);
        }
    }
}
