/*
 * Stand-in for Google Sign-In's SignInHubActivity (play-services-auth, an AAR on Google's Maven
 * only): the account chooser the sign-in intent opens for result. It shows nothing: the one Google
 * account on the device accepts at once. The answer carries its id, its e-mail when asked for, and
 * when a server client id was given an ID token for it: an unsigned JWT whose "aud" is that client
 * id and whose "sub" is the account id (the same on every sign-in).
 */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInHubActivity extends Activity {

    public static final String SERVER_CLIENT_ID = "server_client_id";
    public static final String REQUEST_EMAIL = "request_email";
    public static final String ACCOUNT_ID = "account_id";
    public static final String ACCOUNT_EMAIL = "account_email";
    public static final String ID_TOKEN = "id_token";

    /** The Google account on this device. */
    public static final String DEVICE_ACCOUNT_ID = "108215000000000000101";
    public static final String DEVICE_ACCOUNT_EMAIL = "stand-in.user@example.com";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String clientId = getIntent().getStringExtra(SERVER_CLIENT_ID);
        boolean email = getIntent().getBooleanExtra(REQUEST_EMAIL, false);
        Intent answer = new Intent().putExtra(ACCOUNT_ID, DEVICE_ACCOUNT_ID);
        if (email) {
            answer.putExtra(ACCOUNT_EMAIL, DEVICE_ACCOUNT_EMAIL);
        }
        if (clientId != null && !clientId.isEmpty()) {
            answer.putExtra(ID_TOKEN, idToken(clientId, email));
        }
        System.out.println("[GoogleSignIn] signed in " + DEVICE_ACCOUNT_ID + (email ? " " + DEVICE_ACCOUNT_EMAIL : "")
                + (clientId == null || clientId.isEmpty() ? " (no id token)" : " for " + clientId));
        setResult(RESULT_OK, answer);
        finish();
    }

    private static String idToken(String clientId, boolean email) {
        try {
            // Unlike Google's ID tokens, no exp, iat or azp claim is set.
            JSONObject claims = new JSONObject()
                    .put("iss", "https://accounts.google.com")
                    .put("aud", clientId)
                    .put("sub", DEVICE_ACCOUNT_ID);
            if (email) {
                claims.put("email", DEVICE_ACCOUNT_EMAIL);
            }
            return part("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + part(claims.toString()) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String part(String json) {
        try {
            return Base64.encodeToString(json.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
