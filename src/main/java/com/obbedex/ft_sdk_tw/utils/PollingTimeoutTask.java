/*
 * Runs a listener on the main thread at a fixed period until a time budget runs out, then reports
 * the timeout once and stops reposting.
 */
package com.obbedex.ft_sdk_tw.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Calls onExecute every period on the main thread, starting after delay, and onTimeout once the
 * max time has passed.
 */
public class PollingTimeoutTask {

    public interface PollingListener {
        void onTimeout();

        void onExecute();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int period;
    private final int delay;
    private final int maxTime;
    private final PollingListener listener;
    private long startTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Checked before onExecute: with period 1000, delay 0 and maxTime 3000, ticks near 0,
            // 1000 and 2000 execute and the one near 3000 times out, ending the chain.
            if (SystemClock.uptimeMillis() - startTime >= maxTime) {
                listener.onTimeout();
                return;
            }
            listener.onExecute();
            handler.postDelayed(this, period);
        }
    };

    public PollingTimeoutTask(int period, int delay, int maxTime, PollingListener listener) {
        this.period = period;
        this.delay = delay;
        this.maxTime = maxTime;
        this.listener = listener;
    }

    public void startPolling() {
        // The budget starts at the first tick, not at this call, so the delay does not use up
        // maxTime.
        startTime = SystemClock.uptimeMillis() + delay;
        handler.postDelayed(tick, delay);
    }
}
