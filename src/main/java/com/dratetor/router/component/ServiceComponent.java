package com.dratetor.router.component;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.alibaba.fastjson.JSONObject;

import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.listener.GlobalListener;
import com.dratetor.router.model.AccountInfo;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.ProjectInfo;
import com.dratetor.router.model.RoleInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;

import java.util.Map;

import sdk.protocol.model.Params;

/**
 * Base of every component: the activity, application and SDK lifecycle hooks the router broadcasts
 * (all empty here, components override what they need), plus access to the shared state.
 */
public class ServiceComponent extends BaseComponent<Object> {

    /**
     * Every hook is empty, so a component that overrides nothing still gets called and does
     * nothing.
     */
    public ServiceComponent() {
    }

    // Activity lifecycle

    public void onCreate(Activity activity, Params params) {
    }

    /**
     * Activity hooks are broadcast by Proxyer with codes 100 to 111, in the order they are
     * declared here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
    }

    public void onPause() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    // Application lifecycle

    public void initApplication(Params params) {
    }

    /**
     * Called on every attach the agent receives, not only the first one that installs the router.
     */
    public void attachBaseContext(Context base) {
    }

    public void onApplicationConfigurationChanged(Configuration newConfig) {
    }

    public void onLowMemory() {
    }

    public void onTerminate() {
    }

    /**
     * The level is passed through unchanged from the Application callback.
     */
    public void onTrimMemory(int level) {
    }

    // SDK flow

    public void init(Params params) {
    }

    /**
     * Called on every usable component when the channel reports a login, before
     * EventManageProtocol handles it.
     */
    public void sdkLoginFinish(ChannelInfo channelInfo) {
    }

    public void enterGame(Params params) {
    }

    public void levelChange(Params params) {
    }

    public void createRole(Params params) {
    }

    /**
     * Lets the component add to the login result sent to the game.
     */
    public void loginSuccessParams(JSONObject objJson) {
    }

    /**
     * Lets the component add to the init result sent to the game.
     */
    public void initSuccessParams(JSONObject objJson) {
    }

    /**
     * Lets the component add to the parameters of the server login request.
     */
    public void loginRequestParams(Map<String, String> params) {
    }

    /**
     * Lets the component add to the parameters of the order request.
     */
    public void zhifuRequestParams(Map<String, String> params) {
    }

    // Shared state

    /**
     * The game activity once set, else the application's base context.
     */
    public Context getContext() {
        Activity activity = getActivity();
        // Falls back to the pool's context while no game activity has been set.
        return activity != null ? activity : ProxyPool.getInstance().getContext();
    }

    /**
     * Returns the activity last given to Proxyer.onCreate or setContext, and null before either is
     * called.
     */
    public Activity getActivity() {
        return Proxyer.getInstance().getActivity();
    }

    public Application getApplication() {
        return ProxyPool.getInstance().getApplication();
    }

    protected ProxyPool proxyPool() {
        return ProxyPool.getInstance();
    }

    protected ProjectInfo projectInfo() {
        return ProxyPool.getInstance().getProjectInfo();
    }

    protected RoleInfo roleInfo() {
        return ProxyPool.getInstance().getRoleInfo();
    }

    /**
     * The account of the channel component (the logged-in user).
     */
    protected AccountInfo accountInfo() {
        // Looked up again on each call and never cached here.
        return ComponentPool.getInstance().getChannelComponent().getAccountInfo();
    }

    protected GlobalListener getGlobalListener() {
        return ProxyPool.getInstance().getGlobalListener();
    }

    /**
     * The string resource for the key in the current language (see ProxyPool.getString).
     */
    protected String getString(String key) {
        return ProxyPool.getInstance().getString(key);
    }
}
