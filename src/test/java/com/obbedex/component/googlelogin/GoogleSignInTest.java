/*
 * Runs the full Google sign-in path from the login page: the started sign-in screen is really
 * built as SignInHubActivity, and its result is fed back to the game's activity. The test then
 * checks the doLogin Lua callback and the googlelogin.do request that BackendStub recorded. The id
 * token's payload is decoded to confirm that its audience equals the client_id sent with it.
 * Logging out must then clear the last signed-in Google account.
 */
package com.obbedex.component.googlelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvadex.sdk.SdkHelper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import app.AppBoot;
import stub.backend.BackendStub;

/**
 * Google sign-in from the login page: the id token reaches the page's callback, which logs in to
 * the SDK server with it; logout signs the Google account out. Alone in its class: it needs the
 * SDK config that only the JVM's first init fetches.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleSignInTest {

    @Test
    public void signInFromTheLoginPageLogsInAndLogoutSignsOut() throws Exception {
        Activity game = GoogleScreens.initGame();
        GoogleScreens.clickGoogleOnTheLoginPage();
        ShadowActivity.IntentForResult screen = GoogleScreens.signInScreen(game);
        // Building SignInHubActivity from the exact intent the game started lets the Play services
        // sign-in code produce a real result code and result intent instead of hand-made ones.
        Activity account = Robolectric.buildActivity(SignInHubActivity.class, screen.intent).setup().get();
        shadowOf(game).receiveResult(screen.intent, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());

        String login = AppBoot.waitForLua("\"doLogin\"");
        assertNotNull(login);
        // The callback text has a prefix before its JSON, so cutting at the first '{' leaves the
        // object whose eventData holds code and obj.
        JSONObject data = JSON.parseObject(login.substring(login.indexOf('{'))).getJSONObject("eventData");
        assertEquals("100", data.getString("code"));
        // A Google login's channelPPort ends in @gg, just as a Facebook one ends in @fb in the
        // Facebook tests.
        assertTrue(data.getJSONObject("obj").getString("channelPPort").endsWith("@gg"));
        List<BackendStub.Call> calls = BackendStub.get().calls("/gf/pp/sdk/googlelogin.do");
        // The newest recorded call is the one this sign-in made, even if earlier ones exist.
        BackendStub.Call call = calls.get(calls.size() - 1);
        // A JWT is header.payload.signature, each part URL-safe Base64; part 1 is the payload
        // holding the claims, aud among them.
        String claims = new String(Base64.decode(call.param("id_token").split("\\.")[1], Base64.URL_SAFE), "UTF-8");
        assertFalse(call.param("client_id").isEmpty());
        // The token's audience must be the client_id sent with it, so the server can tell which
        // client the token was issued for.
        assertEquals(call.param("client_id"), JSON.parseObject(claims).getString("aud"));
        assertNotNull(GoogleSignIn.getLastSignedInAccount(account));

        // One logout must both call back doLogout and sign the Google account out, and both are
        // checked next.
        SdkHelper.logout();
        assertNotNull(AppBoot.waitForLua("\"doLogout\""));
        assertNull(GoogleSignIn.getLastSignedInAccount(account));
    }
}
