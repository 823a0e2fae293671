package com.jalvivel.foundation.collection;

/**
 * Switch of the SDK behaviour collection (view clicks of the SDK's own dialogs), set from the
 * collection configuration: "1" on, anything else off.
 */
public class FoundationCollection {

    private static FoundationCollection instance;

    /**
     * The default is "0", so collection is off until the configuration sets "1".
     */
    private String isOpenSdkBehaviourCollect = "0";

    public static synchronized FoundationCollection getInstance() {
        if (instance == null) {
            instance = new FoundationCollection();
        }
        return instance;
    }

    public void setIsOpenSdkBehaviourCollect(String isOpenSdkBehaviourCollect) {
        this.isOpenSdkBehaviourCollect = isOpenSdkBehaviourCollect;
    }

    public boolean getIsOpenViewClickCollection() {
        // Calling equals on the constant means a null setting reads as off instead of throwing.
        return "1".equals(isOpenSdkBehaviourCollect);
    }
}
