package com.dratetor.router.protocol.function;

/**
 * Marks a component that updates the app itself; only its presence is looked up.
 */
public interface HwyProtocol {
}
