/*
 * Starts the web payment flow. callGashPayment turns the game's order fields into a query string
 * through GashUtils and passes it to GashWebActivity. That activity is started for a result, so
 * the page's response comes back to the caller's onActivityResult.
 */
package com.obbedex.sdk.gash;

import android.app.Activity;
import android.content.Intent;

import com.obbedex.ft_logger.LogProxy;
import com.obbedex.sdk.gash.activity.GashWebActivity;
import com.obbedex.sdk.gash.utils.GashUtils;

public class GashHelper
{
    private static final String TAG = GashHelper.class.getSimpleName();
    /**
     * Shared instance, created lazily by getInstance and reused after that.
     */
    public static GashHelper gashHelper;

    /**
     * The outer null test skips the lock once the instance exists; the second test, made under the
     * class lock, keeps two racing threads from each creating one.
     */
    public static GashHelper getInstance() {
        if(gashHelper == null) {
            synchronized (GashHelper.class) {
                if (gashHelper == null) {
                    gashHelper = new GashHelper();
                }
            }
        }
        return gashHelper;
    }

    public void callGashPayment(Activity activity, String gameServerNo, String gameUuid, String amount,
                                String extInfo1, String extInfo2, String extInfo3) {
        LogProxy.d(TAG, "call gash payment");
        Intent intent = new Intent(activity, GashWebActivity.class);
        // GashWebActivity reads this "data" extra back and appends it after "?" to its start URL;
        // the request code 0x1f41 identifies the result in the caller's onActivityResult.
        intent.putExtra("data", GashUtils.assembleGashPaymentData(activity,gameServerNo,gameUuid,amount,extInfo1,extInfo2,extInfo3));
        //gash栏位资料组装
        activity.startActivityForResult(intent, 0x1f41);
    }

}
