/*
 * Stand-in for Google Play services' ConnectionResult (play-services-basement, an AAR on Google's
 * Maven only): the status codes the code compares with.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
