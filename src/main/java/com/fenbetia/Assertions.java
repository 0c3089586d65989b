package com.fenbetia;

/**
 * Called by the helpers that assert statements run; they have no work of their own.
 */
public final class Assertions {

   /**
    * No instances; only the static methods are called.
    */
   private Assertions() {}

   public static void check() {
   }

   public static void verify() {
   }
}
