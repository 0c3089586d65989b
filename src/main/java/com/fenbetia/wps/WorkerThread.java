package com.fenbetia.wps;

/**
 * A Thread that can be aborted.
 */
public class WorkerThread
        extends Thread
{
    /**
     * Construct a WorkerThread
     *
     * @param task the AbortableRunnable that defines what this
     * will actually do
     */
    public WorkerThread(AbortableRunnable task)
    {
        super(task);
        this.task = task;
    }

    /**
     * Abort the Runnable that is behind this Thread and interrupt
     * this Thread
     */
    public final void abort()
    {
        task.abort();
        interrupt();
        interrupted();
    }

    private final AbortableRunnable task;
}
