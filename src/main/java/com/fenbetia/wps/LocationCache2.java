/*
 * A size-bounded LinkedHashMap that caches, per WifiScan, a Future of the location result for that
 * scan, so a repeated scan can reuse a pending or finished lookup.
 */
package com.fenbetia.wps;

import com.fenbetia.Result;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Future;

/* package */class LocationCache2
        extends LinkedHashMap<WifiScan, Future<Result<WPSReturnCode, WPSLocation>>> {
    /* package */final LocationManager2 owner;
    /* package */final CallbackNotifier notifier;

    /* package */LocationCache2(LocationManager2 owner, int initialCapacity, float loadFactor,
            boolean accessOrder, CallbackNotifier notifier) {
        super(initialCapacity, loadFactor, accessOrder);
        this.owner = owner;
        this.notifier = notifier;
    }

    @Override
    protected boolean removeEldestEntry(
            Map.Entry<WifiScan, Future<Result<WPSReturnCode, WPSLocation>>> eldest) {
        // Checked after each insert: once size reaches 51 the eldest entry is dropped, capping the
        // cache at 50; with accessOrder true the eldest is the least recently read, otherwise the
        // oldest inserted.
        return size() > 50;
    }
}
