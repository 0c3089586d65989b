package com.fenbetia;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;

/**
 * The MainThreadPoster supports running of callbacks in the main thread.
 *
 */
public class MainThreadPoster {

   private MainThreadPoster() {}

   private static Handler handler;

   private static final String threadName;

   static {
      threadName = decode("");
      final Looper mainLooper = Looper.getMainLooper();
      if (mainLooper == null) {
         final HandlerThread thread = new HandlerThread(threadName,
            Process.THREAD_PRIORITY_FOREGROUND);
         thread.start();
         handler = new Handler(thread.getLooper());
      } else {
         handler = new Handler(mainLooper);
      }
   }

   /**
    * Restores a string stored in XOR-scrambled form.
    **/
   private static String decode(final String encoded)
   {
      final char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; ++i) {
         final int key;
         switch (i % 5) {
            case 0:
               key = 51;
               break;
            case 1:
               key = 10;
               break;
            case 2:
               key = 20;
               break;
            case 3:
               key = 45;
               break;
            default:
               key = 44;
               break;
         }
         chars[i] = (char) (key ^ chars[i]);
      }
      return new String(chars).intern();
   }

   /**
    * Post a job to the main thread.
    *
    * @param runnable
    * @hide
    **/
   public static boolean post(final Runnable runnable) {
      return handler.post(runnable);
   }

   /**
    * Post a job to the main thread with an optional delay.
    *
    * @param runnable
    * @param delayMillis
    * @hide
    **/
   public static boolean postDelayed(final Runnable runnable, final long delayMillis)
   {
      return handler.postDelayed(runnable, delayMillis);
   }

   /**
    * Run a job in the main thread, and return its future, or null if the job
    * could not be posted.
    *
    * @param callable
    **/
   public static <T> Future<T> submitToMainThread(final Callable<T> callable)
      throws InterruptedException, ExecutionException, TimeoutException
   {
      final boolean original = ThreadState.value;
      final CallableFuture<T> future = new CallableFuture<T>(callable);
      Future<T> result = null;

      if (handler.post(future)) {
         result = future;
         if (Flags.flag != 0) {
            ThreadState.value = !original;
         }
      }

      return result;
   }

   /**
    * Indicates if the main looper and the current thread are the same thread.
    **/
   private static boolean isMainLooperThread()
   {
      return Thread.currentThread().getId() ==
         handler.getLooper().getThread().getId();
   }

   /**
    * Indicates if current thread is main Looper thread.
    *
    * @hide
    **/
   static boolean isOnMainThread() { return isMainLooperThread(); }

} /* public class MainThreadPoster */
