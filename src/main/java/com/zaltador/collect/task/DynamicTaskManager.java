package com.zaltador.collect.task;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs one periodic task at a time (the xlog rotate and upload); starting a new one does not stop
 * the old, stop() does.
 */
public class DynamicTaskManager {
    private static DynamicTaskManager instance;
    private Timer timer;

    public static synchronized DynamicTaskManager getInstance() {
        if (instance == null) {
            instance = new DynamicTaskManager();
        }
        return instance;
    }

    public synchronized void startTask(TimerTask task, long delay, long period) {
        if (timer == null) {
            // A daemon thread, so a pending task never holds the JVM open by itself.
            timer = new Timer("collect-task", true);
        }
        // Each call adds another task to the same timer, so earlier periodic tasks keep running
        // alongside it.
        timer.schedule(task, delay, period);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            // Cleared because a cancelled Timer rejects new tasks, which makes the next startTask
            // build a fresh one.
            timer = null;
        }
    }
}
