package com.fenbetia.wps;

import com.fenbetia.Marker;

/**
 * Tells CompletionListeners how a request ended.
 */
class CallbackNotifier
{
    CallbackNotifier(Marker marker)
    {
    }

    /**
     * Abort; this holds nothing pending.
     */
    public void abort()
    {
    }

    /**
     * Tells the listener of the error.
     */
    void reportError(CompletionListener listener, WPSReturnCode error)
    {
        // Goes straight to notifyError; nothing is queued or held.
        notifyError(listener, error);
    }

    static void notifyError(CompletionListener listener, WPSReturnCode error)
    {
        // A null listener throws NullPointerException; the WPSContinuation that handleError
        // returns is dropped.
        listener.handleError(error);
    }

    static void notifyDone(CompletionListener listener)
    {
        listener.done();
    }
}
