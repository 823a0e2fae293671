package com.jalvivel.foundation.listener;

/**
 * Action run after an error message was shown (see BaseSdkTools.dealErrorCode).
 */
public interface ErrorCodeAction {

    /**
     * It takes no arguments, so whatever it needs must be captured when it is created.
     */
    void doAction();
}
