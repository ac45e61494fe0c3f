package com.elvovia.ad.internal;

/**
 * Keeps the last load error, so a selection that finds no ad can report it. Read and write
 * lastError while holding lock.
 */
public class ErrorHolder {
    public final Object lock = new Object();
    public AdError lastError;
}
