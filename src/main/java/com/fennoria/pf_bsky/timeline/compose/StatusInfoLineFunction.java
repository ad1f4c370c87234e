/*
 * Holds a text, a size, a theme and a changed value, so that a composable can call back with a
 * Composer and an int. Variant 0 draws the favourite count line, and any other variant draws the
 * post count line from the same values. The int argument is unboxed, so a null fails with
 * NullPointerException.
 */
package com.fennoria.pf_bsky.timeline.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyPostItemKt;

import kotlin.jvm.functions.Function2;

public final class StatusInfoLineFunction implements Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final String text;
    public final float size;
    public final Theme theme;
    /**
     * Passed to both handlers unchanged, next to the separate int that arrives with the Composer.
     */
    public final int changed;

    /**
     * The variant is the last constructor parameter, after the four values it forwards.
     */
    public StatusInfoLineFunction(String text, float size, Theme theme, int changed, int variant) {
        this.variant = variant;
        this.text = text;
        this.size = size;
        this.theme = theme;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    return BsStatusInfoLineKt.favCountLine(text, size, theme, changed, composer, intValue);
                }
            default:
                {
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    return MkyPostItemKt.countLine(text, size, theme, changed, composer, intValue);
                }
        }
    }
}
