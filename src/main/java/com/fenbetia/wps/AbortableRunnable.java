package com.fenbetia.wps;

/**
 * An extension to Runnable that adds abortability.
 */
public interface AbortableRunnable
        extends Runnable
{
    /**
     * Abort this Runnable.
     */
    void abort();
}
