/*
 * Holds shared constants; SdkActivity returns SDK_RESULT_CODE as its activity result code.
 */
package com.nordaro.gpclientsdk;

public class Config {
    public static final String ENV= "2";
    public static final int SDK_RESULT_CODE=1;
}
