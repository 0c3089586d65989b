/*
 * Tests the position estimate of LocationCalculator and the reading groups of SortedGroupList. The
 * helpers build beacon readings from mac and RSSI pairs, and access-point records from mac,
 * latitude and longitude triples, always with reliability 0.5 and strength 30. locate feeds them
 * to one calculator shared within a test method. That calculator keeps history between calls.
 * Tests that need a clean start therefore make their own with newInstance, while the smoothing
 * test relies on the history left by its first call.
 */
package com.fenbetia.wps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenbetia.BeaconReading;
import com.fenbetia.Result;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationEstimatorTest {

    /**
     * The base timestamp is in milliseconds: the tests add 1000 per second and 20000 for the
     * smoothing limit.
     */
    private static final long T0 = 1_000_000_000L;

    private final LocationCalculator calculator = LocationCalculator.newInstance();

    private static ArrayList<BeaconReading> beacons(long time, Object... macAndRssi)
    {
        ArrayList<BeaconReading> beacons = new ArrayList<BeaconReading>();
        for (int i = 0; i < macAndRssi.length; i += 2)
        {
            // The arguments are read as String then Integer pairs. An odd count or a wrong type
            // throws at the index or at the cast.
            beacons.add(new BeaconReading((String) macAndRssi[i], (Integer) macAndRssi[i + 1], time, null));
        }
        return beacons;
    }

    private static ArrayList<AccessPointReading> aps(Object... macLatLng)
    {
        ArrayList<AccessPointReading> aps = new ArrayList<AccessPointReading>();
        for (int i = 0; i < macLatLng.length; i += 3)
        {
            aps.add(new AccessPointReading((String) macLatLng[i], (Double) macLatLng[i + 1],
                    (Double) macLatLng[i + 2], 0.5, 30));
        }
        return aps;
    }

    private Result<WPSReturnCode, WPSLocation> locate(long time, ArrayList<BeaconReading> beacons,
            ArrayList<AccessPointReading> aps)
    {
        return calculator.calculateLocation(null, beacons, aps, time);
    }

    @Test
    public void positionIsTheSignalWeightedMeanOfNearAccessPoints()
    {
        // "00" is unknown to the server, "04" is 3 km from the rest
        Result<WPSReturnCode, WPSLocation> result = locate(T0,
                beacons(T0, "04", -40, "00", -40, "01", -40, "02", -60, "03", -60),
                aps("01", 45.0, -73.0, "02", 45.001, -73.0, "03", 45.0, -73.001, "04", 45.03, -73.0));

        // "04" has the strongest signal but is left out for lying far from the others, and "00"
        // has no table entry. Only three access points count, which the getNAP check below
        // confirms.
        assertEquals(WPSReturnCode.WPS_OK, result.first);
        // weights 10^(rssi/20): 0.01 for "01", 0.001 for "02" and "03"
        assertEquals(45.0 + 0.001 * 0.001 / 0.012, result.second.getLatitude(), 1e-9);
        // In the same way, "03" moves the longitude west by the amount "02" moves the latitude
        // north: 0.001 × 0.001 / 0.012, about 0.0000833 degrees.
        assertEquals(-73.0 - 0.001 * 0.001 / 0.012, result.second.getLongitude(), 1e-9);
        assertEquals(3, result.second.getNAP());
        // The fix carries the time passed to calculateLocation.
        assertEquals(T0, result.second.getTime());
    }

    @Test
    public void oneOrTwoReadingsAndNoneTakeTheirBranches()
    {
        // A single reading gives its access point's position exactly.
        Result<WPSReturnCode, WPSLocation> one = locate(T0, beacons(T0, "01", -50), aps("01", 45.0, -73.0));
        assertEquals(45.0, one.second.getLatitude(), 1e-12);
        assertEquals(1, one.second.getNAP());

        // two near each other: both count
        Result<WPSReturnCode, WPSLocation> near = LocationCalculator.newInstance().calculateLocation(null,
                beacons(T0, "01", -50, "02", -50), aps("01", 45.0, -73.0, "02", 45.001, -73.0), T0);
        // Equal weights put the fix midway between 45.0 and 45.001.
        assertEquals(45.0005, near.second.getLatitude(), 1e-9);

        // two far apart with no history: no position
        Result<WPSReturnCode, WPSLocation> far = LocationCalculator.newInstance().calculateLocation(null,
                beacons(T0, "01", -50, "02", -50), aps("01", 45.0, -73.0, "02", 45.01, -73.0), T0);
        // 0.01 degrees of latitude is about 1.1 km. With no earlier estimate to choose between the
        // two points, the calculator gives an error code and a null location.
        assertEquals(WPSReturnCode.WPS_ERROR_LOCATION_CANNOT_BE_DETERMINED, far.first);
        assertNull(far.second);

        Result<WPSReturnCode, WPSLocation> none = LocationCalculator.newInstance().calculateLocation(null,
                beacons(T0), aps(), T0);
        // An empty scan is reported as no Wi-Fi in range, not as an undetermined location.
        assertEquals(WPSReturnCode.WPS_ERROR_NO_WIFI_IN_RANGE, none.first);
    }

    @Test
    public void aFixSecondsAfterAnotherIsSmoothedWithIt()
    {
        // The result is discarded. The call only seeds the calculator's history with a fix at
        // 45.0.
        locate(T0, beacons(T0, "01", -50), aps("01", 45.0, -73.0));
        WPSLocation smoothed = locate(T0 + 3000, beacons(T0 + 3000, "02", -50), aps("02", 45.0002, -73.0)).second;
        // Three seconds later, a raw position of 45.0002 comes out as 45.0001, halfway between the
        // new position and the previous estimate.
        assertEquals(45.0001, smoothed.getLatitude(), 1e-9);

        // more than 20 s after the last estimate: taken as it is
        WPSLocation later = locate(T0 + 33000, beacons(T0 + 33000, "03", -50), aps("03", 45.0003, -73.0)).second;
        // This is 30 s after the smoothed estimate, past the 20 s limit, so the raw 45.0003 is
        // kept.
        assertEquals(45.0003, later.getLatitude(), 1e-9);
    }

    @Test
    public void movingFixesGetSpeedAndBearing()
    {
        WPSLocation fix = null;
        for (int i = 0; i < 7; i++)
        {
            long time = T0 + i * 1000;
            // Each fix uses a new mac ("00" to "06"), so every fix rests on its own access point
            // alone.
            String mac = "0" + i;
            // heading east, one step of 8 m a second
            fix = locate(time, beacons(time, mac, -50), aps(mac, 45.0, -73.0 + i * 0.0001)).second;
        }
        assertTrue(fix.getSpeed() > 10);
        // The bearing is in degrees clockwise from north, so east is 90.
        assertEquals(90.0, fix.getBearing(), 0.1);

        // heading west, a fix every 8 s, the last one a step back east: the bearing follows the
        // earlier fixes; comparing the last fix with itself would give north
        LocationCalculator westward = LocationCalculator.newInstance();
        // Steps are in units of 0.0001 degrees of longitude: four moves west, then one step back
        // east.
        int[] steps = {0, -2, -4, -6, -8, -7};
        for (int i = 0; i < steps.length; i++)
        {
            // Fixes are 8 s apart, within the 20 s limit seen in the smoothing test.
            long time = T0 + i * 8000;
            String mac = "0" + i;
            fix = westward.calculateLocation(null, beacons(time, mac, -50),
                    aps(mac, 45.0, -73.0 + steps[i] * 0.0001), time).second;
        }
        assertEquals(270.0, fix.getBearing(), 0.1);
    }

    @Test
    public void groupsMergeNewReadings()
    {
        // With capacity 3, each mac's group holds at most three readings, newest first, as the
        // lists asserted below show.
        SortedGroupList groups = new SortedGroupList(3);
        // a serves only as a lookup key. findGroup still finds the stored "a" group although this
        // reading's RSSI of -1 and time of 0 differ from the stored one.
        BeaconReading a = new BeaconReading("a", -1, 0, null);
        groups.mergeEntries(beacons(T0, "a", -50, "b", -60));
        groups.mergeEntries(beacons(T0, "b", -61, "c", -70));
        // "a" had no new reading: it gets a 0 one, and stays while an older one is non-zero
        assertEquals(3, groups.size());
        assertEquals(List.of(0, -50), values(groups.findGroup(a)));
        assertEquals(List.of(-61, -60), values(groups.findGroup(new BeaconReading("b", -1, 0, null))));

        groups.mergeEntries(beacons(T0, "c", -71));
        // A third merge without "a" puts another 0 in front: [0, 0, -50].
        assertEquals(List.of(0, 0, -50), values(groups.findGroup(a)));
        groups.mergeEntries(beacons(T0, "c", -72));
        // past the capacity of 3, only zeros are left: "a" is dropped
        assertNull(groups.findGroup(a));
        assertEquals(2, groups.size());
    }

    /**
     * Lists a group's RSSIs in the group's own order, which is newest first in these tests.
     */
    private static List<Integer> values(List<BeaconReading> group)
    {
        List<Integer> values = new ArrayList<Integer>();
        for (BeaconReading reading : group)
        {
            values.add(reading.getRssi());
        }
        return values;
    }
}
