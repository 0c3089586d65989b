/*
 * Robolectric test that jobs posted, delayed and submitted through MainThreadPoster run only when
 * the paused main looper is idled. The delayed job runs only after its delay has passed.
 */
package com.fenbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainThreadPosterTest {

   @Test
   public void runsJobsOnTheMainLooper() throws Exception {
      final List<String> ran = new ArrayList<String>();
      assertTrue(MainThreadPoster.post(() -> ran.add("posted")));
      assertTrue(MainThreadPoster.postDelayed(() -> ran.add("delayed"), 1000));
      final Future<Boolean> onMain = MainThreadPoster.submitToMainThread(MainThreadPoster::isOnMainThread);

      // Idling runs only what is due now: the posted job and the submitted check, but not the
      // delayed job.
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(List.of("posted"), ran);
      // True because isOnMainThread ran on the main looper.
      assertTrue(onMain.get());

      // Advancing the looper clock by 1000 ms makes the delayed job due.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
      assertEquals(List.of("posted", "delayed"), ran);
   }
}
