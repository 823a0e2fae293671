/*
 * Stand-in for Google Sign-In's GoogleSignInResult (play-services-auth, an AAR on Google's Maven
 * only). The code only declares a field of this type.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {
}
