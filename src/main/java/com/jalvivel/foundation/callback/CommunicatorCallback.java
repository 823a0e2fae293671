package com.jalvivel.foundation.callback;

/**
 * Callback a host registers with BaseSdkTools to be reached by the SDK.
 */
public interface CommunicatorCallback {
}
