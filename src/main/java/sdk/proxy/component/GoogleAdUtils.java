/*
 * Reads the device's Google advertising ID on a background thread and stores it both in
 * AppInfoData and in shared preferences under a fixed key.
 */
package sdk.proxy.component;

import android.content.Context;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.utils.SpUtil;
import com.obbedex.ft_logger.LogProxy;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GoogleAdUtils {
    private static final String TAG = "GoogleAd";

    public static void initGAIDTask(final Context context) {
        // getAdvertisingIdInfo blocks and must not run on the main thread, so it runs on a new
        // single-thread executor.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    String adid = adInfo.getId();
                    LogProxy.d(TAG, "Executors adid: " + " " + adid);
                    AppInfoData.setGoogleAdvertisingId(adid);
                    SpUtil.setStringValue(context, "GET_GAID_TASK_FOR_GOOGLE_PLAY_SERVERICES", adid);
                } catch (Exception e) {
                    // Failures are only printed, and the ID is then left unset.
                    e.printStackTrace();
                }
            }
        });
    }

}
