/*
 * Forwards a game event to the Facebook app events logger. doFBTrackLevel turns the optional
 * values JSON object into a Bundle of strings. It then logs either the given event name or, when
 * none arrives, the standard achieved-level event with a level parameter.
 */
package sdk.proxy.component;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratetor.router.component.OverseasAdServiceComponent;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import java.util.Map;

import sdk.protocol.model.Params;
import sdk.proxy.util.FBLog;

/**
 * Facebook事件统计
 */
public class FbComponent extends OverseasAdServiceComponent {

    /**
     * Cocos2d 传 facebook_report_content/values，Unity 传 selfEventName/values；
     * 没有事件名时上报等级达成（level，缺省为角色等级）
     */
    public void doFBTrackLevel(Params params) {
        FBLog.d("track:" + params);
        String eventName = params.getString("facebook_report_content", "selfEventName");
        String values = params.getString("facebook_report_values", "values");
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(values)) {
            // Every value is stored in its String.valueOf form, so numbers and nested objects
            // arrive as text; e.g. {"gold":5} puts the string "5" under key gold.
            JSONObject json = JSON.parseObject(values);
            for (Map.Entry<String, Object> entry : json.entrySet()) {
                bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // The level parameter is added only on this path, so a named event keeps just its parsed
        // values. If the values also held the level key, the put below overwrites it.
        if (TextUtils.isEmpty(eventName)) {
            eventName = AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL;
            String level = params.getString("level");
            bundle.putString(AppEventsConstants.EVENT_PARAM_LEVEL, TextUtils.isEmpty(level) ? roleInfo().getLevel() : level);
        }
        FBLog.d("logEvent:" + eventName);
        // A new logger is created from the component's context on each call.
        AppEventsLogger.newLogger(getContext()).logEvent(eventName, bundle);
    }
}
