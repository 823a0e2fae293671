package com.jalvivel.foundation.ui;

/**
 * A view that is told when the server says the login token has expired.
 */
public interface IAuthView {

    /**
     * msg is the message to show with the expiry.
     */
    void tokenExpired(String msg);
}
