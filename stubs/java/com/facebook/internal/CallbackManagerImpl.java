/*
 * Stand-in for the Facebook SDK's CallbackManagerImpl (com.facebook:facebook-core, an AAR not on
 * Maven Central): the request codes of the Facebook activities (0xface and up, as the real SDK
 * uses), what is registered for each, and how a result becomes a FacebookCallback call.
 */
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {

    public static final int LOGIN = 0xface;
    public static final int SHARE = 0xface + 1;
    public static final int GAME_REQUEST = 0xface + 4;
    public static final int APP_INVITE = 0xface + 7;

    /** Extra of a result intent that carries an error message. */
    public static final String ERROR = "error";

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    /** Turns the extras of a successful result into what the FacebookCallback gets. */
    public interface ResultParser<RESULT> {
        RESULT parse(Bundle extras);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this instance's registrations count; the SDK also tries static callbacks registered
        // process-wide.
        Callback callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callback.onActivityResult(resultCode, data);
        return true;
    }

    /** RESULT_OK with an error extra is an error, RESULT_OK otherwise a success, anything else a cancel. */
    public static <RESULT> void deliver(int resultCode, Intent data, FacebookCallback<RESULT> callback,
                                        ResultParser<RESULT> parser) {
        if (callback == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onCancel();
        } else if (data.hasExtra(ERROR)) {
            callback.onError(new FacebookException(data.getStringExtra(ERROR)));
        } else {
            Bundle extras = data.getExtras();
            callback.onSuccess(parser.parse(extras == null ? new Bundle() : extras));
        }
    }
}
