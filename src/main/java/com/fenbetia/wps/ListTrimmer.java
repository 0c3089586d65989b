package com.fenbetia.wps;

import com.fenbetia.BeaconReading;
import com.fenbetia.MergeCallback;

import java.util.ArrayList;

/**
 * Walked over a list of beacon readings and a list of access point readings: moves each
 * matched pair to index pairCount of both lists and counts it, so that the first pairCount
 * entries of both lists are the pairs.
 */
final class ListTrimmer
        implements MergeCallback
{
    ListTrimmer(ArrayList<BeaconReading> beaconReadings,
            ArrayList<AccessPointReading> apReadings)
    {
        this.beaconReadings = beaconReadings;
        this.apReadings = apReadings;
    }

    /**
     * Unmatched readings stay in place; later pairs may overwrite them.
     */
    @Override
    public void inFirstOnly(int index1, int index2)
    {
    }

    @Override
    public void inSecondOnly(int index1, int index2)
    {
    }

    @Override
    public void inBoth(int index1, int index2)
    {
        // index1 and index2 are never below pairCount, so slots not yet walked stay intact.
        // Beacons a, b, c and APs b, c leave b, c first, pairCount 2.
        beaconReadings.set(pairCount, beaconReadings.get(index1));
        apReadings.set(pairCount, apReadings.get(index2));
        pairCount++;
    }

    int pairCount;

    private final ArrayList<BeaconReading> beaconReadings;
    private final ArrayList<AccessPointReading> apReadings;
}
