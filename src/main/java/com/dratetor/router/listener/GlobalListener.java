package com.dratetor.router.listener;

/**
 * Receives every event sent to the game, by engine.
 */
public interface GlobalListener {

    /**
     * Implementations receive both engines' events; eventData arrives as an unparsed string.
     */
    void u3dEventCallback(String eventData);

    void cocos2dEventCallback(String eventData);
}
