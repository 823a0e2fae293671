/*
 * Stand-in for the Facebook SDK's LoginResult (com.facebook:facebook-login, an AAR not on Maven
 * Central): what a successful login gives its callback.
 */
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.List;

public class LoginResult {

    private final AccessToken accessToken;
    private final List<String> grantedPermissions;

    public LoginResult(AccessToken accessToken, List<String> grantedPermissions) {
        this.accessToken = accessToken;
        this.grantedPermissions = grantedPermissions;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    @Override
    public String toString() {
        return "{LoginResult " + accessToken + " granted " + grantedPermissions + "}";
    }
}
