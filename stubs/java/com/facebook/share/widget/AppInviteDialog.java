/*
 * Stand-in for the Facebook SDK 4.x AppInviteDialog (com.facebook:facebook-share, an AAR not on
 * Maven Central): invites friends to an app link; the result comes back with request code
 * 0xface + 7.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.internal.FacebookServer;
import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog extends FacebookDialogBase<AppInviteContent, Boolean> {

    public AppInviteDialog(Activity activity) {
        super(activity, CallbackManagerImpl.APP_INVITE, FacebookServer.APP_INVITE);
    }

    /** The stand-in Facebook screen is always there to show it. */
    public static boolean canShow() {
        return true;
    }

    @Override
    protected Bundle toBundle(AppInviteContent content) {
        return content.toBundle();
    }

    @Override
    protected Boolean toResult(Bundle extras) {
        return extras.getBoolean("didComplete");
    }
}
