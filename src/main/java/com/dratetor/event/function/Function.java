package com.dratetor.event.function;

/**
 * Turns a value into another.
 */
public interface Function<T, R> {
    /**
     * Flow.map calls this once per element, eagerly, in list order.
     */
    R apply(T t);
}
