package app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.garvadex.sdk.SdkHelper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README): the backend stand-in, the Application and the game's activity under
 * Robolectric, then the game's first command, doInit, and its login. Prints each Lua callback and saves a picture
 * of the screen to target/screen.png. Not a test of a job.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        AppActivity activity = AppBoot.launch();
        // doInit with empty eventData, as the game sends it for its first command.
        SdkHelper.sdkEventEx("{\"eventName\":\"doInit\",\"eventData\":{}}");
        AppBoot.waitForLua("doInit");
        // then the login the game asks for once init is done: the SDK's login page comes up
        SdkHelper.login();
        AppBoot.runFor(3000);
        System.out.println("Lua callbacks: " + Cocos2dxLuaJavaBridge.calls().size());
        View v = activity.getWindow().getDecorView();
        // createBitmap refuses a zero size, so a window that has not been laid out still yields a
        // 1x1 picture.
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        // every window on screen (the game's, then the SDK's dialogs), each at its place
        Field views = Class.forName("android.view.WindowManagerGlobal").getDeclaredField("mViews");
        views.setAccessible(true);
        for (View window : new ArrayList<>((List<View>) views.get(WindowManagerGlobal.getInstance()))) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            // save and restore keep one window's offset from shifting the next window.
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream o = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("screen " + v.getWidth() + "x" + v.getHeight() + " -> target/screen.png");
    }
}
