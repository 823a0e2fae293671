/*
 * Declares two shared calls: fetching a domain string and signalling game entry.
 */
package sdk.protocol;

/**
 * 圆桌插件的通用协议
 */
public interface IRTCommonProtocol {

    String getDomain();

    void enterGame();
}
