/*
 * Connects Lua game script and Java through JSON messages and reflection. callLua packs a method
 * name and its arguments into JSON and hands them to a fixed Lua global. onExistMethod and
 * onAnyStaticMethod look up a class and method by name on the Android UI thread and build a JSON
 * result. They then pass that result as a string to a Lua callback handle on the GL thread.
 * onAnyStaticMethodWithString wraps a single string argument and forwards it to onAnyStaticMethod.
 */
package com.garvadex;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReflectionHelper {
    /**
     * Log tag used by every method in this class.
     */
    private static String Tag = "ReflectionHelper";

    /**
     * Builds an object with keys methodname and args, with args in call order. For example,
     * callLua("onPay", "ok", 3) gives {"methodname":"onPay","args":["ok",3]}. Delivery is queued
     * on the GL thread, so the Lua side runs after this method returns.
     */
    public static void callLua(String methodName, Object... args) {
        try {
            JSONObject rootobj = new JSONObject();
            JSONArray array = new JSONArray();
            for (Object arg : args) {
                array.put(arg);
            }

            rootobj.put("methodname", methodName);
            rootobj.put("args", array);
            final String jsonStr = rootobj.toString();
            Log.d(Tag, "callLua:" + jsonStr);

            // Assumes the context is a Cocos2dxActivity; a failed cast lands in the outer
            // Throwable handler and is only printed.
            Cocos2dxActivity cocos2dxActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
            cocos2dxActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Lua receives the JSON string through the global java_call_lua_global,
                        // which has to dispatch on methodname; errors raised there are printed,
                        // not rethrown.
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("java_call_lua_global", jsonStr);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Tells the Lua callback luaFunc whether classname has a public method named methodname that
     * takes no parameters. getMethod also finds inherited public methods, and a method with
     * parameters counts as missing.
     */
    public static void onExistMethod(final String classname, final String methodname, final int luaFunc) {
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject retobj = new JSONObject();
                try {
                    retobj.put("classname", classname);
                    retobj.put("methodname", methodname);
                    Class cls = Class.forName(classname);
                    cls.getMethod(methodname, new Class[]{});
                    // On success both ret and retValue are true; the failure paths set only
                    // errMsg, so an absent ret means failure.
                    retobj.put("ret", true);
                    retobj.putOpt("retValue", true);
                } catch (ClassNotFoundException e) {
                    try {
                        retobj.put("errMsg", "ClassNotFoundException");
                    } catch (JSONException e1) {
                    }
                } catch (NoSuchMethodException e) {
                    try {
                        retobj.put("errMsg", "NoSuchMethodException");
                    } catch (JSONException e2) {
                    }
                } catch (IllegalArgumentException e) {
                    try {
                        retobj.put("errMsg", "IllegalArgumentException");
                    } catch (JSONException e1) {
                    }
                } catch (Throwable e) {
                    try {
                        retobj.put("errMsg", "Throwable");
                    } catch (JSONException e1) {

                    }
                }
                final String jsonStr = retobj.toString();
                Log.d(Tag, jsonStr);

                Cocos2dxActivity cocos2dxActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
                cocos2dxActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // luaFunc is the Lua function handle supplied by the script; it
                            // receives the JSON result string.
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, jsonStr);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                });
            }
        });

    }


    /**
     * Invokes a static method chosen by name and by the length of the JSON array jsonParam,
     * passing the array elements as arguments. The outcome is reported to luaFunc as JSON with
     * classname, methodname, ret, retValue or errMsg. Reflection runs on the UI thread and the
     * callback on the GL thread.
     */
    public static void onAnyStaticMethod(final String classname, final String methodname, final int luaFunc, final String jsonParam) {
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject retobj = new JSONObject();
                try {
                    Log.d(Tag, "onAnyStaticMethod classname:" + classname + " methodname:" + methodname + " jsonParam:" + jsonParam);
                    // Parsed before anything is recorded, so malformed jsonParam skips to the
                    // Throwable handler and the result lacks classname and methodname.
                    JSONArray array = new JSONArray(jsonParam);
                    retobj.put("classname", classname);
                    retobj.put("methodname", methodname);
                    Class cls = Class.forName(classname);
                    int length = array.length();
                    // first declared method with the requested name and parameter count
                    Method[] methods = cls.getDeclaredMethods();
                    Method method = null;
                    // Overloads are told apart by parameter count only, not by type. With
                    // jsonParam ["a",3] and methods f(String,int) and f(int,int), whichever one
                    // getDeclaredMethods lists first is taken. getDeclaredMethods includes private
                    // methods but not inherited ones.
                    for (Method m : methods) {
                        if (m.getName().equals(methodname)) {
                            Class[] cs = m.getParameterTypes();
                            if (cs.length == length) {
                                method = m;
                                break;
                            }
                        }
                    }
                    Object ret = null;
                    if (method != null) {
                        // Arguments are the raw JSONArray values, such as String, Integer, Boolean
                        // or JSONObject. invoke unboxes them into primitive parameters when the
                        // types fit, and otherwise throws IllegalArgumentException. The null
                        // receiver means only static methods can run.
                        switch (length) {
                            case 0:
                                ret = method.invoke(null, new Object[]{});
                                break;
                            case 1:
                                ret = method.invoke(null, new Object[]{array.get(0)});
                                break;
                            case 2:
                                ret = method.invoke(null, new Object[]{array.get(0), array.get(1)});
                                break;
                            case 3:
                                ret = method.invoke(null, new Object[]{array.get(0), array.get(1), array.get(2)});
                                break;
                            case 4:
                                ret = method.invoke(null, new Object[]{array.get(0), array.get(1), array.get(2), array.get(3)});
                                break;
                            case 5:
                                ret = method.invoke(null, new Object[]{array.get(0), array.get(1), array.get(2), array.get(3), array.get(4)});
                                break;
                            case 6:
                                ret = method.invoke(null, new Object[]{array.get(0), array.get(1), array.get(2), array.get(3), array.get(4), array.get(5)});
                                break;
                            case 7:
                                ret = method.invoke(null, new Object[]{array.get(0), array.get(1), array.get(2), array.get(3), array.get(4), array.get(5), array.get(6)});
                                break;
                            case 8:
                                ret = method.invoke(null, new Object[]{array.get(0), array.get(1), array.get(2), array.get(3), array.get(4), array.get(5), array.get(6), array.get(7)});
                                break;
                            case 9:
                                ret = method.invoke(null, new Object[]{array.get(0), array.get(1), array.get(2), array.get(3), array.get(4), array.get(5), array.get(6), array.get(7), array.get(8)});
                                break;
                            case 10:
                                ret = method.invoke(null, new Object[]{array.get(0), array.get(1), array.get(2), array.get(3), array.get(4), array.get(5), array.get(6), array.get(7), array.get(8), array.get(9)});
                                break;
                            // With more than ten arguments nothing is invoked and errMsg2 is set,
                            // but ret below is still set to true.
                            default:
                                retobj.put("errMsg2", "param is too length.");
                                break;
                        }
                        retobj.put("ret", true);
                        // A void or null result leaves retValue out of the reply.
                        if (ret != null) {
                            retobj.putOpt("retValue", ret);
                        }
                    } else {
                        // Also reached when the name exists but no declared method has the same
                        // parameter count.
                        retobj.put("errMsg", "NoSuchMethodException");
                    }
                } catch (ClassNotFoundException e) {
                    try {
                        retobj.put("errMsg", "ClassNotFoundException");
                        e.printStackTrace();
                    } catch (JSONException e1) {
                    }
                } catch (IllegalAccessException e) {
                    try {
                        retobj.put("errMsg", "IllegalAccessException");
                        e.printStackTrace();
                    } catch (JSONException e2) {
                    }
                } catch (IllegalArgumentException e) {
                    try {
                        retobj.put("errMsg", "IllegalArgumentException");
                        e.printStackTrace();
                    } catch (JSONException e1) {
                    }
                } catch (InvocationTargetException e) {
                    try {
                        retobj.put("errMsg", "InvocationTargetException");
                        e.printStackTrace();
                    } catch (JSONException e1) {
                    }
                } catch (Throwable e) {
                    try {
                        retobj.put("errMsg", e.getMessage() + "\n" + e.getStackTrace());
                        e.printStackTrace();
                    } catch (JSONException e1) {

                    }
                }
                final String jsonStr = retobj.toString();
                Log.d(Tag, jsonStr);

                Cocos2dxActivity cocos2dxActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
                cocos2dxActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, jsonStr);
                    }
                });
            }
        });
    }

    /**
     * Wraps param as a one-element JSON array, so "abc" becomes ["abc"] and only a one-parameter
     * method can match. A null param becomes the string "null". luaFunc and the parameter swap
     * places compared with onAnyStaticMethod.
     */
    public static void onAnyStaticMethodWithString(final String classname, final String methodname, final String param, final int luaFunc) {
        String jsonParam = new JSONArray().put(String.valueOf(param)).toString();
        onAnyStaticMethod(classname, methodname, luaFunc, jsonParam);
    }
}
