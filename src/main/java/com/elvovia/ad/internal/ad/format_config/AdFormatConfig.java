/*
 * Mutable holder for one ad format's settings: a version, an optional standard wrapper, optional
 * custom-layout, fullscreen and legacy sections, and a display mode.
 */
package com.elvovia.ad.internal.ad.format_config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutConfig;
import com.elvovia.ad.internal.ad.fullscreen.FullscreenConfig;
import com.elvovia.ad.internal.ad.legacy_config.LegacyAdSettings;

public class AdFormatConfig {

    @NonNull
    public Integer version;

    @Nullable
    public AdFormatWrapper standardConfig;

    @Nullable
    public CustomLayoutConfig customLayoutConfig;

    /**
     * Starts as FIVE_DEFAULT_MODE, so a freshly built config has a mode even when none is
     * assigned.
     */
    @NonNull
    public DisplayMode displayMode = DisplayMode.FIVE_DEFAULT_MODE;

    public AdFormatConfig() {
        super();
    }

    @Nullable
    public FullscreenConfig fullscreenConfig;

    @Nullable
    public LegacyAdSettings legacyConfig;

}
