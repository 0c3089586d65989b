package com.fenbetia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * CollectionUtils contains utility functions for handling collections.
 */
public final class CollectionUtils {

@Deprecated
   private CollectionUtils()
   {
   }

   /**
    * Returns the size of the symmetric difference of A and B.  Equivalent to
    * size(A - B) + size(B - A).
    **/
   public static <T extends Comparable<T>> int
      sizeOfSymmetricDifference(final List<? extends T> A, final List<? extends T> B)
   {
      return sizeOfSymmetricDifference(A, B, naturalOrder);
   }

   /**
    * Returns the size of the symmetric difference of A and B.  Equivalent to
    * size(A - B) + size(B - A).
    **/
   public static <T> int
      sizeOfSymmetricDifference(final List<? extends T> A,
         final List<? extends T> B, final Comparator<T> comparator)
   {
      assert(hasNoDuplicates(A, comparator));
      assert(hasNoDuplicates(B, comparator));

      int result = A.size() + B.size();
      for (T element : A) {
         for (T other : B) {
            if (comparator.compare(element, other) == 0) {
               result -= 2;
               break;
            }
         }
      }
      assert(result <= A.size() + B.size());
      return result;
   }

   /**
    * Walks two sorted lists together, reporting elements found in the first
    * only, in the second only, or in both.
    **/
   public static <T extends Comparable<T>> void forEachMerged(
      final List<? extends T> A, final List<? extends T> B, final MergeCallback callback)
   {
      forEachMerged(A, B, callback, naturalOrder);
   }

   /**
    * Walks two sorted lists together, reporting elements found in the first
    * only, in the second only, or in both.
    **/
   public static <T> void forEachMerged(
      final List<? extends T> A, final List<? extends T> B, final MergeCallback callback,
      final Comparator<T> comparator)
   {
      assert(isSorted(A, comparator));
      assert(isSorted(B, comparator));
      assert(hasNoDuplicates(A, comparator));
      assert(hasNoDuplicates(B, comparator));

      int a = 0;
      int b = 0;
      while (a < A.size() && b < B.size()) {
         int compare = comparator.compare(A.get(a), B.get(b));
         if (compare < 0) {
            callback.inFirstOnly(a, b);
            ++a;
         }
         if (compare > 0) {
            callback.inSecondOnly(a, b);
            ++b;
         }
         if (compare == 0) {
            callback.inBoth(a, b);
            ++a;
            ++b;
         }
      }
      while (a < A.size()) {
         callback.inFirstOnly(a, B.size());
         ++a;
      }
      while (b < B.size()) {
         callback.inSecondOnly(A.size(), b);
         ++b;
      }
   }

   /**
    * Removes items in the list that are flagged false in keep.
    **/
   public static <T> void retainFlagged(
      final List<T> list, final boolean[] keep)
   {
      int i = 0;
      Iterator<T> iter = list.iterator();
      while (iter.hasNext()) {
         iter.next();
         if (!keep[i]) {
            iter.remove();
         }
         ++i;
      }
   }

   private static final Comparator naturalOrder = new NaturalComparator();

   /**
    * Returns true if list is sorted.  Also true if list is empty or has one
    * element, though technically no ordering is possible.
    **/
   public static <T extends Comparable<? super T>>
      boolean isSorted(final Iterable<T> iterable)
   {
      return isSorted(iterable, naturalOrder);
   }

   /**
    * Returns true if list is sorted.  Also true if list is empty or has one
    * element, though technically no ordering is possible.
    **/
   public static <T> boolean isSorted(
      final Iterable<T> iterable, final Comparator<? super T> comparator)
   {
      Assertions.check();
      Iterator<T> iterator = iterable.iterator();
      if (iterator.hasNext()) {
         T previous = iterator.next();
         while (iterator.hasNext()) {
            T element = iterator.next();
            int comparison = comparator.compare(previous, element);
            if (comparison > 0) {
               return false;
            }
            previous = element;
         }
      }
      return true;
   }

   /**
    * Returns true if all elements in A are also contained in B.
    **/
   public static <T> boolean isSubset(
      final ArrayList<T> A, final ArrayList<T> B, final Comparator<? super T> comparator)
   {
      if (A.size() > B.size()) {
         return false;
      }
      for (T element : A) {
         boolean found = false;
         for (T other : B) {
            if (comparator.compare(other, element) == 0) {
               found = true;
               break;
            }
         }
         if (!found) {
            return false;
         }
      }
      return true;
   }

   /**
    * Returns true if list has no duplicate elements.
    **/
   public static <T extends Comparable<? super T>>
      boolean hasNoDuplicates(final Iterable<T> iterable)
   {
      return hasNoDuplicates(iterable, naturalOrder);
   }

   /**
    * Returns true if list has no duplicate elements.
    **/
   public static <T> boolean hasNoDuplicates(
      final Iterable<? extends T> iterable, final Comparator<T> comparator)
   {
      Assertions.check();
      ArrayList<T> list = new ArrayList<T>();
      for (T element : iterable) {
         list.add(element);
      }
      Collections.sort(list, comparator);
      Iterator<T> iterator = list.iterator();
      if (iterator.hasNext()) {
         T previous = iterator.next();
         while (iterator.hasNext()) {
            T element = iterator.next();
            boolean match = comparator.compare(previous, element) == 0;
            if (match) {
               return false;
            }
            previous = element;
         }
      }
      return true;
   }

   /**
    * Removes all duplicate elements in list.  Requires that the list is
    * already sorted.
    **/
   public static <T extends Comparable<? super T>>
      void removeAdjacentDuplicates(final Iterable<T> iterable)
   {
      removeAdjacentDuplicates(iterable, naturalOrder);
   }

   /**
    * Removes all adjacent duplicate elements in the iterable.  Requires
    * that the sequence is sorted according to comparator.
    *
    * @param iterable an Iterable of items
    * @param comparator a comparator for items
    */
   public static <T> void removeAdjacentDuplicates(
      final Iterable<T> iterable, final Comparator<? super T> comparator)
   {
      assert(isSorted(iterable, comparator));
      Iterator<T> iterator = iterable.iterator();
      if (iterator.hasNext()) {
         T previous = iterator.next();
         while (iterator.hasNext()) {
            T element = iterator.next();
            int comparison = comparator.compare(previous, element);
            if (comparison == 0) {
               iterator.remove();
            }
            previous = element;
         }
         assert(hasNoDuplicates(iterable, comparator));
      }
   }
}
