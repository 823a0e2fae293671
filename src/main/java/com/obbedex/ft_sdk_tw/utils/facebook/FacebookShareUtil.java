/*
 * Opens Facebook's link share dialog and app invite dialog on the SDK's current activity, and
 * reports their outcome once the host forwards activity results to onActivityResult. share and
 * shareToFriend each store the caller's FacebookShareCallBack in one shared field, so a later call
 * replaces a listener still waiting for an earlier one. onActivityResult delivers the result to
 * that stored listener once and clears it; results that arrive with no stored listener go to the
 * FacebookCallback passed in with the result.
 */
package com.obbedex.ft_sdk_tw.utils.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.utils.SdkDialogUtils;

/**
 * facebook分享工具类
 */

public class FacebookShareUtil {

    private static final String TAG = FacebookShareUtil.class.getSimpleName();

    private static FacebookShareUtil facebookShareUtil;
    private FacebookShareCallBack mFacebookShareCallBack;
    private CallbackManager callbackManager;

    /**
     * Lazily creates the single shared instance, rechecking under the class lock.
     */
    public static FacebookShareUtil getInstance() {
        if (facebookShareUtil == null) {
            synchronized (FacebookShareUtil.class) {
                if (facebookShareUtil == null)
                    facebookShareUtil = new FacebookShareUtil();
            }
        }
        return facebookShareUtil;
    }

    private FacebookShareUtil() {
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * @param context
     * @param strTitle   分享的标题
     * @param imageUrl   分享的图片url
     * @param strLink    分享的链接
     * @param fbCallBack facebook分享回调
     */
    public void share(Context context, String strTitle, String imageUrl, String strLink, FacebookShareCallBack fbCallBack) {
        LogProxy.i(TAG, "share : title = " + strTitle + "; imageurl = " + imageUrl + ";" +
                "strLink = " + strLink);

        // The listener is stored before the dialog check, so if canShow is false no dialog opens,
        // no callback method runs, and the listener waits for a later result.
        mFacebookShareCallBack = fbCallBack;


        ShareDialog shareDialog = new ShareDialog(BJMGFSdk.getDefault().getActivity());
        // The link and image URL are parsed with Uri.parse.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(strLink))
                .setContentTitle(strTitle)
                .setImageUrl(Uri.parse(imageUrl))
                .build();
        if (shareDialog.canShow(content)) {
            shareDialog.show(content);

        }
    }

    /**
     * @param context
     * @param strAppLink       应用链接
     * @param strImageUrl      预览图片url
     * @param mFacebookCallBack facebook分享处理结果回调
     */
    public void shareToFriend(Context context, String strAppLink, String strImageUrl, FacebookShareCallBack mFacebookCallBack) {
        LogProxy.i(TAG, "shareToFriend : appLink = " + strAppLink + "; strImageUrl = " + strImageUrl);
        mFacebookShareCallBack = mFacebookCallBack;
        AppInviteDialog appInviteDialog = new AppInviteDialog(BJMGFSdk.getDefault().getActivity());

        final AppInviteContent appInviteContent = new AppInviteContent.Builder()
                .setApplinkUrl(strAppLink)
                .setPreviewImageUrl(strImageUrl)
                .build();
        // Uses the static canShow check for invite support, not this content; if it is false
        // nothing is shown and the stored listener stays pending.
        if (AppInviteDialog.canShow()) {
            appInviteDialog.show(appInviteContent);
        }
    }


    /**
     * Routes activity results for the two handled request codes into the callback of a share or
     * invite opened here, once, and else into the given callback; other codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, final FacebookCallback mFacebookCallback) {
        LogProxy.i(TAG, "onActivityResult : requestCode = " + requestCode + "resultCode = " + resultCode + "data = " + (data != null ? data.getDataString() : null));
        SdkDialogUtils.dismissProgressDialog();
        FacebookException mException;
        // The failure message comes from the result Intent's data string, or is empty when there
        // is no Intent.
        if (data != null)
            mException = new FacebookException(data.getDataString());
        else
            mException = new FacebookException("");
        // 64207 is handled as a share result and 64213 as an invite result, judging by the
        // listener methods each code triggers.
        if (mFacebookShareCallBack != null && (requestCode == 64207 || requestCode == 64213)) {
            FacebookShareCallBack callBack = mFacebookShareCallBack;
            // The field is cleared before the listener runs, so a repeated result for the same
            // share reaches the fallback callback instead of reporting twice.
            mFacebookShareCallBack = null;
            if (requestCode == 64207 && resultCode == Activity.RESULT_OK) {
                callBack.onFBShareSuccess();
            } else if (requestCode == 64207) {
                callBack.onFBShareFailed(mException.getMessage());
            } else if (resultCode == Activity.RESULT_OK) {
                callBack.onFBInviteSuccess();
            } else {
                callBack.onFBInviteFailed(mException.getMessage());
            }
            return;
        }
        // Fallback path: success passes an empty string as the result, and failure passes the
        // exception built above from the Intent data.
        if (requestCode == 64207) {
            if (resultCode == Activity.RESULT_OK) {
                mFacebookCallback.onSuccess("");
            } else {
                mFacebookCallback.onError(mException);
            }
        } else if (requestCode == 64213) {
            if (resultCode == Activity.RESULT_OK) {
                mFacebookCallback.onSuccess("");
            } else {
                mFacebookCallback.onError(mException);
            }

        }

    }
}
