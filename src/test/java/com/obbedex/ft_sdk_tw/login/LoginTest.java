/*
 * Walks each login path of the SDK's dialog: saved accounts, register, name and password, guest,
 * Facebook, Google, the saved-account list, password reset by e-mail, terms, exit and logout.
 * Accounts are created on the server with serverAccount or put on the device with saved. Each test
 * taps pages by view id and checks the game's lua answers, the calls BackendStub recorded and the
 * accounts AccountRoutes holds. Most tests call init() before login(). After each test the SDK is
 * logged out and run for 100 ms so the next test starts without a session.
 */
package com.obbedex.ft_sdk_tw.login;

import static com.obbedex.ft_sdk_tw.login.SdkScreens.activity;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.answerStarted;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.await;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.boot;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.click;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.doInit;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.find;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.init;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.login;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.lua;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.serverAccount;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.toastShows;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.top;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.type;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garvadex.sdk.SdkHelper;
import com.jalvivel.foundation.utils.FileUtil;
import com.obbedex.ft_sdk_tw.utils.AccountSharePUtils;
import com.obbedex.ft_sdk_tw.utils.AccountUtil;
import com.obbedex.ft_sdk_tw.utils.SpUtil;
import com.obbedex.ft_sdk_tw.widget.ClearEditText;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.AppBoot;
import stub.backend.AccountRoutes;
import stub.backend.BackendStub;

/** The login dialog of the account SDK, from the game's calls and clicks on its pages. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void gameLogsOut() throws Exception {
        SdkHelper.logout();
        AppBoot.runFor(100);
    }

    /**
     * Counts the recorded /gf/pp/sdk/<name> calls whose param equals value; value must not be
     * null, because equals is called on it.
     */
    private static long calls(String name, String param, String value) {
        return BackendStub.get().calls("/gf/pp/sdk/" + name).stream().filter(c -> value.equals(c.param(param))).count();
    }

    /**
     * Waits for the game's doLogin answer, requires success code 100 and a non-empty token, and
     * returns the userId for comparison with server accounts.
     */
    private static String userId() throws InterruptedException {
        JSONObject login = lua("doLogin");
        assertEquals("100", login.getString("code"));
        assertFalse(login.getJSONObject("obj").getString("token").isEmpty());
        return login.getJSONObject("obj").getString("userId");
    }

    /** Accounts kept on the device from an earlier game, with the token of the last login when given. */
    private static void saved(JSONObject passport, boolean lastLogin) {
        // The passport JSON is kept under its uid, as an earlier session would leave it.
        AccountUtil.saveAccount(activity, passport.getString("uid"), passport.toJSONString());
        if (lastLogin) {
            // With the last login's token stored, the SDK tries autoLogin.do with it; without it,
            // saved accounts only appear on the list page.
            SpUtil.setStringValue(activity, "CURRENT_USERA_TOKEN", passport.getString("token"));
        }
    }

    private static void guestLogin() throws Exception {
        login();
        click("bjmgf_sdk_account_login_tryTextViewId");
        userId();
        // Clearing the bridge keeps this doLogin out of the test's later reads.
        Cocos2dxLuaJavaBridge.clear();
    }

    @Test
    public void savedAccountLogsInByItself() throws Exception {
        init();
        JSONObject passport = serverAccount("auto_cat", "secret123", "");
        saved(passport, true);
        login();
        assertEquals(passport.getString("uid"), userId());
        // Exactly one autoLogin.do is sent with the saved token, and no dialog is left open.
        assertEquals(1, calls("autoLogin.do", "token", passport.getString("token")));
        assertNull(top(true));
    }

    @Test
    public void registerFromTheIndexPageLogsTheNewAccountIn() throws Exception {
        init();
        login();
        click("bjmgf_sdk_splash_register_btn");
        type("bjmgf_sdk_account_register_nameEditTextId", "reg_ann");
        type("bjmgf_sdk_account_register_passwordEditTextId", "secret123");
        click("bjmgf_sdk_account_register_buttonId");
        // The uid is the one AccountRoutes gave the new account, and the server keeps the typed
        // password.
        assertEquals(AccountRoutes.get().account("reg_ann").uid, userId());
        assertEquals("100", lua("doRegister").getString("code"));
        assertEquals("secret123", AccountRoutes.get().account("reg_ann").pwd);
    }

    @Test
    public void accountLoginRefusesAnEmptyFieldAndAWrongPassword() throws Exception {
        init();
        String uid = serverAccount("log_bob", "secret123", "").getString("uid");
        login();
        click("bjmgf_sdk_splash_haved_btn");
        type("bjmgf_sdk_account_login_nameEditTextId", "log_bob");
        click("bjmgf_sdk_account_login_buttonId");
        // With the password empty, a toast asks for it and no login.do is sent for that name.
        assertTrue(toastShows("bjmgf_sdk_login_dialog_passwordInputHintStr"));
        assertEquals(0, calls("login.do", "pp", "log_bob"));

        type("bjmgf_sdk_account_login_passwordEditTextId", "wrong999");
        click("bjmgf_sdk_account_login_buttonId");
        // The wrong password reaches the server once, and the server refuses it because the stored
        // password differs; 300 ms later the game still has no doLogin answer.
        AppBoot.waitFor(() -> calls("login.do", "pp", "log_bob") == 1);
        AppBoot.runFor(300);
        assertTrue(AppBoot.lua("\"doLogin\"").isEmpty());

        type("bjmgf_sdk_account_login_passwordEditTextId", "secret123");
        click("bjmgf_sdk_account_login_buttonId");
        assertEquals(uid, userId());
    }

    @Test
    public void guestLoginMakesAGuestAccount() throws Exception {
        // the account backup on the SD card holds something other than the account JSON
        boot();
        // External storage is mounted and writable so the SDK can use its backup under
        // SDCardRoot/hwy, named after the package.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File backup = new File(FileUtil.SDCardRoot + "hwy", activity.getPackageName() + ".friendtime");
        backup.getParentFile().mkdirs();
        // The backup holds text that is not JSON; init and guest login must still go through.
        Files.write(backup.toPath(), "not json".getBytes());
        // Init runs only after the file is in place.
        doInit();
        lua("doInit");
        login();
        click("bjmgf_sdk_account_login_tryTextViewId");
        JSONObject guest = lua("doLogin").getJSONObject("obj");
        // AccountRoutes names guest accounts uid + "@t".
        assertTrue(guest.getString("channelPPort").endsWith("@t"));
        // the backup is written anew, with the guest account
        AppBoot.idle();
        // After idling, the backup contains the guest's userId, so it was rewritten.
        assertTrue(new String(Files.readAllBytes(backup.toPath())).contains(guest.getString("userId")));
    }

    @Test
    public void facebookLoginFromTheIndexPage() throws Exception {
        init();
        login();
        click("bjmgf_sdk_splash_facebook_login");
        answerStarted();
        // AccountRoutes.thirdLogin gives Facebook accounts the "@fb" suffix.
        assertTrue(lua("doLogin").getJSONObject("obj").getString("channelPPort").endsWith("@fb"));
    }

    @Test
    public void googleLoginFromTheIndexPage() throws Exception {
        init();
        login();
        click("bjmgf_sdk_google_login");
        answerStarted();
        // AccountRoutes.thirdLogin gives Google accounts the "@gg" suffix.
        assertTrue(lua("doLogin").getJSONObject("obj").getString("channelPPort").endsWith("@gg"));
    }

    @Test
    public void savedAccountListDeletesAfterConfirmAndLogsInThePickedOne() throws Exception {
        init();
        // Both accounts are saved without a last-login token, so the login page lists them instead
        // of logging one in.
        saved(serverAccount("list_ann", "secret123", ""), false);
        saved(serverAccount("list_bob", "secret123", ""), false);
        login();
        ListView list = (ListView) await("bjmgf_sdk_account_login_list_listView");
        // Time is advanced so the list lays out its rows before they are counted.
        AppBoot.runFor(200);
        assertEquals(2, list.getChildCount());
        // Tapping a row's close area opens a confirm dialog; here its negativeButton is the one
        // that carries out the delete.
        find(list.getChildAt(0), "bjmgf_sdk_close_rl").performClick();
        Dialog confirm = top(false);
        find(confirm.getWindow().getDecorView(), "ft_tipsdialog_no_back_negativeButton").performClick();
        AppBoot.runFor(200);
        assertFalse(confirm.isShowing());
        // Both the shown list and the stored list are down to one account.
        assertEquals(1, list.getChildCount());
        String kept = ((TextView) find(list.getChildAt(0), "bjmgf_sdk_login_list_item_account")).getText().toString();
        assertEquals(1, AccountSharePUtils.getLocalAccountList(activity).size());

        find(list.getChildAt(0), "bjmgf_sdk_login_list_item_ll").performClick();
        // Tapping the remaining row logs that account in; its uid comes from the server lookup by
        // the shown name.
        assertEquals(AccountRoutes.get().account(kept).uid, userId());
    }

    @Test
    public void findPasswordByEmailSetsTheNewPassword() throws Exception {
        init();
        // The account has a bound e-mail, under which AccountRoutes keeps the code that
        // emailFindPwd makes.
        serverAccount("find_dan", "secret123", "dan@example.com");
        login();
        click("bjmgf_sdk_splash_haved_btn");
        click("bjmgf_sdk_account_login_forgetTextViewId");
        type("bjmgf_sdk_find_pwd_nameEditTextId", "find_dan");
        click("bjmgf_sdk_find_password_nextStepBtnId");
        String code = AccountRoutes.get().mailedCode("dan@example.com");
        // Picks a six-digit code sure to differ from the real one: 111111 if the mailed code is
        // 000000, else 000000.
        type("bjmgf_sdk_check_verifyCode_contentEditTextId", code.equals("000000") ? "111111" : "000000");
        click("bjmgf_sdk_checkCode_nextStepBtnId");
        AppBoot.runFor(300);
        // A wrong code does not lead to the new-password page.
        assertNull(view("bjmgf_sdk_findPwd_passwordEditTextId"));

        type("bjmgf_sdk_check_verifyCode_contentEditTextId", code);
        click("bjmgf_sdk_checkCode_nextStepBtnId");
        type("bjmgf_sdk_findPwd_passwordEditTextId", "newpass77");
        click("bjmgf_sdk_findPwd_buttonId");
        // After the reset the dialog returns to the index page, and the server holds the new
        // password.
        await("bjmgf_sdk_splash_register_btn");
        assertEquals("newpass77", AccountRoutes.get().account("find_dan").pwd);
    }

    @Test
    public void termsOpenOverTheRegisterPage() throws Exception {
        init();
        login();
        click("bjmgf_sdk_splash_register_btn");
        click("bjmgf_sdk_service_a");
        Dialog terms = top(false);
        WebView page = (WebView) find(terms.getWindow().getDecorView(), "bjmgf_sdk_wb");
        // The terms page loads agree.html from the app's assets.
        assertEquals("file:///android_asset/agree.html", shadowOf(page).getLastLoadedUrl());
        find(terms.getWindow().getDecorView(), "bjmgf_sdk_protocolCloseImageViewId").performClick();
        assertFalse(terms.isShowing());
        // Closing the terms leaves the register page underneath still showing.
        assertTrue(view("bjmgf_sdk_account_register_buttonId").isShown());
    }

    @Test
    public void exitDialogClosesOrLogsOut() throws Exception {
        init();
        guestLogin();
        AppBoot.runFor(600);
        SdkHelper.sdkEventEx("{\"eventName\":\"doExit\"}");
        // Closing the exit dialog neither logs out nor leaves a dialog open; the quit button below
        // logs out with code 100.
        click("bjmgf_sdk_loginOut_quitCurrentPageImageViewId");
        assertNull(top(true));
        assertTrue(AppBoot.lua("\"doLogout\"").isEmpty());
        AppBoot.runFor(600);
        SdkHelper.sdkEventEx("{\"eventName\":\"doExit\"}");
        click("bjmgf_sdk_loginOut_quitButtonId");
        assertEquals("100", lua("doLogout").getString("code"));
        assertNull(top(true));
    }

    @Test
    public void logoutKeepsTheAccountButNotTheLogin() throws Exception {
        init();
        guestLogin();
        SdkHelper.logout();
        assertEquals("100", lua("doLogout").getString("code"));
        // The autoLogin.do count must not grow: after a logout the saved account is listed, not
        // logged in again.
        int autoLogins = BackendStub.get().calls("/gf/pp/sdk/autoLogin.do").size();
        login();
        await("bjmgf_sdk_account_login_list_listView");
        assertEquals(autoLogins, BackendStub.get().calls("/gf/pp/sdk/autoLogin.do").size());
    }

    @Test
    public void expiredSavedLoginAsksForThePasswordOfThatAccount() throws Exception {
        init();
        JSONObject passport = serverAccount("exp_fay", "secret123", "");
        // fluentPut changes the passport in place, so the device stores a token AccountRoutes does
        // not know, and autoLogin.do fails with TOKEN_EXPIRED.
        saved(passport.fluentPut("token", "a-token-the-server-forgot"), true);
        login();
        // The account login page opens with that account's name filled in, and the game gets no
        // doLogin answer.
        assertEquals("exp_fay", ((ClearEditText) await("bjmgf_sdk_account_login_nameEditTextId")).getEditText());
        assertTrue(AppBoot.lua("\"doLogin\"").isEmpty());
    }
}
