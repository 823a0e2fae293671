/*
 * Stand-in for the Facebook SDK's FacebookActivity (com.facebook:facebook-common, an AAR not on
 * Maven Central): the screen that the login button and the share, game-request and app-invite
 * dialogs open for result. It shows nothing: the person signed in to Facebook on the device accepts
 * at once, and it finishes with FacebookServer's answer (RESULT_CANCELED when there is none).
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.internal.FacebookServer;

public class FacebookActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent answer = FacebookServer.answer(getIntent());
        setResult(answer == null ? RESULT_CANCELED : RESULT_OK, answer);
        finish();
    }
}
