package com.fenbetia.wps;

/**
 * A position whose coordinates may be missing.
 */
interface PositionFix
{
    /**
     * Check before reading a coordinate, as either may be absent.
     */
    boolean hasLatitude();

    boolean hasLongitude();
}
