/*
 * Entry point that starts server login with a Google ID token.
 */
package com.obbedex.component.googlelogin.presenter;

import android.content.Context;

public interface ILoginPresenter {
    void requestGooglePlayLogin(Context context, String token, boolean isFirst);
}
