package com.fenbetia.wps;

import com.fenbetia.BeaconComparator;
import com.fenbetia.BeaconReading;
import com.fenbetia.CollectionUtils;

import java.util.ArrayList;

/**
 * The readings of one scan: access points and cells.
 */
final class WifiScan
{
    WifiScan(ArrayList<BeaconReading> aps, ArrayList<BeaconReading> cells)
    {
        this.aps = aps;
        this.cells = cells;
    }

    ArrayList<BeaconReading> getAPs()
    {
        // Returns the list itself, so a caller's changes change this scan.
        return aps;
    }

    ArrayList<BeaconReading> getCells()
    {
        return cells;
    }

    int size()
    {
        // APs and cells count together: 3 APs and 2 cells give 5.
        return aps.size() + cells.size();
    }

    /**
     * Returns true if every access point and cell of this scan is in the other, by MAC.
     */
    boolean isSubsetOf(WifiScan other)
    {
        // APs are matched only against APs and cells only against cells; both must pass.
        return CollectionUtils.isSubset(aps, other.aps, BeaconComparator.COMPARATOR)
                && CollectionUtils.isSubset(cells, other.cells, BeaconComparator.COMPARATOR);
    }

    private final ArrayList<BeaconReading> aps;
    private final ArrayList<BeaconReading> cells;
}
