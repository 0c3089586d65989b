package com.fenbetia;

import android.util.Log;

/**
 * The SDK's logger, over android.util.Log, tagged with the simple name of the class it logs
 * for.
 */
public final class Flags {

   /**
    * A counter that the code tests and bumps.
    */
   public static int flag;

   private final String tag;

   private Flags(final String tag) {
      this.tag = tag;
   }

   public static Flags forClass(final Class<?> type) {
      // Each call makes a new Flags; none is cached.
      return new Flags(type.getSimpleName());
   }

   public boolean isEnabled(final LogLevel level) {
      // TRACE asks about VERBOSE, every other level about DEBUG; both are false by default, as a
      // tag starts at INFO.
      return Log.isLoggable(tag, level == LogLevel.TRACE ? Log.VERBOSE : Log.DEBUG);
   }

   public void trace(final String message) {
      Log.v(tag, message);
   }

   public void debug(final String message) {
      Log.d(tag, message);
   }

   public void warn(final String message) {
      Log.w(tag, message);
   }

   public void error(final String message, final Throwable throwable) {
      Log.e(tag, message, throwable);
   }
}
