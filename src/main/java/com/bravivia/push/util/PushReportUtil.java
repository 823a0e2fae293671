/*
 * Keeps per-push-type state in the SharedPreferences file named after the package, and decides
 * from it whether a report or token bind should be sent. Days are counted as the calendar day of
 * the year and stored as ints, under keys built from the type plus a suffix. A missing or non-int
 * value reads as -1, which makes a send due. When no send is due, the answer falls back to
 * getPreEvnStates. One process-wide instance serves all callers.
 */
package com.bravivia.push.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.protocol.function.UpdateProtocol;
import com.dratetor.router.utils.NotFoundComponentException;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PushReportUtil {


    private final String PUSH_TOKEN = "_token";
    private final String PUSH_LANGUAGE = "_language";
    private final String PUSH_TIME = "_PUSH_TIME";
    private static PushReportUtil _instance;
    /**
     * Holds the last click time read by clickEventDelay and is overwritten on each call.
     */
    private static long clickInitTime;

    private PushReportUtil(){}

    public static PushReportUtil getInstance() {
        // The lock is taken on every call, not only the first, so two threads cannot each create
        // an instance.
        synchronized (PushReportUtil.class) {
            if (_instance == null) {
                _instance = new PushReportUtil();
            }
        }
        return _instance;
    }


    /**
     * day is the minimum gap in days of the year. With day 1: stored 100 and today 100 give a gap
     * of 0, so the result comes from getPreEvnStates. Today 101 gives 1, which is due, and 101 is
     * stored. The gap is an absolute difference, so stored 360 and today 5 give 355 and also count
     * as due.
     */
    public boolean reportConditionBySomeDay(Context context, int day, String type) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), 0);
            int lastDate = getLocalTime(preferences, type);
            if (lastDate == -1) {
                writeReportConditionToLocal(context, type, getNowTime());
                return true;
            } else if (Math.abs(getNowTime() - lastDate) >= day) {
                writeReportConditionToLocal(context, type, getNowTime());
                return true;
            } else {
                boolean flag = getPreEvnStates();
                PushLog.i("PreEvnStates:" + flag);
                return flag;
            }
        } catch (Exception e) {
            e.printStackTrace();
            PushLog.i("Get push report condition exception");
            // On any failure the current day is still written and true is returned, so an error
            // leads to a send rather than silence.
            writeReportConditionToLocal(context, type, getNowTime());
            return true;
        }
    }

    public boolean reportConditionByDay(Context context,String type){
        return reportConditionBySomeDay(context,1,type);
    }

    public boolean reportConditionTokenBind(Context context,String type,String token) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            String language = PushTools.getLanguage();
            SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), 0);
            String oldToken = preferences.getString(type + PUSH_TOKEN, "");
            String oldLanguage = preferences.getString(type + PUSH_LANGUAGE, "");
            int lastDate = getLocalTime(preferences,type + PUSH_TIME);
            // A send is due if any value is missing, if the token or language differs from the
            // stored one, or if more than 20 days have passed. For example, stored day 10 and
            // today 30 give 20, which is not due, while today 31 is due.
            if (TextUtils.isEmpty(oldToken) || TextUtils.isEmpty(oldLanguage) || lastDate == -1 ||
                    !oldToken.equals(token) || !oldLanguage.equals(language) || Math.abs(getNowTime() - lastDate) > 20) {
                // All three values go into one map so they are written in a single commit.
                map.put(type + PUSH_TOKEN, token);
                map.put(type + PUSH_LANGUAGE, language);
                map.put(type + PUSH_TIME,getNowTime());
                wirteReportConditionToLocal(context, map);
                return true;
            } else {
                boolean flag = getPreEvnStates();
                PushLog.i("PreEvnStates:" + flag);
                return flag;
            }
        } catch (Exception e) {
            e.printStackTrace();
            PushLog.i("Get report condition token and mac bind exception");
            // Unlike reportConditionBySomeDay, nothing is stored on failure, so the next call
            // checks again.
            return true;
        }
    }

    /**
     * True when no token is stored for the type, which also holds after clearLocalPushMessage, or
     * when reading fails.
     */
    public boolean isFirstBindToken(Context context,String type){
        boolean flag;
        try{
            SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(),0);
            String token = preferences.getString(type + PUSH_TOKEN, "");
            flag = TextUtils.isEmpty(token);
        }catch (Exception e){
            e.printStackTrace();
            return true;
        }
        return flag;
    }

    /**
     * Allows one click event per 5000 ms. The timestamp persists in preferences, so the limit also
     * holds across restarts. With nothing stored the initial time is 0, so the first call passes.
     * Synchronized so that two clicks cannot both read the old time.
     */
    public synchronized boolean clickEventDelay(Context context){
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Activity.MODE_PRIVATE);
        clickInitTime = preferences.getLong("clickTime",0l);
        PushLog.d("ClickInitTime:" + clickInitTime);
        long nowTime = System.currentTimeMillis();
        PushLog.d("当前时间:" + nowTime);
        long duringTime = nowTime - clickInitTime;
        PushLog.d("间隔时间:" + duringTime);
        boolean isSend = true;
        if (duringTime > 5000) {
            isSend = true;
            Editor editor = preferences.edit();
            editor.putLong("clickTime", nowTime);
            editor.commit();
            PushLog.d("设置以后的时间:" + nowTime);
        } else {
            isSend = false;
        }
        return isSend;
    }

    public void clearLocalPushMessage(Context context, String type){
        try {
            SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), 0);
            Editor editor = preferences.edit();
            editor.putString(type + PUSH_TOKEN, "");
            editor.putString(type + PUSH_LANGUAGE,"");
            // -1 is the same value an absent key reads as, so the next reportConditionTokenBind
            // treats the day as missing and returns true.
            editor.putInt(type + PUSH_TIME,-1);
            editor.commit();
        }catch (Exception e){
            e.printStackTrace();
            PushLog.d("Clear push data exception");
        }
    }

    private void writeReportConditionToLocal(Context context, String type, int nowTime) {
        Map<String,Object> map = new HashMap<>();
        map.put(type,nowTime);
        wirteReportConditionToLocal(context,map);
    }

    /**
     * Only String, Integer and Long values are written; a value of any other type is skipped
     * without error.
     */
    private void wirteReportConditionToLocal(Context context, Map<String,Object> map) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), 0);
            Editor editor = preferences.edit();
            Set<String> keys = map.keySet();
            for (String key : keys) {
                Object object = map.get(key);
                if (object instanceof String) {
                    editor.putString(key, object.toString());
                } else if (object instanceof Integer) {
                    editor.putInt(key, Integer.parseInt(object.toString()));
                } else if (object instanceof Long) {
                    editor.putLong(key, Long.parseLong(object.toString()));
                }
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            PushLog.d("Write report condition exception");
        }
    }

    private int getLocalTime(SharedPreferences preferences, String type) {
        int time;
        try {
            // getInt throws if the key holds another type. The catch overwrites the key with -1 so
            // later reads succeed.
            time = preferences.getInt(type,-1);
        } catch (Exception e) {
            PushLog.d("LocalTime is not Int");
            Editor editor = preferences.edit();
            editor.putInt(type,-1);
            editor.commit();
            time = -1;
        }
        return time;
    }

    private int getNowTime() {
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Returns false when no UpdateProtocol component is registered.
     */
    public boolean getPreEvnStates() {
        try {
            UpdateProtocol protocol = ComponentPool.getInstance().getComponent(UpdateProtocol.class);
            return protocol.getPreEvnState();
        } catch (NotFoundComponentException e) {
            e.printStackTrace();
        }
        return false;
    }
}
