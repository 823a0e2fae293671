package com.dratetor.session;

/**
 * A unit of work queued on a {@link Dispatcher}.
 */
public abstract class Call {

    protected abstract void execute();
}
