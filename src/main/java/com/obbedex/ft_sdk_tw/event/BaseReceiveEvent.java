package com.obbedex.ft_sdk_tw.event;

/**
 * Init result on the event bus: flag 1 init done, 2 failed (msg from the server).
 */
public class BaseReceiveEvent {

    private int flag;
    private String msg;

    /**
     * Both values are fixed at construction, and only the flag can be read.
     */
    public BaseReceiveEvent(int flag, String msg) {
        this.flag = flag;
        this.msg = msg;
    }

    public int getFlag() {
        return flag;
    }
}
