/*
 * Mutable settings for one ad format, grouping close-button, fullscreen, legacy and custom-layout
 * options with a priority.
 */
package com.elvovia.ad.internal.ad.format_config;

import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutSpec;
import com.elvovia.ad.internal.ad.fullscreen.FullscreenConfig;
import com.elvovia.ad.internal.ad.legacy_config.LegacyDefaults;
import com.elvovia.ad.internal.ad.legacy_config.LegacyLayoutConfig;

public class AdFormatConfig {
    public FormatSettings closeButton;

    public FullscreenConfig fullscreenConfig;

    public FormatMode mode;

    public LegacyLayoutConfig closeConfig;

    public CustomLayoutSpec customLayoutConfig;

    public LegacyDefaults legacyDefaults;

    public Integer priority;

    public AdFormatConfig() {
        // Only mode gets a default here; every other field, priority included, stays null until
        // assigned.
        mode = FormatMode.FIVE_DEFAULT_MODE;
    }
}
