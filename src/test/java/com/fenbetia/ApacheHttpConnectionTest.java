/*
 * Robolectric test that a request made while the current thread's interrupt flag is set throws
 * InterruptedIOException, for both get and post.
 */
package com.fenbetia;

import static org.junit.Assert.assertThrows;

import java.io.InterruptedIOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApacheHttpConnectionTest {

   @Test
   public void requestsOnAnInterruptedThreadThrow() {
      final HttpConnection connection = new ApacheHttpConnection();

      Thread.currentThread().interrupt();
      assertThrows(InterruptedIOException.class, () -> connection.get("http://localhost/"));
      // The flag is set again before post because the first request may have cleared it.
      Thread.currentThread().interrupt();
      assertThrows(InterruptedIOException.class, () -> connection.post("http://localhost/", "body"));
   }
}
