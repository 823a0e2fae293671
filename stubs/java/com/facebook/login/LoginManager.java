/*
 * Stand-in for the Facebook SDK's LoginManager (com.facebook:facebook-login, an AAR not on Maven
 * Central). Logging in goes through LoginButton; logOut drops the current token.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginManager {

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logOut() {
        // Unlike the SDK, keeps the Profile.
        AccessToken.setCurrentAccessToken(null);
        System.out.println("[Facebook] logged out");
    }
}
