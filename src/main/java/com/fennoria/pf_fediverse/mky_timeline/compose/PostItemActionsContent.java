/*
 * Holds an icon size, a theme and a sub-text index, and renders MkyPostItemKt.renoteCountItem with
 * them whenever invoked with a Composer and an Integer.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;

import kq.p_2;

public final class PostItemActionsContent implements p_2 {
    public final float $iconSize;
    public final Theme $theme;
    public final int $subTextIndex;

    /**
     * The constructor takes the index before the theme, while renoteCountItem receives the theme
     * before the index.
     */
    public PostItemActionsContent(float f, int i, Theme theme) {
        this.$iconSize = f;
        this.$theme = theme;
        this.$subTextIndex = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        return MkyPostItemKt.renoteCountItem(this.$iconSize, this.$theme, this.$subTextIndex, composer, intValue);
    }
}
