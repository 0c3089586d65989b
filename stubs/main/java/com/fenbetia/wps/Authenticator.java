/*
 * Stand-in for the positioning service's client registration and location tuning, which
 * can't be had here: it accepts any given authentication and refuses a missing one.
 */
package com.fenbetia.wps;

final class Authenticator
{
    private Authenticator()
    {
    }

    static WPSReturnCode registerClient(WPSAuthentication authentication,
            WPSAuthentication fallbackAuthentication)
    {
        return authentication != null || fallbackAuthentication != null
                ? WPSReturnCode.WPS_OK : WPSReturnCode.WPS_ERROR_UNAUTHORIZED;
    }

    static WPSReturnCode tune(WPSAuthentication authentication, WPSLocation location)
    {
        if (authentication == null)
        {
            return WPSReturnCode.WPS_ERROR_UNAUTHORIZED;
        }
        return location != null ? WPSReturnCode.WPS_OK : WPSReturnCode.WPS_ERROR;
    }
}
