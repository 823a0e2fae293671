package com.dratetor.event.task;

/**
 * A task for {@link ThreadExecutors}.
 */
public abstract class ExecRunnable implements Runnable {

    public abstract void execute();

    @Override
    public void run() {
        // Subclasses implement execute only; run just forwards to it.
        execute();
    }
}
