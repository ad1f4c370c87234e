/*
 * Captures a theme, an enabled flag and a theme config view model. On invoke() it passes them,
 * together with its single argument cast to e0.b0_2, to the theme config item builder and returns
 * the builder's result.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.Theme;

import kq.l_2;

public final class ThemeSettingsLambda implements l_2 {
    public final Theme theme;
    public final boolean enabled;
    public final ThemeConfigViewModel2 viewModel;

    public ThemeSettingsLambda(ThemeConfigViewModel2 viewModel, Theme theme, boolean enabled) {
        this.theme = theme;
        this.enabled = enabled;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        ThemeConfigViewModel2 themeConfigViewModel2 = this.viewModel;
        return ThemeConfigScreenKt.buildThemeConfigItems(this.theme, this.enabled, themeConfigViewModel2, (e0.b0_2) obj);
    }
}
