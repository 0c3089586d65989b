/*
 * An empty class that declares no members.
 */
package com.fenbetia;

class EmptyMarker {
}
