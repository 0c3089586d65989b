package com.fenbetia.wps;

/**
 * Told when a location has been tuned.
 */
interface TuneLocationCallback
        extends CompletionListener
{
    /**
     * Success only; errors arrive through the inherited handleError of CompletionListener.
     */
    void handleSuccess();
}
