/*
 * Tests two kinds of game event sent through SdkHelper.sdkEventEx. Browser events start an
 * FTWebviewActivity: openBrowser skips started intents that have no component and builds the
 * browser from the first one that does. The tests then check the loaded URL, the toolbar, how back
 * and quit close the browser, and that the game hears doCloseBrowser once. doScreenCapture stores
 * a picture file in the gallery under DCIM/superjoy/ and answers once, with code 100 on success or
 * 101 when the file is missing or the path is empty.
 */
package sdk.proxy.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garvadex.sdk.SdkHelper;
import com.obbedex.common.webview.FTWebviewActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import app.AppBoot;

/**
 * The game's in-game browser (doOpenBrowser / event_open_browser_url) and picture saving
 * (doScreenCapture; real bitmaps, so a file that is no picture decodes to nothing as on a device).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GeneralComponentTest {

    @Before
    public void clear() {
        // Each test reads Lua callbacks from a clean bridge, so counts such as size() == 1 only
        // see that test's own answers.
        Cocos2dxLuaJavaBridge.clear();
    }

    /** The browser screen the game's event started. */
    public static FTWebviewActivity openBrowser(AppActivity game, String event, String data) {
        SdkHelper.sdkEventEx("{\"eventName\":\"" + event + "\",\"eventData\":" + data + "}");
        AppBoot.idle();
        // Intents are popped in start order; those without a component are skipped until the
        // browser's explicit intent comes up.
        Intent started = shadowOf(game).getNextStartedActivity();
        // past the phone-state prompt of the start
        while (started.getComponent() == null) {
            started = shadowOf(game).getNextStartedActivity();
        }
        assertEquals(FTWebviewActivity.class.getName(), started.getComponent().getClassName());
        // The activity is built from the very intent the game started, so it gets the same extras,
        // such as the URL and the orientation.
        FTWebviewActivity browser = Robolectric.buildActivity(FTWebviewActivity.class, started).setup().get();
        AppBoot.idle();
        return browser;
    }

    public static View view(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    public static WebView page(FTWebviewActivity browser) {
        // The WebView has no id of its own; it is the first child of the layout_webview container.
        return (WebView) ((ViewGroup) view(browser, "layout_webview")).getChildAt(0);
    }

    @Test
    public void browserShowsTheUrlAndQuitClosesItAndTellsTheGame() throws Exception {
        AppActivity game = AppBoot.launch();
        FTWebviewActivity browser = openBrowser(game, "doOpenBrowser",
                "{\"openUrl\":\"http://www.example.com/news\",\"orientation\":\"1\",\"themeColor\":\"#3F51B5\"}");
        assertEquals("http://www.example.com/news", shadowOf(page(browser)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, view(browser, "layout_toolbar_top").getVisibility());

        // the back key is off unless the game asked for it
        browser.onBackPressed();
        assertFalse(browser.isFinishing());
        // The quit button in the top toolbar finishes the browser and answers doCloseBrowser with
        // code 100.
        view(browser, "layout_toolbar_quit_img").performClick();
        assertTrue(browser.isFinishing());
        assertEquals(1, AppBoot.lua("\"doCloseBrowser\"").size());
        assertTrue(AppBoot.lua("\"doCloseBrowser\"").get(0).contains("\"code\":\"100\""));
    }

    @Test
    public void backKeyClosesTheBrowserWhenTheGameAllowsIt() throws Exception {
        AppActivity game = AppBoot.launch();
        FTWebviewActivity browser = openBrowser(game, "event_open_browser_url",
                "{\"openUrl\":\"http://www.example.com/event\",\"orientation\":\"0\",\"canBackKey\":\"1\"}");
        assertEquals("http://www.example.com/event", shadowOf(page(browser)).getLastLoadedUrl());
        // With this event's data the top toolbar stays hidden, and back closes the browser because
        // canBackKey is "1".
        assertEquals(View.GONE, view(browser, "layout_toolbar_top").getVisibility());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
        assertEquals(1, AppBoot.lua("\"doCloseBrowser\"").size());
    }

    /** What the gallery gets written for the next picture saved. */
    private static ByteArrayOutputStream gallery(Activity game) {
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Registers the stream for the gallery URI ending in /1, so the bytes the app writes after
        // inserting the picture there end up in saved.
        shadowOf(game.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        return saved;
    }

    private static File picture(Activity game) throws Exception {
        File png = new File(game.getCacheDir(), "capture.png");
        // A single-colour 40 by 20 PNG, so a width of 40 in the gallery copy shows that the copy
        // came from this file.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFD32F2F);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    @Test
    public void screenCaptureSavesThePictureToTheGalleryAndTellsTheGameOnce() throws Exception {
        AppActivity game = AppBoot.launch();
        File png = picture(game);
        ByteArrayOutputStream saved = gallery(game);

        // The path goes straight into the event JSON, and the answer echoes it back along with the
        // code.
        SdkHelper.sdkEventEx("{\"eventName\":\"doScreenCapture\",\"eventData\":{\"url\":\"" + png.getPath() + "\"}}");
        String lua = AppBoot.waitForLua("doScreenCapture");
        assertTrue(lua.contains("\"code\":\"100\"") && lua.contains(png.getPath()));
        assertEquals("DCIM/superjoy/", shadowOf(game.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // Decoding the written bytes shows that a real image reached the gallery; a non-image
        // would decode to null and fail at getWidth.
        Bitmap jpeg = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        assertEquals(40, jpeg.getWidth());
        // Runs on for 200 ms more to catch any second answer to the same capture.
        AppBoot.runFor(200);
        assertEquals(1, AppBoot.lua("doScreenCapture").size());
    }

    @Test
    public void pictureThatCannotBeReadIsToldFailedOnce() throws Exception {
        AppActivity game = AppBoot.launch();
        gallery(game);
        // The path names a file that was never written, so there is nothing to read.
        SdkHelper.sdkEventEx("{\"eventName\":\"doScreenCapture\",\"eventData\":{\"url\":\"" + new File(game.getCacheDir(), "none.png") + "\"}}");
        AppBoot.waitForLua("doScreenCapture");
        AppBoot.runFor(200);
        assertEquals(1, AppBoot.lua("doScreenCapture").size());
        assertTrue(AppBoot.lua("doScreenCapture").get(0).contains("\"code\":\"101\""));
        // no picture named at all
        SdkHelper.sdkEventEx("{\"eventName\":\"doScreenCapture\",\"eventData\":{\"url\":\"\"}}");
        // Waits for a second entry, because the first answer is already in the list.
        assertTrue(AppBoot.waitFor(() -> AppBoot.lua("doScreenCapture").size() == 2));
        assertTrue(AppBoot.lua("doScreenCapture").get(1).contains("\"code\":\"101\""));
    }
}
