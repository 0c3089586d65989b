/*
 * Tests the scan-keyed caches. LocationCache lookups tolerate a small difference between scans and
 * replace entries whose scans are subsets of a new one. LocationCache2 keeps only the newest 50
 * entries. TileKey equality depends on its key and both tile numbers.
 */
package com.fenbetia.wps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenbetia.BeaconReading;

import java.util.ArrayList;

import org.junit.Test;

public class CachesTest
{
    /**
     * Builds a scan holding one access point per MAC given, with no cells, rssi -50 and time 0.
     */
    private static WifiScan scan(String... macs)
    {
        ArrayList<BeaconReading> aps = new ArrayList<BeaconReading>();
        for (String mac : macs)
        {
            aps.add(new BeaconReading(mac, -50, 0, null));
        }
        return new WifiScan(aps, new ArrayList<BeaconReading>());
    }

    private static WPSLocation location()
    {
        // Each call makes a new object, so assertSame shows which added location a lookup
        // returned.
        return new WPSLocation(45.0, -73.0, 0, 10, 1, 0, 0, 0, null, null);
    }

    @Test
    public void locationCacheMatchesSimilarScans()
    {
        LocationCache cache = new LocationCache(10);
        WPSLocation five = location();
        cache.add(scan("a", "b", "c", "d", "e"), five);

        // one access point more or less is within the tolerance of a scan of 4 or more
        assertSame(five, cache.get(scan("a", "b", "c", "d")));
        assertSame(five, cache.get(scan("a", "b", "c", "d", "e", "f")));
        // [a,b,c,x,y] lacks d and e and adds x and y; [a,b,c] lacks two of the five.
        assertNull(cache.get(scan("a", "b", "c", "x", "y")));
        assertNull(cache.get(scan("a", "b", "c")));

        // a new scan replaces the entries whose scans are its subsets; a subset is not added
        WPSLocation two = location();
        cache.add(scan("p", "q"), two);
        assertSame(two, cache.get(scan("p", "q")));
        cache.add(scan("p", "q", "r"), location());
        // Adding [p,q,r] replaced the [p,q] entry, and a lookup with [p,q] does not match the new
        // one.
        assertNull(cache.get(scan("p", "q")));
        cache.add(scan("p"), location());
        // [p] is a subset of the cached [p,q,r], so it was not stored.
        assertNull(cache.get(scan("p")));
    }

    @Test
    public void locationCache2KeepsTheNewest50()
    {
        // 51 distinct scans are put in all.
        LocationCache2 cache = new LocationCache2(new LocationManager2(), 16, 0.75f, true, null);
        WifiScan first = scan("first");
        cache.put(first, null);
        for (int i = 0; i < 50; i++)
        {
            cache.put(scan("s" + i), null);
        }
        // The size stays at 50, and the first scan put is the one that is gone.
        assertEquals(50, cache.size());
        assertFalse(cache.containsKey(first));
    }

    @Test
    public void tileKeysAreEqualByKeyAndTile()
    {
        TileKey key = new TileKey("k", 1, 2, null);
        assertEquals(key, new TileKey("k", 1, 2, null));
        assertEquals(key.hashCode(), new TileKey("k", 1, 2, null).hashCode());
        assertNotEquals(key, new TileKey("k", 1, 3, null));
        assertNotEquals(key, new TileKey("j", 1, 2, null));
        // A null key is unequal to a non-null one but equal to another null key.
        assertNotEquals(key, new TileKey(null, 1, 2, null));
        assertTrue(new TileKey(null, 1, 2, null).equals(new TileKey(null, 1, 2, null)));
        // Comparing with another type or with null gives false rather than throwing.
        assertFalse(key.equals("k"));
        assertFalse(key.equals(null));
    }
}
