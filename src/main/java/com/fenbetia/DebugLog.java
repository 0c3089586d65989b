package com.fenbetia;

import android.util.Log;

/**
 * Debug output of the network code, over android.util.Log.
 */
final class DebugLog {

   private static final String TAG = DebugLog.class.getSimpleName();

   private DebugLog() {}

   static boolean isEnabled() {
      // False by default, as a tag's default level in android.util.Log is INFO.
      return Log.isLoggable(TAG, Log.DEBUG);
   }

   static void log(final String message) {
      Log.d(TAG, message);
   }
}
