/*
 * Contract for data collection: device identifiers, event and network-error reports through
 * CollectInfo, permission results, area setting and login completion.
 */
package com.dratetor.router.protocol.function;

import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.CollectInfo;

/**
 * 数据采集
 */
public interface CollectionProtocol {

    String getImei();

    String getMac();

    String gaid();

    void collectEvent(CollectInfo collectInfo);

    void networkError(CollectInfo collectInfo);

    void onRequestPermissionsResult(String[] permissions, int[] grantResults);

    /**
     * @param area 项目地区，如 "cn"
     */
    void setLocalEnv(String area);

    void sdkLoginFinish(ChannelInfo channelInfo);
}
