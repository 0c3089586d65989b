/*
 * Tests the sorted-list helpers of CollectionUtils on small string lists. It covers the merge
 * walk, the size of the symmetric difference, flag filtering, sort and duplicate checks, subset
 * tests and in-place removal of adjacent duplicates.
 */
package com.fenbetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

public class CollectionUtilsTest {

   /**
    * Records the merge walk as text so the order of the callbacks can be compared as one string:
    * "1:x" marks x only in a, "2:x" marks x only in b, and "=xx" marks a match.
    */
   private static String walk(final List<String> a, final List<String> b) {
      final StringBuilder walk = new StringBuilder();
      CollectionUtils.forEachMerged(a, b, new MergeCallback() {
         public void inFirstOnly(int i, int j) { walk.append("1:").append(a.get(i)).append(' '); }
         public void inSecondOnly(int i, int j) { walk.append("2:").append(b.get(j)).append(' '); }
         public void inBoth(int i, int j) { walk.append("=").append(a.get(i)).append(b.get(j)).append(' '); }
      });
      return walk.toString();
   }

   @Test
   public void sortedListRules() {
      final List<String> a = List.of("a", "b", "d");
      final List<String> b = List.of("b", "c", "d", "e");
      // The lists differ in a, c and e, so the symmetric difference has 3 elements.
      assertEquals(3, CollectionUtils.sizeOfSymmetricDifference(a, b));
      assertEquals("1:a =bb 2:c =dd 2:e ", walk(a, b));
      // Swapping the lists swaps the 1: and 2: labels but keeps the order of the walk.
      assertEquals("2:a =bb 1:c =dd 1:e ", walk(b, a));

      final List<String> flagged = new ArrayList<String>(b);
      // Only flagged elements stay: [b,c,d,e] with [t,f,f,t] keeps b and e.
      CollectionUtils.retainFlagged(flagged, new boolean[] {true, false, false, true});
      assertEquals(List.of("b", "e"), flagged);

      // Equal neighbours still count as sorted, and an empty list is sorted.
      assertTrue(CollectionUtils.isSorted(List.of("a", "b", "b")));
      assertTrue(CollectionUtils.isSorted(List.<String>of()));
      assertFalse(CollectionUtils.isSorted(List.of("b", "a")));

      final Comparator<String> order = Comparator.naturalOrder();
      // [b,d] lies within [b,c,d,e]; [a,b,d] fails on a; and the longer list cannot be a subset of
      // the shorter one.
      assertTrue(CollectionUtils.isSubset(new ArrayList<String>(a.subList(1, 3)), new ArrayList<String>(b), order));
      assertFalse(CollectionUtils.isSubset(new ArrayList<String>(a), new ArrayList<String>(b), order));
      assertFalse(CollectionUtils.isSubset(new ArrayList<String>(b), new ArrayList<String>(a), order));

      assertTrue(CollectionUtils.hasNoDuplicates(b));
      // The repeated b is found even though its two copies are not adjacent.
      assertFalse(CollectionUtils.hasNoDuplicates(List.of("b", "a", "b")));

      final List<String> duplicates = new ArrayList<String>(List.of("a", "a", "b", "c", "c", "c"));
      CollectionUtils.removeAdjacentDuplicates(duplicates);
      assertEquals(List.of("a", "b", "c"), duplicates);
   }
}
