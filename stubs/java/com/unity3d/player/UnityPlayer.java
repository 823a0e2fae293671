/*
 * Stand-in for Unity's player (com.unity3d.player.UnityPlayer). There is no Unity scene: each
 * UnitySendMessage is printed as one line "[unity] <object>.<method> <message>" and kept, in order,
 * in a list that the start and the tests read (messages()) and empty (clear()).
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    private static final List<String> MESSAGES = new ArrayList<>();

    public static synchronized void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + " " + message;
        MESSAGES.add(line);
        System.out.println("[unity] " + line);
    }

    /** The messages so far, each as "<object>.<method> <message>". */
    public static synchronized List<String> messages() {
        return new ArrayList<>(MESSAGES);
    }

    public static synchronized void clear() {
        MESSAGES.clear();
    }
}
