package com.obbedex.ft_sdk_tw.model.entity;

/**
 * Envelope of every SDK server answer: code 0 is success, msg the server's text, obj the raw JSON
 * text of the payload.
 */
public class BackResultBean {

    /**
     * A code that is never set stays 0, which reads as success.
     */
    private int code;
    private String msg;
    /**
     * The payload stays JSON text and is not parsed here.
     */
    private String obj;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }
}
