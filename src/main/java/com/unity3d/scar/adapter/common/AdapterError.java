package com.unity3d.scar.adapter.common;

/**
 * Entity for an error found by an adapter
 */
public class AdapterError {

    private int code;

    public AdapterError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
