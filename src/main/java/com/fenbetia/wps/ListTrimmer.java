package com.fenbetia.wps;

import com.fenbetia.BeaconReading;
import com.fenbetia.MergeCallback;

import java.util.ArrayList;

/**
 * Walked over a list of beacon readings and a list of access point readings: moves each
 * matched pair to index i of both lists and counts it in i, so that the first i entries of
 * both lists are the pairs.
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
        beaconReadings.set(i, beaconReadings.get(index1));
        apReadings.set(i, apReadings.get(index2));
        i++;
    }

    int i;

    private final ArrayList<BeaconReading> beaconReadings;
    private final ArrayList<AccessPointReading> apReadings;
}
