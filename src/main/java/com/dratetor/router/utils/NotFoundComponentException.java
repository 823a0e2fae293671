package com.dratetor.router.utils;

/**
 * Thrown by the component pool when no component matches a title or a type. getMsg() is the
 * message pattern, with %s standing for what was looked up.
 */
public class NotFoundComponentException extends Exception {

    private final String msg;

    public NotFoundComponentException(String msg, Object target) {
        super(String.format(msg, target));
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
