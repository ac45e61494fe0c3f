package com.elvovia.ad.internal.exception;

import com.elvovia.ad.internal.ErrorCode;

/**
 * Thrown when a wire value cannot be read. Keeps the error code and the rejected value.
 */
public class ErrorCodeException extends Exception {
    public final ErrorCode code;
    public final int value;

    public ErrorCodeException(ErrorCode code, int value) {
        super(code + ": " + value);
        this.code = code;
        this.value = value;
    }
}
