/*
 * Checks two small wrappers. A TimedLocationCallback passes each call on to the callback it wraps
 * and returns that callback's answer, while keeping some state of its own. An OwnedFutureTask
 * hands itself to its event sink once it has run, whether its work returned a value or threw.
 */
package com.fenbetia.wps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fenbetia.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Test;

public class CallbacksTest
{
    @Test
    public void timedCallbackForwardsAndRecords()
    {
        final List<Object> told = new ArrayList<Object>();
        TimedLocationCallback timed = new TimedLocationCallback(new WPSPeriodicLocationCallback()
        {
            public WPSContinuation handleWPSPeriodicLocation(WPSLocation location)
            {
                told.add(location);
                return WPSContinuation.WPS_CONTINUE;
            }

            public WPSContinuation handleError(WPSReturnCode error)
            {
                told.add(error);
                return WPSContinuation.WPS_STOP;
            }

            public void done()
            {
                told.add("done");
            }
        }, null);
        WPSLocation location = new WPSLocation(45.0, -73.0, 0, 10, 1, 0, 0, 0, null, null);

        // Before any fix, hasLocation is false, and one forwarded fix sets it. getContinuation
        // then gives the answer of the last forwarded call, here the WPS_STOP from handleError.
        assertFalse(timed.hasLocation());
        assertEquals(WPSContinuation.WPS_CONTINUE, timed.handleWPSPeriodicLocation(location));
        assertTrue(timed.hasLocation());
        assertEquals(WPSContinuation.WPS_STOP, timed.handleError(WPSReturnCode.WPS_ERROR));
        assertEquals(WPSContinuation.WPS_STOP, timed.getContinuation());
        timed.done();
        // The wrapped callback saw all three calls, in order, so the wrapper forwards each call
        // rather than handling it itself.
        assertEquals(List.of(location, WPSReturnCode.WPS_ERROR, "done"), told);
    }

    @Test
    public void ownedFutureTaskTellsItsSinkWhenRun() throws Exception
    {
        final List<Event> events = new ArrayList<Event>();
        // events::add is the sink, and the task hands itself to it, so the first event is the task
        // object.
        OwnedFutureTask<String> task = new OwnedFutureTask<String>(events::add, () -> "result");
        task.run();
        assertEquals("result", task.get());
        assertSame(task, events.get(0));

        OwnedFutureTask<String> failing = new OwnedFutureTask<String>(events::add, () -> {
            throw new IllegalStateException();
        });
        // A callable that throws still reports to the sink. get then wraps the exception in an
        // ExecutionException, as FutureTask does.
        failing.run();
        assertSame(failing, events.get(1));
        assertThrows(ExecutionException.class, failing::get);
    }
}
