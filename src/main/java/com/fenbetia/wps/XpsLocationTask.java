/*
 * Runs the periodic location loop on its own. It builds a LocationEngine from the authentication
 * and a server list, then repeatedly scans, locates the scan and hands the outcome to the
 * callback. Each answer of the callback decides whether another scan follows. A normal end reports
 * done. A throwable, including one thrown by the callback, is logged and reported as WPS_ERROR
 * instead of done.
 */
package com.fenbetia.wps;

import com.fenbetia.Result;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The periodic XPS location request: locates each Wi-Fi scan and hands the location to the
 * callback, until the callback answers WPS_STOP or the task is aborted.
 */
final class XpsLocationTask
        extends AbstractAbortableTask
{
    XpsLocationTask(AbstractLocationRequest request, WPSAuthentication authentication,
            int xpsModeBitMask, int locationsKey, WPSPeriodicLocationCallback callback,
            Location lowAccuracyLocation)
    {
        this.request = request;
        this.authentication = authentication;
        this.callback = callback;
        this.lowAccuracyLocation = lowAccuracyLocation;
    }

    @Override
    public void run()
    {
        try
        {
            // The server list comes from a comma-separated system property; for example "a,b"
            // gives [a, b]. If the property is unset, the engine gets an empty list.
            String servers = System.getProperty("com.fenbetia.wps.servers");
            List<String> serverList = servers == null ? Collections.<String>emptyList()
                    : Arrays.asList(servers.split(","));
            LocationEngine engine = new LocationEngine(authentication, serverList, null);

            WPSContinuation continuation = WPSContinuation.WPS_CONTINUE;
            // The abort flag is tested only before each scan, so a scan already in progress is
            // located and reported before the loop stops.
            while (continuation == WPSContinuation.WPS_CONTINUE && !control.isAborted())
            {
                Result<WPSReturnCode, WPSLocation> result =
                        engine.determineLocation(lowAccuracyLocation, WifiScanner.scan());
                // On success the location goes to handleWPSPeriodicLocation; otherwise the return
                // code goes to handleError. Whichever is called, its answer decides whether the
                // loop scans again.
                continuation = result.first == WPSReturnCode.WPS_OK
                        ? callback.handleWPSPeriodicLocation(result.second)
                        : callback.handleError(result.first);
            }
        }
        catch (Throwable t)
        {
            AbstractLocationRequest.getLogger(request).error("XPS location request failed", t);

            // The error path returns early, so the callback receives either an error or done,
            // never both from here.
            CallbackNotifier.notifyError(callback, WPSReturnCode.WPS_ERROR);
            return;
        }

        CallbackNotifier.notifyDone(callback);
    }

    private final AbstractLocationRequest request;
    private final WPSAuthentication authentication;
    private final WPSPeriodicLocationCallback callback;
    private final Location lowAccuracyLocation;
}
