package com.jalvivel.foundation.event;

/**
 * EventBus event of the account SDK: an event id (3 login, 4/8 logout, 5 quit, 14 open dock,
 * 15 init done, ...) and an optional value such as the login type.
 */
public class BJMGFSdkEvent {

    private int eventId;
    private String eventNum;

    /**
     * Events built with only an id carry "" as their value, never null.
     */
    public BJMGFSdkEvent(int eventId) {
        this(eventId, "");
    }

    /**
     * The value is stored as given, null included.
     */
    public BJMGFSdkEvent(int eventId, String eventNum) {
        this.eventId = eventId;
        this.eventNum = eventNum;
    }

    public int getEventId() {
        return eventId;
    }

    public String getEventNum() {
        return eventNum;
    }
}
