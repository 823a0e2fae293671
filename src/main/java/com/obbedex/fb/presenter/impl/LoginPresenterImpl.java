/*
 * Connects a Facebook LoginButton to the server login and reports results through
 * FBRequestLoginCallback. initFacebookLogin stores the login settings in fields, puts a new
 * CallbackManager on the shared FBHelper instance and registers mFacebookCallback on the button.
 * When the SDK login yields an access token, that callback starts the model request using the
 * stored settings. Server replies arrive in onSuccess and onError, which route by request code to
 * the login callback or the try-change callback. Each route uses the callback saved by its own
 * entry method, so that method must run before its replies arrive.
 */
package com.obbedex.fb.presenter.impl;

import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.obbedex.fb.FBHelper;
import com.obbedex.fb.callback.FBRequestLoginCallback;
import com.obbedex.fb.model.ILoginModel;
import com.obbedex.fb.model.impl.LoginModelImpl;
import com.obbedex.fb.presenter.ILoginPresenter;
import com.obbedex.http.callback.BaseResultCallbackListener;
import okhttp3.Call;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Login flow: Facebook SDK login (requestCode 2) followed by the server login, and a later
 * try-change login (requestCode 3) with the settings it is given.
 */
public class LoginPresenterImpl implements ILoginPresenter, BaseResultCallbackListener {

    private final static String TAG = "LoginPresent_TAG";

    /**
     * Default model; setILoginModel replaces it for requests started afterwards.
     */
    private ILoginModel mILoginModel = new LoginModelImpl();

    public void setILoginModel(ILoginModel ILoginModel) {
        mILoginModel = ILoginModel;
    }
    private boolean isRegisteredCallback = false;

    @Override
    public void initFacebookLogin(LoginButton loginButton, String loginUrl,
                                  String passPortToken, boolean isTryChange, String channel, Map<String, String> baseParams,
                                  FBRequestLoginCallback callback) {

        mFbLoginUrl = loginUrl;
        mCurrentPassPortToken = passPortToken;
        this.isTryChange = isTryChange;
        mChannel = channel;
        mBaseFoundationParamsMap = baseParams;
        mFbRequestLoginCallback = callback;
        // The manager is kept on the shared FBHelper instance, and each call replaces the one
        // stored there; the button is registered on this new manager.
        FBHelper.getDefaultInstance().getCallbackManagerInfo().loginWithSDKCallbackManager = CallbackManager.Factory.create();
        // The login asks for profile, email and friend-list permissions.
        List<String> permissionNeeds = Arrays.asList("public_profile", "email", "user_friends");

        loginButton.setPermissions(permissionNeeds);
        loginButton.registerCallback(
                FBHelper.getDefaultInstance().getCallbackManagerInfo().loginWithSDKCallbackManager, mFacebookCallback);
    }

    private FacebookCallback<LoginResult> mFacebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {

            Log.i(TAG, "onSuccess: login result =" + loginResult);

            // A success without an access token is still reported as a failure, and no server
            // request is made.
            if (loginResult.getAccessToken() == null) {

                Log.i(TAG, "fb login fail accessToken is null");
                mFbRequestLoginCallback.onFail("fb login fail accessToken is null");
            } else {

                // beforeRequest fires just before the server login, which reuses the settings
                // saved by initFacebookLogin and tags its reply with request code 2.
                mFbRequestLoginCallback.beforeRequest();

                //执行真正的登录接口，并且将结果实时返回
                mILoginModel.requestFacebookLogin(mFbLoginUrl,
                        mCurrentPassPortToken, isTryChange,
                        mChannel, mBaseFoundationParamsMap, 2,
                        LoginPresenterImpl.this);
            }
        }

        @Override
        public void onCancel() {
            Log.i(TAG, "onCancel: ");
            mFbRequestLoginCallback.onFail("user cancel");
        }

        @Override
        public void onError(FacebookException e) {
            Log.i(TAG, "onError: ");
            mFbRequestLoginCallback.onFail("fb login exception :" + e.getMessage());
        }
    };

    /**
     * Settings saved by initFacebookLogin and read when the SDK login succeeds; a later
     * initFacebookLogin call overwrites them.
     */
    private String mFbLoginUrl;
    private String mCurrentPassPortToken;
    private boolean isTryChange;
    private String mChannel;
    private Map<String, String> mBaseFoundationParamsMap;
    private FBRequestLoginCallback mFbRequestLoginCallback;
    /**
     * Set only by requestFacebookTryChange and used only for replies with request code 3.
     */
    private FBRequestLoginCallback mFbRequestTryChangeCallback;
    private FBRequestLoginCallback mFbLoginOnlyCallback;

    @Override
    public void onSuccess(Object backResult, int requestCode, String requestMsgId) {

        Log.i(TAG, "game login onSuccess: ");

        // Code 2 is the login started after SDK success and code 3 is the try-change request; any
        // other code is dropped without a callback.
        switch (requestCode) {

            case 2:
                // The result is cast to String, so the model must deliver the server body as text.
                mFbRequestLoginCallback.onSuccess((String) backResult);
                break;

            case 3:

                mFbRequestTryChangeCallback.onSuccess((String) backResult);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Call call, String errorCode, Exception e, int requestCode, String requestMsgId) {

        switch (requestCode) {

            case 2:
                // Both branches read e.getMessage(), so these error replies expect a non-null
                // exception.
                mFbRequestLoginCallback.onFail("fb login fail error code=" + errorCode + ",msg=" + e.getMessage());
                break;

            case 3:
                mFbRequestTryChangeCallback.onFail("fb try change fail error code=" + errorCode + ",msg=" + e.getMessage());
                break;
            default:
                break;
        }

    }

    @Override
    public void requestFacebookTryChange(String loginUrl,
                                         String passPortToken, boolean isTryChange, String channel, Map<String,
            String> baseParams, FBRequestLoginCallback callback) {

        // Unlike the login route, this request takes its settings as arguments instead of fields,
        // so it leaves the stored login settings unchanged; each call replaces the previous
        // try-change callback.
        mFbRequestTryChangeCallback = callback;
        mFbRequestTryChangeCallback.beforeRequest();
        mILoginModel.requestFacebookLogin(loginUrl,
                passPortToken, isTryChange,
                channel, baseParams, 3, this);
    }

}
