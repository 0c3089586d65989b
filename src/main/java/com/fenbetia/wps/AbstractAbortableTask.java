package com.fenbetia.wps;

/**
 * An abstract base class for a task that can be aborted.
 *
 */
abstract class AbstractAbortableTask
        implements AbortableRunnable
{
    /**
     * {@inheritDoc}
     */
    @Override
    public void abort()
    {
        control.abort();
    }

    protected final AbortControl control = new AbortControl();
}
