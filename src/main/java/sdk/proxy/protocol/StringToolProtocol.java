/*
 * Contract for an emptiness check on char sequences and an MD5 digest of a string.
 */
package sdk.proxy.protocol;

/**
 * 字符串工具
 */
public interface StringToolProtocol {

    boolean isEmpty(CharSequence str);

    String MD5(String s);
}
