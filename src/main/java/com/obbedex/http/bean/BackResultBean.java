package com.obbedex.http.bean;

/**
 * The server's reply envelope {"code":0,"msg":"...","obj":...}. obj is kept as its JSON text,
 * which callers parse again into what they expect.
 */
public class BackResultBean<T> {
    /**
     * Integer, so a reply without a code leaves null, and unboxing that into an int throws.
     */
    private Integer code;
    private String msg;
    private String obj;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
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
