package com.fenbetia;

/**
 * An event that is handed to an EventSink.
 */
public interface Event {

   /**
    * Called with the EventSink that is to receive this event.
    */
   void setEventSink(EventSink sink);
}
