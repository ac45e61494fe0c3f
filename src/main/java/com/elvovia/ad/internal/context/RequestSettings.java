package com.elvovia.ad.internal.context;

/**
 * Settings of a request. suppressRate is the share of requests, from 0 to 1, answered with no ad.
 */
public class RequestSettings {
    public final double suppressRate;

    public RequestSettings(double suppressRate) {
        this.suppressRate = suppressRate;
    }
}
