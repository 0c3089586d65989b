package com.fenbetia;

/**
 * The levels that the code asks Flags about.
 */
public enum LogLevel {
   /**
    * Flags maps TRACE to VERBOSE and DEBUG to DEBUG.
    */
   TRACE,
   DEBUG
}
