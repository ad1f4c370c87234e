/*
 * Describes a movie object in a custom layout; its only setting is an optional crop configuration,
 * which is null when none is given.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import android.support.annotation.Nullable;

public class CustomLayoutObjectMovie {

    /**
     * 切り抜き設定
     */
    @Nullable
    public final CropConfig cropConfig;

    public CustomLayoutObjectMovie(@Nullable CropConfig cropConfig) {
        this.cropConfig = cropConfig;
    }

    @Override
    public final String toString() {
        return "CustomLayoutObjectMovie{" +
                "cropConfig=" + cropConfig +
                '}';
    }
}
