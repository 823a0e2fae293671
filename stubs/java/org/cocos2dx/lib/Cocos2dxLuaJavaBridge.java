/*
 * Stand-in for the Cocos2d-x Lua bridge (org.cocos2dx.lib.Cocos2dxLuaJavaBridge). There is no Lua
 * state: each call to a Lua function is printed as one line "[lua] <function> <value>" and kept, in
 * order, in a list that the start and the tests read (calls()) and empty (clear()).
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {

    private static final List<String> CALLS = new ArrayList<>();

    public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        record(luaFunctionName + " " + value);
    }

    public static void callLuaFunctionWithString(int luaFunctionId, String value) {
        record(luaFunctionId + " " + value);
    }

    /** The calls so far, each as "<function> <value>". */
    public static synchronized List<String> calls() {
        return new ArrayList<>(CALLS);
    }

    public static synchronized void clear() {
        CALLS.clear();
    }

    private static synchronized void record(String call) {
        CALLS.add(call);
        System.out.println("[lua] " + call);
    }
}
