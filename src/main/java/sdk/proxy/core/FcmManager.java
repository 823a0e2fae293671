package sdk.proxy.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bravivia.push.PushFactory;
import com.bravivia.push.result.RegisterResult;
import com.bravivia.push.util.PushLog;
import com.dratetor.router.pool.ProxyPool;

/**
 * Keeps the FCM token (also across starts) and binds it with the new push server once the FCM
 * component has started; when the server refuses the binding the token goes the old way.
 */
public class FcmManager {
    private static final String SP_NAME = "fcm_manager";
    private static final String KEY_TOKEN = "fcm_token";
    private static final String PUSH_TYPE = "fcm";
    private static volatile FcmManager instance;
    private String token;
    private boolean started;

    private FcmManager() {
    }

    public static FcmManager getInstance() {
        if (instance == null) {
            synchronized (FcmManager.class) {
                if (instance == null) {
                    instance = new FcmManager();
                }
            }
        }
        return instance;
    }

    /**
     * Commits the token synchronously so it survives a restart. It is bound right away only once
     * start() has run.
     */
    public synchronized void setToken(String token) {
        this.token = token;
        sp().edit().putString(KEY_TOKEN, token).commit();
        if (started) {
            bindToken();
        }
    }

    public synchronized String getToken() {
        if (TextUtils.isEmpty(token)) {
            // Falls back to the stored token when none was set in this run; the result is empty
            // when none was ever stored.
            token = sp().getString(KEY_TOKEN, "");
        }
        return token;
    }

    /**
     * Called by the FCM component at init: binds the token known so far, and from then on every
     * new one.
     */
    public synchronized void start() {
        // Set before binding, so a token that arrives later is bound by setToken.
        started = true;
        bindToken();
    }

    private void bindToken() {
        // The callback uses this copy, so the fallback registers the token that was bound even if
        // a newer one arrived meanwhile.
        final String current = getToken();
        if (TextUtils.isEmpty(current)) {
            PushLog.d("No FCM token yet");
            return;
        }
        PushFactory.getPushApi().registerToken(current, PUSH_TYPE, new RegisterResult() {
            @Override
            public void result(int code) {
                PushLog.d("Bind token result:" + code);
                // Any nonzero result counts as refused. The fallback registration gets no
                // callback.
                if (code != 0) {
                    // "1" selects the old flow of PushTokenBindTask
                    PushFactory.getPushApi().registerToken(current, "1", PUSH_TYPE, null);
                }
            }
        });
    }

    private SharedPreferences sp() {
        return ProxyPool.getInstance().getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
