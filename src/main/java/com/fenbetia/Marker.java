package com.fenbetia;

/**
 * A marker interface.
 */
public interface Marker {
}
