package com.dratetor.event.function.consumer;

/**
 * Receives each value at the end of a flow.
 */
public interface Consumer<T> {
    /**
     * For a FlowTaskNode element this receives the node's data, possibly on another thread.
     */
    void accept(T t);
}
