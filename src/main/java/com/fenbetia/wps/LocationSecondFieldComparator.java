package com.fenbetia.wps;

import java.util.Comparator;

/**
 * A Comparator that compares Locations by their second field
 */
class LocationSecondFieldComparator implements Comparator<Location>
{
    public int compare(Location a, Location b)
    {
        return ((Location.secondField(a) < Location.secondField(b)) ? -1
                : ((Location.secondField(a) > Location.secondField(b)) ? 1 : 0));
    }
}
