package com.dratetor.router.protocol.function;

/**
 * Marks a component that offers sharing; only its presence is looked up.
 */
public interface ShareProtocol {
}
