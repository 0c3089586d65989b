/*
 * Sorts beacon readings and access point readings together by MAC string, so one sorted order
 * works across both kinds. The single shared instance is COMPARATOR.
 */
package com.fenbetia;

import com.fenbetia.wps.AccessPointReading;

import java.util.Comparator;

/**
 * Orders BeaconReadings and AccessPointReadings by MAC, each against the other.
 */
public final class BeaconComparator implements Comparator<Object> {

   public static final BeaconComparator COMPARATOR = new BeaconComparator();

   private BeaconComparator() {}

   @Override
   public int compare(final Object a, final Object b) {
      return mac(a).compareTo(mac(b));
   }

   private static String mac(final Object reading) {
      // Anything that is not an AccessPointReading is cast to BeaconReading, so any other type
      // throws ClassCastException.
      return reading instanceof AccessPointReading
         ? ((AccessPointReading) reading).getMac()
         : ((BeaconReading) reading).getMac();
   }
}
