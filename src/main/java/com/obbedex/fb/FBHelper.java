/*
 * Wraps the Facebook SDK through one lazily created shared instance, covering link and photo
 * sharing, game requests, login, reading the current account and friends, and opening the Facebook
 * page. Each flow that expects a result first stores a numeric event type and a fresh
 * CallbackManager in the shared CallbackManagerInfo. onActivityResult later uses that type to pick
 * which manager receives the Activity result, so only the most recently started flow gets it. init
 * must run before the friend-list and presenter-based login methods, because it creates the
 * presenters they delegate to.
 */
package com.obbedex.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.obbedex.fb.callback.FBRequestFriendListCallback;
import com.obbedex.fb.callback.FBRequestLoginCallback;
import com.obbedex.fb.model.entity.CallbackManagerInfo;
import com.obbedex.fb.presenter.IFriendListPresenter;
import com.obbedex.fb.presenter.ILoginPresenter;
import com.obbedex.fb.presenter.impl.FriendListPresenterImpl;
import com.obbedex.fb.presenter.impl.LoginPresenterImpl;
import com.obbedex.ft_logger.LogProxy;

import java.io.File;
import java.util.List;
import java.util.Map;

public class FBHelper {
    private static final String TAG = "FBHelper";
    // 页面状态,当前处于哪种状态下
    private int fbEventType;
    // 封装fb回调相关类
    private CallbackManagerInfo mCallbackManagerInfo;
    // 用户登录逻辑  基于fb sdk 实现
    private ILoginPresenter mILoginPresenter;
    // 好友列表信息
    private IFriendListPresenter mFriendListPresenter;
    /**
     * Created on the first call to getDefaultInstance and reused after that.
     */
    private static FBHelper INSTANCE;

    /**
     * Private so that instances come only from getDefaultInstance.
     */
    private FBHelper() {
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check under the class
     * lock stops two threads that both saw null from creating two instances.
     */
    public static FBHelper getDefaultInstance() {
        if (INSTANCE == null) {
            synchronized (FBHelper.class) {
                if(INSTANCE == null){
                    INSTANCE = new FBHelper();
                }
            }
        }
        return INSTANCE;
    }
    /**
     * Resets the event type to 0, which onActivityResult matches to no manager, and replaces both
     * presenters. requestPureFbFriendList, requestFriendList, requestFacebookTryChange and
     * initFacebookLoginWithSdk dereference these presenters, so init must be called before them.
     */
    public void init() {
        this.fbEventType = 0;
        this.mFriendListPresenter = new FriendListPresenterImpl();
        this.mILoginPresenter = new LoginPresenterImpl();
    }
    /**
     * Creates the holder on first use. The flow methods store new managers in its fields and
     * onActivityResult reads them back.
     */
    public CallbackManagerInfo getCallbackManagerInfo() {
        if (mCallbackManagerInfo == null) {
            mCallbackManagerInfo = new CallbackManagerInfo();
        }
        return mCallbackManagerInfo;
    }

    public void setIsDebugEnabled(boolean isDebugEnabled) {
        FacebookSdk.setIsDebugEnabled(isDebugEnabled);
    }

    /**
     * Must be called from the host Activity's onActivityResult, or no share, invite or login
     * callback here fires. Type 1 routes to the link-share manager, 2 to invite, 3 to the login
     * button, 4 to SDK login and 5 to photo share. For example, after sharePhoto the type is 5, so
     * sharePhotoCallbackManager gets the result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult: fbEventType=" + fbEventType);
        CallbackManager callbackManager = null;
        switch (this.fbEventType) {
            case 1:
                callbackManager = getCallbackManagerInfo().shareCallbackManager;
                break;
            case 2:
                callbackManager = getCallbackManagerInfo().inviteCallbackManager;
                break;
            case 3:
                callbackManager = getCallbackManagerInfo().loginCallbackManager;
                break;
            case 4:
                callbackManager = getCallbackManagerInfo().loginWithSDKCallbackManager;
                break;
            case 5:
                callbackManager = getCallbackManagerInfo().sharePhotoCallbackManager;
                break;
            default:
                break;
        }
        // Type 0 after init, any unmatched value, or a type whose manager was never created leaves
        // this null, and the result is dropped.
        if (callbackManager == null) {
            Log.e(TAG,"onActivityResult: callbackManager is null return !");
            return;
        }
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public AccessToken getAccessToken() {
        return AccessToken.getCurrentAccessToken();
    }

    /**
     * 分享到facebook
     * @param contentUrl 分享的网址
     */
    @Deprecated
    public void share(Activity activity, String contentUrl, String url, String key, FacebookCallback<Sharer.Result> callback) {
        // Set before the dialog opens so that the result coming back through onActivityResult is
        // routed to shareCallbackManager.
        this.fbEventType = 1;
        // A new manager is made on each call, so a callback registered by an earlier share no
        // longer receives results.
        getCallbackManagerInfo().shareCallbackManager = CallbackManager.Factory.create();
        // An empty or null contentUrl falls back to key. For example, contentUrl "" with a
        // non-empty key shares the key as the link.
        String shareUrl = TextUtils.isEmpty(contentUrl) ? key : contentUrl;
        //菜单样式分享链接
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(shareUrl))
                .build();
        //允许分享弹出对话框
        ShareDialog shareDialog = new ShareDialog(activity);
        Log.i(TAG, "share: " + getCallbackManagerInfo().shareCallbackManager);
        shareDialog.registerCallback(getCallbackManagerInfo().shareCallbackManager, callback);

        // When the dialog cannot show this content, nothing opens and this method reports nothing
        // to callback.
        boolean canShow = shareDialog.canShow(shareLinkContent);
        Log.d(TAG, "share dialog can show ? " + canShow);
        if (canShow) {
            shareDialog.show(shareLinkContent);
        }
    }

    public void share(Activity activity, String contentUrl, FacebookCallback<Sharer.Result> callback) {
        // Delegates with null url and key, so the shared link is contentUrl whenever it is
        // non-empty.
        share(activity, contentUrl, null, null, callback);
    }

    /**
     * 分享图片
     * @param bitmap 分享到图片
     */
    public void sharePhoto(final Bitmap bitmap, Activity activity, FacebookCallback<Sharer.Result> callback) {
        // Type 5 routes the later Activity result to sharePhotoCallbackManager, which is created
        // fresh on the next line.
        this.fbEventType = 5;
        getCallbackManagerInfo().sharePhotoCallbackManager = CallbackManager.Factory.create();
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();
        SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder().addPhoto(photo).build();
        ShareDialog dialog = new ShareDialog(activity);
        dialog.registerCallback(getCallbackManagerInfo().sharePhotoCallbackManager, callback);
        boolean canShow = dialog.canShow(sharePhotoContent);
        Log.d(TAG, "share dialog can show ? " + canShow);
        if (canShow) {
            dialog.show(sharePhotoContent);
        }
    }

    /**
     * 分享图片
     * @param filePath 分享到图片
     */
    public void sharePhoto(String filePath, Activity activity, FacebookCallback<Sharer.Result> callback) {
        Bitmap bitmap;
        File imageFile = new File(filePath);
        // A missing file only logs and returns early, without calling callback.
        if (imageFile.exists()) {
            bitmap = BitmapFactory.decodeFile(filePath);
        } else {
            Log.i(TAG,"sharePhoto: file not exists !");
            return;
        }
        sharePhoto(bitmap, activity, callback);
    }

    /**
     * 邀请好友
     * @param title 标题
     * @param message 内容
     */
    public void inviteFriend(Activity activity, String title, String message, FacebookCallback<GameRequestDialog.Result> callback) {
        // Type 2 plus a fresh inviteCallbackManager let onActivityResult hand the game request
        // result to callback.
        this.fbEventType = 2;
        getCallbackManagerInfo().inviteCallbackManager = CallbackManager.Factory.create();
        GameRequestDialog gameRequestDialog = new GameRequestDialog(activity);
        gameRequestDialog.registerCallback(getCallbackManagerInfo().inviteCallbackManager, callback);
        // The APP_NON_USERS filter limits the recipient picker to friends who do not use the app.
        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage(message)
                .setTitle(title)
                .setFilters(GameRequestContent.Filters.APP_NON_USERS)
                .build();
        boolean canShow = gameRequestDialog.canShow(content);
        Log.d(TAG, "invite friend can show?" + canShow);
        if (canShow) {
            gameRequestDialog.show(content);
        }
    }

    /**
     * 获取facebook账户下的用户信息
     * @param callback 回调(rawUserJson,response)
     */
    public void getFacebookAccountInfo(Activity activity, GraphRequest.GraphJSONObjectCallback callback) {
        // Uses the current token, so a prior login is needed. The response with id, name, email
        // and picture arrives asynchronously in callback.
        GraphRequest mRequest = GraphRequest.newMeRequest(getAccessToken(), callback);
        Bundle params = new Bundle();
        params.putString("fields", "id,name,email,picture");
        mRequest.setParameters(params);
        mRequest.executeAsync();
    }

    /**
     * 请求纯的fb的好友列表
     * @param callback 返回回调
     */
    public void requestPureFbFriendList(GraphRequest.Callback callback) {
        // Delegates to the friend-list presenter created in init.
        mFriendListPresenter.requestPureFBFriendList(callback);
    }

    /**
     * 可邀请的好友列表
     * @param callback 回调信息
     */
    public void requestInvitableFriends(GraphRequest.Callback callback) {
        // Asynchronous GET on the current user's invitable_friends edge with no extra parameters;
        // the raw response goes to callback.
        new GraphRequest(AccessToken.getCurrentAccessToken(),
                "/me/invitable_friends",
                null,
                HttpMethod.GET,
                callback
        ).executeAsync();
    }

    /**
     * 请求请某人加入弹窗
     * @param targetId 目标人uid
     * @param message 消息内容
     * @param title 请求对象id
     */
    public void requestFriendWithUid(Activity activity, List<String> targetId, String message, String title) {

        // Neither sets fbEventType nor registers a callback, so no callback in this class receives
        // this dialog's result.
        GameRequestDialog requestDialog = new GameRequestDialog(activity);

        // Sends to the users in targetId with the SEND action type, and passes the title argument
        // as the request's object id.
        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage(message)
                .setRecipients(targetId)
                .setActionType(GameRequestContent.ActionType.SEND)
                .setObjectId(title)
                .build();

        requestDialog.show(content);

    }


    /**
     * 被邀请者一定要有的信息 :picture,
     * id,name,first_name,last_name,link, 标识好友返回信息
     * @param callback 回调信息
     */
    public void requestFriendList(Context context,FBRequestFriendListCallback callback) {
       // Delegates to the presenter from init, which reports through callback.
       mFriendListPresenter.requestFriendList(context,callback);
    }

    /**
     * 初始化在fb里注册的账号,账号必须登录一次方可作用
     * @param permisson 授权信息
     * @param loginButton 所在login按钮
     * @param callbackRegister 注册回调
     */
    public void initFacebookLogin(String permisson, LoginButton loginButton,
                                  FacebookCallback<LoginResult> callbackRegister) {
        // Type 3 routes results to loginCallbackManager. The manager is replaced on every call, so
        // only the latest registered button callback fires.
        this.fbEventType = 3;
        getCallbackManagerInfo().loginCallbackManager = CallbackManager.Factory.create();
        /**
         * 加入其他读取权限
         */
        if (!TextUtils.isEmpty(permisson)) {
            // Comma-separated permissions, e.g. "email,public_profile" gives two entries. All
            // entries are passed to setPermissions together, without trimming spaces.
            String[] permissions = permisson.split(",");
            for (int i = 0; i < permissions.length; i++) {
                LogProxy.d(TAG, "facebook permisson:" + permissions[i]);
            }
            loginButton.setPermissions(permissions);
        }
        // Registered after the permissions are set. The callback fires only once onActivityResult
        // forwards the login result while type 3 is current.
        loginButton.registerCallback(getCallbackManagerInfo().loginCallbackManager, callbackRegister);
    }

    //使用facebook登录
    public void requestFbLoginImmediately(Context context, String permisson, final FBRequestLoginCallback callback) {
        // A button created in code and never placed in a layout; it is used only to drive the
        // login flow.
        LoginButton loginButton = new LoginButton(context);
        initFacebookLogin(permisson, loginButton, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                if (accessToken != null) {
                    // Only the token string is passed on, not the rest of the LoginResult.
                    callback.onSuccess(accessToken.getToken());
                } else {
                    // A success that carries no token is reported as a failure with this message.
                    String msg = "fb login fail accessToken is null";
                    Log.i(TAG, msg);
                    callback.onFail(msg);
                }

            }

            @Override
            public void onCancel() {
                // Cancelling is reported as a failure with a fixed message.
                callback.onFail("user cancel");
            }

            @Override
            public void onError(FacebookException error) {
                // SDK errors become a failure whose message is the exception text with a prefix.
                callback.onFail("fb login exception :" + error.getMessage());
            }
        });
        // Simulates a tap, which starts login with the permissions and callback set above. The
        // outcome arrives later through onActivityResult.
        loginButton.callOnClick();
    }


    /**
     * 请求登录信息  facebook尝试切换账号 如果历史账号存在则是自动登录不需要进行此操作
     * @param permisson 授权信息
     * @param requestUrl 请求url
     * @param needLogin 是否需要打开登录框
     */
    public void requestFacebookTryChange(String permisson, String requestUrl,
                                         final boolean needLogin, String packageName,
                                         Map<String, String> parmas, FBRequestLoginCallback callback) {

        // parmas must be non-null. Its "token" entry is passed as a separate argument as well as
        // inside the map.
        mILoginPresenter.requestFacebookTryChange(requestUrl, parmas.get("token"), needLogin, packageName, parmas, callback);

    }

    /**
     * 请求登录信息  facebook尝试切换账号
     */
    public void initFacebookLoginWithSdk(LoginButton loginButton, String permisson, String requestUrl,
                                         final boolean needLogin, String packageName, Map<String, String> parmas, FBRequestLoginCallback callback) {
        // Type 4 sends later Activity results to loginWithSDKCallbackManager. parmas must be
        // non-null for the token lookup.
        this.fbEventType = 4;
        mILoginPresenter.initFacebookLogin(loginButton, requestUrl, parmas.get("token"), needLogin, packageName, parmas, callback);
    }


    /**
     * facebook 登出
     */
    public void logout() {
        // Logs out through the SDK's shared LoginManager; fbEventType and the stored managers are
        // left unchanged.
        LoginManager.getInstance().logOut();
    }

    /**
     * fb主页链接
     * @param context 上下文
     */
    public void openFbGameHomePage(Context context,String fbWebUrl, String fbAppUrl) {
        final String FB_PACKAGE_NAME = "com.facebook.katana";
        String path;
        Uri uri;
        Intent facebookIntent;

        boolean has = false;
        PackageManager packageManager = context.getPackageManager();
        // A launch intent exists only when the Facebook app is installed, and then fbAppUrl is
        // used; otherwise fbWebUrl is opened, typically in a browser.
        Intent getIntent = packageManager.getLaunchIntentForPackage(FB_PACKAGE_NAME);
        if (getIntent != null) {
            path = fbAppUrl;
            has = true;
        } else {
            // 打开浏览器
            path = fbWebUrl;
        }
        uri = Uri.parse(path);
        if (has) {
            Log.i(TAG, "openFaceBook: app");
        } else {
            Log.i(TAG, "openFaceBook: browser");
        }
        // ACTION_VIEW lets the system choose the handler for the selected URI.
        facebookIntent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(facebookIntent);
    }


}
