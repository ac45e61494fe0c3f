package com.unity3d.scar.adapter.common;

/**
 * Entity for an error found by an adapter
 */
public class AdapterError {

    private int code;
    private String message;

    public AdapterError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
