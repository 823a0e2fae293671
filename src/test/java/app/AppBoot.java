package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dratetor.router.core.Util;

import de.greenrobot.event.EventBus;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.BackendStub;

/**
 * Boots the program as the start does: the backend stand-in, then the manifest's Application
 * (Robolectric creates it) and the game's launcher activity. Tests then call what the game or the
 * user would, and read what reached Lua, the screen or the backend.
 */
public final class AppBoot {

    /** The game's activity that launch() started last. */
    public static ActivityController<AppActivity> started;

    private AppBoot() {
    }

    public static BackendStub backend() throws Exception {
        return BackendStub.start();
    }

    public static AppActivity launch() throws Exception {
        // The backend comes first so the requests made while the activity starts can reach it.
        backend();
        // Must run before setup(), because the pages created there post to EventBus.
        freeEventBus();
        started = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = started.get();
        // the router outlives a test's Application in this JVM: the channel starts again with the
        // new game activity, as after a process start
        Util.getChannelComponent().setInit(false);
        // Runs the startup work the activity posted, so tests begin after it.
        idle();
        return activity;
    }

    /**
     * Robolectric empties the main looper between tests; EventBus's main-thread poster must not go
     * on waiting for a message that went with it, or no event reaches a page again.
     */
    private static void freeEventBus() throws Exception {
        // The field names must match the EventBus library in use; if they differ, getDeclaredField
        // throws.
        Field posterField = EventBus.class.getDeclaredField("mainThreadPoster");
        posterField.setAccessible(true);
        Object poster = posterField.get(EventBus.getDefault());
        // Locks the poster the same way its own enqueue does, so no post slips in between the
        // reset and the drain.
        synchronized (poster) {
            Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            active.set(poster, false);
            Field queueField = poster.getClass().getDeclaredField("queue");
            queueField.setAccessible(true);
            Object queue = queueField.get(poster);
            Method poll = queue.getClass().getDeclaredMethod("poll");
            poll.setAccessible(true);
            while (poll.invoke(queue) != null) {
                // stale posts of the last test's pages
            }
        }
    }

    /** Runs what is queued on the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work and the main thread run until the condition holds (60 s at most). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 60 s and returns false instead of failing; callers assert or check the
        // result themselves.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            // the main looper's clock moves with the real one, so delayed posts run as on a device
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        // One last idle and check after the deadline, so work finished during the final sleep
        // still counts.
        idle();
        return condition.getAsBoolean();
    }

    /** Lets background work and the main thread run for the given time. */
    public static void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Because waitFor stops at 60 s, a longer time is cut to 60 s.
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** The Lua callbacks ("OnProxyToGameEvent" payloads) whose text contains the given part. */
    public static List<String> lua(String part) {
        List<String> found = new ArrayList<>();
        // Matches by substring, so callers quote an event name to match that name alone.
        for (String call : Cocos2dxLuaJavaBridge.calls()) {
            if (call.contains(part)) {
                found.add(call);
            }
        }
        return found;
    }

    public static String waitForLua(String part) throws InterruptedException {
        waitFor(() -> !lua(part).isEmpty());
        List<String> found = lua(part);
        // Returns the latest match, or null when none arrived within the wait.
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }
}
