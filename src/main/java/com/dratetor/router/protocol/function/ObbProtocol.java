/*
 * Single-method contract that hands a public key string to its implementer.
 */
package com.dratetor.router.protocol.function;

public interface ObbProtocol {

    void setPublicKey(String publicKey);
}
