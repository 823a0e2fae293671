/*
 * Drives the game's SDK commands end to end under Robolectric. Each test boots the app through
 * AppBoot and sends commands through SdkHelper. It fakes the account SDK's login, then reads the
 * Lua payloads and the requests the backend stub recorded. init boots and completes doInit, login
 * and pay wait for their Lua answer, and answer makes a callback request blocking. The static
 * channelReady flag carries state across tests in one JVM.
 */
package com.GF.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.appsflyer.AppsFlyerLib;
import com.dratetor.router.core.Util;
import com.dratetor.router.listener.RequestListener;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.protocol.lifecycle.EventManageProtocol;
import com.garvadex.sdk.SdkHelper;
import com.jalvivel.foundation.bean.AppGameInfo;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.event.BJMGFSdkEvent;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import app.AppBoot;
import de.greenrobot.event.EventBus;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.backend.BackendStub;

/**
 * The game's commands through SdkHelper / SDKProxyManager.SendToSDKProxy and the answers that reach
 * Lua. The account SDK's login is given as it reports it: the passport it keeps, then its event 3.
 */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {

    /**
     * The three %b slots fill isCreate, isEntryTown and isLvUp in that order.
     */
    private static final String ROLE = "{\"gameRoleID\":\"r1\",\"gameRoleName\":\"Ann\",\"serverName\":\"S1\","
            + "\"gameRoleLevelStr\":\"3\",\"gameRoleBalanceStr\":\"0\",\"vipLevelStr\":\"0\",\"partyName\":\"\","
            + "\"partyId\":\"\",\"serverIDStr\":\"s1\",\"profession\":\"\",\"isCreate\":%b,\"isEntryTown\":%b,\"isLvUp\":%b}";
    /**
     * The only slot is amountStr, so each test picks the cash; goodsIDStr matches the SKU the pay
     * test registers.
     */
    private static final String ORDER = "{\"amountStr\":\"%s\",\"Ext\":\"cb\",\"cpOrderID\":\"cp1\",\"goodsIDStr\":\"gem.30\","
            + "\"gameRoleID\":\"r1\",\"gameRoleName\":\"Ann\",\"gameRoleLevelStr\":\"3\",\"serverIDStr\":\"s1\","
            + "\"serverName\":\"S1\",\"goodsName\":\"30 gems\"}";

    /**
     * Static, so it survives between tests in one JVM; it is false only before the first launch.
     */
    private static boolean channelReady;

    public static JSONObject data(String call) {
        assertNotNull(call);
        // Parsing starts at the first brace, skipping any text before the JSON, and returns the
        // eventData object.
        return JSON.parseObject(call.substring(call.indexOf('{'))).getJSONObject("eventData");
    }

    /** The game starts; the channel inits once in this JVM, later tests of the class find it ready. */
    private static void launch() throws Exception {
        AppBoot.launch();
        // AppBoot.launch marks the channel uninitialised; every launch after the first sets it
        // back, so the channel's one-time init is not expected again.
        if (channelReady) {
            Util.getChannelComponent().setInit(true);
        }
        channelReady = true;
    }

    public static void init() throws Exception {
        launch();
        SdkHelper.sdkEventEx("{\"eventName\":\"doInit\",\"eventData\":{}}");
        // The quotes make the match the event name itself rather than any text containing it.
        assertNotNull(AppBoot.waitForLua("\"doInit\""));
        // Clearing the recorded callbacks leaves later lookups with this test's answers only.
        Cocos2dxLuaJavaBridge.clear();
        // the game's taps are at least the fast-click window apart
        AppBoot.runFor(1600);
    }

    /** A new account of the account server, as its register answer gives it. */
    public static PassPort register(String pp) throws Exception {
        Request request = new Request.Builder().url("http://gfsdk.publisher-tw.example/gf/pp/sdk/register.do")
                .post(new FormBody.Builder().add("pp", pp).add("pwd", "secret1").build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        // The passport arrives as a JSON string under obj, hence the second parse.
        return JSON.parseObject(JSON.parseObject(body).getString("obj"), PassPort.class);
    }

    /** The account SDK's login result: it keeps the passport, marks the user online, posts event 3. */
    public static void channelLogin(PassPort passPort) {
        // The uid kept here is the userId the doLogin answer is checked against.
        BaseSdkTools.getInstance().setCurrentPassPort(passPort);
        BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(true);
        EventBus.getDefault().post(new BJMGFSdkEvent(3, "5"));
    }

    /** The game asks for login, the channel logs the account in; the doLogin answer. */
    private static JSONObject login(PassPort passPort) throws Exception {
        SdkHelper.login();
        // Runs the login request's main-thread work before the channel reports its result.
        AppBoot.idle();
        channelLogin(passPort);
        JSONObject answer = data(AppBoot.waitForLua("\"doLogin\""));
        // Keeps the next tap outside the fast-click window, as in init.
        AppBoot.runFor(1600);
        return answer;
    }

    private static JSONObject pay(String cash) throws Exception {
        // Cleared first so the wait cannot end on an earlier doPay answer.
        Cocos2dxLuaJavaBridge.clear();
        SdkHelper.pay(String.format(ORDER, cash));
        JSONObject answer = data(AppBoot.waitForLua("\"doPay\""));
        AppBoot.runFor(1600);
        return answer;
    }

    @Test
    public void doInitWithoutEventDataAnswersOnceTheChannelIsInit() throws Exception {
        // Omits eventData, unlike init, to check that the command still succeeds without it.
        launch();
        SdkHelper.sdkEventEx("{\"eventName\":\"doInit\"}");
        assertEquals("100", data(AppBoot.waitForLua("\"doInit\"")).getString("code"));
        assertFalse(BackendStub.get().calls("/gf/app/sdk/init.do").isEmpty());
    }

    @Test
    public void doLoginLogsInOnTheServerAndAnswersOnce() throws Exception {
        init();
        PassPort passPort = register("ann");
        JSONObject answer = login(passPort);
        assertEquals("100", answer.getString("code"));
        assertEquals(passPort.getUid(), answer.getJSONObject("obj").getString("userId"));
        assertFalse(answer.getJSONObject("obj").getString("token").isEmpty());
        // Exactly one answer; a repeated callback would show up as a second payload.
        assertEquals(1, AppBoot.lua("\"doLogin\"").size());
    }

    @Test
    public void doLoginRefusedByTheServerAnswers101() throws Exception {
        init();
        PassPort forged = register("bea");
        // A registered account with a wrong token; the refusal text is expected verbatim in msg.
        forged.setToken("forged");
        JSONObject answer = login(forged);
        assertEquals("101", answer.getString("code"));
        assertEquals("invalid uid or token", answer.getString("msg"));
    }

    @Test
    public void doLogoutAndTheChannelsSwitchAccountAnswerDoLogout() throws Exception {
        init();
        PassPort passPort = register("bob");
        login(passPort);
        SdkHelper.logout();
        assertNotNull(AppBoot.waitForLua("\"doLogout\""));

        login(passPort);
        // Cleared so the doLogout found next comes from the switch-account event, not the earlier
        // logout.
        Cocos2dxLuaJavaBridge.clear();
        // the account centre's switch account
        EventBus.getDefault().post(new BJMGFSdkEvent(4));
        assertNotNull(AppBoot.waitForLua("\"doLogout\""));
    }

    @Test
    public void doPayOrdersThenPaysWithGooglePlay() throws Exception {
        init();
        login(register("carl"));
        // With the SKU known but no purchase approved, the first pay fails with 101. The order was
        // nevertheless created, with the goods name as shopName.
        BillingClient.addSkuDetails(new SkuDetails("gem.30", "inapp", "NT$30", 30000000L, "TWD"));
        assertEquals("101", pay("30").getString("code"));
        assertEquals("30 gems", last("createorder.do").param("shopName"));

        // Approving the next purchase lets the second attempt succeed and reach the Google Play
        // callback endpoint.
        BillingClient.approveNextPurchase();
        assertEquals("100", pay("30").getString("code"));
        assertFalse(BackendStub.get().calls("/gf/pay/googleplay/callback.do").isEmpty());
    }

    @Test
    public void doPayRefusedByTheServerAnswers101() throws Exception {
        init();
        // Zero cash, with no login first; the refusal text is expected in msg.
        JSONObject answer = pay("0");
        assertEquals("101", answer.getString("code"));
        assertEquals("invalid cash", answer.getString("msg"));
    }

    @Test
    public void updateRoleInfoReachesTheComponents() throws Exception {
        init();
        // Cleared so indices 0 and 1 belong to this test's events.
        AppsFlyerLib.getInstance().events.clear();
        SdkHelper.setGameRoleInfo(String.format(ROLE, true, false, false), false);
        SdkHelper.setGameRoleInfo(String.format(ROLE, false, true, false), false);
        SdkHelper.setGameRoleInfo(String.format(ROLE, false, false, true), false);
        // The create and entry calls must yield createrole then login; the level-up is checked
        // through the AppsFlyer log instead.
        AppBoot.waitFor(() -> AppsFlyerLib.getInstance().events.size() >= 2);
        assertTrue(AppsFlyerLib.getInstance().events.get(0).startsWith("createrole"));
        assertTrue(AppsFlyerLib.getInstance().events.get(1).startsWith("login"));
        // EnterGame gives the role to the account SDK
        assertEquals("r1", AppGameInfo.getInstance().getRoleId());
        assertTrue(AppBoot.waitFor(() -> ShadowLog.getLogsForTag("AppsFlyer").stream()
                .anyMatch(l -> l.msg.contains("等级变化"))));
    }

    @Test
    public void doExitShowsTheChannelsQuitDialog() throws Exception {
        init();
        SdkHelper.sdkEventEx("{\"eventName\":\"doExit\"}");
        // Polls the latest dialog, since it shows only after the looper runs.
        assertTrue(AppBoot.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing();
        }));
    }

    @Test
    public void pushTokenRoleInfoAndCheckImprestReachTheRestServer() throws Exception {
        init();
        // The login answer supplies the uid and token that the order request carries.
        JSONObject user = login(register("dan")).getJSONObject("obj");
        SdkHelper.setGameRoleInfo(String.format(ROLE, false, false, false), false);
        EventManageProtocol eventManage = ComponentPool.getInstance().getComponent(EventManageProtocol.class);
        // Copied into a HashMap so the request gets a mutable map.
        Map<String, String> order = new HashMap<>(Map.of("uid", user.getString("userId"), "token", user.getString("token"),
                "shopId", "gem.30", "cash", "30", "sid", "s1", "roleId", "r1"));
        // The created order's number is reused below for the imprest check.
        String orderNo = JSON.parseObject(answer(l -> eventManage.zhifuRequest(order, l))).getJSONObject("obj").getString("orderNo");

        eventManage.registerPush("push-token-1");
        assertTrue(AppBoot.waitFor(() -> !BackendStub.get().calls("xinge_notify.do").isEmpty()));
        assertEquals("push-token-1", last("xinge_notify.do").param("token"));

        // r1 is expected because setGameRoleInfo sent that role above.
        String roles = answer(l -> eventManage.roleInfoRequest(user.getString("userId"), l));
        assertEquals("r1", JSON.parseObject(roles).getJSONArray("obj").getJSONObject(0).getString("roleId"));

        Map<String, String> check = new HashMap<>(Map.of("orderNo", orderNo));
        // Goes through the basic event listener, not the event manager, and must return the
        // ordering user's uid.
        String imprest = answer(l -> ProxyPool.getInstance().getComponentBasicEventListener().checkImprestRequest(check, l));
        assertEquals(user.getString("userId"), JSON.parseObject(imprest).getJSONObject("obj").getString("uid"));
    }

    /**
     * The most recent recorded call for the path; with none, the index -1 throws.
     */
    public static BackendStub.Call last(String path) {
        List<BackendStub.Call> calls = BackendStub.get().calls(path);
        return calls.get(calls.size() - 1);
    }

    /**
     * Makes a callback request blocking: the listener stores the response and waitFor polls until
     * it is set, giving null after the 60 s limit.
     */
    private static String answer(Consumer<RequestListener> request)
            throws InterruptedException {
        AtomicReference<String> response = new AtomicReference<>();
        request.accept(response::set);
        AppBoot.waitFor(() -> response.get() != null);
        return response.get();
    }
}
