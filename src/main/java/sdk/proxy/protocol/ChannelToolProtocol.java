/*
 * Contract for looking up a channel value by its string key.
 */
package sdk.proxy.protocol;

/**
 * 渠道信息工具
 */
public interface ChannelToolProtocol {

    String get(String key);
}
