/*
 * Mutable holder pairing a list-layout config with a fallback config.
 */
package com.elvovia.ad.internal.ad.format_config;

public class FormatSettings {
    public AdListConfig layout;
    public FallbackConfig fallback;
}
