package com.dratetor.event.node;

import com.dratetor.event.task.ThreadToken;

/**
 * A flow element that is handed to the consumer as its data, on the thread its token names.
 */
public class FlowTaskNode<T> {
    private T data;
    private ThreadToken token;

    /**
     * A null token makes ThreadExecutors.run throw when this node is delivered.
     */
    public FlowTaskNode(T data, ThreadToken token) {
        this.data = data;
        this.token = token;
    }

    public T getData() {
        return data;
    }

    public ThreadToken getToken() {
        return token;
    }
}
