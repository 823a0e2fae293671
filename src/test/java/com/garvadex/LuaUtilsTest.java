/*
 * Exercises the static entry points that the Lua side calls, one test per kind of job. The jobs
 * are dialogs, intents and the clipboard, device and app values, app, process and asset lists,
 * unzipping with progress, and reflective calls. Answers sent to Lua are read from the bridge's
 * call log, where each call appears as the handle, a space and a JSON value.
 */
package com.garvadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.AppBoot;

/** The game's Lua calls on com.garvadex (Utils, AppMgr, AssetManager, ReflectionHelper), one test a kind of job. */
@RunWith(RobolectricTestRunner.class)
public class LuaUtilsTest {

    private AppActivity game;

    /**
     * A fresh game activity is launched and the recorded Lua calls are cleared before each test.
     * Handle lookups therefore see only that test's calls.
     */
    @Before
    public void start() throws Exception {
        game = AppBoot.launch();
        Cocos2dxLuaJavaBridge.clear();
    }

    @Test
    public void exitAsksAndStaysOnSecondThoughts() {
        // exit shows a confirmation dialog rather than closing. Pressing the negative button must
        // dismiss the dialog and leave the game running.
        Utils.exit();
        AppBoot.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppBoot.idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void mailUrlAndClipboard() {
        // The mail intent takes the mailto URI as its data and carries the subject and body in the
        // standard extras.
        Utils.sendEmail("mailto:help@example.com", "Bug", "It broke");
        AppBoot.idle();
        Intent mail = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@example.com", mail.getDataString());
        assertEquals("Bug", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("It broke", mail.getStringExtra(Intent.EXTRA_TEXT));

        Utils.openURL("https://example.com/news");
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());

        Utils.setClipboard("CODE-123");
        ClipboardManager clip = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE-123", clip.getText().toString());
        // Setting the clipboard also shows a toast with the copied text.
        assertEquals("CODE-123", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceAndAppValues() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The SSID comes from the active network's extra info, with the quotes kept as given.
        shadowOf(wifi).setExtraInfo("\"home\"");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        assertEquals("WIFI", Utils.GetNetworkType());
        assertEquals("\"home\"", Utils.getWifiSSID());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals("4G", Utils.GetNetworkType());

        // Reading the IMEI needs the phone-state permission, so it is granted first.
        shadowOf(game.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("356938035643809");
        assertEquals("356938035643809", Utils.getIMEI());

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3L << 30 is 3,221,225,472 bytes, and the available memory must pass through unchanged.
        memory.availMem = 3L << 30;
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals(3L << 30, Utils.getAvailMemory());
        // The data directory has 1,000,000 blocks, 500,000 of them available. The expected sizes
        // of 4,096,000,000 and 2,048,000,000 bytes work out to 4,096 bytes per block on those
        // counts.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 600_000, 500_000);
        assertEquals(4_096_000_000L, Utils.getTotalInternalMemorySize());
        assertEquals(2_048_000_000L, Utils.getAvailableInternalMemorySize());

        // The version code, version name and metadata values come from the app's manifest as built
        // for tests.
        assertEquals(1000001, Utils.getVersionCode());
        assertEquals("1.0.1", Utils.getVersionName());
        assertEquals("android.permission.READ_PHONE_STATE", Utils.getMetaData("bjm_permission"));
        assertEquals("1", Utils.getMetaData("is_first_upload_collection_sdk"));
        JSONObject screen = Utils.getScreenSize();
        assertEquals(game.getResources().getDisplayMetrics().widthPixels, screen.getInt("width"));
        assertFalse(screen.getBoolean("isLiuhai"));
    }

    @Test
    public void appProcessAndAssetLists() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.chat";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        other.applicationInfo.nonLocalizedLabel = "Chat";
        // An installed package shows up as packageName and appName, with the name taken from
        // nonLocalizedLabel.
        shadowOf(game.getPackageManager()).installPackage(other);
        assertTrue(Utils.getInstalledApps().toString().contains("{\"packageName\":\"com.example.chat\",\"appName\":\"Chat\"}"));

        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("com.example.chat:push", 4321, new String[]{"com.example.chat"});
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
        // Each process becomes a JSON object with pid, processName and pkgList, and the whole
        // array is compared as a string, key order included.
        assertEquals("[{\"pid\":4321,\"processName\":\"com.example.chat:push\",\"pkgList\":[\"com.example.chat\"]}]",
                Utils.getRunningAppProcesses().toString());

        // Listing the asset root with an empty path must include sdk.xml.
        JSONArray assets = AssetManager.list("");
        assertTrue(assets.toString(), assets.toString().contains("\"sdk.xml\""));
    }

    @Test
    public void unzipTellsLuaItsProgress() throws Exception {
        File dir = Files.createTempDirectory("unzip").toFile();
        File zip = new File(dir, "res.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("scripts/main.lua"));
            // The archive totals 20,005 bytes, 20,000 zero bytes plus the five bytes of 1.0.2.
            // This is the cur and total in the last progress message.
            out.write(new byte[20000]);
            out.putNextEntry(new ZipEntry("version.txt"));
            out.write("1.0.2".getBytes(StandardCharsets.UTF_8));
        }
        Utils.UnZipFile(zip.getPath(), new File(dir, "out").getPath(), 7);
        // The archive is unpacked after UnZipFile returns, so the test polls for handle 7's
        // success message. The log must open with start, and its second-to-last entry must be
        // progress 100.
        assertTrue(AppBoot.waitFor(() -> calls(7).contains("7 {\"type\":\"success\"}")));
        List<String> calls = calls(7);
        assertEquals("7 {\"type\":\"start\"}", calls.get(0));
        assertEquals("7 {\"type\":\"progress\",\"progress\":100,\"cur\":20005,\"total\":20005}", calls.get(calls.size() - 2));
        assertEquals("1.0.2", new String(Files.readAllBytes(new File(dir, "out/version.txt").toPath()), StandardCharsets.UTF_8));
        assertEquals(20000, new File(dir, "out/scripts/main.lua").length());

        // A missing archive is reported to its handle as failed.
        Utils.UnZipFile(new File(dir, "missing.zip").getPath(), new File(dir, "out2").getPath(), 8);
        assertTrue(AppBoot.waitFor(() -> calls(8).contains("8 {\"type\":\"failed\"}")));
    }

    @Test
    public void reflectionCallsStaticsAndAnswersLua() throws Exception {
        // onAnyStaticMethod takes its arguments as a JSON array string, while
        // onAnyStaticMethodWithString passes a single string. onExistMethod answers with ret, and
        // for an unknown class with the exception's simple name in errMsg.
        ReflectionHelper.onAnyStaticMethod("com.garvadex.Utils", "getMetaData", 3, "[\"bjm_permission\"]");
        ReflectionHelper.onAnyStaticMethodWithString("com.garvadex.Utils", "getMetaData", "local_collection_sdk", 4);
        ReflectionHelper.onExistMethod("com.garvadex.Utils", "getVersionName", 5);
        ReflectionHelper.onExistMethod("com.garvadex.Nothing", "getVersionName", 6);
        // callLua goes to the global java_call_lua_global function with the method name and the
        // arguments as an array.
        ReflectionHelper.callLua("onUpdate", 2, "done");
        // Idling lets queued answers reach the bridge before they are read.
        AppBoot.idle();
        assertEquals("android.permission.READ_PHONE_STATE", answer(3).getString("retValue"));
        assertEquals("tw", answer(4).getString("retValue"));
        assertTrue(answer(5).getBoolean("ret"));
        assertEquals("ClassNotFoundException", answer(6).getString("errMsg"));
        assertEquals(Arrays.asList("java_call_lua_global {\"methodname\":\"onUpdate\",\"args\":[2,\"done\"]}"),
                AppBoot.lua("java_call_lua_global"));
    }

    /** The calls of the Lua function with that handle, each as "<handle> <value>". */
    private static List<String> calls(int luaFunc) {
        List<String> found = new ArrayList<>();
        for (String call : Cocos2dxLuaJavaBridge.calls()) {
            // The match is on the handle plus a space, so handle 7 does not also pick up calls for
            // 70.
            if (call.startsWith(luaFunc + " ")) {
                found.add(call);
            }
        }
        return found;
    }

    private static JSONObject answer(int luaFunc) throws Exception {
        List<String> found = calls(luaFunc);
        // Exactly one answer per handle is required. Its JSON is everything after the first space.
        assertEquals(1, found.size());
        return new JSONObject(found.get(0).substring(found.get(0).indexOf(' ') + 1));
    }
}
