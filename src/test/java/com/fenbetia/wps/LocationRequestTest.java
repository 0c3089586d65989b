/*
 * Exercises the request layer in three ways. A LocationEngine locates one scan directly. A
 * LocationManager2 runs periodic requests that end by the callback's answer, by abort or by error.
 * The registration and tune tasks are run directly. Table and scan files are written to a
 * temporary folder and named through the servers and scan system properties, and clearSettings
 * removes both after each test. Recorder implements all three callback interfaces and logs each
 * call as a string, so a whole run can be checked against one list.
 */
package com.fenbetia.wps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenbetia.BeaconReading;
import com.fenbetia.Result;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationRequestTest
{
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private final WPSAuthentication auth = new WPSAuthentication();

    /** Records what it is told; stops after the given number of fixes, or at an error. */
    private static class Recorder
            implements WPSPeriodicLocationCallback, RegistrationCallback, TuneLocationCallback
    {
        /**
         * The list is synchronized because callbacks can arrive on a request's worker thread while
         * the test thread reads the list.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        /**
         * firstFix lets a test wait until a request has produced a fix; finished lets it wait
         * until done has been called.
         */
        final CountDownLatch firstFix = new CountDownLatch(1);
        final CountDownLatch finished = new CountDownLatch(1);
        private final int fixes;

        Recorder(int fixes)
        {
            this.fixes = fixes;
        }

        @Override
        public WPSContinuation handleWPSPeriodicLocation(WPSLocation location)
        {
            events.add(location.getLatitude() + "," + location.getLongitude());
            firstFix.countDown();
            // The count is taken after adding. Recorder(3) therefore continues after the first two
            // fixes and stops on the third, and Recorder(1) stops on its first fix.
            return events.size() < fixes ? WPSContinuation.WPS_CONTINUE : WPSContinuation.WPS_STOP;
        }

        @Override
        public WPSContinuation handleError(WPSReturnCode error)
        {
            events.add(error.name());
            return WPSContinuation.WPS_STOP;
        }

        @Override
        public void handleSuccess()
        {
            events.add("success");
        }

        @Override
        public void done()
        {
            events.add("done");
            finished.countDown();
        }
    }

    private String write(String... lines) throws Exception
    {
        // Each call makes a new file. With no lines, the file is empty.
        File file = folder.newFile();
        Files.write(file.toPath(), List.of(lines));
        return file.getPath();
    }

    @After
    public void clearSettings()
    {
        System.clearProperty("com.fenbetia.wps.servers");
        System.clearProperty("com.fenbetia.wps.scan");
    }

    @Test
    public void engineLocatesAScanThroughTheSession() throws Exception
    {
        // aa:02 lies over 100 km from aa:01 but is not in the scan, and ff:ff is in no table. Only
        // aa:01 is used, so the fix sits exactly on it.
        LocationEngine engine = new LocationEngine(auth,
                List.of(write("aa:01,45.0,-73.0,0.5,30", "aa:02,46.0,-74.0,0.5,30")), null);
        ArrayList<BeaconReading> aps = new ArrayList<BeaconReading>(List.of(
                new BeaconReading("aa:01", -50, System.currentTimeMillis(), null),
                new BeaconReading("ff:ff", -50, System.currentTimeMillis(), null)));

        Result<WPSReturnCode, WPSLocation> result =
                engine.determineLocation(null, new WifiScan(aps, new ArrayList<BeaconReading>()));
        assertEquals(WPSReturnCode.WPS_OK, result.first);
        assertEquals(45.0, result.second.getLatitude(), 1e-12);
        assertEquals(1, result.second.getNAP());
    }

    private Recorder request(LocationManager2 request, int fixes) throws Exception
    {
        Recorder callback = new Recorder(fixes);
        request.getXPSLocation(auth, 0, 0, callback);
        // The ten-second limit makes a request that never finishes fail the test instead of
        // hanging it.
        assertTrue(callback.finished.await(10, TimeUnit.SECONDS));
        return callback;
    }

    @Test
    public void periodicRequestHandsFixesUntilStoppedOrAborted() throws Exception
    {
        System.setProperty("com.fenbetia.wps.servers", write("aa:01,45.0,-73.0,0.5,30"));
        System.setProperty("com.fenbetia.wps.scan", write("aa:01,-50"));
        LocationManager2 request = new LocationManager2();

        // One fixed table and scan give the same position every time: three fixes, then done, with
        // no error.
        assertEquals(List.of("45.0,-73.0", "45.0,-73.0", "45.0,-73.0", "done"), request(request, 3).events);

        Recorder endless = new Recorder(Integer.MAX_VALUE);
        request.getXPSLocation(auth, 0, 0, endless);
        assertTrue(endless.firstFix.await(10, TimeUnit.SECONDS));
        // abort runs on its own thread so that, if it blocks while joining the worker, the join
        // timeout catches it instead of stalling the test.
        Thread abort = new Thread(request::abort);
        abort.start();
        abort.join(10000);
        assertFalse("abort() ends the request and joins its worker", abort.isAlive());
        assertEquals(0, endless.finished.getCount());
        // done is still called after an abort, and it comes last.
        assertEquals("done", endless.events.get(endless.events.size() - 1));

        // aborted from its own callback, on the worker thread
        Recorder aborting = new Recorder(Integer.MAX_VALUE)
        {
            @Override
            public WPSContinuation handleWPSPeriodicLocation(WPSLocation location)
            {
                // Here abort is called on the worker thread itself. The test expects it to return
                // and the request to end after this fix.
                request.abort();
                return super.handleWPSPeriodicLocation(location);
            }
        };
        request.getXPSLocation(auth, 0, 0, aborting);
        assertTrue(aborting.finished.await(10, TimeUnit.SECONDS));
        // Only one fix is logged, although the callback answered WPS_CONTINUE, so the abort wins
        // over that answer.
        assertEquals(List.of("45.0,-73.0", "done"), aborting.events);

        // The same manager is reused for every request in this test. An empty scan file gives
        // WPS_ERROR_NO_WIFI_IN_RANGE.
        System.setProperty("com.fenbetia.wps.scan", write());
        assertEquals(List.of("WPS_ERROR_NO_WIFI_IN_RANGE", "done"), request(request, 1).events);

        System.clearProperty("com.fenbetia.wps.servers");
        // With the servers property cleared, the request reports an undetermined location rather
        // than the empty scan's error.
        assertEquals(List.of("WPS_ERROR_LOCATION_CANNOT_BE_DETERMINED", "done"), request(request, 1).events);
    }

    @Test
    public void registrationAndTuningNeedAnAuthentication()
    {
        Recorder callback = new Recorder(1);
        // The tasks run directly on the test thread. Each logs success or its error, followed by
        // done, into the same Recorder.
        new RegistrationTask(auth, null, callback, null).run();
        // With a null authentication, the task reports WPS_ERROR_UNAUTHORIZED.
        new RegistrationTask(null, null, callback, null).run();
        WPSLocation location = new WPSLocation(45.0, -73.0, 0, 10, 1, 0, 0, 0, null, null);
        new TuneTask(auth, location, callback, null).run();
        new TuneTask(null, location, callback, null).run();
        assertEquals(List.of("success", "done", "WPS_ERROR_UNAUTHORIZED", "done",
                "success", "done", "WPS_ERROR_UNAUTHORIZED", "done"), callback.events);
    }
}
