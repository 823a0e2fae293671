/*
 * Wraps Google Play Services sign-in in one shared instance. initGoogleLogin stores the host
 * Activity and builds a sign-in client that requests the user's email and an ID token for a server
 * client ID. signIn starts the sign-in screen from that Activity. The host must forward its
 * onActivityResult calls here so the returned account's ID token, or a failure message, reaches
 * the callback stored by signIn. Failures are also reported to the acquisition tools under
 * "callgooglelogin".
 */
package com.obbedex.component.googlelogin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zaltador.collect.tools.AcquisitionTools;
import com.jalvivel.foundation.bean.AppInfoData;
import com.obbedex.component.googlelogin.utils.google.GoogleLoginCallBack;
import com.obbedex.ft_logger.LogProxy;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GoogleLoginPlusUtil {
    private static final String TAG = GoogleLoginPlusUtil.class.getSimpleName();
    private static GoogleLoginPlusUtil mGooglePlusUtil;
    /**
     * Because this field is public and checked before the configured value is read, setting it
     * before initGoogleLogin overrides the server client ID from AppInfoData.
     */
    public String mClientId = "";
    private Activity mActivity = null;
    private GoogleLoginCallBack googleLoginCallBack;
    private GoogleSignInClient mGoogleSignInClient;

    public static synchronized GoogleLoginPlusUtil getInstance() {
        if (mGooglePlusUtil == null) {
            mGooglePlusUtil = new GoogleLoginPlusUtil();
        }
        return mGooglePlusUtil;
    }

    public void initGoogleLogin(Activity ctx) {
        LogProxy.d(TAG, "googleApiClient init");
        mActivity = ctx;
        // The ID is filled from AppInfoData only when none is set, so a later init keeps the first
        // non-empty value.
        if(TextUtils.isEmpty(mClientId)){
            mClientId = AppInfoData.getGoogleServerClientId();
        }
        LogProxy.d(TAG,"clientId=" + mClientId);
        // With no client ID the sign-in client stays null, and signIn then reports a failure
        // through the callback.
        if (TextUtils.isEmpty(mClientId)) {
            LogProxy.d(TAG, "clientId is null");
            return;
        }
        // requestIdToken makes the returned account carry an ID token for this client ID, which
        // handleSignInResult forwards.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestIdToken(mClientId).build();
        mGoogleSignInClient = GoogleSignIn.getClient(ctx, gso);
    }

    /**
     * Only logs whether a previously signed-in account is cached; it neither signs in nor calls
     * back.
     */
    public void onStart(Context ctx) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(ctx);
        if (account != null) {
            LogProxy.d(TAG, "has login ");
        }
    }

    public void onStop() {
        LogProxy.i(TAG, "onStop : mGoogleApiClient.disconnect");
    }

    public void onDestroy() {
        LogProxy.i(TAG, "onDestroy : mGoogleApiClient.clearDefaultAccountAndReconnect");
    }

    /**
     * Must be called from the host Activity's onActivityResult. Results with any other request
     * code, including the Play Services dialog's 9000, are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private static final int RC_SIGN_IN = 9001;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Invokes at most one callback. A successful task with a token goes to onGoogleLoginSuccess,
     * and a failed task goes to onGoogleLoginFail and is reported.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        LogProxy.d(TAG, "handleSignInResult:" + completedTask.isSuccessful());
        if (completedTask.isSuccessful()) {
            try {
                GoogleSignInAccount acct = completedTask.getResult(ApiException.class);
                LogProxy.i(TAG,"handleSignInResult : acc received");
                String idToken = acct.getIdToken();
                // A null or empty token fires no callback, so the caller gets neither success nor
                // failure.
                if (idToken != null && !idToken.equals("")) {
                    googleLoginCallBack.onGoogleLoginSuccess(idToken);
                }
            } catch (ApiException e) {
                // An ApiException is reported with code "105" and its status code, but no callback
                // fires.
                LogProxy.d(TAG, "signInResult:failed code=" + e.getStatusCode());
                AcquisitionTools.getInstance().collectNetWorkError(mActivity,"callgooglelogin","105",String.valueOf(e.getStatusCode()),e.getMessage());
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
                LogProxy.d(TAG,"handleSignInResult error");
            }
        } else {
            // An exception thrown by the failure callback is caught, so the error is still
            // reported and logged below.
            try {
                googleLoginCallBack.onGoogleLoginFail(completedTask.getException().getMessage());
            }catch (Exception e){
                e.printStackTrace();
            }
            AcquisitionTools.getInstance().collectNetWorkError(mActivity,"callgooglelogin","105","",completedTask.getException().getMessage());
            LogProxy.d(TAG, "handleSignInResult: failed = " + completedTask.getException().getMessage());
        }
    }

    /**
     * The new callback is stored before the Activity check, so it is kept even when the call
     * returns early without notifying anyone.
     */
    public void signIn(GoogleLoginCallBack baseCallBack) {
        googleLoginCallBack = baseCallBack;
        if (mActivity == null) {
            LogProxy.d(TAG, "please initGoogleLogin first");
            return;
        }
        // When Play Services is unusable or no sign-in client exists, no intent is started and
        // the failure callback fires.
        if (checkPlayServices() && mGoogleSignInClient != null) {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            // The result comes back through onActivityResult with RC_SIGN_IN.
            mActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
        } else if (googleLoginCallBack != null) {
            googleLoginCallBack.onGoogleLoginFail("google sign in unavailable");
        }
    }

    /**
     * Signs out only if a client was built; the completion listener is bound to mActivity and
     * notifies no callback.
     */
    public void signOut() {
        if (null != mGoogleSignInClient) {
            mGoogleSignInClient.signOut()
                    .addOnCompleteListener(mActivity, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            boolean successful = task.isSuccessful();
                        }
                    });
        }
    }

    /**
     * Returns false only when Play Services is unavailable and the problem is not user-resolvable.
     * A resolvable problem shows the Play Services error dialog and still returns true, so signIn
     * goes on to start the intent; any exception also returns true.
     */
    private boolean checkPlayServices() {
        try {
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            int resultCode = apiAvailability.isGooglePlayServicesAvailable(mActivity);
            if (resultCode != ConnectionResult.SUCCESS) {
                if (apiAvailability.isUserResolvableError(resultCode)) {
                    apiAvailability.getErrorDialog(mActivity, resultCode,
                            PLAY_SERVICES_RESOLUTION_REQUEST).show();
                } else {
                    Log.i(TAG, "This device is not supported.");
                    return false;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }

    /**
     * Unlike checkPlayServices, this returns true only for code 0 (ConnectionResult.SUCCESS),
     * shows no dialog and returns false on an exception. Its parameter shadows the mActivity
     * field.
     */
    public boolean checkGoogleServices(Activity mActivity) {
        boolean flag = false;
        try {
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            int result = apiAvailability.isGooglePlayServicesAvailable(mActivity);
            if (result == 0) {
                flag = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return flag;
    }

}
