/*
 * Two format modes, each carrying a fixed integer value, 0 or 1.
 */
package com.elvovia.ad.internal.ad.format_config;

public enum FormatMode {
    FIVE_DEFAULT_MODE(0),
    OM_COMPATIBLE_MODE(1);

    public final int value;

    FormatMode(int value) {
        this.value = value;
    }

}
