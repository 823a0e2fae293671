/*
 * Covers the floating dock shown over the game after login and the account centre it opens. Views
 * are tapped by resource name, and each test checks both the Lua callbacks the game receives and
 * the accounts AccountRoutes keeps. Each test starts with init and a login, and the @After logout
 * ends the session. Token expiry is produced by logging the same account in directly against the
 * server; after that, the next server call the SDK makes must log out and tell the game.
 */
package com.obbedex.ft_sdk_tw.dock;

import static com.obbedex.ft_sdk_tw.login.SdkScreens.activity;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.answerStarted;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.await;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.click;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.find;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.init;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.login;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.lua;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.serverAccount;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.top;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvadex.sdk.SdkHelper;
import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.utils.Utility;
import com.obbedex.ft_sdk_tw.widget.ClearEditText;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.AppBoot;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.backend.AccountRoutes;
import stub.backend.BackendStub;

/** The floating dock over the game and the account centre it opens, and token expiry. */
@RunWith(RobolectricTestRunner.class)
public class AccountCentreTest {

    /**
     * These are resource names looked up through find; EMAIL's text stays empty until the centre
     * has loaded the account info.
     */
    private static final String EMAIL = "bjmgf_sdk_dock_account_emailTextView";
    private static final String PWD_BUTTON = "bjmgf_sdk_dock_account_pwdBtn";
    private static final String CODE = "bjmgf_sdk_float_account_manager_checkphone_editTextId";
    private static final String BIND = "bjmgf_sdk_account_manager_checkemail_completeId";

    /**
     * Logs out after every test, including one that already logged out, then gives the logout 100
     * ms to finish.
     */
    @After
    public void gameLogsOut() throws Exception {
        SdkHelper.logout();
        AppBoot.runFor(100);
    }

    /** Logs in from the account page with an account made on the server. */
    static void accountLogin(String pp) throws Exception {
        // The account is created on the server first, then logged in through the "have an account"
        // page. Clearing the bridge afterwards keeps this doLogin callback out of later lookups.
        serverAccount(pp, "secret123", "");
        login();
        click("bjmgf_sdk_splash_haved_btn");
        type("bjmgf_sdk_account_login_nameEditTextId", pp);
        type("bjmgf_sdk_account_login_passwordEditTextId", "secret123");
        click("bjmgf_sdk_account_login_buttonId");
        lua("doLogin");
        Cocos2dxLuaJavaBridge.clear();
    }

    /** The same account logs in on another device: the server forgets this device's token. */
    static void otherDeviceLogsIn(String pp) throws Exception {
        // A separate OkHttpClient sends none of the SDK's session, so this counts as another
        // device's login; the response is closed unread.
        Request request = new Request.Builder().url("http://gfsdk.publisher-tw.example/gf/pp/sdk/login.do")
                .post(new FormBody.Builder().add("pp", pp).add("pwd", "secret123").build()).build();
        new OkHttpClient().newCall(request).execute().close();
    }

    /**
     * Looks up a view by resource name under the activity's decor view; the tests compare the
     * result with null to see whether a page has appeared.
     */
    static View at(Activity in, String id) {
        return find(in.getWindow().getDecorView(), id);
    }

    static String text(Activity in, String id) {
        // Casts to TextView, so the id must name a TextView or one of its subclasses.
        return ((TextView) at(in, id)).getText().toString();
    }

    /** The player taps the floating button over the game, then its account item. */
    static BJMGFActivity openAccountCentre() {
        View dock = at(activity, "bjmgf_sdk_dock_icon");
        assertTrue(dock.isShown());
        dock.performClick();
        at(activity, "bjmgf_sdk_dock_account").performClick();
        // The account item starts BJMGFActivity with an intent that Robolectric only records, so
        // the test builds the activity itself from that intent.
        return Robolectric.buildActivity(BJMGFActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    static BJMGFActivity accountCentreWithInfo() throws InterruptedException {
        BJMGFActivity centre = openAccountCentre();
        // A non-empty EMAIL text shows that the account info has loaded, and every test waits for
        // it before reading or tapping anything.
        assertTrue(AppBoot.waitFor(() -> !text(centre, EMAIL).isEmpty()));
        return centre;
    }

    @Test
    public void accountCentreShowsTheAccountAndBindsAnEmail() throws Exception {
        init();
        accountLogin("dock_amy");
        BJMGFActivity centre = accountCentreWithInfo();
        assertEquals("dock_amy", text(centre, "bjmgf_sdk_dock_account_nameTextView"));
        assertEquals(Utility.getString("bjmgf_sdk_dock_account_email_unbind", centre), text(centre, EMAIL));
        // The upgrade button stays hidden for an account-page login; the guest test below is the
        // one that taps it.
        assertFalse(at(centre, "bjmgf_sdk_dock_account_upgradeBtn").isShown());

        at(centre, "bjmgf_sdk_dock_account_emailBtn").performClick();
        ((ClearEditText) at(centre, "bjmgf_sdk_dock_bindemail_editTextId")).setEditText("amy@example.com");
        at(centre, "bjmgf_sdk_dock_bindemail_sendBtnId").performClick();
        // The code field appears only after the send succeeds and the page moves on to code entry.
        assertTrue(AppBoot.waitFor(() -> at(centre, CODE) != null));
        // The first attempt uses a code that differs from the mailed one: 111111 if the mailed
        // code is 000000, otherwise 000000. That way the wrong attempt can never match by chance.
        String code = AccountRoutes.get().mailedCode("amy@example.com");
        ((ClearEditText) at(centre, CODE)).setEditText(code.equals("000000") ? "111111" : "000000");
        at(centre, BIND).performClick();
        // Exactly one emailBind.do call confirms the wrong code was sent, and runFor lets the
        // answer reach the page.
        AppBoot.waitFor(() -> BackendStub.get().calls("/gf/pp/sdk/emailBind.do").size() == 1);
        AppBoot.runFor(300);
        // The wrong code must leave the email unbound and the page still on code entry.
        assertEquals("", AccountRoutes.get().account("dock_amy").email);
        assertNotNull(at(centre, CODE));

        ((ClearEditText) at(centre, CODE)).setEditText(code);
        at(centre, BIND).performClick();
        // The EMAIL view returns only after the page goes back to the account info, so the test
        // waits for both the view and its new text.
        assertTrue(AppBoot.waitFor(() -> at(centre, EMAIL) != null && text(centre, EMAIL).equals("amy@example.com")));
        assertEquals("amy@example.com", AccountRoutes.get().account("dock_amy").email);
    }

    @Test
    public void changedPasswordLogsOutAndTheNextLoginAsksForThatAccount() throws Exception {
        init();
        accountLogin("dock_bob");
        BJMGFActivity centre = accountCentreWithInfo();
        at(centre, PWD_BUTTON).performClick();
        ((ClearEditText) at(centre, "bjmgf_sdk_float_account_manager_modifypwd_oldPwdEditTextId")).setEditText("wrong999");
        ((ClearEditText) at(centre, "bjmgf_sdk_float_account_manager_modifypwd_newPwdEditTextId")).setEditText("newpass88");
        ((ClearEditText) at(centre, "bjmgf_sdk_float_account_manager_modifypwd_newConfirmPwdEditTextId")).setEditText("newpass88");
        // The old password is wrong, so changePwd.do is called but must neither close the centre
        // nor log out.
        at(centre, "bjmgf_sdk_float_account_manager_modifypwd_buttonId").performClick();
        AppBoot.waitFor(() -> BackendStub.get().calls("/gf/pp/sdk/changePwd.do").size() == 1);
        AppBoot.runFor(300);
        assertFalse(centre.isFinishing());
        // An empty doLogout lookup means the game received no logout.
        assertTrue(AppBoot.lua("\"doLogout\"").isEmpty());

        ((ClearEditText) at(centre, "bjmgf_sdk_float_account_manager_modifypwd_oldPwdEditTextId")).setEditText("secret123");
        at(centre, "bjmgf_sdk_float_account_manager_modifypwd_buttonId").performClick();
        // With the right old password, the password changes and the SDK logs out, which closes the
        // centre and hides the dock.
        assertEquals("100", lua("doLogout").getString("code"));
        assertTrue(centre.isFinishing());
        assertEquals("newpass88", AccountRoutes.get().account("dock_bob").pwd);
        assertFalse(at(activity, "bjmgf_sdk_dock_icon").isShown());
        // The next login page is prefilled with the account whose password changed.
        login();
        assertEquals("dock_bob", ((ClearEditText) await("bjmgf_sdk_account_login_nameEditTextId")).getEditText());
    }

    @Test
    public void facebookAccountSetsAPassword() throws Exception {
        init();
        login();
        click("bjmgf_sdk_splash_facebook_login");
        // Answers the Facebook screen the splash button started; the doLogin channelPPort is that
        // account's pp on the server, used below to read its password.
        answerStarted();
        String pp = lua("doLogin").getJSONObject("obj").getString("channelPPort");
        Cocos2dxLuaJavaBridge.clear();
        BJMGFActivity centre = accountCentreWithInfo();
        // A Facebook account has no password yet, so the button shows the set-password text.
        assertEquals(Utility.getString("bjmgf_sdk_dock_account_settingpwd", centre), text(centre, PWD_BUTTON));
        at(centre, PWD_BUTTON).performClick();
        ViewGroup field = (ViewGroup) at(centre, "bjmgf_sdk_float_account_manager_settingpwd_edtpwd");
        // The password control is a group, and every EditText child in it gets fbpass77 so that
        // all of them agree.
        for (int i = 0; i < field.getChildCount(); i++) {
            if (field.getChildAt(i) instanceof EditText) {
                ((EditText) field.getChildAt(i)).setText("fbpass77");
            }
        }
        at(centre, "bjmgf_sdk_float_account_manager_settingpwd_btnfinish").performClick();
        // Setting a password logs out, just as changing it does.
        assertEquals("100", lua("doLogout").getString("code"));
        assertEquals("fbpass77", AccountRoutes.get().account(pp).pwd);
    }

    @Test
    public void guestUpgradeNamesTheGuestAccount() throws Exception {
        init();
        login();
        click("bjmgf_sdk_account_login_tryTextViewId");
        // This is a guest login through the try text; its userId must survive the upgrade as the
        // new account's uid.
        String uid = lua("doLogin").getJSONObject("obj").getString("userId");
        BJMGFActivity centre = accountCentreWithInfo();
        AppBoot.runFor(600);
        // Tapping upgrade closes the centre and continues on the try-change page, which type and
        // click then fill in.
        at(centre, "bjmgf_sdk_dock_account_upgradeBtn").performClick();
        assertTrue(centre.isFinishing());
        type("bjmgf_sdk_try_change_nameEditTextId", "upgil01");
        type("bjmgf_sdk_try_change_passwordEditTextId", "secret123");
        click("bjmgf_sdk_try_change_buttonId");
        // Waits both for the new account to exist on the server and for the SDK's page to close.
        assertTrue(AppBoot.waitFor(() -> AccountRoutes.get().account("upgil01") != null && top(true) == null));
        // The uid is the same, so the guest account was renamed rather than replaced.
        assertEquals(uid, AccountRoutes.get().account("upgil01").uid);
        assertEquals("secret123", AccountRoutes.get().account("upgil01").pwd);
    }

    @Test
    public void expiredTokenInTheAccountCentreLogsOutAndTellsTheGame() throws Exception {
        init();
        accountLogin("dock_cat");
        otherDeviceLogsIn("dock_cat");
        // After the other login has invalidated the token, simply opening the centre, which loads
        // the account info, must be enough to log out.
        BJMGFActivity centre = openAccountCentre();
        assertEquals("100", lua("doLogout").getString("code"));
        assertTrue(centre.isFinishing());
        assertFalse(at(activity, "bjmgf_sdk_dock_icon").isShown());
    }

    @Test
    public void expiredTokenOnTheGamesInviteCallLogsOut() throws Exception {
        init();
        accountLogin("dock_dan");
        otherDeviceLogsIn("dock_dan");
        // The game's own invite-info event also hits the expired token: it must log out and leave
        // doAwardInviteInfo unanswered.
        SdkHelper.sdkEventEx("{\"eventName\":\"doAwardInviteInfo\",\"eventData\":{}}");
        assertEquals("100", lua("doLogout").getString("code"));
        assertTrue(AppBoot.lua("\"doAwardInviteInfo\"").isEmpty());
    }
}
