package com.fenbetia.wps;

/**
 * The outcome of a request.
 */
public enum WPSReturnCode
{
    /**
     * XpsLocationTask hands on the location only for WPS_OK; any other code goes to handleError.
     */
    WPS_OK,
    WPS_ERROR,
    WPS_ERROR_LOCATION_CANNOT_BE_DETERMINED,
    WPS_ERROR_NO_WIFI_IN_RANGE,
    WPS_ERROR_UNAUTHORIZED
}
