package com.fenbetia.wps;

/**
 * Receives the locations of a periodic location request.
 */
interface WPSPeriodicLocationCallback
        extends CompletionListener
{
    /**
     * Handle a location
     *
     * @return a WPSContinuation indicating how to proceed
     */
    WPSContinuation handleWPSPeriodicLocation(WPSLocation location);
}
