/*
 * Opens a plain-text share aimed only at the LINE package, through a lazily created singleton that
 * holds no state.
 */
package com.obbedex.ft_sdk_tw.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Sends text to the LINE app.
 */
public class LineShareUtil {

    private static final String LINE_PACKAGE = "jp.naver.line.android";
    private static LineShareUtil instance;

    public static LineShareUtil getInstance() {
        if (instance == null) {
            synchronized (LineShareUtil.class) {
                if (instance == null) {
                    instance = new LineShareUtil();
                }
            }
        }
        return instance;
    }

    public void sendTextHandler(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // With the package set, startActivity throws ActivityNotFoundException when no LINE
        // activity handles the send, and it is not caught here.
        intent.setPackage(LINE_PACKAGE);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Needed when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
