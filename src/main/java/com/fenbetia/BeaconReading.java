package com.fenbetia;

/**
 * One reading of a beacon (a Wi-Fi access point, or a cell): its key (the MAC), its signal
 * strength (0 when it was not seen in this scan) and the time of the reading in ms.
 */
public final class BeaconReading implements Comparable<BeaconReading> {

   private final String key;
   private final int value;
   private final long time;
   private final String ssid;

   public BeaconReading(final String key, final int value, final long time, final String ssid) {
      this.key = key;
      this.value = value;
      this.time = time;
      this.ssid = ssid;
   }

   public String getKey() {
      return key;
   }

   public String getMac() {
      return key;
   }

   public int getValue() {
      return value;
   }

   public int getRssi() {
      return value;
   }

   public long getTime() {
      return time;
   }

   @Override
   public int compareTo(final BeaconReading other) {
      return key.compareTo(other.key);
   }

   @Override
   public String toString() {
      return key + (ssid == null ? "" : " " + ssid) + " " + value + " @" + time;
   }
}
