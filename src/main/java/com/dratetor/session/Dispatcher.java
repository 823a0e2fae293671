package com.dratetor.session;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Queue that runs its calls one after another, in the order they were enqueued, on the main
 * thread. enqueue returns at once; a call that throws is logged and the queue goes on.
 */
public class Dispatcher {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void enqueue(final Call call) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    call.execute();
                } catch (Exception e) {
                    Log.e("Dispatcher", "call failed", e);
                }
            }
        });
    }
}
