package com.jalvivel.foundation.event;

/**
 * EventBus event that carries only a tag, e.g. "Go_To_My_Question_Event".
 */
public class NormalEvent {

    private String tag;

    /**
     * Tags are plain strings, so sender and receiver must spell them the same way.
     */
    public NormalEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
