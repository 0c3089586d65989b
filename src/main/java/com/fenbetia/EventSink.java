/*
 * Single-method interface that events are passed to for handling.
 */
package com.fenbetia;

/**
 * Receives events.
 */
public interface EventSink {

   void handleEvent(Event event);
}
