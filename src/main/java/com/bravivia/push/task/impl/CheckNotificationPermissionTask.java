/*
 * Checks whether notifications are enabled. When they are not, it reports that at most once per
 * day and drops any binding stored for this push type.
 */
package com.bravivia.push.task.impl;

import android.content.Context;

import com.bravivia.push.task.PushCollectEvent;
import com.bravivia.push.task.Task;
import com.bravivia.push.util.PushReportUtil;
import com.bravivia.push.util.PushTools;

public class CheckNotificationPermissionTask extends Task {

    private final String NOTIFICATION_CONDITION = "_notification_condition";

    public CheckNotificationPermissionTask(Context context, PushCollectEvent event, String type) {
        super(context, event, type);
    }

    /**
     * Returns 1 when notifications are off and 0 when they are on.
     */
    public int check(){
        if(!PushTools.notificationEnabled(context)){
            if(PushReportUtil.getInstance().reportConditionByDay(context,type + NOTIFICATION_CONDITION)){
                event.notificationEnabled(type);
            }
            // Runs only when a token was stored before. Clearing local data first empties that
            // token, so once permission returns, reportConditionTokenBind sees no token and the
            // next bind request is sent.
            if(!PushReportUtil.getInstance().isFirstBindToken(context,type)){
                PushReportUtil.getInstance().clearLocalPushMessage(context,type);
                DeleteBindTokenTask deleteBindTokenTask = new DeleteBindTokenTask(context,event,type);
                deleteBindTokenTask.delete();
            }
            return 1;
        }else {
            return 0;
        }
    }

}
