package com.fenbetia;

import java.util.ArrayList;

/**
 * A list of at most capacity elements, the newest first: add puts the new element at index 0
 * and drops the oldest past the capacity. Null elements are allowed.
 */
public final class BeaconGroup<T> extends ArrayList<T> {

   private final int capacity;

   public BeaconGroup(final int capacity) {
      // Room for capacity + 1, since add inserts first and drops the oldest after.
      super(capacity + 1);
      this.capacity = capacity;
   }

   @Override
   public boolean add(final T element) {
      add(0, element);
      if (size() > capacity) {
         // Capacity 2 holding [b, a]: add(c) gives [c, b].
         remove(size() - 1);
      }
      return true;
   }
}
