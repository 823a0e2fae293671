package com.jalvivel.foundation.event;

/**
 * The game's listener for account SDK events (see BJMGFSdkEvent).
 */
public interface SdkListenter {

    /**
     * The eventId values are those of BJMGFSdkEvent; value may be empty.
     */
    void onBJMGFEvent(int eventId, String value);
}
