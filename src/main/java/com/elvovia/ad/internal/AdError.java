package com.elvovia.ad.internal;

/**
 * One selection or load failure, identified by its error code.
 */
public class AdError {
    public final ErrorCode code;

    public AdError(ErrorCode code) {
        this.code = code;
    }
}
