package com.fenbetia;

/**
 * Told by CollectionUtils.forEachMerged where each element of two sorted lists stands.
 */
public interface MergeCallback {

   /**
    * The element at index1 of the first list is not in the second.
    */
   void inFirstOnly(int index1, int index2);

   /**
    * The element at index2 of the second list is not in the first.
    */
   void inSecondOnly(int index1, int index2);

   /**
    * The element at index1 of the first list equals the one at index2 of the second.
    */
   void inBoth(int index1, int index2);
}
