/*
 * Wraps one captured value and a variant code. The three-argument invoke puts the captured value
 * before its own arguments and calls one of two static functions.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.image_crop.ImageCropScreenKt;

import kq.q_2;

public final class ComposeThemeThunk implements q_2 {
    public final int variant;
    public final Object captured;

    public ComposeThemeThunk(Object captured, int variant) {
        this.variant = variant;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Variant 0 expects captured to be a Theme and p1 a c0.e0_2. Any other variant expects a
        // String and an f1.cc_2, and in both cases p2 and p3 are the Composer and Integer.
        switch (this.variant) {
            case 0: {
                return DisplaySettingsScreenKt.tabBarSettingsSection((Theme) this.captured, (c0.e0_2) p1, (Composer) p2, (Integer) p3);
            }
            default: {
                return ImageCropScreenKt.showTooltipContent((String) this.captured, (f1.cc_2) p1, (Composer) p2, (Integer) p3);
            }
        }
    }
}
