/*
 * Posts delete.do under the push base URL with the device's delete params and only logs the
 * response or failure; nothing reports back to the caller. Exceptions from building the URL or
 * params, or from sending, are caught and logged too, so delete does not throw them.
 */
package com.bravivia.push.task.impl;

import android.content.Context;

import com.bravivia.push.http.HttpUtil;
import com.bravivia.push.task.PushCollectEvent;
import com.bravivia.push.task.Task;
import com.bravivia.push.util.PushLog;
import com.bravivia.push.util.PushTools;
import com.obbedex.http.callback.StringCallback;

import okhttp3.Call;

/**
 * Removes this device's token binding from the push server (delete.do), e.g. when notifications
 * were turned off.
 */
public class DeleteBindTokenTask extends Task {

    public DeleteBindTokenTask(Context context, PushCollectEvent event, String type) {
        super(context, event, type);
    }

    public void delete() {
        try {
            // concat adds no separator, so the base URL needs its trailing "/": "push/" gives
            // "push/delete.do".
            String url = PushTools.getUrl().concat("delete.do");
            new HttpUtil().send(url, PushTools.getDeleteDeviceParams(), new StringCallback() {
                @Override
                public void onResponse(String response) {
                    PushLog.i("Delete bind token result:" + response);
                }

                @Override
                public void onError(Call call, Exception e) {
                    PushLog.i("Delete bind token failed:" + e.getMessage());
                }
            });
        } catch (Exception e) {
            PushLog.i("Delete bind token exception:" + e.getMessage());
        }
    }
}
