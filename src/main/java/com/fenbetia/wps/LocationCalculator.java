package com.fenbetia.wps;

import com.fenbetia.BeaconReading;
import com.fenbetia.Result;

import java.util.ArrayList;

/**
 * A LocationCalculator.
 */
abstract class LocationCalculator
{
    /**
     * Create a new LocationCalculator
     *
     * @return a new LocationCalculator
     */
    public static LocationCalculator newInstance()
    {
        return new LocationEstimator();
    }

    /**
     * Calculate the location using the data supplied by the
     * parameters
     *
     * @param prevLocation the previous location
     *
     * @param beaconReadings a List of BeaconReadings on which to base the
     * calculation
     *
     * @param apReadings a List of APReadings on which to base the
     * calculation
     *
     * @param beaconTimestamp the timestamp
     *
     * @return a Result with a WPSReturnCode indicating success or failure and
     * a WPSLocation (or null)
     */
    public abstract Result<WPSReturnCode, WPSLocation> calculateLocation(Location prevLocation,
            ArrayList<BeaconReading> beaconReadings,
            ArrayList<AccessPointReading> apReadings, long beaconTimestamp);
}
