/*
 * Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth, an AAR on Google's Maven
 * only). The sign-in intent opens the stand-in SignInHubActivity with the client's options; the
 * caller starts it for result and hands the answer to GoogleSignIn.getSignedInAccountFromIntent.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {

    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, SignInHubActivity.class)
                .putExtra(SignInHubActivity.SERVER_CLIENT_ID, options.serverClientId)
                .putExtra(SignInHubActivity.REQUEST_EMAIL, options.requestEmail);
    }

    public Task<Void> signOut() {
        GoogleSignIn.setLastSignedInAccount(null);
        System.out.println("[GoogleSignIn] signed out");
        return new Task<>(null, null);
    }
}
