/*
 * Stand-in for the Facebook SDK's CallbackManager (com.facebook:facebook-core, an AAR not on Maven
 * Central). The host activity hands it the results of the Facebook activities; it passes each one
 * to what was registered for that request code.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    /** True when something was registered for the request code. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
