/*
 * Holds one package-wide static flag; the class cannot be instantiated.
 */
package com.fenbetia;

final class ThreadState {

   private ThreadState() {}

   static boolean value;
}
