package com.dratetor.event.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs tasks by thread token. UI tasks run at once when already on the main thread, otherwise they
 * are posted to the main looper; background tasks run in order on one worker thread.
 */
public class ThreadExecutors {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * One daemon thread: background tasks run one at a time in submission order and do not keep
     * the process alive.
     */
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "dratetor-background");
            thread.setDaemon(true);
            return thread;
        }
    });

    private ThreadExecutors() {
        // Throws so the class cannot be instantiated, even by reflection.
        throw new IllegalStateException();
    }

    public static void run(ExecRunnable runnable, ThreadToken token) {
        // A null token throws NullPointerException here.
        switch (token) {
            case UI:
                // On the main thread the task finishes before run returns; from elsewhere it runs
                // later.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    runnable.run();
                } else {
                    UI_HANDLER.post(runnable);
                }
                break;
            case BACKGROUND:
                BACKGROUND.execute(runnable);
                break;
            default:
                runnable.run();
                break;
        }
    }
}
