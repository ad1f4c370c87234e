/*
 * Binds a Theme, an int index and a callback so that gradationSelectionDialogContent can later run
 * as a two-argument composable, with the Composer and Integer flags supplied on each call.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.Theme;

import functions.Function2;
import functions.OneArgFunction;

import androidx.compose.runtime.Composer;

public final class ThemeConfigPreviewLambda2 implements Function2 {
    public final Theme theme;
    public final int index;
    public final OneArgFunction callback;

    /**
     * The int comes first among the parameters but is stored as index, after theme.
     */
    public ThemeConfigPreviewLambda2(int i, Theme theme, OneArgFunction callback) {
        this.theme = theme;
        this.index = i;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ThemeConfigScreenKt.gradationSelectionDialogContent(this.theme, this.index, this.callback, (Composer) obj, (Integer) obj2);
    }
}
