/*
 * Builds JSON event messages for the game and delivers them to a Cocos2d-x Lua layer through
 * reflection. Events have the shape {eventName, eventData:{code, obj, msg}}, where code "100" is
 * success, "101" failure and "102" cancel. callUnity(data) schedules delivery on the engine's GL
 * thread. callLuaFunction then notifies the global listener and nktProtocol before calling the Lua
 * global function with the event name and data. Several protocol methods only log, and the private
 * onProxyToGame wraps an event and its params before passing them through the same Lua call.
 */
package sdk.proxy.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.protocol.function.NktProtocol;
import com.dratetor.router.utils.NotFoundComponentException;

import sdk.proxy.protocol.GameProxyToolProtocol;
import sdk.proxy.protocol.ReflectToolProtocol;
import sdk.proxy.protocol.StringToolProtocol;

public class GameProxyToolComponent extends ServiceComponent implements GameProxyToolProtocol {
    /**
     * Selects which global listener callback sendGameCallbackInfo uses. callLuaFunction always
     * passes COCOS2D.
     */
    enum Type {U3D, COCOS2D}

    /**
     * When set, it also receives every event string sent to the game. When null, it is skipped.
     */
    private NktProtocol nktProtocol;

    @Override
    public  void callAPCGUnity(final String data) {
    }

    /**
     * 在GL线程把事件传到游戏
     *
     * @param data
     */
    @Override
    public void callUnity(final String data) {
        // runOnGLThread on the activity queues the Runnable, so the Lua call runs on the engine's
        // rendering thread.
        reflectTool().invoke("org.cocos2dx.lib.Cocos2dxActivity", "runOnGLThread",
                getActivity(), new Class[]{Runnable.class},
                new Object[]{new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Debugger.i("callback runOnGLThread|msg|" + data);
                            // Every event string goes to the Lua global function
                            // OnProxyToGameEvent.
                            callLuaFunction("OnProxyToGameEvent", data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }});
    }

    @Override
    public void callUnity(String eventName, String code, Object obj, String msg) {
        JSONObject evData = new JSONObject();
        evData.put("code", code);
        evData.put("obj", obj);
        evData.put("msg", msg);
        // Example: ("login", "100", obj, "ok") sends
        // {"eventName":"login","eventData":{"code":"100","obj":obj,"msg":"ok"}}.
        callUnity(createEvent(eventName, evData).toString());
    }

    @Override
    public void callUnity(String type, String eventName, String data) {
        // type and eventName are ignored, so data must already be the full event string.
        callUnity(data);
    }

    @Override
    public JSONObject createEvent(String event, Object eventData) {
        JSONObject object = new JSONObject();
        object.put("eventName", event);
        object.put("eventData", eventData);
        return object;
    }

    @Override
    public JSONObject createEventWithSuccess(String event, Object eventData, String msg) {
        // A null eventData becomes an empty object. msg is normalized to "" only when eventData is
        // not null, so when eventData is null, msg is passed on as given.
        if (eventData == null)
            eventData = new JSONObject();
        else if (stringTool().isEmpty(msg)) {
            msg = "";
        }

        JSONObject responseData = new JSONObject();
        responseData.put("code", "100");
        responseData.put("obj", eventData);
        responseData.put("msg", msg);
        return createEvent(event, responseData);
    }

    @Override
    public JSONObject createEventWithSuccess(String event, String msg) {
        // The two-argument forms always send an empty obj and turn a msg that stringTool judges
        // empty into "".
        String msgStr = stringTool().isEmpty(msg) ? "" : msg;
        JSONObject data = new JSONObject();

        JSONObject responseData = new JSONObject();
        responseData.put("code", "100");
        responseData.put("obj", data);
        responseData.put("msg", msgStr);
        return createEvent(event, responseData);
    }

    @Override
    public JSONObject createEventWithFail(String event, Object eventData, String msg) {
        // Same as the success form, but with code "101".
        if (eventData == null)
            eventData = new JSONObject();
        else if (stringTool().isEmpty(msg)) {
            msg = "";
        }

        JSONObject responseData = new JSONObject();
        responseData.put("code", "101");
        responseData.put("obj", eventData);
        responseData.put("msg", msg);
        return createEvent(event, responseData);
    }

    @Override
    public JSONObject createEventWithFail(String event, String msg) {
        String msgStr = stringTool().isEmpty(msg) ? "" : msg;
        JSONObject data = new JSONObject();

        JSONObject responseData = new JSONObject();
        responseData.put("code", "101");
        responseData.put("obj", data);
        responseData.put("msg", msgStr);
        return createEvent(event, responseData);
    }

    @Override
    public JSONObject createEventWithCancel(String event, Object eventData, String msg) {
        // Same as the success form, but with code "102".
        if (eventData == null)
            eventData = new JSONObject();
        else if (stringTool().isEmpty(msg)) {
            msg = "";
        }

        JSONObject responseData = new JSONObject();
        responseData.put("code", "102");
        responseData.put("obj", eventData);
        responseData.put("msg", msg);
        return createEvent(event, responseData);
    }

    @Override
    public JSONObject createEventWithCancel(String event, String msg) {
        String msgStr = stringTool().isEmpty(msg) ? "" : msg;
        JSONObject data = new JSONObject();

        JSONObject responseData = new JSONObject();
        responseData.put("code", "102");
        responseData.put("obj", data);
        responseData.put("msg", msgStr);
        return createEvent(event, responseData);
    }

    @Override
    public void onProxyToGame(String event, Object params) {
        // Logs only, and nothing reaches the game.
        Debugger.d("onProxyToGame is useless for this game");
    }

    @Override
    public void onProxyToGameSafe(String event, Object params) {
        Debugger.d("onProxyToGameSafe is useless for this game");
    }

    @Override
    public void onProxyToGameOther(String event, Object params) {
        Debugger.d("onProxyToGameOther is useless for this game");
    }

    @Override
    public void onProxyToEngine(String event) {
        Debugger.d("onProxyToEngine is useless for this game");
    }

    @Override
    public void onProxyToEngine(String clzName, String methodName, Class[] paramsType, Object... paramsData) {
        Debugger.d("onProxyToEngine is useless for this game");
    }

    /**
     * 传到游戏
     *
     * @param eventName
     * @param eventData
     */
    @Override
    public void callLuaFunction(final String eventName, final String eventData) {
        // Listeners see the data before the Lua call runs, tagged with the COCOS2D type.
        sendGameCallbackInfo(eventData, Type.COCOS2D);

        // A static bridge method, so no target instance is passed.
        reflectTool().invoke("org.cocos2dx.lib.Cocos2dxLuaJavaBridge", "callLuaGlobalFunctionWithString",
                new Class[]{String.class, String.class},
                new Object[]{eventName, eventData});
    }

    /**
     * Returns null when no StringToolProtocol component is registered, and reflectTool below does
     * the same.
     */
    private StringToolProtocol stringTool() {
        try {
            return ComponentPool.getInstance().getComponent(StringToolProtocol.class);
        } catch (NotFoundComponentException e) {
            return null;
        }
    }

    private ReflectToolProtocol reflectTool() {
        try {
            return ComponentPool.getInstance().getComponent(ReflectToolProtocol.class);
        } catch (NotFoundComponentException e) {
            return null;
        }
    }

    private void onProxyToGame(final String event, final Object params, final String methodName) {
        // Does nothing when the enter type equals the ycProxy type.
        if (projectInfo().getEnterType() == projectInfo().getProxyType().ycProxy())
            return;

        // methodName names the activity method that receives the Runnable.
        reflectTool().invoke("org.cocos2dx.lib.Cocos2dxActivity", methodName,
                getActivity(), new Class[]{Runnable.class},
                new Object[]{new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject resultObj = new JSONObject();
                            resultObj.put("event", event);

                            // Yc projects get params unchanged. Other projects get only
                            // eventData.obj, taken from the JSON text of params.
                            if (projectInfo().isYc()) {
                                resultObj.put("params", params);
                            } else {
                                try {
                                    JSONObject jsonObject = JSON.parseObject(params.toString());
                                    jsonObject = jsonObject.getJSONObject("eventData");
                                    Object obj = jsonObject.get("obj");
                                    // When obj is absent, the result has no params key.
                                    if (obj != null) {
                                        resultObj.put("params", obj);
                                    }
                                } catch (Exception e) {
                                    // Params that are not JSON text, or that have no eventData,
                                    // throw and fall back to being sent as given.
                                    Debugger.i("onProxyToGame use original params");
                                    resultObj.put("params", params);
                                }
                            }
                            callLuaFunction("OnProxyToGameEvent", resultObj.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }});
    }

    /**
     * 事件回调通知全局监听和nkt
     *
     * @param eventData
     */
    private void sendGameCallbackInfo(String eventData, Type type) {
        // The global listener is looked up on each use and skipped when null.
        if (getGlobalListener() != null) {
            if (type == Type.U3D) {
                getGlobalListener().u3dEventCallback(eventData);
            } else if (type == Type.COCOS2D) {
                getGlobalListener().cocos2dEventCallback(eventData);
            }
        }
        if (nktProtocol != null) {
            nktProtocol.sendGameCallbackInfo(eventData);
        }
    }


}
