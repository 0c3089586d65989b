/*
 * Immutable geographic point. Latitude and longitude have public getters, but altitude can only be
 * read through the static thirdField. WPSLocation and AccessPointReading extend it.
 */
package com.fenbetia.wps;

/**
 * A point: latitude, longitude and altitude.
 */
public class Location
{
    /**
     * Switches that the code tests; they stay false.
     */
    static boolean controlFlag;
    static boolean bypass;
    static boolean reportErrorAfterSuccess;

    static final LocationFirstFieldComparator LATITUDE_COMPARATOR = new LocationFirstFieldComparator();
    static final LocationSecondFieldComparator LONGITUDE_COMPARATOR = new LocationSecondFieldComparator();

    public Location(double latitude, double longitude)
    {
        // Points built with two arguments have altitude 0, which thirdField then returns.
        this(latitude, longitude, 0);
    }

    Location(double latitude, double longitude, double altitude)
    {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    /**
     * These static accessors read each coordinate by position: first is latitude, second is
     * longitude, third is altitude. Outside this class, thirdField is the only way to read
     * altitude.
     */
    static double firstField(Location location)
    {
        return location.latitude;
    }

    static double secondField(Location location)
    {
        return location.longitude;
    }

    static double thirdField(Location location)
    {
        return location.altitude;
    }

    private final double latitude;
    private final double longitude;
    private final double altitude;
}
