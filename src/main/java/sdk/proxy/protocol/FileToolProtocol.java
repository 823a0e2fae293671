/*
 * Contract for reading and overwriting the proxy information file as one string.
 */
package sdk.proxy.protocol;

/**
 * 代理信息文件工具
 */
public interface FileToolProtocol {

    String readFile();

    void writeFile(String content);
}
