package com.elvovia.ad.internal.ad.format_config;

/**
 * Has no members, because nothing in this tree reads it.
 */
public class FallbackConfig {
}
