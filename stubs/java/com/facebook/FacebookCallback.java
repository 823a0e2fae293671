/*
 * Stand-in for the Facebook SDK's FacebookCallback (com.facebook:facebook-core, an AAR not on Maven
 * Central): how a login, share or request dialog answers its caller.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
