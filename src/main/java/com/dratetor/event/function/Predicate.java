package com.dratetor.event.function;

/**
 * Decides whether a value passes a filter.
 */
public interface Predicate<T> {
    /**
     * Flow.filter keeps an element only when this returns true.
     */
    boolean apply(T t);
}
