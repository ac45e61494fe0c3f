/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.elvovia.ad.internal.ad.legacy_config;

public class LegacyDefaults {
}
