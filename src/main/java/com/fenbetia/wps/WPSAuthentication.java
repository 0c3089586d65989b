package com.fenbetia.wps;

/**
 * The authentication that a client gives the positioning service.
 */
final class WPSAuthentication
{
}
