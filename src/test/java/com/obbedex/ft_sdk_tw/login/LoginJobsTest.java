package com.obbedex.ft_sdk_tw.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvadex.sdk.SdkHelper;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.widget.ClearEditText;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.AppBoot;
import stub.backend.AccountRoutes;
import stub.backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobsTest {

    private AppActivity activity;

    private static JSONObject data(String call) {
        return JSON.parseObject(call.substring(call.indexOf('{'))).getJSONObject("eventData");
    }

    private void init() throws Exception {
        activity = AppBoot.launch();
        SdkHelper.sdkEventEx("{\"eventName\":\"doInit\",\"eventData\":{}}");
        assertNotNull(AppBoot.waitForLua("\"doInit\""));
        Cocos2dxLuaJavaBridge.clear();
    }

    @After
    public void logout() throws Exception {
        SdkHelper.logout();
        AppBoot.runFor(100);
    }

    private static Dialog top() {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                found = d;
            }
        }
        return found;
    }

    private static BJMGFDialog dialog() {
        BJMGFDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof BJMGFDialog && d.isShowing()) {
                found = (BJMGFDialog) d;
            }
        }
        return found;
    }

    private View view(String id) {
        Dialog d = dialog();
        return d == null ? null : d.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private View await(String id) throws InterruptedException {
        AppBoot.waitFor(() -> view(id) != null && view(id).isShown());
        View v = view(id);
        assertNotNull(id, v);
        return v;
    }

    private void click(String id) throws InterruptedException {
        await(id).performClick();
        AppBoot.idle();
    }

    private void type(String id, String text) throws InterruptedException {
        ((ClearEditText) await(id)).setEditText(text);
    }

    private static void shot(Dialog d, String name) throws Exception {
        AppBoot.idle();
        View v = d.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        new File("target/screens").mkdirs();
        try (FileOutputStream o = new FileOutputStream("target/screens/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("SHOT " + name + " " + v.getWidth() + "x" + v.getHeight());
    }

    private void openLogin() throws Exception {
        AppBoot.runFor(600);
        SdkHelper.login();
        AppBoot.waitFor(() -> dialog() != null);
    }

    private String toast() throws InterruptedException {
        AppBoot.runFor(100);
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void explore() throws Exception {
        activity = AppBoot.launch();
        SdkHelper.sdkEventEx("{\"eventName\":\"doInit\",\"eventData\":{}}");
        AppBoot.waitFor(() -> dialog() != null);
        shot(dialog(), "init");
        assertNotNull(AppBoot.waitForLua("\"doInit\""));
        Cocos2dxLuaJavaBridge.clear();

        openLogin();
        shot(dialog(), "logininit");
        await("bjmgf_sdk_splash_register_btn");
        shot(dialog(), "index");
        click("bjmgf_sdk_splash_register_btn");
        shot(dialog(), "register");
        click("bjmgf_sdk_service_b");
        AppBoot.runFor(300);
        shot(top(), "protocol_b");
        top().findViewById(activity.getResources().getIdentifier("bjmgf_sdk_protocolCloseImageViewId", "id", activity.getPackageName())).performClick();
        AppBoot.idle();
        type("bjmgf_sdk_account_register_nameEditTextId", "anna2024");
        type("bjmgf_sdk_account_register_passwordEditTextId", "secret123");
        click("bjmgf_sdk_account_register_buttonId");
        System.out.println("REG " + AppBoot.waitForLua("\"doLogin\""));
        System.out.println("TOAST " + toast());
        for (String c : Cocos2dxLuaJavaBridge.calls()) System.out.println("LUA " + c);
        System.out.println("ACC " + JSON.toJSONString(AccountRoutes.get().account("anna2024")));

        // logout, then login with list
        Cocos2dxLuaJavaBridge.clear();
        SdkHelper.logout();
        System.out.println("LOGOUT " + AppBoot.waitForLua("\"doLogout\""));
        openLogin();
        AppBoot.runFor(1500);
        Dialog d = dialog();
        System.out.println("AFTER LOGOUT dialog " + d);
        if (d != null) shot(d, "afterlogout");
    }
}
