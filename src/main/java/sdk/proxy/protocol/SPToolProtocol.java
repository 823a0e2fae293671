/*
 * Contract for storing and reading string values by key.
 */
package sdk.proxy.protocol;

/**
 * SP工具
 */
public interface SPToolProtocol {

    String getString(String key);

    void setString(String key, String value);
}
