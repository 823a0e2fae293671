package com.dratetor.router.internal;

/**
 * Context handed to the application lifecycle agent when the Application is built.
 */
public class AgentContext {

    /**
     * Holds nothing. It is only handed to the install step on the first attach.
     */
    public AgentContext() {
    }
}
