/*
 * Builds CollectInfo records for push analytics and hands them to CollectionHelper. Click events
 * go through collectEvent. Permission and registration failures go through networkError, with ask
 * type "9" and the push type stored as the url. Every call logs through PushLog and swallows any
 * exception, so reporting cannot interrupt the caller.
 */
package com.bravivia.push.task;

import com.dratetor.router.helper.CollectionHelper;
import com.dratetor.router.model.CollectInfo;
import com.bravivia.push.util.PushLog;

public class PushCollectEvent {

    public void sendClickEvent(String pt, String au) {
        // The shorter overload fixes eb at "1"; callers that need another value use the
        // three-argument form.
        sendClickEvent(pt, "1", au);
    }

    public void sendClickEvent(String pt, String eb, String au) {
        try {
            PushLog.i("Push notification click event:" + au + ",type:" + pt + ",eb:" + eb);
            CollectInfo collectInfo = new CollectInfo();
            collectInfo.setEm("sdk");
            collectInfo.setEp(pt);
            collectInfo.setEb(eb); //	事件标识
            collectInfo.setAu(au); //	跳转内容
            CollectionHelper.collectEvent(collectInfo);
        } catch (Exception e) {
            e.printStackTrace();
            PushLog.i("Push notification click event update exception");
        }
    }

    public void notificationEnabled(String pt) {
        try {
            CollectInfo info = new CollectInfo();
            info.setAskType("9");
            // The error text is fixed, so every report from this method is the same apart from the
            // push type carried in url.
            info.setErrorInfo("user unauthorized");
            info.setUrl(pt);
            CollectionHelper.networkError(info);
            PushLog.i("Update notification permission state.");
        } catch (Exception e) {
            e.printStackTrace();
            PushLog.i("Update notification enabled exception.");
        }
    }

    public void registerFailed(String pt, String result, String msg) {
        // Logged before the try, so the failure details are kept even if building or sending the
        // record throws.
        PushLog.i(String.format("RegisterFailed:type:%s,code:%s,msg:%s", pt, result, msg));
        try {
            CollectInfo info = new CollectInfo();
            info.setAskType("9");
            info.setErrorCode(result);
            info.setErrorInfo(msg);
            info.setUrl(pt);
            CollectionHelper.networkError(info);
            PushLog.i("Register push token or binding token failed");
        } catch (Exception e) {
            e.printStackTrace();
            PushLog.i("Register push token or binding token exception");
        }
    }

}
