/*
 * Callbacks through which the presenter reports server login success or failure.
 */
package com.obbedex.component.googlelogin.ui;

public interface IGoogleLogin {
    void onSuccess();
    void onError(String errorMsg);
}
