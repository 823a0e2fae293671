/*
 * Callback for an update check that reports only success or failure.
 */
package com.dratetor.router.listener;

public interface CheckUpdateListener {

    void onSuccess();

    void onFail();
}
