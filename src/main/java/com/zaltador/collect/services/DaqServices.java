/*
 * Runs as an Android service whose only work is logging its lifecycle callbacks. Its one side
 * effect is closing the xlog through UpLoadUtils when the app's task is removed.
 */
package com.zaltador.collect.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zaltador.collect.utils.UpLoadUtils;
import com.obbedex.ft_logger.LogProxy;

public class DaqServices extends Service{
    private final String TAG = DaqServices.class.getCanonicalName();

    @Override
    public void onCreate() {
        super.onCreate();
        LogProxy.d(TAG, "onCreate() executed");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogProxy.d(TAG, "onStartCommand() executed");
        // Not sticky, so the system does not recreate the service after killing it to reclaim
        // memory.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogProxy.d(TAG, "onDestroy() executed");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        //任务被移除时关闭xlog
        UpLoadUtils.getInstance().closeXLog();
        super.onTaskRemoved(rootIntent);
        LogProxy.d(TAG, "onTaskremoved");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
