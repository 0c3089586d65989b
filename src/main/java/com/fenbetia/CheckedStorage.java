package com.fenbetia;

/**
 * Storage handed to scan event handlers.
 */
public interface CheckedStorage {
}
