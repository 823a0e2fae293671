/*
 * Declares activate, start, gaid and debug-log switching for a collection plugin.
 */
package sdk.protocol;

/**
 * 圆桌插件的采集协议
 */
public interface ICollectProtocol {

    void activate();

    void start();

    String gaid();

    void setDebugLog(boolean isDebug);
}
