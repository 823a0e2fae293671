/*
 * Shows a short toast from any thread: each call starts a thread that posts the work to a Handler
 * on the main looper, where one shared Toast is created on first use and afterwards updated and
 * reused. The public overloads fix the duration at LENGTH_SHORT and differ in text versus resource
 * id and in placement. All Toast access holds synObj, and the Toast keeps the Context of the call
 * that created it.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.obbedex.ft_logger.LogProxy;

public class ToastUtil {

    private static final String TAG = ToastUtil.class.getName();

    /**
     * Bound to the main looper, so posted Runnables build and show the Toast on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Never reset, so every later message reuses this instance and the Context it was made with.
     */
    private static Toast toast = null;
    private static Object synObj = new Object();

    public static void showMessage(final Context context, final String message) {
        // String messages are centred by default.
        showMessage(context, message, Toast.LENGTH_SHORT, true);
    }

    public static void showMessage(final Context context, final int message) {
        // Resource-id messages default to bottom placement.
        showMessage(context, message, Toast.LENGTH_SHORT, false);
    }

    public static void showMessage(final Context context, final String message, boolean isCenter) {
        showMessage(context, message, Toast.LENGTH_SHORT, isCenter);
    }

    public static void showMessage(final Context context, final int message, boolean isCenter) {
        showMessage(context, message, Toast.LENGTH_SHORT, isCenter);
    }

    private static void showMessage(final Context act, final String msg, final int len, final boolean isCenter) {
        // The new thread only posts; the Toast work runs on the main thread in the order the posts
        // reach its queue.
        new Thread(new Runnable() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        synchronized (synObj) {
                            if (toast != null) {
                                LogProxy.d(TAG, "----------1----------------------");
                                // Reuse overwrites text, duration and gravity, so a newer message
                                // replaces one still on screen rather than waiting behind it.
                                toast.setText(msg);
                                toast.setDuration(len);
                                if (isCenter) {
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                } else {
                                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                                }
                            } else {
                                LogProxy.d(TAG, "----------2----------------------");
                                toast = Toast.makeText(act, msg, len);
                                if (isCenter) {
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                } else {
                                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                                }
                            }
                            LogProxy.d(TAG, "----------3----------------------");
                            try {
                                // An exception from show() is printed and not rethrown.
                                toast.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LogProxy.d(TAG, "----------4----------------------");
                        }
                    }
                });
            }
        }).start();
    }

    private static void showMessage(final Context act, final int msg, final int len, final boolean isCenter) {
        new Thread(new Runnable() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        synchronized (synObj) {
                            if (toast != null) {
                                // This id variant cancels the visible toast before updating it,
                                // while the String variant does not.
                                toast.cancel();
                                toast.setText(msg);
                                toast.setDuration(len);
                                if (isCenter) {
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                } else {
                                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                                }
                            } else {
                                // A toast first made here gets no gravity, so isCenter only takes
                                // effect once the toast is being reused; msg is read as a string
                                // resource id of act.
                                toast = Toast.makeText(act, msg, len);
                            }
                            try {
                                toast.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }).start();
    }
}
