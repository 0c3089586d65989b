package com.fenbetia.wps;

/**
 * A listener for tiles.
 */
public interface TilingListener
{
}
