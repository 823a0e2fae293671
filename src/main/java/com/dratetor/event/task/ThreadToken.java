package com.dratetor.event.task;

/**
 * Where a task runs: UI on the main thread, BACKGROUND on a worker, DEFAULT inline on the caller.
 */
public enum ThreadToken {
    UI,
    BACKGROUND,
    /**
     * Falls to ThreadExecutors' default branch and runs inline on the calling thread.
     */
    DEFAULT
}
