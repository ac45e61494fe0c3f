/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.elvovia.ad.internal.ad.format_config;

public class FormatDefaults {
}
