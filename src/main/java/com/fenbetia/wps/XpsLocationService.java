package com.fenbetia.wps;

interface XpsLocationService
{
    /**
     * Requests an XPS location; the results are passed to the callback.
     */
    void getXPSLocation( WPSAuthentication authentication, int xpsModeBitMask, int locationsKey,
                         WPSPeriodicLocationCallback callback );

    static final int BLOCK_ACCURACY = 250;
    static final int CITY_ACCURACY = 3000;
    static final int EXACT_ACCURACY = 50;
}
