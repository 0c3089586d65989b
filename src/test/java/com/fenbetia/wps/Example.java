/*
 * Runs a whole periodic XPS request from start to end. It writes an access-point table and a scan
 * to temporary CSV files and points the two system properties at them. It then prints each fix
 * until the callback stops after the third. The latch holds the test thread until done is called,
 * because the request reports through the callback rather than by returning.
 */
package com.fenbetia.wps;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK's example (README): a periodic XPS location request over an access-point table and a
 * Wi-Fi scan. Run by name under Robolectric, as the SDK logs through android.util.Log.
 */
@RunWith(RobolectricTestRunner.class)
public class Example
{
    @Test
    public void locate() throws Exception
    {
        Path table = Files.createTempFile("access-points", ".csv");
        // Each line gives a mac, a latitude, a longitude, a reliability and a strength. The three
        // points lie within a few tens of metres of each other: 0.0003 degrees of latitude is
        // about 33 m.
        Files.write(table, List.of("00:11:22:33:44:01,45.5017,-73.5673,0.5,30",
                "00:11:22:33:44:02,45.5020,-73.5670,0.5,30",
                "00:11:22:33:44:03,45.5015,-73.5668,0.5,30"));
        Path scan = Files.createTempFile("scan", ".csv");
        // The last mac, ending in 99, is in no table, so at most three access points can count
        // toward a fix.
        Files.write(scan, List.of("00:11:22:33:44:01,-45", "00:11:22:33:44:02,-60",
                "00:11:22:33:44:03,-70", "00:11:22:33:44:99,-80"));
        System.setProperty("com.fenbetia.wps.servers", table.toString());
        System.setProperty("com.fenbetia.wps.scan", scan.toString());

        final CountDownLatch finished = new CountDownLatch(1);
        new LocationManager2().getXPSLocation(new WPSAuthentication(), 0, 0,
                new WPSPeriodicLocationCallback()
                {
                    private int fixes;

                    public WPSContinuation handleWPSPeriodicLocation(WPSLocation location)
                    {
                        System.out.printf("fix %d: %.6f, %.6f within %d m, from %d access points%n",
                                ++fixes, location.getLatitude(), location.getLongitude(),
                                location.getHPE(), location.getNAP());
                        // fixes is incremented before the comparison. The first two fixes
                        // therefore return WPS_CONTINUE, and the third returns WPS_STOP.
                        return fixes < 3 ? WPSContinuation.WPS_CONTINUE : WPSContinuation.WPS_STOP;
                    }

                    public WPSContinuation handleError(WPSReturnCode error)
                    {
                        System.out.println("error: " + error);
                        return WPSContinuation.WPS_STOP;
                    }

                    public void done()
                    {
                        System.out.println("done");
                        finished.countDown();
                    }
                });
        // Blocks until done counts the latch down.
        finished.await();
    }
}
