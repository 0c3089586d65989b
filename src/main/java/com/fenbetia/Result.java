/*
 * Mutable pair that lets a method return two values, such as a code and a location.
 */
package com.fenbetia;

/**
 * A pair of values.
 */
public final class Result<A, B> {

   public A first;

   public B second;

   public Result(final A first, final B second) {
      this.first = first;
      this.second = second;
   }
}
