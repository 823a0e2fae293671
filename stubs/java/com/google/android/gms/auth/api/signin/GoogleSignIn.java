/*
 * Stand-in for Google Sign-In's GoogleSignIn (play-services-auth, an AAR on Google's Maven only).
 * It reads the answer of the stand-in SignInHubActivity (the account, or nothing when the sign-in
 * was cancelled: status 12501) and keeps the last signed-in account until a sign-out.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    private static GoogleSignInAccount lastSignedIn;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        // Kept in memory only, so lost with the process; Play services keep it across restarts.
        return lastSignedIn;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !data.hasExtra(SignInHubActivity.ACCOUNT_ID)) {
            return new Task<>(null, new ApiException(12501, "sign in cancelled"));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(SignInHubActivity.ACCOUNT_ID),
                data.getStringExtra(SignInHubActivity.ACCOUNT_EMAIL), data.getStringExtra(SignInHubActivity.ID_TOKEN));
        setLastSignedInAccount(account);
        return new Task<>(account, null);
    }

    static synchronized void setLastSignedInAccount(GoogleSignInAccount account) {
        lastSignedIn = account;
    }
}
