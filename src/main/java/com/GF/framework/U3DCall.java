/*
 * Handles one command string from the game: it parses the JSON, fires a "before_" event, then runs
 * the U3DFunction constant named by eventName. If there is no such constant, it dispatches the
 * event to components through Proxyer. Dispatched data is shaped for the receiver, and any
 * exception is only logged.
 */
package com.GF.framework;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.dratetor.router.internal.Debugger;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.pool.EventMethodPool;
import com.dratetor.session.Call;

import java.util.List;
import java.util.Map;

import sdk.protocol.model.Params;

/**
 * 游戏发来的一条命令: {"eventName":..,"eventData":..}
 * 先触发"before_"+eventName, 再执行U3DFunction中的同名命令, 没有则作为事件分发给组件
 */
public class U3DCall extends Call {

    private String json;

    public U3DCall(String json) {
        this.json = json;
    }

    @Override
    protected void execute() {
        try {
            JSONObject object = JSON.parseObject(json);
            String name = object.getString("eventName");
            Object value = object.get("eventData");
            String data = value == null ? null : value.toString();
            Debugger.i(String.format("U3DCall %s : %s", name, data));
            Proxyer.getInstance().eventHandler("before_" + name, data);
            U3DFunction function = null;
            try {
                // An unknown name throws IllegalArgumentException, which leaves function null so
                // the command falls through to dispatch.
                function = U3DFunction.valueOf(name);
            } catch (IllegalArgumentException ignore) {
            }
            if (function != null) {
                function.exec(data);
                return;
            }
            // 对象数据转为Params; 不是对象的文本原样交给组件
            Params params = new Params();
            Object arg = params;
            if (value instanceof Map) {
                // fastjson parses a nested object as a JSONObject, which is a Map, so it becomes
                // Params directly.
                params.setParams((Map<String, Object>) value);
            } else if (value instanceof String && !((String) value).isEmpty()) {
                try {
                    params.setParams(JSON.parseObject(data));
                } catch (Exception e) {
                    // Text that is not a JSON object, e.g. "abc", goes on as the plain String.
                    arg = data;
                }
            }
            // 参数为String的事件(如doOpenAppInStore)收到原文本, 无数据时为""
            List<EventMethodPool.ComponentEvent> events = EventMethodPool.getInstance().getEvents(name);
            // Only the first registered handler's type is checked. For example, eventData 5, a
            // number, arrives there as "5" and otherwise as empty Params.
            if (!(value instanceof Map) && events != null && "String".equals(events.get(0).getParamsType())) {
                arg = data == null ? "" : data;
            }
            Proxyer.getInstance().eventHandler(name, arg);
        } catch (Exception e) {
            Debugger.i("U3DCall error : " + e.getMessage());
        }
    }
}
