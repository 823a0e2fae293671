/*
 * Contract with a single call that reports the app being started.
 */
package com.dratetor.router.protocol.function;

public interface GdtProtocol {

    void startApp();
}
