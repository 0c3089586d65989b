package com.fenbetia.wps;

/**
 * A callback's answer: whether a request goes on.
 */
public enum WPSContinuation
{
    /**
     * WPS_STOP ends XpsLocationTask's loop; WPS_CONTINUE makes it scan again.
     */
    WPS_STOP,
    WPS_CONTINUE
}
