package com.fenbetia;

/**
 * One reading of a beacon (a Wi-Fi access point, or a cell): its MAC, its signal strength
 * (0 when it was not seen in this scan) and the time of the reading in ms.
 */
public final class BeaconReading implements Comparable<BeaconReading> {

   private final String mac;
   private final int rssi;
   private final long time;
   private final String ssid;

   public BeaconReading(final String mac, final int rssi, final long time, final String ssid) {
      this.mac = mac;
      this.rssi = rssi;
      this.time = time;
      this.ssid = ssid;
   }

   public String getMac() {
      return mac;
   }

   public int getRssi() {
      return rssi;
   }

   public long getTime() {
      return time;
   }

   @Override
   public int compareTo(final BeaconReading other) {
      // Compares by MAC alone, so two readings of one MAC with different rssi or time compare as
      // 0.
      return mac.compareTo(other.mac);
   }

   @Override
   public String toString() {
      // A null ssid adds nothing; mac m, rssi -50, time 5 prints "m -50 @5".
      return mac + (ssid == null ? "" : " " + ssid) + " " + rssi + " @" + time;
   }
}
