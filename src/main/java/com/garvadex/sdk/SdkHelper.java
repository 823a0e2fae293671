/*
 * Connects the Cocos2d-x Lua game activity to an SDK proxy. Game requests become JSON strings with
 * an "eventName" and an optional "eventData", which are passed to SDKProxyManager.SendToSDKProxy.
 * Role attributes are stored as separate key/value pairs through SetSDKValue. Activity lifecycle
 * callbacks go one-to-one to MainActivityListener. JSONException is caught and printed in every
 * JSON-building method, so a malformed input or missing key stops that call quietly and the caller
 * gets no error.
 */
package com.garvadex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.GF.framework.SDKProxyManager;
import com.sydatec.core.init.cocos2d.MainActivityListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkHelper {

    /**
     * Holds the activity given to onCreate and stays null until onCreate has run; being static, it
     * is shared by every caller.
     */
    public static AppActivity appActivity;

    public static void onCreate(AppActivity activity,Bundle savedInstanceState) {
        appActivity = activity;
        // The listener's pre-create hook receives the activity and runs before the post-create
        // hook, which only gets the saved state.
        MainActivityListener.onPreCreate(activity,savedInstanceState);
        MainActivityListener.onPostCreate(savedInstanceState);
    }

    public static void onInitSDK(){
    }

    public static void doCloseSplash() {
        // Produces {"eventName":"doCloseSplash"} with no "eventData" key at all.
        JSONObject eventObj = new JSONObject();
        try {
            eventObj.put("eventName", "doCloseSplash");
            SDKProxyManager.SendToSDKProxy(eventObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The permission is nested as
     * {"eventName":"doHasSelfPermissions","eventData":{"permission":...}}; the method returns
     * nothing, so no check result reaches the caller here.
     */
    public static void doHasSelfPermissions(String permission) {
        JSONObject eventObj = new JSONObject();
        try {
            eventObj.put("eventName", "doHasSelfPermissions");

            JSONObject dataObj = new JSONObject();
            dataObj.put("permission", permission);
            eventObj.put("eventData", dataObj);

            SDKProxyManager.SendToSDKProxy(eventObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same message shape as doHasSelfPermissions, differing only in eventName.
     */
    public static void doRequestPermissions(String permission) {
        JSONObject eventObj = new JSONObject();
        try {
            eventObj.put("eventName", "doRequestPermissions");

            JSONObject dataObj = new JSONObject();
            dataObj.put("permission", permission);
            eventObj.put("eventData", dataObj);

            SDKProxyManager.SendToSDKProxy(eventObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void doOpenPermissionSetting() {
        JSONObject eventObj = new JSONObject();
        try {
            eventObj.put("eventName", "doOpenPermissionSetting");
            SDKProxyManager.SendToSDKProxy(eventObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void login(){
        // Written as a literal string in which "eventData" is an empty string rather than an
        // object, unlike the permission events.
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"doLogin\",\"eventData\":\"\"}");
    }

    public static void logout(){
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"doLogout\",\"eventData\":\"\"}");
    }

    public static void bindAccount(){

    }

    /**
     * Passes the key straight to the proxy and returns its answer unchanged.
     */
    public static String getSdkVal(String eventStr) {
        return SDKProxyManager.GetSDKValue(eventStr);
    }
    /**
     * Forwards the caller's string as is, without parsing or checking it as JSON.
     */
    public static void sdkEventEx(String objStr) {
        SDKProxyManager.SendToSDKProxy(objStr);
    }

    public static void exit(){

        // The dialog is built on the Cocos2dx context cast to Activity. The positive button ends
        // the process, and the negative button has a null listener, so it only dismisses the
        // dialog.
        new AlertDialog.Builder((Activity) Cocos2dxActivity.getContext()).setTitle("退出")
                .setMessage("确定退出吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                }).setNegativeButton("再玩会",null).show();
    }

    public static void setGameRoleInfo(String gameRoleInfoStr,boolean bflag){
        try {
            // Each getString key is required. A missing key throws at that point, and values
            // stored before it stay stored while the rest and the event are skipped. For example,
            // if "partyId" is absent, RoleId through RoleParty are set but RolePartyId onward are
            // not.
            JSONObject obj = new JSONObject(gameRoleInfoStr);
            SDKProxyManager.SetSDKValue("RoleId", obj.getString("gameRoleID"));
            SDKProxyManager.SetSDKValue("RoleName", obj.getString("gameRoleName"));
            SDKProxyManager.SetSDKValue("ServerName", obj.getString("serverName"));
            SDKProxyManager.SetSDKValue("RoleLevel", obj.getString("gameRoleLevelStr"));
            SDKProxyManager.SetSDKValue("RoleBalance", obj.getString("gameRoleBalanceStr"));
            SDKProxyManager.SetSDKValue("RoleVip", obj.getString("vipLevelStr"));
            SDKProxyManager.SetSDKValue("RoleParty", obj.getString("partyName"));
            SDKProxyManager.SetSDKValue("RolePartyId", obj.getString("partyId"));
            SDKProxyManager.SetSDKValue("ServerID", obj.getString("serverIDStr"));
            SDKProxyManager.SetSDKValue("RoleProfession", obj.getString("profession"));
            // GameArea is a fixed value, not read from the input.
            SDKProxyManager.SetSDKValue("GameArea", "gat");

            // 参数需要固定，事件类型 CreateRole、EnterGame、statistic_level_event

            if (obj.getBoolean("isCreate")) {
                // The flags are tested in the order isCreate, isEntryTown, isLvUp, so only the
                // first true one sends an updateRoleInfo event. getBoolean throws on an absent
                // key: with isCreate false and no isEntryTown key, the call ends in the catch and
                // sends no event.
                JSONObject eventObj = new JSONObject();
                eventObj.put("eventName", "updateRoleInfo");

                JSONObject dataObj = new JSONObject();
                dataObj.put("Name", "CreateRole");
                eventObj.put("eventData", dataObj);

                SDKProxyManager.SendToSDKProxy(eventObj.toString());
            } else if (obj.getBoolean("isEntryTown")) {
                // Sends the "EnterGame" name when the role was not just created.
                JSONObject eventObj = new JSONObject();
                eventObj.put("eventName", "updateRoleInfo");

                JSONObject dataObj = new JSONObject();
                dataObj.put("Name", "EnterGame");
                eventObj.put("eventData", dataObj);

                SDKProxyManager.SendToSDKProxy(eventObj.toString());
            }
            else if (obj.getBoolean("isLvUp")) {
                // Sends the level event only when both earlier flags were false.
                JSONObject eventObj = new JSONObject();
                eventObj.put("eventName", "updateRoleInfo");

                JSONObject dataObj = new JSONObject();
                dataObj.put("Name", "statistic_level_event");
                eventObj.put("eventData", dataObj);

                SDKProxyManager.SendToSDKProxy(eventObj.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setGameRoleInfonew(String gameRoleInfoStr){
        try {
            new JSONObject(gameRoleInfoStr);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public static void pay(String orderInfoStr){
        try {
            // Game order fields are renamed to the proxy's names. Every field is read before
            // sending, so a missing key throws and no partial pay event goes out.
            JSONObject obj = new JSONObject(orderInfoStr);
            JSONObject eventObj = new JSONObject();
            eventObj.put("eventName", "doPay");

            JSONObject dataObj = new JSONObject();
            dataObj.put("cash", obj.getString("amountStr"));
            dataObj.put("callbackInfo", obj.getString("Ext"));
            // The quantity is always "1", whatever the order holds.
            dataObj.put("count", "1");
            dataObj.put("orderNo", obj.getString("cpOrderID"));
            dataObj.put("productId", obj.getString("goodsIDStr"));
            dataObj.put("roleId", obj.getString("gameRoleID"));
            dataObj.put("roleName", obj.getString("gameRoleName"));
            dataObj.put("roleLevel", obj.getString("gameRoleLevelStr"));
            dataObj.put("serverId", obj.getString("serverIDStr"));
            dataObj.put("serverName", obj.getString("serverName"));
            // The goods name is sent under the "shopImageName" key.
            dataObj.put("shopImageName", obj.getString("goodsName"));
            eventObj.put("eventData", dataObj);

            SDKProxyManager.SendToSDKProxy(eventObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This and the lifecycle methods below pass their call and arguments unchanged to the matching
     * MainActivityListener hook.
     */
    public static void onStart(){
        MainActivityListener.onStart();
    }

    public static void onRestart(){
        MainActivityListener.onRestart();
    }

    public static void onPause(){
        MainActivityListener.onPause();
    }

    public static void onResume(){
        MainActivityListener.onResume();
    }

    public static void onStop(){
        MainActivityListener.onStop();
    }

    public static void onDestroy(){
        MainActivityListener.onDestroy();
    }

    public static void onNewIntent(Intent intent){
        MainActivityListener.onNewIntent(intent);
    }
    /**
     * The request code, result code and intent reach the listener exactly as the activity received
     * them.
     */
    public static void onActivityResult(int requestCode,int resultCode,Intent intent){
        MainActivityListener.onActivityResult(requestCode,resultCode,intent);
    }
    public static void onBackPressed(){
        MainActivityListener.onBackPressed();
    }

    public static void onConfigurationChanged(Configuration newConfig){
        MainActivityListener.onConfigurationChanged(newConfig);
    }

    /**
     * The permission names and grant results are passed through as parallel arrays, unchanged.
     */
    public static void onRequestPermissionsResult(int requestCode,String[] permissionList,int[] authResult){
            MainActivityListener.onRequestPermissionsResult(requestCode,permissionList,authResult);
    }
}
