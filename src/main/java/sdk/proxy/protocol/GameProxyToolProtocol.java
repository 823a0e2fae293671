/*
 * Contract for sending results back to the game. Unity, engine and Lua methods deliver strings or
 * reflective engine calls. The createEvent variants build the JSON event object, tagged success,
 * fail or cancel, with optional data and message. onProxyToGame also has safe and other variants.
 */
package sdk.proxy.protocol;

import com.alibaba.fastjson.JSONObject;

/**
 * 回调游戏的工具
 */
public interface GameProxyToolProtocol {

    void callAPCGUnity(String data);

    void callUnity(String data);

    void callUnity(String eventName, String code, Object obj, String msg);

    void callUnity(String type, String eventName, String data);

    JSONObject createEvent(String event, Object eventData);

    JSONObject createEventWithSuccess(String event, Object eventData, String msg);

    JSONObject createEventWithSuccess(String event, String msg);

    JSONObject createEventWithFail(String event, Object eventData, String msg);

    JSONObject createEventWithFail(String event, String msg);

    JSONObject createEventWithCancel(String event, Object eventData, String msg);

    JSONObject createEventWithCancel(String event, String msg);

    void onProxyToGame(String event, Object params);

    void onProxyToGameSafe(String event, Object params);

    void onProxyToGameOther(String event, Object params);

    void onProxyToEngine(String event);

    void onProxyToEngine(String clzName, String methodName, Class[] paramsType, Object... paramsData);

    void callLuaFunction(String eventName, String eventData);
}
