/*
 * Keeps one replaceable Logger and an on/off flag in static volatile fields. d, i, e, info and
 * exception forward to whatever logger is current when they run. LogUtil.i and EventManage log
 * through here.
 */
package com.dratetor.router.internal;

/**
 * Router log: every call goes to the installed {@link Logger} ({@link DefaultLogger} until another
 * is set). Messages are format patterns with their arguments.
 */
public class Debugger {

    /**
     * Volatile, so a logger set on one thread is used by calls on other threads without extra
     * locking.
     */
    private static volatile Logger logger = DefaultLogger.INSTANCE;

    private static volatile boolean enableLog = false;

    private Debugger() {
        throw new IllegalStateException();
    }

    public static void setLogger(Logger logger) {
        // A null logger is ignored, so the field is never null and the forwarding calls need no
        // check.
        if (logger != null) {
            Debugger.logger = logger;
        }
    }

    public static void setEnableLog(boolean enableLog) {
        Debugger.enableLog = enableLog;
    }

    public static boolean isEnableLog() {
        return enableLog;
    }

    public static void d(String message, Object... args) {
        logger.d(message, args);
    }

    public static void i(String message, Object... args) {
        logger.i(message, args);
    }

    public static void e(String message, Object... args) {
        logger.e(message, args);
    }

    public static void info(String tag, String message, Object... args) {
        logger.info(tag, message, args);
    }

    public static void exception(Throwable e) {
        logger.exception(e);
    }

    /**
     * Only d, i, e, info and exception have static forwarders in this class; w, debug, warn and
     * error have none here.
     */
    public interface Logger {
        void d(String message, Object... args);

        void i(String message, Object... args);

        void w(String message, Object... args);

        void e(String message, Object... args);

        void debug(String tag, String message, Object... args);

        void info(String tag, String message, Object... args);

        void warn(String tag, String message, Object... args);

        void error(String tag, String message, Object... args);

        void exception(Throwable e);
    }
}
