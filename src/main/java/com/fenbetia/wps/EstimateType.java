package com.fenbetia.wps;

/**
 * What an estimate is smoothed for.
 */
enum EstimateType
{
    /**
     * Order fixes ordinal(); append new constants so existing ordinals hold.
     */
    POSITION,
    SPEED,
    BEARING
}
