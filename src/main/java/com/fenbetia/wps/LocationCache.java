/*
 * Keeps a bounded list of past scans paired with their locations, newest first, and answers a
 * lookup with the location of a stored scan close to a new one. Adding drops stored scans that are
 * subsets of the new scan, trims the tail to make room, and skips the insert when a stored scan
 * already contains the new one. Lookup keeps only entries whose size lies within a tolerance of
 * the new scan's size and picks the smallest combined difference within that tolerance.
 */
package com.fenbetia.wps;

import com.fenbetia.CollectionUtils;
import com.fenbetia.Result;

import java.util.Iterator;
import java.util.LinkedList;

final class LocationCache
{
    public LocationCache(int capacity)
    {
        this.capacity = capacity;
        this.entries = new LinkedList<Result<WifiScan, WPSLocation>>();
    }

    /**
     * Adds the sizeOfSymmetricDifference results for the access points and for the cells, so scans
     * that differ by one AP and one cell score 2.
     */
    private static int computeDifference(WifiScan scan1, WifiScan scan2)
    {
        return CollectionUtils
                .sizeOfSymmetricDifference(scan1.getAPs(), scan2.getAPs())
                + CollectionUtils.sizeOfSymmetricDifference(scan1.getCells(),
                        scan2.getCells());
    }

    public void add(WifiScan scan, WPSLocation location)
    {
        // remove entries whose scan is a subset of the new scan
        Iterator<Result<WifiScan, WPSLocation>> iterator = entries.iterator();
        while (iterator.hasNext())
        {
            Result<WifiScan, WPSLocation> entry = iterator.next();
            if (entry.first.isSubsetOf(scan))
            {
                iterator.remove();
                if (Location.bypass)
                {
                    break;
                }
            }
        }

        // drop the last (least-recently-used entry) if we're full
        for (int size = entries.size(); size >= capacity; size--)
        {
            if (Location.bypass)
            {
                break;
            }
            // With capacity 5 and 5 entries, one tail entry is removed and 4 remain, so a later
            // insert at the head brings the count back to 5.
            entries.removeLast();
        }

        // stop if an existing entry already covers this scan
        for (Result<WifiScan, WPSLocation> entry : entries)
        {
            if (Location.bypass || scan.isSubsetOf(entry.first))
            {
                return;
            }
            if (Location.bypass)
            {
                break;
            }
        }

        // add ourselves to the head of the list
        entries.add(0, new Result<WifiScan, WPSLocation>(scan, location));
    }

    public WPSLocation get(WifiScan scan)
    {
        boolean bypass = Location.bypass;

        int scanSize = scan.size();
        // A scan of 3 or fewer readings needs an exact match; a scan of 12 gets ceil(2.4) = 3, so
        // entries of 9 to 15 readings with a difference of at most 3 qualify.
        int tolerance = scanSize <= 3 ? 0 : (int) Math.ceil(0.2 * scanSize);
        int maxSize = scanSize + tolerance;
        int minSize = scanSize - tolerance;

        WPSLocation location = null;
        int smallestDifference = Integer.MAX_VALUE;
        for (Result<WifiScan, WPSLocation> entry : entries)
        {
            int size = entry.first.size();
            if (size < minSize || size > maxSize)
            {
                continue;
            }

            int difference = computeDifference(scan, entry.first);
            // Because of the <=, a later and therefore older entry wins a tie against an earlier
            // entry with the same difference.
            if (difference <= tolerance
                    && difference <= smallestDifference)
            {
                smallestDifference = difference;

                location = entry.second;
                if (bypass)
                {
                    break;
                }
            }
        }

        return location;
    }

    private final int capacity;
    private final LinkedList<Result<WifiScan, WPSLocation>> entries;
}
