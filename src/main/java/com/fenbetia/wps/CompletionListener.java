package com.fenbetia.wps;

/**
 * A CompletionListener
 */
interface CompletionListener
{
    /**
     * Indicates that processing has been completed
     * successfully
     */
    void done();

    /**
     * Indicates that processing has been completed with an error
     *
     * @param error a WPSReturnCode indicating the error
     *
     * @return a WPSContinuation indicating how to proceed
     */
    WPSContinuation handleError(WPSReturnCode error);
}
