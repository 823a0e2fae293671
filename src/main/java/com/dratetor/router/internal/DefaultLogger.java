/*
 * Logger that writes to android.util.Log as the enum singleton INSTANCE. The untagged d, i, w and
 * e methods forward to their tagged variants with one fixed tag. Each tagged variant writes only
 * when Debugger.isEnableLog() is true and the message is non-empty. format applies String.format
 * only when arguments are given.
 */
package com.dratetor.router.internal;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 默认日志，基于 {@link android.util.Log}
 *
 */
public enum DefaultLogger implements Debugger.Logger {
    INSTANCE;

    private final String DEFAULT_TAG = "Ft_Logger";

    @Override
    public void d(String message, Object... args) {
        // The untagged forms all log under this fixed tag.
        debug("HWY_LOGGER", message, args);
    }

    @Override
    public void i(String message, Object... args) {
        info("HWY_LOGGER", message, args);
    }

    @Override
    public void w(String message, Object... args) {
        warn("HWY_LOGGER", message, args);
    }

    @Override
    public void e(String message, Object... args) {
        error("HWY_LOGGER", message, args);
    }

    @Override
    public void debug(String tag, String message, Object... args) {
        // A null or empty message is dropped silently, even with logging enabled.
        if (Debugger.isEnableLog() && message != null && message.length() > 0) {
            Log.d(tag, format(message, args));
        }
    }

    @Override
    public void info(String tag, String message, Object... args) {
        if (Debugger.isEnableLog() && message != null && message.length() > 0) {
            Log.i(tag, format(message, args));
        }
    }

    @Override
    public void warn(String tag, String message, Object... args) {
        if (Debugger.isEnableLog() && message != null && message.length() > 0) {
            Log.w(tag, format(message, args));
        }
    }

    @Override
    public void error(String tag, String message, Object... args) {
        if (Debugger.isEnableLog() && message != null && message.length() > 0) {
            Log.e(tag, format(message, args));
        }
    }

    @Override
    public void exception(Throwable e) {
        // The stack trace is printed into a StringWriter and logged as one error entry; finally
        // closes the writer even if logging throws.
        if (Debugger.isEnableLog() && e != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            try {
                e.printStackTrace(pw);
                Log.e("HWY_LOGGER", sw.toString());
            } finally {
                pw.close();
            }
        }
    }

    protected String format(String message, Object... args) {
        // Without arguments the message is returned untouched, so "100%" stays "100%". A bad
        // pattern such as "%d items" with "x" throws, is reported through Debugger.i, and the raw
        // template is returned.
        if (args != null && args.length > 0) {
            try {
                return String.format(message, args);
            } catch (Exception e) {
                Debugger.i(e.getMessage());
            }
        }
        return message;
    }
}
