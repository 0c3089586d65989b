/*
 * Location fix that adds a time, a positioning error, an access point count, speed, bearing and
 * two opaque objects to a Location. Only speed and bearing can change, and only through
 * package-private setters. clone gives a fix whose speed and bearing can be changed without
 * affecting the original.
 */
package com.fenbetia.wps;

/**
 * A location fix: a point with its time, horizontal positioning error (m), the number of
 * access points it rests on, speed (km/h) and bearing (degrees).
 */
public class WPSLocation
        extends Location
{
    WPSLocation(double latitude, double longitude, long time, int hpe, int nap,
            double altitude, double speed, double bearing, Object address, Object data)
    {
        super(latitude, longitude, altitude);
        this.time = time;
        this.hpe = hpe;
        this.nap = nap;
        this.speed = speed;
        this.bearing = bearing;
        this.address = address;
        this.data = data;
    }

    public long getTime()
    {
        return time;
    }

    public int getHPE()
    {
        return hpe;
    }

    public int getNAP()
    {
        return nap;
    }

    public double getSpeed()
    {
        return speed;
    }

    void setSpeed(double speed)
    {
        this.speed = speed;
    }

    public double getBearing()
    {
        return bearing;
    }

    void setBearing(double bearing)
    {
        this.bearing = bearing;
    }

    @Override
    public WPSLocation clone()
    {
        // Altitude is read through Location.thirdField because the field is private to Location.
        // The address and data references are passed on as they are, so both fixes share the same
        // objects.
        return new WPSLocation(getLatitude(), getLongitude(), time, hpe, nap,
                Location.thirdField(this), speed, bearing, address, data);
    }

    private final long time;
    private final int hpe;
    private final int nap;
    private double speed;
    private double bearing;
    private final Object address;
    private final Object data;
}
