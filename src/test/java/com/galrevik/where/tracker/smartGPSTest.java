package com.galrevik.where.tracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.galrevik.where.PreferencesProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class smartGPSTest {

    @Test
    public void cachesGpsAddressesByPosition() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        Location network = new Location("network");
        network.setLatitude(1.5);
        network.setLongitude(2.5);
        // The last known network position, 1.5 and 2.5, is also tagged with the GPS address.
        shadowOf(locationManager).setLastKnownLocation("network", network);
        Location gps = new Location("gps");
        PreferencesProvider prefs = PreferencesProvider.getInstance(app);
        smartGPS cache = new smartGPS();

        // a GPS fix with an address is cached under its position, and tags the network fix's
        assertEquals("1 Main St", cache.smart_GPS(app, locationManager, "1 Main St", gps, "10.0", "20.0"));
        // Keys join the latitude and longitude strings with no separator: 10.0 and 20.0 give
        // 10.020.0.
        assertEquals("1 Main St", prefs.getString("10.020.0", ""));
        // 1.5 and 2.5 give 1.52.5, the network fix's position.
        assertEquals("1 Main St", prefs.getString("1.52.5", ""));

        // a later fix there with no address gets the cached one
        assertEquals("1 Main St", cache.smart_GPS(app, locationManager, null, gps, "10.0", "20.0"));

        // a network fix does not overwrite it, a GPS fix with a new address does
        assertEquals("1 Main St", cache.smart_GPS(app, locationManager, "2 Side St", network, "10.0", "20.0"));
        assertEquals("1 Main St", prefs.getString("10.020.0", ""));
        assertEquals("3 New St", cache.smart_GPS(app, locationManager, "3 New St", gps, "10.0", "20.0"));
        assertEquals("3 New St", prefs.getString("10.020.0", ""));

        // at a new position, a network fix's address is not cached
        assertEquals("4 Far St", cache.smart_GPS(app, locationManager, "4 Far St", network, "30.0", "40.0"));
        assertEquals("", prefs.getString("30.040.0", ""));
    }
}
