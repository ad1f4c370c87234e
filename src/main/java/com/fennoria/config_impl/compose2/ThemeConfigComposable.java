/*
 * A composable content lambda that fixes a theme, a dark-theme flag and a theme view model at
 * construction and, on each call with a scope, a Composer and flags, forwards all six to
 * themeAreaColumnContent.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.Theme;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class ThemeConfigComposable implements Function3 {
    public final Theme theme;
    public final boolean darkTheme;
    public final ThemeConfigViewModel2 viewModel;

    /**
     * The view model comes first in the constructor but last of the three captured values in the
     * forwarded call.
     */
    public ThemeConfigComposable(ThemeConfigViewModel2 viewModel, Theme theme, boolean darkTheme) {
        this.theme = theme;
        this.darkTheme = darkTheme;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object flags) {
        e0.e_2 rowScope = (e0.e_2) scope;
        Composer composer1 = (Composer) composer;
        int intValue = (Integer) flags;
        return ThemeConfigScreenKt.themeAreaColumnContent(theme, darkTheme, viewModel, rowScope, composer1, intValue);
    }
}
