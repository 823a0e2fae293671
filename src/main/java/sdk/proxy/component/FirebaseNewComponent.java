/*
 * Sends game events to Firebase Analytics. The four extend_event_* methods log fixed standard
 * events; the two level events carry the current role level as LEVEL_NAME.
 * dofireBaseTrackSelfDefine logs an event named by the game, with parameters built from a JSON
 * object of values. Every path ends in logEvent, which writes a debug line and logs through the
 * FirebaseAnalytics instance for the component's context.
 */
package sdk.proxy.component;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratetor.router.component.OverseasAdServiceComponent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import sdk.protocol.model.Params;
import sdk.proxy.core.FireBaseLog;

/**
 * Firebase统计
 */
public class FirebaseNewComponent extends OverseasAdServiceComponent {

    public void extend_event_tutorial_begin() {
        // Tutorial events carry no parameters, so a null bundle is passed.
        logEvent(FirebaseAnalytics.Event.TUTORIAL_BEGIN, null);
    }

    public void extend_event_tutorial_complete() {
        logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, null);
    }

    public void extend_event_level_start() {
        logEvent(FirebaseAnalytics.Event.LEVEL_START, levelBundle());
    }

    public void extend_event_level_end() {
        logEvent(FirebaseAnalytics.Event.LEVEL_END, levelBundle());
    }

    /**
     * 游戏内自定义事件：Cocos2d 传 firebase_report_content/values，Unity 传 selfEventName/values
     */
    public void dofireBaseTrackSelfDefine(Params params) {
        FireBaseLog.d("self define:" + params);
        String eventName = params.getString("firebase_report_content", "selfEventName");
        // There is no default event here: a request without a name is dropped without logging
        // anything.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        String values = params.getString("firebase_report_values", "values");
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(values)) {
            JSONObject json = JSON.parseObject(values);
            for (Map.Entry<String, Object> entry : json.entrySet()) {
                // All values become strings through String.valueOf; e.g. {"stage":3} gives
                // stage="3".
                bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        logEvent(eventName, bundle);
    }

    private Bundle levelBundle() {
        Bundle bundle = new Bundle();
        // The level is read when the event fires, so level start and level end each report the
        // role level as it stands at that moment.
        bundle.putString(FirebaseAnalytics.Param.LEVEL_NAME, roleInfo().getLevel());
        return bundle;
    }

    private void logEvent(String eventName, Bundle bundle) {
        FireBaseLog.d("logEvent:" + eventName);
        FirebaseAnalytics.getInstance(getContext()).logEvent(eventName, bundle);
    }
}
