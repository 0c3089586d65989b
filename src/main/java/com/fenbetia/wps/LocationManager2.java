package com.fenbetia.wps;

/**
 * The SDK's location request.
 */
class LocationManager2
        extends AbstractLocationRequest
{
    LocationManager2()
    {
        // Passes null as the one argument of the superclass constructor.
        super(null);
    }
}
