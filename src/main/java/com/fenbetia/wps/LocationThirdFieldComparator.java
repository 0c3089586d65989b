package com.fenbetia.wps;

import java.util.Comparator;

/**
 * A Comparator that compares Locations by their third field
 */
class LocationThirdFieldComparator implements Comparator<Location>
{
    public int compare(Location a, Location b)
    {
        return ((Location.thirdField(a) < Location.thirdField(b)) ? -1
                : ((Location.thirdField(a) > Location.thirdField(b)) ? 1 : 0));
    }
}
