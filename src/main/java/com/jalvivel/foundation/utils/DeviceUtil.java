/*
 * Returns the number of processors currently available to the runtime, at least one.
 */
package com.jalvivel.foundation.utils;

public class DeviceUtil {

    public static int getCPUCores() {
        return Runtime.getRuntime().availableProcessors();
    }
}
