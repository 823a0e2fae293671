/*
 * Stand-in for the Facebook SDK's FacebookDialogBase (com.facebook:facebook-common, an AAR not on
 * Maven Central): a share, game-request or app-invite dialog. show() opens the stand-in
 * FacebookActivity for result with the dialog's request code and what it was given; the host
 * activity's onActivityResult, through a CallbackManager, brings the answer back.
 */
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;

public abstract class FacebookDialogBase<CONTENT, RESULT> {

    private final Activity activity;
    private final int requestCode;
    private final String action;

    protected FacebookDialogBase(Activity activity, int requestCode, String action) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.action = action;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<RESULT> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(requestCode, new CallbackManagerImpl.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                CallbackManagerImpl.deliver(resultCode, data, callback, new CallbackManagerImpl.ResultParser<RESULT>() {
                    @Override
                    public RESULT parse(Bundle extras) {
                        return toResult(extras);
                    }
                });
            }
        });
    }

    public boolean canShow(CONTENT content) {
        // Only a null check, unlike the SDK's mode check.
        return content != null;
    }

    public void show(CONTENT content) {
        Intent intent = new Intent(activity, FacebookActivity.class).setAction(action).putExtras(toBundle(content));
        activity.startActivityForResult(intent, requestCode);
    }

    protected abstract Bundle toBundle(CONTENT content);

    protected abstract RESULT toResult(Bundle extras);
}
