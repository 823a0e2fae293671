/*
 * Acts as the game-facing SDK entry point: one lazily created instance that the game calls for
 * init, login, logout, account switching, Facebook sharing, customer service and activity
 * lifecycle hooks. initSdk first requests storage permissions, and whatever the user answers,
 * interruptInit fills AppInfoData, sets up Facebook and Google login, runs the init presenter,
 * registers on the EventBus and may show the login dialog. SDK events posted on the bus then come
 * back into onEventMainThread, which forwards each to the game's listener and then drives the
 * dock, logout and process exit. Login state is kept in the BJMGFSDKTools and BaseSdkTools
 * singletons, and login and tryChange stay inert until the init-success event sets mIsSdkInit.
 */
package com.obbedex.ft_sdk_tw.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.login.LoginManager;
import com.jalvivel.cs.app.CSHelper;
import com.jalvivel.cs.model.entity.CSConfig;
import com.jalvivel.foundation.bean.AppGameInfo;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.bean.PayOrderData;
import com.jalvivel.foundation.config.EnvConstants;
import com.jalvivel.foundation.event.BJMGFSdkEvent;
import com.jalvivel.foundation.event.SdkListenter;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.tools.PayTools;
import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.jalvivel.foundation.utils.LanguageUtil;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.foundation.utils.Utility;
import com.jalvivel.sdkrule.AccountAndPassportRuleHelper;
import com.obbedex.component.googlelogin.app.GoogleHelpSDK;
import com.obbedex.fb.FBHelper;
import de.greenrobot.event.EventBus;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.app.tools.DockTypeTools;
import com.obbedex.ft_sdk_tw.model.entity.UserData;
import com.obbedex.ft_sdk_tw.presenter.init.impl.InitSDKPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.ui.dock.DockManagerBeta;
import com.obbedex.ft_sdk_tw.utils.AccountSDUtil;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.utils.SdkUtils;
import com.obbedex.ft_sdk_tw.utils.SpUtil;
import com.obbedex.ft_sdk_tw.utils.facebook.FacebookFriendsUtil;
import com.obbedex.ft_sdk_tw.utils.facebook.FacebookLoginUtil;
import com.obbedex.ft_sdk_tw.utils.facebook.FacebookShareUtil;
import com.obbedex.ft_sdk_tw.utils.facebook.FriendListCallBack;
import com.obbedex.ft_sdk_tw.widget.ExitDialog;
import com.dratetor.sdkpermission.EasyPermission;
import com.dratetor.sdkpermission.PermissionResultCallBack;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.Locale;

public class BJMGFSdk {

    /**
     * Its length, two characters, sets how many trailing characters getTryPassportPostfix cuts
     * from the current passport.
     */
    public static final String TRY_LOGIN_PASSPORT_POSTFIX = "@t";
    /**
     * Created on the first getDefault call and reused afterwards; block is the lock that guards
     * this creation.
     */
    private static BJMGFSdk instance;
    public static boolean isDockTo;

    private final String TAG = BJMGFSdk.class.getSimpleName();
    /**
     * Request code passed when event 6 opens the system Wi-Fi settings screen.
     */
    private final int NETWORK_REQUESTCODE = 100;

    /**
     * Cleared by the switch-account and close-dock events and by logout.
     */
    public boolean ISGOOGLEPLUSLOGIN = false;
    /**
     * Starts true and is set to false only by logout.
     */
    public boolean ISGOOGLENEEDINIT = true;
    EventBus eventBus = EventBus.getDefault();
    private PayTools payTools = PayTools.getInstance();
    private BJMGFSDKTools tools = BJMGFSDKTools.getInstance();
    /**
     * Built with the instance, but it is attached to an activity only when the init-success event
     * calls createDock.
     */
    private DockManagerBeta dockManager = new DockManagerBeta();
    /**
     * Holds the SDK dialog shown most recently; login, tryChange and quit replace it,
     * interruptInit checks it so that a second type-1 dialog is not opened, and event 16 passes it
     * to SdkUtils.
     */
    private BJMGFDialog bjmgfDialog;
    private SdkListenter mSdkListenter;
    private static final Object block = new Object();
    private PayOrderData payOrderData;
    /**
     * Written only by setGameLoginStatus; the game-login checks in this class read BJMGFSDKTools
     * instead.
     */
    private Boolean IsGameLoggedIn = false;
    private UserData userPersonalData;
    private CallbackManager callbackManager;
    public boolean isShowGoogleIcon;
    /**
     * Never reassigned here, so getType returns 2; the sdkType argument of initSdk goes to
     * DockTypeTools instead.
     */
    private int type = 2;
    /**
     * Becomes true only when event 15 (init success) arrives, and login and tryChange check it.
     */
    private boolean mIsSdkInit = false;
    /**
     * Null until initSdk runs; dialogs, the dock, Facebook calls and exitApp all use this stored
     * activity rather than the context passed to each method.
     */
    public Activity activity;
        private String mGameCode;

    /**
     * Private so that getDefault is the only way to obtain the SDK.
     */
    private BJMGFSdk() {
        LogProxy.setPrefixName("BJMGFSdk");
        payTools = PayTools.getInstance();
        LogProxy.i(TAG, "BJMGFSdk created");
    }

    /**
     * Checks instance, then checks again under the lock, so two threads racing on the first call
     * still see one object created.
     */
    public static BJMGFSdk getDefault() {
        if (null == instance) {
            synchronized (block) {
                if (null == instance) {
                    instance = new BJMGFSdk();
                }
            }
        }
        return instance;
    }

    /**
     * true = Enable Log
     * false = Disable Log
     */
    public static void setDebugMode(boolean isDgbMode) {
        LogProxy.setDebugMode(isDgbMode);
    }

    /**
     * get try passport postfix
     *
     * @return the last two characters of the current passport
     */
    public static String getTryPassportPostfix() {
        // Example: passport "abc@t" has length 5, so substring(3, 5) returns "@t"; an id shorter
        // than two characters makes substring throw.
        String pp = BaseSdkTools.getInstance().getCurrentPassPort().getPp();
        return pp.substring(pp.length() - TRY_LOGIN_PASSPORT_POSTFIX.length(), pp.length());
    }

    public void setIsShowGoogleLoginIcon(boolean isShowGoogleLoginIcon) {
        this.isShowGoogleIcon = isShowGoogleLoginIcon;
    }

    /**
     * greenrobot EventBus calls this on the main thread for every BJMGFSdkEvent posted while the
     * instance is registered. The game's listener sees each id first, including ids the switch
     * below does not handle.
     */
    public void onEventMainThread(final BJMGFSdkEvent event) {
        LogProxy.i(TAG, "BJMGFSdkEvent " + event.getEventId() + "eventValue:" + event.getEventNum());
        if(mSdkListenter != null){
            mSdkListenter.onBJMGFEvent(event.getEventId(),event.getEventNum());
        }
        switch (event.getEventId()) {
            case 30:
                LogProxy.i(TAG, "token_expired");
                // An expired token logs the user out, with the stored activity as the context for
                // clearing the saved token.
                logout(activity);
                break;
            case 43:
                LogProxy.i(TAG, "facebook login success");
                break;
            case 46:
                LogProxy.i(TAG, "get first  prefs");
                break;

            case 14:
                LogProxy.d(TAG, "welcome show");
                // The welcome event is what brings the dock up after a successful login.
                dockManager.openDock();
                break;

            case 21:
                LogProxy.i(TAG, "App restart ");
                break;

            case 10:
                BJMGFSDKTools.getInstance().isRegister = true;
                LogProxy.i(TAG, "register success");
                break;
            case 3:
                LogProxy.i(TAG, "APP_LOGIN_SUCCESS");
                // Refreshes the saved account list using the dock's activity, which is set when
                // the dock is created.
                AccountSDUtil.getInstance().updateAccountList(dockManager.getActivity());
                break;
            case 7:
                LogProxy.i(TAG, "APP_LOGIN_FAIL");
                break;
            case 8:
                // Event 8 is also posted by logout itself, so this branch runs only the local
                // reset and does not call logout again.
                LogProxy.i(TAG, "switch account");
                clearFacebookInfo();
                BJMGFSDKTools.getInstance().ISFACEBOOKLOGIN = false;
                BJMGFSDKTools.getInstance().setGameLoginStatus(false);
                ISGOOGLEPLUSLOGIN = false;
                dockManager.closeDock();
                break;
            // Same reset as event 8, plus a full logout; logoutOnlySDK posts this event.
            case 4:
                LogProxy.i(TAG, "close dock");
                clearFacebookInfo();
                BJMGFSDKTools.getInstance().ISFACEBOOKLOGIN = false;
                BJMGFSDKTools.getInstance().setGameLoginStatus(false);
                ISGOOGLEPLUSLOGIN = false;
                dockManager.closeDock();
                logout(activity);
                break;

            case 19:
                LogProxy.i(TAG, "recharge success");
                break;

            case 20:
                LogProxy.i(TAG, "recharge fail");
                break;

            case 16:
                LogProxy.i(TAG, "recharge perfect data");
                // Opens the try-change dialog through SdkUtils and hands over the current dialog
                // field.
                SdkUtils.showTryChangeDialog(activity, 200, bjmgfDialog);
                break;
            case 15:
                LogProxy.d(TAG, "App init Success");
                // Ordering rule: the dock is created only after init succeeds, because createDock
                // needs the activity that initSdk stored.
                mIsSdkInit = true;
                createDock();
                break;
            case 2:
                exitApp();
                break;
            case 5:
                // Event 5, posted by the exit dialog, removes the dock before the process is
                // ended.
                dockManager.removeDock();
                exitApp();
                break;

            case 6:
                // Skipped when no activity has been stored yet, since there is nothing to start
                // the settings screen from.
                if(activity != null)
                activity.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS),
                        NETWORK_REQUESTCODE);
                break;
            case 13:
                // Shows the message badge on the dock only while the offline-message flag is set.
                if (BJMGFSDKTools.getInstance().getOfflineMsgFlag()) {
                    dockManager.notifyMessage();
                }
                break;
        }
    }

    /**
     * Runs after interruptInit has filled AppInfoData. Registration is skipped when a user is
     * already online or the instance is already registered; EventBus throws if the same subscriber
     * registers twice, and with an online user no events reach onEventMainThread.
     */
    private void initSdk(Activity activity, String appId, String appKey, String channel, int
            screenOrientation) {
        this.activity = activity;
        checkUuid();
        InitSDKPresenterImpl initSDKPresenterImpl = new InitSDKPresenterImpl(activity, null);
        initSDKPresenterImpl.initSDK(activity);
        if (!BJMGFSDKTools.getInstance().isCurrUserStatusOnLine() && !eventBus
                .isRegistered(this)) {
            eventBus.register(this);
        }
    }


    /**
     * Arguments are handed to interruptInit by position, so platformId, onLine, channel,
     * userInner, sdkType, wapRecharge and platform arrive there as channel, developerModel,
     * dataChannelModel, env, type, isWapRechargeAvalible and buildSign. Init proceeds only after
     * the permission prompt reports back.
     */
    public void initSdk(final Activity activity, final String appId,
                        final String appKey, final String platformId,
                        final boolean onLine, final String channel, final
                        int screenOrientation,
                        final SdkListenter sdkListenter, final int userInner, final int isInReview,
                        final int sdkType, final int wapRecharge, final int platform,
                        final String gameCode) {

        // initialization continues whatever the permission result is
        BaseSdkTools.getInstance().setPermission(EasyPermission.with(activity, new PermissionResultCallBack() {
            // Each of the three callbacks makes the same interruptInit call, so the outcome of the
            // prompt never blocks init.
            @Override
            public void onBasicPermissionSuccess() {

                interruptInit(activity, appId, appKey, platformId, onLine, channel,
                        screenOrientation, sdkListenter, userInner, isInReview, sdkType,
                        wapRecharge, platform, gameCode);

            }

            @Override
            public void onBasicPermissionFailed() {

                interruptInit(activity, appId, appKey, platformId, onLine, channel,
                        screenOrientation, sdkListenter, userInner, isInReview, sdkType,
                        wapRecharge, platform, gameCode);

            }

            @Override
            public void onBasicPermissionFailedNeedRational() {
                interruptInit(activity, appId, appKey, platformId, onLine, channel,
                        screenOrientation, sdkListenter, userInner, isInReview, sdkType,
                        wapRecharge, platform, gameCode);
            }
        }));


        // Reads back the EasyPermission object stored just above and asks for both storage
        // permissions at once; the callbacks above run with the result.
        BaseSdkTools.getInstance().getPermission().permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).code(3158).request();

    }

    /**
     * Stores the activity, listener and config, then prepares the login providers, and only then
     * runs the core initSdk. Finally it creates the Facebook CallbackManager and loads saved
     * accounts.
     */
    private void interruptInit(final Activity activity, String appId,
                               String appKey, String channel,
                               boolean developerModel, String dataChannelModel, int
                                       screenOrientation,
                               final SdkListenter sdkListenter, int env, int isInReview, final
                               int type, int
                                       isWapRechargeAvalible, int buildSign, String gameCode) {
        this.activity = activity;
        this.mSdkListenter = sdkListenter;
        this.setGameCode(gameCode);
        AppInfoData.setAppSecret("YOUR_APP_SECRET");
        AppInfoData.setPlatformId(channel);
        AppInfoData.setGameVersion(AppInfoData.gameVersion);
        AppInfoData.setChannel(dataChannelModel);
        AppInfoData.setScreenOrientation(screenOrientation);
        AppInfoData.setAppId(appId);
        AppInfoData.setAppKey(appKey);
        AppInfoData.setProductId(gameCode);
        // The env argument (userInner from the public initSdk) picks the server environment.
        setServerEnvAndLocalLanguage(env);
        AccountAndPassportRuleHelper accountAndPassportRuleHelper = AccountAndPassportRuleHelper.INSTANCE;
        accountAndPassportRuleHelper.init(activity);
        // The account and passport rules are set up with the activity and then fixed to the "tw"
        // language.
        AccountAndPassportRuleHelper.INSTANCE.setLanguage("tw");

        //init DockType
        DockTypeTools.getInstance().setType(type);
        //init wap recharge style
        BJMGFSDKTools.getInstance().setWapRecharge(isWapRechargeAvalible);

        // Turns on Facebook SDK debug output for app-event logging.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        FBHelper.getDefaultInstance().init();
        // Google login is set up only if setIsShowGoogleLoginIcon(true) was called before initSdk,
        // so that call has to come first.
        if(isShowGoogleIcon) {
            GoogleHelpSDK.getInstance().initGoogleLogin(activity);
        }
        LogProxy.i(TAG, "sdktype =" + type +
                ",appId= " + appId + " appkey = " + appKey +
                "productId = " + gameCode +
                "wapRecharge= " + isWapRechargeAvalible + "platform= " + buildSign +
                "channel=" + dataChannelModel + "adcode=" + AppInfoData.adCode +
                "sdkversion ="+AppInfoData.getVersion());

        initSdk(activity, appId, appKey, dataChannelModel, screenOrientation);

        // With no user online, the type-1 dialog opens at once, unless the current dialog is
        // already of that type.
        if (!BJMGFSDKTools.getInstance().isCurrUserStatusOnLine() && !BJMGFSDKTools.getInstance()
                .checkDialogType(bjmgfDialog, 1)) {
            bjmgfDialog = new BJMGFDialog(activity, activity, 1);
            bjmgfDialog.show();
        }

        // Created only here, so the Facebook login result (request 64206) in onActivityResult
        // depends on init having run.
        callbackManager = CallbackManager.Factory.create();
        AccountSDUtil.getInstance().initAccountInfo(activity);

    }

    /**
     * Keeps the role details in AppGameInfo, which openCustomService reads later. The game-login
     * flag set here is what openLshInvite and openLshPrize require.
     */
    public void enterGame(
            String serverID,
            String serverName,
            String roleID,
            String roleName,
            String roleLevel,
            String partyId,
            String partyName,
            String professionId) {

        AppGameInfo.getInstance().setServerId(serverID);
        AppGameInfo.getInstance().setServerName(serverName);
        AppGameInfo.getInstance().setRoleId(roleID);
        AppGameInfo.getInstance().setRoleName(roleName);
        AppGameInfo.getInstance().setUnionId(partyId);
        AppGameInfo.getInstance().setRoleLevel(roleLevel);
        AppGameInfo.getInstance().setUnionName(partyName);
        AppGameInfo.getInstance().setProfessionId(professionId);
        LogProxy.d(TAG, "entergame ,server Name = " + serverName + "serverID = " + serverID + "roleId =" + roleID + "roleName" + "=" + roleName + "roleLevel=" + roleLevel + "partyId = " + partyId + "partyName" + "=" + partyName + "professionId =" + professionId);
        BJMGFSDKTools.getInstance().setGameLoginStatus(true);

    }

    /**
     * Has no body, so nothing is stored; enterGame is the call that records server and role data.
     */
    public void setServerAndRole(
            String serverID,
            String serverName,
            String roleID,
            String roleName,
            String roleLevel) {
    }

    /**
     * Changes only the level and keeps the rest of the stored role data.
     */
    public void updateRoleInfo(String roleLevel) {
        AppGameInfo.getInstance().setRoleLevel(roleLevel);
    }

    /**
     * Builds the dock on the stored activity and shows it only if a user is already online;
     * otherwise it stays closed until a later event opens it.
     */
    private void createDock() {
        dockManager.createDock(activity, activity);
        if (BJMGFSDKTools.getInstance().isCurrUserStatusOnLine()) {
            dockManager.openDock();
        } else {
            dockManager.closeDock();
        }
    }

    public DockManagerBeta getDockManager() {
        return this.dockManager;
    }

    private void checkUuid() {
    }

    private void setServerEnvAndLocalLanguage(int env) {
        // Example: env 1 selects TEST; 0, 2 or any other value selects PRODUCE. The language is
        // always "tw".
        AppInfoData.setGlobalEnv(env == 1 ? EnvConstants.TEST : EnvConstants.PRODUCE);
        AppInfoData.setLanguage("tw");
    }

    /**
     * Shows a confirm dialog whose OK button ends the process and whose Cancel button only closes
     * the dialog.
     */
    public void sdkExit(final Activity activity) {
        final ExitDialog dialog = new ExitDialog(activity);
        dialog.setTitle(SdkUtils.getString(activity, "bjmgf_sdk_login_out_quitGameBtnStr"));
        dialog.setMessage(SdkUtils.getString(activity, "bjmgf_sdk_login_out_quitBtnStr"));

        dialog.setPositiveButton(SdkUtils.getString(activity, "bjmgf_sdk_dock_dialog_btn_ok_str")
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posted from a click on the main thread, event 5 reaches
                        // onEventMainThread at once while the instance is registered. That handler
                        // removes the dock and exits, so the exit also happens through the direct
                        // exitApp call when the instance is not registered.
                        eventBus.post(new BJMGFSdkEvent(5));
                        dialog.dismiss();
                        exitApp();
                    }
                });
        dialog.setNegativeButton(SdkUtils.getString(activity, "bjmgf_sdk_dock_dialog_btn_cancel_str")
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    public void onStart() {

        LogProxy.d(TAG, "bjmgfsdk onstart");
    }

    public void onStop() {
        LogProxy.d(TAG, "bjmgf sdk onstop");

    }

    /**
     * Unregisters from the bus first, then finishes the stored activity if there is one, then
     * kills the process, so code placed after a call to this does not run.
     */
    private void exitApp() {
        closeSdk();
        if(activity != null) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Opens the type-7 login dialog only when init has succeeded, the call is not a fast repeat
     * tap and no user is online; otherwise the call returns without doing anything.
     */
    public void login(Context context) {
        LogProxy.i(TAG, "login start ");

        if (mIsSdkInit && !Utility.isFastDoubleClick() && !BJMGFSDKTools.getInstance()
                .isCurrUserStatusOnLine) {
            bjmgfDialog = new BJMGFDialog(activity, activity, 7);
            bjmgfDialog.show();
        }
    }


    public void facebookLogin() {
        LogProxy.i(TAG, "facebookLogin : ");
        // Points the login helper at the stored activity with no extra callbacks before starting
        // the Facebook login.
        FacebookLoginUtil.getInstance().init(activity, null, null);
        FacebookLoginUtil.getInstance().loginFacebook();
    }

    /**
     * Mirror of login: the type-8 dialog opens only while a user is online.
     */
    public void tryChange(Context context) {
        if (mIsSdkInit && !Utility.isFastDoubleClick() && BJMGFSDKTools.getInstance()
                .isCurrUserStatusOnLine) {
            bjmgfDialog = new BJMGFDialog(activity, activity, 8);

            bjmgfDialog.show();
        }
    }

    /**
     * Unlike login, this does not wait for init; it only ignores fast repeat taps before showing
     * the type-2 dialog.
     */
    public void quit(Context context) {
        if (Utility.isFastDoubleClick()) {
            return;
        }
        bjmgfDialog = new BJMGFDialog(activity, activity, 2);
        bjmgfDialog.show();
    }

    /**
     * The session reset runs only for an online user: state and passport are cleared, event 8 is
     * posted, and the dock closes. The Facebook and Google sign-outs and the flag resets below run
     * on every call.
     */
    public void logout(Context context) {
        LogProxy.d(TAG, "sdk is logout");
        if (BJMGFSDKTools.getInstance().isCurrUserStatusOnLine) {
            BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(false);
            BJMGFSDKTools.getInstance().setCurrUserData(null);
            BaseSdkTools.getInstance().setCurrentPassPort(null);
            BJMGFSDKTools.getInstance().setGameLoginStatus(false);
            AppGameInfo.getInstance().clearCurrGameInfo();
            // Overwrites the saved token with an empty string so that it is not reused at the next
            // start.
            SpUtil.setStringValue(context, "CURRENT_USERA_TOKEN", "");
            eventBus.post(new BJMGFSdkEvent(8));
            dockManager.closeDock();
        }
        BJMGFSDKTools.getInstance().setFBAccessToken(null);
        LoginManager.getInstance().logOut();
        // Google sign-out runs only when Google login was set up, which depends on the same flag
        // as the init step.
        if (isShowGoogleIcon) {
            GoogleHelpSDK.getInstance().signOut();
        }
        BJMGFSDKTools.getInstance().ISFACEBOOKLOGIN = false;
        ISGOOGLEPLUSLOGIN = false;
        ISGOOGLENEEDINIT = false;
        this.clearFacebookInfo();
    }

    /**
     * Needs a game login recorded by enterGame; otherwise a toast asks for one instead of opening
     * the type-11 dialog.
     */
    public void openLshInvite(Context ctx) {
        if (BJMGFSDKTools.getInstance().isGameLogin()) {
            new BJMGFDialog(ctx, activity, 11).show();
        } else {
            ToastUtil.showMessage(ctx, ctx.getString(ReflectResourceId.getStringId(ctx, "bjmgf_sdk_game_login_need")));
        }
    }

    /**
     * Same guard as openLshInvite, with the type-12 dialog.
     */
    public void openLshPrize(Context ctx) {
        if (BJMGFSDKTools.getInstance().isGameLogin()) {
            new BJMGFDialog(ctx, activity, 12).show();
        } else {
            ToastUtil.showMessage(ctx, ctx.getString(ReflectResourceId.getStringId(ctx, "bjmgf_sdk_game_login_need")));
        }
    }

    public void setIsOpenAppCheckUpdate(boolean isOpenAppCheckUpdate) {
        BJMGFSDKTools.getInstance().setIsOpenAppCheckUpdate(isOpenAppCheckUpdate);
    }

    public void GooglePlusUnlock(final String achievementId) {
    }

    public void GooglePlusIncrement(final String achievementId, final int numSteps) {
    }

    public void showLeaderboard(final String leaderboardID) {
    }

    public void sendLeaderboardScore(final String leaderboardID, final long score) {
    }

    public void openAchievements() {
    }

    /**
     * Requires an online user, then collects the FAQ and service domains, the role data from
     * enterGame and the passport. It builds a CSConfig from them and opens the customer service
     * screen.
     */
    public void openCustomService(Activity activity) {
        if(!BJMGFSDKTools.getInstance().isCurrUserStatusOnLine){
            Toast.makeText(activity,activity.getResources().getString(ReflectResourceId.getStringId(
                    activity,"ft_intl_sdk_please_login_first")),Toast.LENGTH_SHORT).show();
            return;
        }
        BJMGFActivity.canLandscape = true;
        BJMGFActivity.canLandscape = true;

        String faqVersion = BaseDomainUtility.getInstance().getFAQVersion(activity);
        String faqUrl = BaseDomainUtility.getInstance().getFAQDomain(activity);
        String tripartite = BaseDomainUtility.getInstance().getCustomeServiceDomain(activity);
        String serverName = AppGameInfo.getInstance().getServerName();
        String roleName = AppGameInfo.getInstance().getRoleName();
        String serverId = AppGameInfo.getInstance().getServerId();
        String roleId = AppGameInfo.getInstance().getRoleId();

        String gameId = AppInfoData.getAppId();
        // Role fields that are null or empty become "", so the builder never receives null for
        // them.
        serverName = TextUtils.isEmpty(serverName) ? "" : serverName;
        serverId = TextUtils.isEmpty(serverId) ? "" : serverId;
        roleName = TextUtils.isEmpty(roleName) ? "" : roleName;
        roleId = TextUtils.isEmpty(roleId) ? "" : roleId;
        PassPort passPort = BaseSdkTools.getInstance().getCurrentPassPort();
        // Without a current passport, both the user id and the passport are sent as "".
        String userId = passPort == null ? "" : passPort.getUid();
        String passport = passPort == null ? "" : passPort.getPp();
        // customer service always runs in Traditional Chinese
        LanguageUtil.resetLanguage(activity, Locale.TAIWAN);
        // Saves the language choice so the "tw" locale is also stored under SP_LANGUAGE_KEY.
        SpUtil.setStringValue(activity, "SP_LANGUAGE_KEY", "tw");
        String hotline = BaseDomainUtility.getInstance().getQueryRoleUrl(activity);
        // Hot questions are shown only when the stored type is exactly the string "1".
        boolean isShowHot = "1".equals(BaseDomainUtility.getInstance().getHotQuestionType(activity));
        // -1 equals Android's SCREEN_ORIENTATION_UNSPECIFIED, so the image picker follows the
        // device orientation.
        SelectionSpec.getInstance().orientation = -1;
        // The locale is read after resetLanguage, so the config always gets the Taiwan locale set
        // above.
        new CSConfig.Builder()
                .faqUrl(faqUrl)
                .faqVer(faqVersion)
                .gameId(gameId)
                .passport(passport)
                .productId(AppInfoData.getProductId())
                .requestGameServerAndRoleUrl(hotline)
                .sdkId(AppInfoData.getChannel())
                .sdkVersion(AppInfoData.getVersion())
                .userId(userId)
                .roleId(roleId)
                .roleName(roleName)
                .serverId(serverId)
                .serverName(serverName)
                .isOversea(true)
                .isShowHotQuestion(isShowHot)
                .serviceCustomDomain(tripartite)
                .local(activity.getResources().getConfiguration().locale)
                .build();

        LogProxy.i(TAG, "csconfig:" + CSConfig.getInstance().toString());
        LogProxy.i("Change_Language", "openCustomService local=" +  activity.getResources().getConfiguration().locale);
        CSHelper.openCustomerService(activity);
    }


    /**
     * Sets only the local field; the state that other methods check is in BJMGFSDKTools.
     */
    public void setGameLoginStatus(final Boolean isGameLogin) {
        this.IsGameLoggedIn = isGameLogin;
    }

    public String getGameCode() {
        return mGameCode;
    }

    public void setGameCode(String mGameCode) {
        this.mGameCode = mGameCode;
    }

    /**
     * The dock is hidden while the game is paused, but only if a user is online.
     */
    public void onPause(final Activity activity) {


        LogProxy.i(TAG, "onPause");

        if (BJMGFSDKTools.getInstance().isCurrUserStatusOnLine()) {
            dockManager.hideDock();
        }


    }

    /**
     * Brings the dock back on resume for an online user, to undo the hide in onPause.
     */
    public void onResume(final Activity activity) {


        LogProxy.i(TAG, "onResume");
        if (BJMGFSDKTools.getInstance().isCurrUserStatusOnLine()) {
            dockManager.openDock();
        }


    }

    public void onDestroy(final Activity activity) {


        LogProxy.i(TAG, "onDestroy");


    }

    /**
     * After this no SDK events reach onEventMainThread; exitApp calls it before ending the
     * process.
     */
    public void closeSdk() {
        eventBus.unregister(this);
    }


    /**
     * Holds the callback from the last share or invite, which onActivityResult passes on for share
     * results.
     */
    FacebookCallback mFacebookCallback;

    /**
     * Remembers the callback so that onActivityResult can route the share result back to it.
     */
    public void share(String url, FacebookCallback facebookCallback) {
        mFacebookCallback = facebookCallback;
        LogProxy.d(TAG, "call facebook share ,contentUrl:" + url);
        FBHelper.getDefaultInstance().share(activity, url, facebookCallback);
    }


    public void shareFBImage(String path, FacebookCallback callback) {
        mFacebookCallback = callback;
        LogProxy.d(TAG, "call facebook shareFBImage ,contentUrl:" + path);
        FBHelper.getDefaultInstance().sharePhoto(path, activity, callback);
    }


    /**
     * Fast repeat taps are ignored; the invite uses appLink and the stored activity, while
     * previewImageUrl only appears in the log.
     */
    public void inviteFriend(String appLink, String previewImageUrl, FacebookCallback facebookCallback) {
        if (Utility.isFastDoubleClick()) {
            return;
        }
        LogProxy.d(TAG, "call invite,appLink = " + appLink + ",imageUrl = " + previewImageUrl);
        mFacebookCallback = facebookCallback;

        FBHelper.getDefaultInstance().inviteFriend(activity, null, appLink, facebookCallback);


    }

    /**
     * The callback is set before the request, so the result of the friend-list call has somewhere
     * to go.
     */
    public void sendFrindListRequest(FriendListCallBack callBack) {
        FacebookFriendsUtil.getInstance().setCallBack(activity, callBack);
        FacebookFriendsUtil.getInstance().sendRequestToGetFriendList();
    }

    public void isGoogleLogin(boolean mIsGoogleLogin) {
        BJMGFSDKTools.getInstance().setGoogleLoginShow(mIsGoogleLogin);
    }

    /**
     * Null until interruptInit has run.
     */
    public CallbackManager getCallbackManager() {
        return this.callbackManager;
    }


    /**
     * The game must forward its activity results here. Only the five listed request codes are
     * handled: share results also get the stored Facebook callback, and any other code is ignored.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        LogProxy.i(TAG, "onActivityResult : requestCode = " + requestCode + "; resultCode" + " =" +
                " " + responseCode);

        switch (requestCode) {
            case 64207://facebook
            case 64213://facebook
                FacebookShareUtil.getInstance().onActivityResult(requestCode, responseCode, data,
                        mFacebookCallback);
                break;
            case 64210://facebook game request (invite)
                FBHelper.getDefaultInstance().onActivityResult(requestCode, responseCode, data);
                break;
            case 9001:// google+
                GoogleHelpSDK.getInstance().onActivityResult(requestCode, responseCode, data);
                break;
            case 64206://facebook login
                callbackManager.onActivityResult(requestCode, responseCode, data);
                break;
        }
    }

    /**
     * Marks the user offline before posting event 4. When event 4 then calls logout, the online
     * branch is skipped, so the saved token and passport are kept and only the third-party
     * sign-outs and flag resets run.
     */
    public void logoutOnlySDK() {

        LogProxy.i(TAG, "logout only sdk");
        loginOutGoogle();
        setGameLoginStatus(false);
        BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(false);
        BJMGFSDKTools.getInstance().setGameLoginStatus(false);
        eventBus.post(new BJMGFSdkEvent(4));
    }

    public void loginOutGoogle() {
        GoogleHelpSDK.getInstance().signOut();
    }

    public UserData getUserPersonalData() {
        return userPersonalData;
    }

    public void setUserPersonalData(UserData userPersonalData) {
        this.userPersonalData = userPersonalData;
    }

    /**
     * True whenever a Facebook access token is stored, which logout and clearFacebookInfo reset to
     * null.
     */
    public boolean isFacebookLogin() {
        return (BJMGFSDKTools.getInstance().getFBAccessToken() == null) ? false : true;
    }

    public void clearFacebookInfo() {
        BJMGFSDKTools.getInstance().setFBAccessToken(null);
    }

    public int getType() {
        return type;
    }

    public Activity getActivity() {
        return activity;
    }

}
