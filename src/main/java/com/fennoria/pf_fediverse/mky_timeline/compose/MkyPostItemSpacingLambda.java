/*
 * Holds a corner radius, theme and spacing value, and on each call unboxes the Integer argument
 * and passes everything with the Composer to renderThemedContent.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;

import kq.p_2;

public final class MkyPostItemSpacingLambda implements p_2 {
    public final float $cornerRadius;
    public final Theme $theme;
    public final int $timelineSpacing;

    /**
     * The constructor takes radius, spacing, theme, while the render call takes radius, theme,
     * spacing; the named fields bridge the two orders.
     */
    public MkyPostItemSpacingLambda(float f, int i, Theme theme) {
        this.$cornerRadius = f;
        this.$theme = theme;
        this.$timelineSpacing = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unboxing throws NullPointerException if the second argument is null.
        int intValue = ((Integer) obj2).intValue();
        return MkyPostItemKt.renderThemedContent(this.$cornerRadius, this.$theme, this.$timelineSpacing, composer, intValue);
    }
}
