package com.elvovia.ad.internal.ad.legacy_config;

/**
 * Has no members, because nothing in this tree reads it.
 */
public class LegacyLayoutConfig {
}
