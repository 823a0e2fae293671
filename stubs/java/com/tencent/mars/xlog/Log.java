/*
 * Stand-in for Tencent Mars xlog (com.tencent.mars.xlog.Log), which is not on a registry we reach.
 * Only the calls the collector makes: Log.d hands the line to the installed LogImp (the Xlog
 * stand-in, which writes it to its file); with no LogImp the line is dropped, as in Mars.
 */
package com.tencent.mars.xlog;

public class Log {

    public interface LogImp {
        void logD(String tag, String log);

        void appenderClose();
    }

    private static LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void d(String tag, String msg) {
        if (logImp != null) {
            logImp.logD(tag, msg);
        }
    }

    public static void appenderClose() {
        if (logImp != null) {
            logImp.appenderClose();
        }
    }
}
