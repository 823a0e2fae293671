/*
 * Checks and asks for runtime permissions for a Cocos2dx activity, looping until all are granted
 * and then calling a stored Notifier once. init stores the activity, the callback and the default
 * list, and must be called first, since each check and dialog uses appActivity.
 * tryRequestPermissions asks the system for missing permissions; the activity must then forward
 * onRequestPermissionsResult and onActivityResult here, and both run the check again. A refusal
 * opens a dialog that leads to the settings screen or asks again, so the loop only ends through
 * onSuccess.
 */
package com.garvadex;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.AppActivity;

public class PermissionMgr {
    public static String Tag = "SdkHelper";
    /**
     * Default list: phone state plus external storage read and write; init uses this list when no
     * other list is given.
     */
    public static List<String> requestPermissions =new ArrayList<String>(Arrays.asList(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
           ));

    public static AppActivity appActivity = null;
    public static String permissionsDesc ="游戏需要设备信息及存储权限，请前往设置开启！";
    public static String permissionsDesc3 ="游戏需要悬浮窗权限，请前往设置开启！";
    /**
     * Request code for the settings screens; onActivityResult only rechecks when a result comes
     * back with this code.
     */
    public static int permissionCode = 95270;

    /**
     * Returns true when the permission is granted or is treated as granted, and false if the check
     * throws.
     */
    public static boolean ckPer(String permission) {
        // Before Android 6 permissions are granted at install time, so every permission counts as
        // granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && permission.endsWith("_EXTERNAL_STORAGE")) {
            return true;
        } else {
            boolean permited = false;
            try {
                // The overlay permission is not a normal runtime permission, so it is checked with
                // canDrawOverlays instead of checkSelfPermission.
                if(permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW))
                {
                    permited = Settings.canDrawOverlays(appActivity);
                }
                else
                {
                    permited = ContextCompat.checkSelfPermission(appActivity, permission) != PackageManager.PERMISSION_GRANTED ? false : true;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

            return permited;
        }
    }

    /**
     * The list being worked through; each retry from a dialog or a result callback uses this list,
     * not the one passed to the first call.
     */
    public static List<String> TmpRequestPermissions;
    //强制需要权限。。。点击拒绝 则显示 【设置】和【拒绝】按钮
    public static void gotoSeting(){
        // Shown when the user refuses a permission; the first button opens this app's details page
        // in system settings, the second asks again.
        new AlertDialog.Builder((Activity)Cocos2dxActivity.getContext())
                .setTitle("需要权限")//设置对话框的标题
                .setMessage(permissionsDesc)
                .setPositiveButton("前往设置", new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                        Intent intent1 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent1.setData(Uri.fromParts("package", appActivity.getPackageName(), null));
                        // Started with permissionCode, so returning from settings reaches
                        // onActivityResult and runs the check again.
                        appActivity.startActivityForResult(intent1, permissionCode);
                    }

                }).setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tryRequestPermissions(TmpRequestPermissions);//重新请求权限

            }
        }).show();//显示此对话框
    }

    /**
     * Notifies only once all permissions pass ckPer; otherwise it shows a dialog or sends one
     * system request and returns, waiting for a callback to call it again.
     */
    public static void tryRequestPermissions(List<String> permissions){
        // Before Android 6 it calls the notifier at once, so tmpNot must already be set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            tmpNot.onSuccess();
            return ;
        }

        boolean granted = true;

        List<String> list = new ArrayList<String>();

        for(String permission:permissions){
            if(!ckPer(permission)) {
                granted = false;
                try {
                    // A missing overlay permission shows its own dialog and returns at once, so
                    // other missing permissions in the list are not requested until a later pass.
                    if(permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW))
                    {
                        new AlertDialog.Builder((Activity)Cocos2dxActivity.getContext())
                                .setTitle("需要权限")//设置对话框的标题
                                .setMessage(permissionsDesc3)
                                .setPositiveButton("前往设置", new DialogInterface.OnClickListener() {//添加确定按钮
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                        // Opens the overlay settings page for this package; coming
                                        // back runs the check again through onActivityResult.
                                        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + appActivity.getPackageName()));
                                        appActivity.startActivityForResult(intent, permissionCode);
                                    }

                                }).setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                tryRequestPermissions(TmpRequestPermissions);//重新请求权限

                            }
                        }).show();//显示此对话框
                        return;
                    }
                    list.add(permission);
                }catch (Exception e){
                    gotoSeting();
                }

            }
        }

        if(granted){
            tmpNot.onSuccess();
            return ;
        }

        if(list.size() > 0){
            // All missing normal permissions go in one request with code 1; the answer comes back
            // through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(appActivity, list.toArray(new String[list.size()]), 1);
            return ;
        }
    }

    public static interface Notifier{
        void onSuccess();
    }

    /**
     * Called when every permission passes; replaced by each init and by the two-argument
     * tryRequestPermissions.
     */
    public static Notifier tmpNot;

    /**
     * Must be called before any other method here, since checks and dialogs use appActivity and
     * the notifier.
     */
    public static void init(AppActivity activity, Notifier not){
        appActivity = activity;
        tmpNot = not;
        TmpRequestPermissions = requestPermissions;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.d(Tag, "permission ok.");
            not.onSuccess();
        } else{
            tryRequestPermissions(requestPermissions);
        }
    }

    /**
     * Same as the one-argument form, but first replaces the stored callback and list, so later
     * retries work on this list.
     */
    public static void tryRequestPermissions(List<String> permissions,Notifier not) {
        tmpNot = not;
        TmpRequestPermissions = permissions;
        tryRequestPermissions(permissions);
    }

    /**
     * Only the first result is read and requestCode is not checked: if it is granted the whole
     * list is checked again, which asks for any still missing; if refused the settings dialog
     * opens. An empty result, as when the request is cancelled, does nothing.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                tryRequestPermissions(TmpRequestPermissions);
            } else{
                gotoSeting();
            }
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode== permissionCode){
            tryRequestPermissions(TmpRequestPermissions);
        }
    }
}
