/*
 * Immutable bundle of the settings for one custom layout: its layout type plus layout, spec, list,
 * defaults, button, loader and gesture settings. The constructor stores each argument exactly as
 * given with no checks, so any field may be null.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import com.elvovia.ad.internal.ad.AdSpec;
import com.elvovia.ad.internal.ad.format_config.AdListConfig;

public class CustomLayoutConfig {
    public final CustomLayoutType adType;
    public final LayoutConfig layout;
    public final AdSpec adSpec;
    public final MovieLayoutConfig errorCode;
    public final AdListConfig formatConfig;
    public final LayoutDefaults formatDefaults;
    public final ButtonConfig buttonConfig;
    public final LayoutLoader loader;
    public final GestureConfig gestureConfig;

    /**
     * Builds a MOVIE-type config in which only errorCode is set and every other field is null, so
     * users of such a config must null-check layout, adSpec and the rest before reading them.
     */
    public static CustomLayoutConfig createMovieDefault(MovieLayoutConfig errorCode) {
        return new CustomLayoutConfig(CustomLayoutType.MOVIE, null, null, errorCode, null, null, null, null, null);
    }

    public CustomLayoutConfig(CustomLayoutType adType, LayoutConfig layout, AdSpec adSpec,
                              MovieLayoutConfig errorCode, AdListConfig formatConfig, LayoutDefaults formatDefaults,
                              ButtonConfig buttonConfig, LayoutLoader loader, GestureConfig gestureConfig) {
        this.adType = adType;
        this.layout = layout;
        this.adSpec = adSpec;
        this.errorCode = errorCode;
        this.formatConfig = formatConfig;
        this.formatDefaults = formatDefaults;
        this.buttonConfig = buttonConfig;
        this.loader = loader;
        this.gestureConfig = gestureConfig;
    }
}
