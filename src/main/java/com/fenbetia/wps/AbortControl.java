package com.fenbetia.wps;

/**
 * Tells a task that it has been aborted.
 */
final class AbortControl
{
    void abort()
    {
        aborted = true;
    }

    boolean isAborted()
    {
        return aborted;
    }

    /**
     * Volatile, so an abort from another thread is seen by the next isAborted.
     */
    private volatile boolean aborted;
}
