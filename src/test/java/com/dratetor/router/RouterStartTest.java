/*
 * Boots the app and checks what the router has set up by the end of start-up and how later calls
 * reach it. Registration is compared with the generated mediator classes on the test classpath.
 * Project settings, ids and keys are compared with the values configured in assets. Lifecycle
 * events are captured by hooking a component's behaviour flow through reflection, and the codes
 * are compared as an ordered list. Game calls through SdkHelper and SDKProxyManager are checked
 * against ProxyPool state, saved project info, recorded backend calls and started intents.
 */
package com.dratetor.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.GF.framework.SDKProxyManager;
import com.alibaba.fastjson.JSONObject;
import com.appsflyer.AppsFlyerLib;
import com.dratetor.router.component.ExtendServiceComponent;
import com.dratetor.router.component.GetInformationComponent;
import com.dratetor.router.event.BehaviorFlow;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.model.RoleInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.garvadex.sdk.SdkHelper;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.utils.SpUtil;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.AppBoot;
import stub.backend.BackendStub;

/**
 * The jobs of the router start, each started as the program starts.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterStartTest {

    /**
     * This is the resource path of the generated component mediators. With slashes turned into
     * dots, it also gives their package name for Class.forName.
     */
    private static final String GEN = "com/dratetor/router/extra/gen/component";

    @Test
    public void routerInstallsAtStart() throws Exception {
        AppBoot.launch();
        // every generated mediator's component is in the pool, autowired fields filled
        File[] mediators = new File(getClass().getClassLoader().getResource(GEN).toURI()).listFiles((d, n) -> n.endsWith("Mediator.class"));
        // Each mediator contributes one component, so the pool size must equal the number of
        // mediator files.
        assertEquals(ComponentPool.getInstance().getAllComponents().size(), mediators.length);
        for (File f : mediators) {
            // Each mediator keeps its instance in a field named component. Reading it with a null
            // target requires that field to be static.
            Field field = Class.forName(GEN.replace('/', '.') + "." + f.getName().replace(".class", "")).getDeclaredField("component");
            field.setAccessible(true);
            assertTrue(f.getName(), ComponentPool.getInstance().getAllComponents().contains(field.get(null)));
        }
        // The eventManageComponent field on GetInformationComponent is filled by autowiring and
        // must be non-null once launch returns.
        assertNotNull(read(ComponentPool.getInstance().getComponent(GetInformationComponent.class), GetInformationComponent.class, "eventManageComponent"));
        // settings from assets/sdk.xml
        assertEquals("pg_googleplay", ProxyPool.getInstance().getProjectInfo().getChannel());
        assertEquals("tw", ProxyPool.getInstance().getProjectInfo().getArea());
        // initApplication got each component's sdkParams_<title>
        assertEquals("1001", AppInfoData.getAppId());
        assertEquals("1001-client.apps.example", AppInfoData.getGoogleServerClientId());
        assertEquals("TWD", AppInfoData.currencyCode);
        assertEquals("afdevkey0001", AppsFlyerLib.getInstance().getDevKey());
        // attachBaseContext: the Firebase core component fetches the advertising id
        Context app = RuntimeEnvironment.getApplication();
        // The advertising id lands in shared preferences some time after start-up. The test
        // therefore polls until the stored value is non-empty.
        assertTrue(AppBoot.waitFor(() -> !SpUtil.getStringValue(app, "GET_GAID_TASK_FOR_GOOGLE_PLAY_SERVERICES", "").isEmpty()));
    }

    @Test
    public void applicationCallbacksAndResources() throws Exception {
        AppBoot.launch();
        Application app = RuntimeEnvironment.getApplication();
        // Recording starts only after launch, so the list holds just the callbacks fired below.
        List<Integer> codes = record(ComponentPool.getInstance().getComponent(GetInformationComponent.class));
        app.onConfigurationChanged(new Configuration(app.getResources().getConfiguration()));
        app.onLowMemory();
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        app.onTerminate();
        // The four application calls map, in call order, to codes 2, 3, 5 and 4: configuration
        // change, low memory, trim memory, then terminate.
        assertEquals(Arrays.asList(2, 3, 5, 4), codes);

        Context base = app.getBaseContext();
        // The application answers resources, theme and system services from its base context. The
        // very same instances must come back, so assertSame is used.
        assertSame(base.getResources(), app.getResources());
        assertSame(base.getTheme(), app.getTheme());
        assertSame(base.getSystemService(Context.ACTIVITY_SERVICE), app.getSystemService(Context.ACTIVITY_SERVICE));
        // the Unity entry's agent was never attached: it answers from the same base context
        assertSame(base.getResources(), SDKProxyManager.getResources());
        assertSame(base.getTheme(), SDKProxyManager.getTheme());
    }

    @Test
    public void gameActivityLifecycleReachesComponents() throws Exception {
        // The game activity is not launched here. AppActivity is built below, so that every one of
        // its lifecycle steps falls inside the recording.
        AppBoot.backend();
        // phone state granted: no permission prompt at start, so no answer reaches the components
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        List<Integer> codes = record(ComponentPool.getInstance().getComponent(GetInformationComponent.class));
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // After setup, Proxyer must hold the built activity itself, not a copy or an earlier one.
        assertSame(controller.get(), Proxyer.getInstance().getActivity());
        SdkHelper.onActivityResult(1, 0, new Intent());
        SdkHelper.onNewIntent(new Intent());
        SdkHelper.onConfigurationChanged(new Configuration());
        SdkHelper.onRequestPermissionsResult(1, new String[0], new int[0]);
        SdkHelper.onBackPressed();
        SdkHelper.onRestart();
        controller.pause().stop().destroy();
        // The twelve codes are compared as a whole list. A callback that is added, dropped or
        // reordered fails the assert.
        assertEquals(Arrays.asList(100, 108, 111, 101, 102, 103, 104, 106, 110, 107, 109, 105), codes);
    }

    @Test
    public void gameRoleInfoReachesRouter() throws Exception {
        AppBoot.launch();
        // Level, balance, vip level and server id are sent as strings in the *Str keys. isCreate
        // and isEntryTown are booleans, and the final false is passed as SdkHelper's second
        // argument.
        SdkHelper.setGameRoleInfo("{\"gameRoleID\":\"r1\",\"gameRoleName\":\"Ann\",\"serverName\":\"S1\","
                + "\"gameRoleLevelStr\":\"7\",\"gameRoleBalanceStr\":\"50\",\"vipLevelStr\":\"3\",\"partyName\":\"Guild\","
                + "\"partyId\":\"g9\",\"serverIDStr\":\"12\",\"profession\":\"mage\",\"isCreate\":false,\"isEntryTown\":true}", false);
        // Idling lets queued work finish before the role info is read back from ProxyPool.
        AppBoot.idle();
        RoleInfo role = ProxyPool.getInstance().getRoleInfo();
        assertEquals(Arrays.asList("r1", "Ann", "S1", "7", "Guild", "g9", "12", "mage"), Arrays.asList(role.getId(),
                role.getName(), role.getServerName(), role.getLevel(), role.getParty(), role.getPartyId(),
                role.getServerId(), role.getProfession()));
        // EnterGame stores the role and the game area ("GameArea" -> gameArea) for the account
        String uid = ComponentPool.getInstance().getChannelComponent().getAccountInfo().getUid();
        // The saved game info is keyed by sdk.proxy.gameinfo. plus the uid. The uid is read from
        // the channel component's account info first.
        JSONObject saved = JSONObject.parseObject(ToolHelper.projectTool().getProxyInfoByKey("sdk.proxy.gameinfo." + uid));
        // The stored area is gat, which differs from the project area tw checked in
        // routerInstallsAtStart.
        assertEquals("gat", saved.getString("area"));
        assertEquals("r1", saved.getString("roleId"));
    }

    @Test
    public void sdkProxyAnswersValues() throws Exception {
        AppBoot.launch();
        // InitSDKProxy must report true before the values are read. The proxy is closed again at
        // the end of the test.
        assertTrue(SDKProxyManager.InitSDKProxy());
        assertEquals("1001", SdkHelper.getSdkVal("projectId"));
        assertEquals("pg_googleplay", SdkHelper.getSdkVal("channelCode"));
        assertEquals("superjoy_tw_tw", SdkHelper.getSdkVal("productCode"));
        assertEquals("tw", SdkHelper.getSdkVal("sdkRegion"));
        // adCode is set at install from the channel tool, proxyType from gameAssetsType
        assertEquals("googleplay", SdkHelper.getSdkVal("adCode"));
        assertEquals("yc", SdkHelper.getSdkVal("proxyType"));
        Context app = RuntimeEnvironment.getApplication();
        // versionName and resolution are compared with what the package manager and the screen
        // tool report, not with fixed strings.
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, SdkHelper.getSdkVal("versionName"));
        assertEquals(ToolHelper.screenTool().getScreen(), SdkHelper.getSdkVal("resolution"));
        SDKProxyManager.CloseSDKProxy();
    }

    @Test
    public void setLanguageReachesRequests() throws Exception {
        AppBoot.launch();
        SdkHelper.sdkEventEx("{\"eventName\":\"setLanguage\",\"eventData\":{\"language\":\"en\"}}");
        AppBoot.idle();
        assertEquals("en", ProxyPool.getInstance().getCurrentLanguageName());
        // The event_setLanguage name is accepted as well as setLanguage. Here it switches the
        // language to vn before doInit runs.
        SdkHelper.sdkEventEx("{\"eventName\":\"event_setLanguage\",\"eventData\":{\"language\":\"vn\"}}");
        SdkHelper.sdkEventEx("{\"eventName\":\"doInit\",\"eventData\":{}}");
        // doInit leads to checkVersion.do calls. The test waits until at least one is recorded,
        // then reads the latest, whose local parameter must carry the last language set.
        assertTrue(AppBoot.waitFor(() -> !BackendStub.get().calls("checkVersion.do").isEmpty()));
        List<BackendStub.Call> calls = BackendStub.get().calls("checkVersion.do");
        assertEquals("vn", calls.get(calls.size() - 1).param("local"));
    }

    @Test
    public void openAppInStore() throws Exception {
        AppBoot.launch();
        SdkHelper.sdkEventEx("{\"eventName\":\"doOpenAppInStore\"}");
        AppBoot.idle();
        Intent intent;
        // Other activities may have been started during launch, so started intents are drained
        // until the first ACTION_VIEW. If none is found, null ends the loop and fails the next
        // assert.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !Intent.ACTION_VIEW.equals(intent.getAction()));
        assertNotNull(intent);
        assertEquals("market://details?id=com.dorvoto.superjoy.google", intent.getDataString());
    }

    /** The lifecycle codes the component's behaviour flow gets from now on. */
    private static List<Integer> record(Object component) throws Exception {
        // The returned list is the very one the listener appends to, so callers see codes as they
        // arrive, in arrival order.
        List<Integer> codes = new ArrayList<>();
        // behaviorFlow is declared on ExtendServiceComponent, so the component passed in must be
        // an instance of that class or a subclass.
        BehaviorFlow flow = read(component, ExtendServiceComponent.class, "behaviorFlow");
        // Each code delivered to the flow is appended; the second argument is an empty callback.
        flow.relevance(code -> {
            codes.add(code);
            return false;
        }, () -> {
        });
        return codes;
    }

    @SuppressWarnings("unchecked")
    private static <T> T read(Object target, Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(target);
    }
}
