/*
 * Holds the numeric code for the extended payment callback event.
 */
package com.dratetor.router.lifecycle;

public interface HwyExtendLifecycleEvent {

    int PAY = 400;//支付--扩展--回掉
}
