package com.fenbetia;

import java.util.Comparator;

/**
 * Compares using the natural order.
 **/
@SuppressWarnings("unchecked")
class NaturalComparator implements Comparator {
   public int compare(final Object s, final Object t) { return ((Comparable) s).compareTo(t); }
}
