/*
 * Each static method looks up the CollectionProtocol component again on every call and forwards
 * the argument unchanged, so reports start reaching a collector as soon as one is registered.
 */
package com.dratetor.router.helper;

import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.CollectInfo;
import com.dratetor.router.protocol.function.CollectionProtocol;

/**
 * 数据采集转发；没有采集组件时不做任何事
 */
public class CollectionHelper {

    private CollectionHelper() {
        // Throwing keeps even reflective construction from making an instance.
        throw new IllegalStateException();
    }

    public static void collectEvent(CollectInfo collectInfo) {
        // CollectionUtil builds the CollectInfo passed in here for order and network-error
        // reports.
        CollectionProtocol protocol = ComponentHelper.getComponent(CollectionProtocol.class);
        if (protocol != null) {
            protocol.collectEvent(collectInfo);
        }
    }

    public static void networkError(CollectInfo collectInfo) {
        CollectionProtocol protocol = ComponentHelper.getComponent(CollectionProtocol.class);
        if (protocol != null) {
            protocol.networkError(collectInfo);
        }
    }

    /**
     * The area string is passed through as given, without checks.
     */
    public static void setLocalEnv(String area) {
        CollectionProtocol protocol = ComponentHelper.getComponent(CollectionProtocol.class);
        if (protocol != null) {
            protocol.setLocalEnv(area);
        }
    }

    public static void sdkLoginFinish(ChannelInfo channelInfo) {
        CollectionProtocol protocol = ComponentHelper.getComponent(CollectionProtocol.class);
        if (protocol != null) {
            protocol.sdkLoginFinish(channelInfo);
        }
    }
}
