package com.fenbetia.wps;

import java.util.Comparator;

/**
 * A Comparator that compares Locations by their first field
 */
class LocationFirstFieldComparator implements Comparator<Location>
{
    public int compare(Location a, Location b)
    {
        return ((Location.firstField(a) < Location.firstField(b)) ? -1
                : ((Location.firstField(a) > Location.firstField(b)) ? 1 : 0));
    }
}
