package com.fenbetia.wps;

/**
 * An access point whose position is known, with the reliability and transmitter strength that
 * the positioning server gives for it. Ordered by MAC.
 */
public final class AccessPointReading
        extends Location
        implements Comparable<AccessPointReading>
{
    AccessPointReading(String mac, double latitude, double longitude, double reliability,
            double strength)
    {
        // Altitude is 0 through Location's two-argument constructor.
        super(latitude, longitude);
        this.mac = mac;
        this.reliability = reliability;
        this.strength = strength;
    }

    public String getMac()
    {
        return mac;
    }

    double getReliability()
    {
        return reliability;
    }

    double getStrength()
    {
        return strength;
    }

    @Override
    public int compareTo(AccessPointReading other)
    {
        // The same MAC order as BeaconReading and BeaconComparator, so sorted lists of both kinds
        // line up.
        return mac.compareTo(other.mac);
    }

    private final String mac;
    private final double reliability;
    private final double strength;
}
