/*
 * Passes info messages straight to the router's Debugger log.
 */
package com.dratetor.proxy.utils;

import com.dratetor.router.internal.Debugger;

public class LogUtil {
    private LogUtil() {
    }

    public static void i(String msg) {
        Debugger.i(msg);
    }
}
