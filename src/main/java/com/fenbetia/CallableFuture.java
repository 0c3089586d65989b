package com.fenbetia;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A Runnable Future that runs a Callable.
 */
final class CallableFuture<T> extends FutureTask<T> {

   CallableFuture(final Callable<T> callable) {
      // Running it calls the callable once; get returns its result.
      super(callable);
   }
}
