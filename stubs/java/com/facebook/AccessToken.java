/*
 * Stand-in for the Facebook SDK's AccessToken (com.facebook:facebook-core, an AAR not on Maven
 * Central): the token the stand-in Facebook login hands out, and the one held as current (set by a
 * login, cleared by LoginManager.logOut).
 */
package com.facebook;

public final class AccessToken {

    private static AccessToken current;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Memory only here; the SDK persists it across restarts.
     */
    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "{AccessToken userId:" + userId + "}";
    }
}
