/*
 * Forwards Google sign-in requests and host activity lifecycle events to GoogleLoginPlusUtil and
 * GoogleLoginImpl. initGoogleLogin must run first, because it sets the flag that lets onStart,
 * onStop and onDestroy forward to GoogleLoginPlusUtil. onActivityResult forwards by request code
 * alone. getInstance gives a shared instance, but the public constructor also allows separate
 * ones, each with its own flag.
 */
package com.obbedex.component.googlelogin.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obbedex.component.googlelogin.ui.impl.GoogleLoginImpl;
import com.obbedex.component.googlelogin.utils.GoogleLoginPlusUtil;
import com.obbedex.component.googlelogin.utils.google.GoogleLoginCallBack;
import com.obbedex.ft_logger.LogProxy;

/**
 *
 *
 * Google helper sdk
 *
 */
public class GoogleHelpSDK {
    private static final String TAG = GoogleHelpSDK.class.getSimpleName();

    private static GoogleHelpSDK googleHelpSDK;

    private Activity mActivity;

    /**
     * Stays false until initGoogleLogin runs; no code here sets it back.
     */
    private boolean isOpenLoginFlag = false;

    /**
     * Holds the callback of the latest login request, written by both login methods.
     */
    private GoogleLoginCallBack googleLoginCallBack;

    public GoogleHelpSDK() {
    }

    public static synchronized GoogleHelpSDK getInstance() {
        if (googleHelpSDK == null) {
            googleHelpSDK = new GoogleHelpSDK();
        }
        return googleHelpSDK;
    }

    public void initGoogleLogin(Activity activity) {
        isOpenLoginFlag = true;
        this.mActivity = activity;
        GoogleLoginPlusUtil.getInstance().initGoogleLogin(activity);
    }

    /**
     * 处理生命周期onDestory()
     */
    public void onDestroy() {

        if (isOpenLoginFlag) {
            LogProxy.d(TAG, "onDestroy() login");
            GoogleLoginPlusUtil.getInstance().onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        LogProxy.d(TAG, "onActivityResult(int requestCode, int resultCode, Intent data)");
        // 9001: Google sign-in request code
        if (requestCode == 9001) {
            // Results with any other request code are dropped, whether or not initGoogleLogin ran.
            LogProxy.d(TAG, "onActivityResult login");
            GoogleLoginPlusUtil.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 生命周期中的启动onStart()
     */
    public void onStart(Context mContext) {

        if (isOpenLoginFlag) {
            LogProxy.d(TAG, "onStartlogin");
            GoogleLoginPlusUtil.getInstance().onStart(mContext);
        }
    }

    /**
     * 生命周期中的onStop()
     */
    public void onStop() {

        if (isOpenLoginFlag) {
            LogProxy.d(TAG, "onStop login");
            GoogleLoginPlusUtil.getInstance().onStop();
        }
    }

    /**
     * 设置debug模式
     */
    public void setDebugModel(boolean debugModel) {
        LogProxy.setDebugMode(debugModel);
    }

    /**
     * Starts sign-in directly without checking Google services; googleLoinFlow adds that check.
     */
    public void googleLogin(Activity activity, GoogleLoginCallBack googleLoginCallBack) {
        LogProxy.d(TAG, "googleLogin");
        this.googleLoginCallBack = googleLoginCallBack;
        GoogleLoginImpl.getInstance().googleLogin(activity, googleLoginCallBack);
    }

    public void googleLoinFlow(Activity activity, GoogleLoginCallBack googleLoginCallBack) {

        LogProxy.d(TAG, " call googleLoginFlow");
        this.googleLoginCallBack = googleLoginCallBack;
        // When services are unavailable, the callback gets onGoogleLoginFail with a fixed message
        // and no sign-in starts.
        boolean isAvaiable = GoogleLoginPlusUtil.getInstance().checkGoogleServices(activity);
        if (isAvaiable) {
            GoogleLoginImpl.getInstance().googleLogin(activity, googleLoginCallBack);
        } else {
            googleLoginCallBack.onGoogleLoginFail("current devices google services not support");
        }
    }

    /**
     * signOut google account
     */
    public void signOut() {
        LogProxy.d(TAG, "signOut");
        GoogleLoginPlusUtil.getInstance().signOut();
    }

}
