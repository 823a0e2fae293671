/*
 * Stand-in for the Facebook SDK's ShareDialog (com.facebook:facebook-share, an AAR not on Maven
 * Central): shares a link or photos as the person signed in to Facebook on the device; the result
 * comes back with request code 0xface + 1.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.internal.FacebookServer;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public final class ShareDialog extends FacebookDialogBase<ShareContent, Sharer.Result> {

    public ShareDialog(Activity activity) {
        super(activity, CallbackManagerImpl.SHARE, FacebookServer.SHARE);
    }

    @Override
    protected Bundle toBundle(ShareContent content) {
        return content.toBundle();
    }

    @Override
    protected Sharer.Result toResult(Bundle extras) {
        return new Sharer.Result(extras.getString("post_id"));
    }
}
