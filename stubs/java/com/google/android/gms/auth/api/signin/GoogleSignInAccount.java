/*
 * Stand-in for Google Sign-In's GoogleSignInAccount (play-services-auth, an AAR on Google's Maven
 * only): the signed-in account, with the ID token made for the server client id when one was asked
 * for.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String id;
    private final String email;
    private final String idToken;

    GoogleSignInAccount(String id, String email, String idToken) {
        this.id = id;
        this.email = email;
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }

    @Override
    public String toString() {
        return "{GoogleSignInAccount id:" + id + " email:" + email + "}";
    }
}
