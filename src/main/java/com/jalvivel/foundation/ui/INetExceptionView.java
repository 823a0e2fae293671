package com.jalvivel.foundation.ui;

/**
 * A view that can show the network-error state after a request failed for want of a network.
 */
public interface INetExceptionView {

    /**
     * This takes no arguments; the view decides how to show the state.
     */
    void showNetExceptionView();
}
