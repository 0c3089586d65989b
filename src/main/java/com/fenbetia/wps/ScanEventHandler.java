package com.fenbetia.wps;

import com.fenbetia.CheckedStorage;
import com.fenbetia.Event;

import java.util.List;

/**
 * A handler for Scan events
 */
interface ScanEventHandler
        extends CompletionListener
{
    /**
     * Handle a WifiScan
     *
     * @param scan the scan to handle
     *
     * @param checkedStorage a @link com.fenbetia.CheckedStorage
     *
     * @return a WPSContinuation indicating how to proceed
     */
    WPSContinuation handleScan(WifiScan scan,
            CheckedStorage checkedStorage);

    /**
     * Handle a series of data events
     *
     * @param events a List of events
     *
     * @param checkedStorage a @link com.fenbetia.CheckedStorage
     *
     * @return a WPSContinuation indicating how to proceed
     */
    WPSContinuation handleEvents(List<Event> events,
            CheckedStorage checkedStorage);

    /**
     * Abort processing
     */
    void abort();
}
