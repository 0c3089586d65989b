/*
 * Declares an empty package-private class with no members.
 */
package com.fenbetia.wps;

class EmptyMarker
{
}
